/*
 * Describes one DDR PHY column of the 'main' sheet: its number, its name, a configured flag kept
 * as a String, and a list of page names. No add helper exists, so entries are appended through the
 * live list returned by getPageName, or the whole list is swapped through the setter.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class MainDdrPhy {
    private int ddrPhyNum;               // DdrPhy标识,表‘main’中表头标识项中‘ddrPhy＋ Num ’
    private String ddrPhyName;           // DDR PHY名
    private String configNum;            //配置标识，如果该页签被配置，则为1，否则为0
    private ArrayList<String> pageName = new ArrayList<>();    //名字标识

    public int getDdrPhyNum() {
        return ddrPhyNum;
    }

    public void setDdrPhyNum(int ddrPhyNum) {
        this.ddrPhyNum = ddrPhyNum;
    }

    public String getDdrPhyName() {
        return ddrPhyName;
    }

    public void setDdrPhyName(String ddrPhyName) {
        this.ddrPhyName = ddrPhyName;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    /**
     * Returns the live list, so appending through it changes this object directly.
     */
    public ArrayList<String> getPageName() {
        return pageName;
    }

    public void setPageName(ArrayList<String> pageName) {
        this.pageName = pageName;
    }
}
