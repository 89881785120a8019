/*
 * Plain bean describing one pin-mux block: module name, base address, item and priority values,
 * two boot-mode flags, two chip-type flags and a BinModuleType. No field is validated. Ints start
 * at 0, booleans at false and the object fields at null until set.
 */
package com.selnelor.hiregbin.model;

import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;

public class PinDemuxHead {
    private String pinMuxModuleName;

    /**
     * Held as a signed int, so an address of 0x80000000 or above is stored and returned as a
     * negative number; use Integer.toUnsignedLong when comparing or printing it.
     */
    private int pinMuxBaseAddress;

    private int pinMuxItem;

    private int pinMuxPriority;

    // 是否针对StandyWakeup模式执行
    private boolean exeForStandyWakeup;

    // 是否针对普通启动模式执行
    private boolean exeForNormalBoot;

    /**
     * Independent of pinCaChip; nothing here prevents both, or neither, from being true.
     */
    private boolean pinNormalChip;

    private boolean pinCaChip;

    private BinModuleType pinModuleType;

    public String getPinMuxModuleName() {
        return pinMuxModuleName;
    }

    public void setPinMuxModuleName(String pinMuxModuleName) {
        this.pinMuxModuleName = pinMuxModuleName;
    }

    public int getPinMuxBaseAddress() {
        return pinMuxBaseAddress;
    }

    public void setPinMuxBaseAddress(int pinMuxBaseAddress) {
        this.pinMuxBaseAddress = pinMuxBaseAddress;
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

    public int getPinMuxItem() {
        return pinMuxItem;
    }

    public void setPinMuxItem(int pinMuxItem) {
        this.pinMuxItem = pinMuxItem;
    }

    public int getPinMuxPriority() {
        return pinMuxPriority;
    }

    public void setPinMuxPriority(int pinMuxPriority) {
        this.pinMuxPriority = pinMuxPriority;
    }

    public boolean isPinNormalChip() {
        return pinNormalChip;
    }

    public void setPinNormalChip(boolean pinNormalChip) {
        this.pinNormalChip = pinNormalChip;
    }

    public boolean isPinCaChip() {
        return pinCaChip;
    }

    public void setPinCaChip(boolean pinCaChip) {
        this.pinCaChip = pinCaChip;
    }

    public BinModuleType getPinModuleType() {
        return pinModuleType;
    }

    public void setPinModuleType(BinModuleType pinModuleType) {
        this.pinModuleType = pinModuleType;
    }

}
