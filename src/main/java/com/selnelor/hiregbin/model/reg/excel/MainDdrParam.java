/*
 * Describes one DDR parameter column of the 'main' sheet: its number, its name, a configured flag
 * kept as a String, and an ordered list of MainRegInfo entries. The list is built through the add,
 * remove and clear helpers or replaced through the setter.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class MainDdrParam {
    private int ddrParamNum;               // Ddr Param标识,表‘main’中表头标识项中‘Ddr_param＋ Num ’
    private String ddrParamName;           // DDR 参数名
    private String configNum;              // 配置标识，如果该页签被配置，则为1，否则为0
    private ArrayList<MainRegInfo> ddrRegList = new ArrayList<>();         //ddr reg 列表

    /**
     * 将DDR寄存器信息存入ddr reg列表
     */
    public void addDdrRegToList(MainRegInfo mainRegInfo) {
        ddrRegList.add(mainRegInfo);
    }

    /**
     * 移除DDR寄存器信息
     */
    public void removeDdrRegToList(MainRegInfo mainRegInfo) {
        // remove(Object) relies on equals, which MainRegInfo does not override in its shown code.
        // It therefore removes only the first occurrence of this exact instance, not another entry
        // with the same name.
        ddrRegList.remove(mainRegInfo);
    }

    /**
     * 清空List
     */
    public void clearDdrRegToList() {
        // Empties the current list in place, so any reference previously taken from getDdrRegList
        // also becomes empty.
        ddrRegList.clear();
    }

    public int getDdrParamNum() {
        return ddrParamNum;
    }

    public void setDdrParamNum(int ddrParamNum) {
        this.ddrParamNum = ddrParamNum;
    }

    public String getDdrParamName() {
        return ddrParamName;
    }

    public void setDdrParamName(String ddrParamName) {
        this.ddrParamName = ddrParamName;
    }

    public String getConfigNum() {
        return configNum;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public ArrayList<MainRegInfo> getDdrRegList() {
        return ddrRegList;
    }

    /**
     * Replaces the list reference; later add, remove and clear calls act on the caller's list.
     */
    public void setDdrRegList(ArrayList<MainRegInfo> ddrRegList) {
        this.ddrRegList = ddrRegList;
    }
}
