/*
 * Describes one startup column of the 'main' sheet: its number, its group name, a configured flag
 * kept as a String, and a single page name. Unlike the DDR PHY and DDR type holders, which keep a
 * list of page names, this one keeps exactly one.
 */
package com.selnelor.hiregbin.model.reg.excel;

public class MainStartup {
    private int startupNum;              // Statup标识,表‘main’中表头标识项中‘Startup＋ Num ’
    private String startupName;          // Startup Group名
    private String configNum;            //配置标识，如果该页签被配置，则为1，否则为0
    /**
     * Null until setPageName is called, since no default is assigned.
     */
    private String pageName;             //名字标识

    public int getStartupNum() {
        return startupNum;
    }

    public void setStartupNum(int startupNum) {
        this.startupNum = startupNum;
    }

    public String getStartupName() {
        return startupName;
    }

    public void setStartupName(String startupName) {
        this.startupName = startupName;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
