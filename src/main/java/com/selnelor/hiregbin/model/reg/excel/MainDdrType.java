/*
 * Describes one DDR type column of the 'main' sheet: its number, its name, a configured flag kept
 * as a String, and a list of page names. It mirrors the DDR PHY holder: the page list is filled
 * through the live reference returned by getPageName or replaced through setPageName.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class MainDdrType {
    private int ddrTypeNum;               // Ddr Type 标识,表‘main’中表头标识项中‘Ddrtype＋ Num ’
    private String ddrTypeName;           // DDR TYPE名
    private String configNum;             // 配置标识，如果该页签被配置，则为1，否则为0
    private ArrayList<String> pageName = new ArrayList<>();     //名字标识

    public int getDdrTypeNum() {
        return ddrTypeNum;
    }

    public void setDdrTypeNum(int ddrTypeNum) {
        this.ddrTypeNum = ddrTypeNum;
    }

    public String getDdrTypeName() {
        return ddrTypeName;
    }

    public void setDdrTypeName(String ddrTypeName) {
        this.ddrTypeName = ddrTypeName;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    /**
     * Live list, not a copy; any changes made through it are stored here.
     */
    public ArrayList<String> getPageName() {
        return pageName;
    }

    public void setPageName(ArrayList<String> pageName) {
        this.pageName = pageName;
    }
}
