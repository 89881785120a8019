/*
 * Describes one net-config column of the 'main' sheet: its number, an int configured flag, its
 * name, single MainRegInfo entries for the PHY address and the reset pin, and a list of net mode
 * strings. The mode list is built through the add and remove helpers or replaced through the
 * setter.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;

public class MainNetconfig {
    private int netconfigNum;             // Netconfig标识,表‘main’中表头标识项中‘Netconfig＋ Num ’
    private int configNum;                //配置标识，如果该页签被配置，则为1，否则为0
    private String netconfigName;         // Netconfig名
    /**
     * A single entry rather than a list, null until setNetPhyAddr is called.
     */
    private MainRegInfo netPhyAddr;       //netphyAddr
    /**
     * Also null until set, so readers must check it before use.
     */
    private MainRegInfo netResetPin;      //reset pin

    private ArrayList<String> netModelList = new ArrayList<>();      //Net mode 列表

    /**
     * 将Net mode存入对应的list
     */
    public void addNetModelToList(String model) {
        netModelList.add(model);
    }

    /**
     * 移除Net mode
     */
    public void removeNetModelToList(String model) {
        // String removal uses case-sensitive equals and drops only the first matching occurrence;
        // a duplicated mode remains once.
        netModelList.remove(model);
    }

    public int getNetconfigNum() {
        return netconfigNum;
    }

    public void setNetconfigNum(int netconfigNum) {
        this.netconfigNum = netconfigNum;
    }

    public int getConfigNum() {
        return configNum;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public String getNetconfigName() {
        return netconfigName;
    }

    public void setNetconfigName(String netconfigName) {
        this.netconfigName = netconfigName;
    }

    public ArrayList<String> getNetModelList() {
        return netModelList;
    }

    public void setNetModelList(ArrayList<String> netModelList) {
        this.netModelList = netModelList;
    }

    public MainRegInfo getNetPhyAddr() {
        return netPhyAddr;
    }

    public void setNetPhyAddr(MainRegInfo netPhyAddr) {
        this.netPhyAddr = netPhyAddr;
    }

    public MainRegInfo getNetResetPin() {
        return netResetPin;
    }

    public void setNetResetPin(MainRegInfo netResetPin) {
        this.netResetPin = netResetPin;
    }
}
