/*
 * Describes one model-config column of the 'main' sheet: its number, its name, an int configured
 * flag, and an ordered list of MainRegInfo entries. The list is built through the add and remove
 * helpers or replaced wholesale through setModelRegList.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class MainModelParam {
    private int modelConfigNum;         // Model Config标识,表‘main’中表头标识项中‘Model config＋ Num ’
    private String modelConfigName;     // Model config名
    private int configNum;         //配置标识，如果该页签被配置，则为1，否则为0

    private ArrayList<MainRegInfo> modelRegList = new ArrayList<>();      //model reg 列表

    /**
     * 将Model寄存器信息存入model对应的list
     */
    public void addModelRegToList(MainRegInfo mainRegInfo) {
        modelRegList.add(mainRegInfo);
    }

    /**
     * 移除Model寄存器信息
     */
    public void removeModelRegToList(MainRegInfo mainRegInfo) {
        // Removal relies on equals, which MainRegInfo does not override in its shown code, so only
        // the first occurrence of this same instance is removed. An equal-looking entry built
        // separately stays in the list.
        modelRegList.remove(mainRegInfo);
    }

    public int getModelConfigNum() {
        return modelConfigNum;
    }

    public void setModelConfigNum(int modelConfigNum) {
        this.modelConfigNum = modelConfigNum;
    }

    public String getModelConfigName() {
        return modelConfigName;
    }

    public void setModelConfigName(String modelConfigName) {
        this.modelConfigName = modelConfigName;
    }

    public int getConfigNum() {
        return configNum;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    /**
     * Returns the live list, so edits through it bypass the helpers but still change this object.
     */
    public ArrayList<MainRegInfo> getModelRegList() {
        return modelRegList;
    }

    public void setModelRegList(ArrayList<MainRegInfo> modelRegList) {
        this.modelRegList = modelRegList;
    }
}
