/*
 * Holds one register workbook's module settings (base address, module name, item, priority,
 * boot-scenario and chip flags) together with its register entries, and answers questions about
 * those entries. Every lookup method scans baseRegisterInfoList from the start, compares register
 * names ignoring case, and returns a field of the first match. A miss, or a null or empty list,
 * returns -1, or an empty string for the read/write lookup. getSumValueBySameFunction groups the
 * same list by function name and totals each group's values. importBaseRegisterInfoList is stored
 * separately and no method here reads it.
 */
package com.selnelor.hiregbin.model.reg.excel;

import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.SameFunctionSumValue;

import java.util.ArrayList;

public class ExcelWorkbookInfo {
    private String workbookName;             //excel表格名字

    private int baseAddress;                 //模块基地址
    private String moduleName;               //模块名
    private int item;                        //序号
    private int priority;                    //优先级
    private boolean exeForStandyWakeup;      //应用场景：待机唤醒
    private boolean exeForNormalBoot;        //应用场景：正常重启
    private boolean normalChip;              //适用场景 ：普通芯片
    private boolean caChip;                  //适用场景 ：CA芯片

    private BinModuleType moduleType;                                               //模块信息,包含寄存器

    /**
     * The only list read by the lookups and by the summing method. The setter can replace it with
     * null, and then summing returns null and every lookup returns its not-found value.
     */
    private ArrayList<BaseRegisterInfo> baseRegisterInfoList = new ArrayList<>();   //寄存器集合

    /**
     * Kept apart from baseRegisterInfoList, so entries placed here are invisible to every lookup
     * and to the summing method in this class.
     */
    private ArrayList<BaseRegisterInfo> importBaseRegisterInfoList = new ArrayList<>();   //导入的寄存器集合

    /**
     * 获取相同的功能，功能后的值相加
     */
    public ArrayList<SameFunctionSumValue> getSumValueBySameFunction() {
        // A null list yields null, while an empty list yields an empty result list, so callers
        // must handle both.
        if (baseRegisterInfoList != null) {
            ArrayList<SameFunctionSumValue> sumValueList = new ArrayList<>();
            for (BaseRegisterInfo baseRegisterInfo : baseRegisterInfoList) {
                String regFunction = baseRegisterInfo.getRegFunction();
                int regValue = baseRegisterInfo.getRegValue();
                // Entries whose function is null or empty are skipped entirely and appear in no
                // group.
                if (regFunction != null && !regFunction.isEmpty()) {
                    boolean isExistSameFunction = false;
                    // Linear search over the groups built so far. A new group is only added when
                    // no case-insensitive match exists, so at most one group can match. "Clk" and
                    // "CLK" merge under whichever spelling appeared first.
                    for (SameFunctionSumValue sameFunctionSumValue : sumValueList) {
                        String functionName = sameFunctionSumValue.getFunctionName();
                        if (regFunction.equalsIgnoreCase(functionName)) {
                            isExistSameFunction = true;
                            // The addition is done in long, so the running total does not wrap at
                            // the int limit: a group holding 2147483647 plus an entry of 1 becomes
                            // 2147483648. For a smaller case, a group at 3 that meets an entry of
                            // 5 ends at 8.
                            long currentSumValue = sameFunctionSumValue.getSumValue();
                            sameFunctionSumValue.setSumValue(currentSumValue + regValue);
                        }
                    }
                    if (!isExistSameFunction) {
                        // A new group records the current workbookName, and its sum starts at this
                        // entry's value.
                        SameFunctionSumValue sameFunctionSumValue = new SameFunctionSumValue(workbookName, regFunction, regValue);
                        sumValueList.add(sameFunctionSumValue);
                    }
                }
            }
            return sumValueList;
        }
        return null;
    }

    /**
     * 根据寄存器名，检索寄存器的偏移地址
     */
    public int getRegOffsetByRegName(String regName) {
        // The first case-insensitive match wins, and later entries with the same name are never
        // reached. A null regName never matches, because equalsIgnoreCase(null) is false, so the
        // result is -1.
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    return baseRegisterInfo.getRegOffsetAddress();
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 根据寄存器名，检索寄存器的值
     */
    public int getRegValueByRegName(String regName) {
        // Same first-match scan as the offset lookup, returning the stored value instead. -1 means
        // no entry matched.
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    return baseRegisterInfo.getRegValue();
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 根据寄存器名，检索寄存器的延时
     */
    public int getRegDelayByRegName(String regName) {
        // Same first-match scan, returning the entry's delay, or -1 when nothing matches.
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    return baseRegisterInfo.getRegDelay();
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 根据寄存器名，检索寄存器的读/写
     */
    public String getRegReadOrWriteByRegName(String regName) {
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    // Returns the enum constant's name() text rather than the constant itself, so
                    // callers compare strings.
                    return baseRegisterInfo.getRegReadOrWrite().name();
                }
            }
            // An empty string, not null, is the not-found result here, both for a miss and for a
            // null or empty list.
            return "";
        }
        return "";
    }

    /**
     * 根据寄存器名，检索寄存器的值的位宽
     */
    public int getRegBitByRegName(String regName) {
        // Same first-match scan, returning the bit width, or -1 when nothing matches.
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    return baseRegisterInfo.getRegBit();
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 根据寄存器名，检索寄存器的起始位
     */
    public int getRegStartBitByRegName(String regName) {
        // Same first-match scan, returning the start bit, or -1 when nothing matches.
        if (baseRegisterInfoList != null && baseRegisterInfoList.size() > 0) {
            for (int i = 0; i < baseRegisterInfoList.size(); i++) {
                BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
                if (baseRegisterInfo.getRegName().equalsIgnoreCase(regName)) {
                    return baseRegisterInfo.getRegStartBit();
                }
            }
            return -1;
        }
        return -1;
    }

    public String getWorkbookName() {
        return workbookName;
    }

    public void setWorkbookName(String workbookName) {
        this.workbookName = workbookName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getBaseAddress() {
        return baseAddress;
    }

    public void setBaseAddress(int baseAddress) {
        this.baseAddress = baseAddress;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isExeForStandyWakeup() {
        return exeForStandyWakeup;
    }

    public void setExeForStandyWakeup(boolean exeForStandyWakeup) {
        this.exeForStandyWakeup = exeForStandyWakeup;
    }

    public boolean isExeForNormalBoot() {
        return exeForNormalBoot;
    }

    public void setExeForNormalBoot(boolean exeForNormalBoot) {
        this.exeForNormalBoot = exeForNormalBoot;
    }

    public boolean isNormalChip() {
        return normalChip;
    }

    public void setNormalChip(boolean normalChip) {
        this.normalChip = normalChip;
    }

    public boolean isCaChip() {
        return caChip;
    }

    public void setCaChip(boolean caChip) {
        this.caChip = caChip;
    }

    public BinModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(BinModuleType moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Returns the live list, not a copy. Adding to or removing from it changes what the lookups
     * and the summing method see.
     */
    public ArrayList<BaseRegisterInfo> getBaseRegisterInfoList() {
        return baseRegisterInfoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in the lookups.
     */
    public void setBaseRegisterInfoList(ArrayList<BaseRegisterInfo> baseRegisterInfoList) {
        this.baseRegisterInfoList = baseRegisterInfoList;
    }

    public ArrayList<BaseRegisterInfo> getImportBaseRegisterInfoList() {
        return importBaseRegisterInfoList;
    }

    public void setImportBaseRegisterInfoList(ArrayList<BaseRegisterInfo> importBaseRegisterInfoList) {
        this.importBaseRegisterInfoList = importBaseRegisterInfoList;
    }
}
