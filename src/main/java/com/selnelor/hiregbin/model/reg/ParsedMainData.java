package com.selnelor.hiregbin.model.reg;

import com.selnelor.hiregbin.views.RegbinView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Register parsed main data , this object include all the data can be used, such as
 * start up options, Demo list, network config, ddr type etc infomous
 *
 */
public class ParsedMainData {

    private String customDemoName;
    private String regFormatVersion;
    private String xlsVersion;
    /**
     * Keyed by a name, each key holding register entries; LinkedHashMap keeps insertion order,
     * which sets the order checkHasOption walks the entries in.
     */
    private LinkedHashMap<String, ArrayList<BaseRegisterInfo>>
        comboParamRegInfoMap = new LinkedHashMap<String, ArrayList<BaseRegisterInfo>>();
    private ArrayList<String> startupList = new ArrayList<String>();
    private ArrayList<String> ddrTypeList = new ArrayList<String>();
    private ArrayList<NetworkConfig> netWorkConfigList = new ArrayList<NetworkConfig>();
    private ArrayList<DemoBaseParam> demoList = new ArrayList<DemoBaseParam>();
    private ArrayList<GpioData> gpioList = new ArrayList<GpioData>();
    private ArrayList<String> ddrPhyList = new ArrayList<String>();

    /**
     * Check the value is exist in xls parsed main data
     * @param absoluteAddr register absolute address
     * @param value address register value
     * @return true means the help infomous contained this address and value
     */
    public boolean isValueValid(int absoluteAddr, int value) {

        // Checks against this object's own map. An empty map accepts every value.
        if (!checkHasOption(absoluteAddr, value, comboParamRegInfoMap)) {
            return false;
        }
        return true;
    }

    /**
     * Get start up list.
     *
     * @return start up Option list.
     */
    public ArrayList<String> getStartupList() {
        // Returns the live list, not a copy, so changes made by the caller show up here; the other
        // getters behave the same way.
        return startupList;
    }

    /**
     * Set start up list.
     *
     * @param startupList
     *            Set start up Option list.
     */
    public void setStartupList(ArrayList<String> startupList) {
        this.startupList = startupList;
    }

    /**
     * Get network configuration list
     *
     * @return Get network configuration list.
     */
    public ArrayList<NetworkConfig> getNetWorkConfigList() {
        return netWorkConfigList;
    }

    /**
     * Set network configuration list.
     *
     * @param netWorkConfigList
     *            Set network configuration list.
     */
    public void
        setNetWorkConfigList(ArrayList<NetworkConfig> netWorkConfigList) {
        this.netWorkConfigList = netWorkConfigList;
    }

    /**
     * Get demo list .
     *
     * @return Get demo list.
     */
    public ArrayList<DemoBaseParam> getDemoList() {
        return demoList;
    }

    /**
     * Set demo list.
     *
     * @param demoList
     *            Set demo list.
     */
    public void setDemoList(ArrayList<DemoBaseParam> demoList) {
        this.demoList = demoList;
    }

    /**
     * Get Gpio list.
     *
     * @return Get Gpio list.
     */
    public ArrayList<GpioData> getGpioList() {
        return gpioList;
    }

    /**
     * Set Gpio list.
     *
     * @param gpioList
     *            Set Gpio list.
     */
    public void setGpioList(ArrayList<GpioData> gpioList) {
        this.gpioList = gpioList;
    }

    /**
     * Get function from parsed reg values list.
     *
     * @param baseRegisterInfoList
     *            Satisfied List want to fetch function.
     * @param ddrType
     *            Used for ddr module only.
     * @return Get function array.
     */
    public static
        String[] getFunctionFromList(ArrayList<BaseRegisterInfo> baseRegisterInfoList,
                                     String ddrType) {
        // The result keeps first-seen order, and among names that differ only in letter case the
        // first spelling wins.
        ArrayList<String> resFunctionList = new ArrayList<String>();
        BaseRegisterInfo baseRegisterInfo;
        String resFunction;
        String regFunction;
        String workbookName;
        boolean isExistSameFunction = false;
        for (int i = 0; i < baseRegisterInfoList.size(); i++) {
            baseRegisterInfo = baseRegisterInfoList.get(i);
            regFunction = baseRegisterInfo.getRegFunction();
            workbookName = baseRegisterInfo.getWorkbookName();
            // On these two series, entries from a workbook whose name contains "mddrc" are kept
            // only when the name is exactly "mddrc_" + ddrType. For example, ddrType "x" keeps
            // "mddrc_x" and drops every other mddrc workbook. Other series ignore ddrType.
            if (RegbinView.isHi3716V550Series() || RegbinView.isHi3716MV430Series()) {
                if (workbookName.contains("mddrc")) {
                    String matcheBookName = "mddrc_" + ddrType;
                    if (!baseRegisterInfo.getWorkbookName().equals(matcheBookName)) {
                        continue;
                    }
                }
            }
            // Reset for each entry. The duplicate scan is linear, so the whole pass is quadratic
            // in the list size.
            isExistSameFunction = false;
            for (String str : resFunctionList) {
                resFunction = str;
                if (resFunction.equalsIgnoreCase(regFunction)) {
                    isExistSameFunction = true;
                }
            }
            if (isExistSameFunction == false) {
                resFunctionList.add(regFunction);
            }
        }
        // An empty input list gives an empty array, never null.
        String[] resFunctionStr = new String[resFunctionList.size()];
        for (int i = 0; i < resFunctionStr.length; i++) {
            resFunctionStr[i] = resFunctionList.get(i);
        }
        return resFunctionStr;
    }

    /**
     * Check whether the help files contain relative register absolute address
     * and register value.
     *
     * @param absoluteAddr
     *            register absolute address want to check.
     * @param value
     *            register value want to check.
     * @param comboParamRegInfoMap
     *            Help info map
     * @return If it contain the parsed value return true, else return false.
     */
    public boolean checkHasOption(int absoluteAddr, int value,
                                  Map<String, ArrayList<BaseRegisterInfo>>
                                      comboParamRegInfoMap) {
        ArrayList<BaseRegisterInfo> paramRegList;
        boolean isAddressContained = false;
        boolean isValueOk = false;
        int regAbsoluteAddress;
        int regValue;

        // An empty map accepts every value.
        for (Map.Entry<String, ArrayList<BaseRegisterInfo>> en : comboParamRegInfoMap
            .entrySet()) {
            isAddressContained = false;
            isValueOk = false;
            paramRegList = en.getValue();
            for (BaseRegisterInfo baseRegisterInfo : paramRegList) {
                regAbsoluteAddress = baseRegisterInfo.getRegAbsoluteAddress();
                regValue = baseRegisterInfo.getRegValue();
                // Entries for other addresses do not count against the value.
                if (absoluteAddr != regAbsoluteAddress) {
                    continue;
                }
                isAddressContained = true;
                if (value == regValue) {
                    isValueOk = true;
                    break;
                }
            }

            // An address the list does not mention passes. An address it does mention passes only
            // if some entry has an equal value.
            if (isAddressContained == true && isValueOk == false) {
                return false;
            }
        }

        return true;
    }

    public String getCustomDemoName() {
        return customDemoName;
    }

    public void setCustomDemoName(String customDemoName) {
        this.customDemoName = customDemoName;
    }

    public String getRegFormatVersion() {
        return regFormatVersion;
    }

    public void setRegFormatVersion(String regFormatVersion) {
        this.regFormatVersion = regFormatVersion;
    }

    public String getXlsVersion() {
        return xlsVersion;
    }

    public void setXlsVersion(String xlsVersion) {
        this.xlsVersion = xlsVersion;
    }

    /**
     * Returns the live map, so callers that fill it change what isValueValid accepts.
     */
    public LinkedHashMap<String, ArrayList<BaseRegisterInfo>> getComboParamRegInfoMap() {
        return comboParamRegInfoMap;
    }

    public void setComboParamRegInfoMap(LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap) {
        this.comboParamRegInfoMap = comboParamRegInfoMap;
    }

    public ArrayList<String> getDdrTypeList() {
        return ddrTypeList;
    }

    public void setDdrTypeList(ArrayList<String> ddrTypeList) {
        this.ddrTypeList = ddrTypeList;
    }

    public ArrayList<String> getDdrPhyList() {
        return ddrPhyList;
    }

    public void setDdrPhyList(ArrayList<String> ddrPhyList) {
        this.ddrPhyList = ddrPhyList;
    }
}
