package com.selnelor.hiregbin.model.reg;

import com.selnelor.hiregbin.model.reg.bin.RegBinAction;

import java.util.HashMap;
import java.util.Map;

/**
 * One register row. The demo* ints start at -1 and demoRegReadOrWrite at RegBinAction.INVALID. The
 * plain reg ints start at 0 and regReadOrWrite at null. Every setter stores the given reference
 * without copying.
 */
public class BaseRegisterInfo {
    // Name of workbook
    private String workbookName;
    // Name of register needs to be burned
    private String regName;
    // Offset address of register needs to be burned
    private int regOffsetAddress;
    // Function of register needs to be burned
    private String regFunction;
    // Value of register needs to be burned
    private int regValue;
    // Absolute address of register need to be burned
    private int regAbsoluteAddress;
    // Delay time of register needs to be burned
    private int regDelay;
    // Read or write option of register needs to be burned
    private RegBinAction regReadOrWrite;
    // Read or write number of register needs to be burned
    private int regBit;
    // Start bit of register needs to be burned
    private int regStartBit;
    // Attribute of register needs to be burned
    private int regAttribute;
    // other message on cfg
    private String regOtherMessage;

    // Driver attribute of reg layers
    private String layerDriver;
    // SLEWRATE / POWER attribute of reg layers
    private String layerSlewRate;

    /**
     * Null until setLayerPupd is called. It is kept apart from the pupd inside regLayers2 and
     * regLayers4and6and8, and setting one does not change the others.
     */
    private String layerPupd;
    // Register value attribute of reg layers
    private int layerValue;

    /**
     * Two independent Layers objects, both null until their setters run, so callers must check for
     * null before reading them.
     */
    private Layers regLayers2;
    private Layers regLayers4and6and8;
    // Pin num of register needs to be burned.
    private String regPinNum;

    // Select function value of register needs to be burned
    private Map<String, String> demoSelectFunValue;
    // Value of register needs to be burned
    private int demoRegValue = -1;
    // Delay time of register needs to be burned
    private int demoRegDelay = -1;
    // Read or write option of register needs to be burned
    private RegBinAction demoRegReadOrWrite = RegBinAction.INVALID;
    // Read or write number of register needs to be burned
    private int demoRegBit = -1;
    // Start bit of register needs to be burned
    private int demoRegStartBit = -1;
    // hide reg, eg. clk and dll
    private boolean isNeedHideReg = false;

    /**
     * Only demoSelectFunValue is created here. Its getter returns a non-null map unless
     * setDemoSelectFunValue was given null.
     */
    public BaseRegisterInfo() {
        demoSelectFunValue = new HashMap<String, String>();
    }

    /**
     * @return the workbookName
     */
    public String getWorkbookName() {
        return workbookName;
    }

    /**
     * @param workbookName the workbookName to set
     */
    public void setWorkbookName(String workbookName) {
        this.workbookName = workbookName;
    }

    /**
     * @return the regName
     */
    public String getRegName() {
        return regName;
    }

    /**
     * @param regName the regName to set
     */
    public void setRegName(String regName) {
        this.regName = regName;
    }

    /**
     * @return the regOffsetAddress
     */
    public int getRegOffsetAddress() {
        return regOffsetAddress;
    }

    /**
     * @param regOffsetAddress the regOffsetAddress to set
     */
    public void setRegOffsetAddress(int regOffsetAddress) {
        this.regOffsetAddress = regOffsetAddress;
    }

    /**
     * @return the regFunction
     */
    public String getRegFunction() {
        return regFunction;
    }

    /**
     * @param regFunction the regFunction to set
     */
    public void setRegFunction(String regFunction) {
        this.regFunction = regFunction;
    }

    /**
     * @return the regValue
     */
    public int getRegValue() {
        return regValue;
    }

    /**
     * @param regValue the regValue to set
     */
    public void setRegValue(int regValue) {
        this.regValue = regValue;
    }

    /**
     * @return the regAbsoluteAddress
     */
    public int getRegAbsoluteAddress() {
        return regAbsoluteAddress;
    }

    /**
     * @param regAbsoluteAddress the regAbsoluteAddress to set
     */
    public void setRegAbsoluteAddress(int regAbsoluteAddress) {
        // Stored independently of regOffsetAddress: setting one does not update the other.
        this.regAbsoluteAddress = regAbsoluteAddress;
    }

    /**
     * @return the regDelay
     */
    public int getRegDelay() {
        return regDelay;
    }

    /**
     * @param regDelay the regDelay to set
     */
    public void setRegDelay(int regDelay) {
        this.regDelay = regDelay;
    }

    /**
     * @return the regReadOrWrite
     */
    public RegBinAction getRegReadOrWrite() {
        // Null until setRegReadOrWrite is called.
        return regReadOrWrite;
    }

    /**
     * @param regReadOrWrite the regReadOrWrite to set
     */
    public void setRegReadOrWrite(RegBinAction regReadOrWrite) {
        this.regReadOrWrite = regReadOrWrite;
    }

    /**
     * @return the regBit
     */
    public int getRegBit() {
        return regBit;
    }

    /**
     * @param regBit the regBit to set
     */
    public void setRegBit(int regBit) {
        this.regBit = regBit;
    }

    /**
     * @return the regStartBit
     */
    public int getRegStartBit() {
        return regStartBit;
    }

    /**
     * @param regStartBit the regStartBit to set
     */
    public void setRegStartBit(int regStartBit) {
        this.regStartBit = regStartBit;
    }

    /**
     * @return the regAttribute
     */
    public int getRegAttribute() {
        return regAttribute;
    }

    /**
     * @param regAttribute the regAttribute to set
     */
    public void setRegAttribute(int regAttribute) {
        this.regAttribute = regAttribute;
    }

    /**
     * @return the regOtherMessage
     */
    public String getRegOtherMessage() {
        return regOtherMessage;
    }

    /**
     * @param regOtherMessage the regOtherMessage to set
     */
    public void setRegOtherMessage(String regOtherMessage) {
        this.regOtherMessage = regOtherMessage;
    }

    /**
     * @return the layerDriver
     */
    public String getLayerDriver() {
        return layerDriver;
    }

    /**
     * @param layerDriver the layerDriver to set
     */
    public void setLayerDriver(String layerDriver) {
        this.layerDriver = layerDriver;
    }

    /**
     * @return the layerSlewRate
     */
    public String getLayerSlewRate() {
        return layerSlewRate;
    }

    /**
     * @param layerSlewRate the layerSlewRate to set
     */
    public void setLayerSlewRate(String layerSlewRate) {
        this.layerSlewRate = layerSlewRate;
    }

    /**
     * @return the layerValue
     */
    public int getLayerValue() {
        return layerValue;
    }

    /**
     * @param layerValue the layerValue to set
     */
    public void setLayerValue(int layerValue) {
        this.layerValue = layerValue;
    }

    /**
     * @return the regLayers2
     */
    public Layers getRegLayers2() {
        // Null until setRegLayers2 is called.
        return regLayers2;
    }

    /**
     * @param regLayers2 the regLayers2 to set
     */
    public void setRegLayers2(Layers regLayers2) {
        this.regLayers2 = regLayers2;
    }

    /**
     * @return the regLayers4and6and8
     */
    public Layers getRegLayers4and6and8() {
        return regLayers4and6and8;
    }

    /**
     * @param regLayers4and6and8 the regLayers4and6and8 to set
     */
    public void setRegLayers4and6and8(Layers regLayers4and6and8) {
        this.regLayers4and6and8 = regLayers4and6and8;
    }

    /**
     * @return the regPinNum
     */
    public String getRegPinNum() {
        return regPinNum;
    }

    /**
     * @param regPinNum the regPinNum to set
     */
    public void setRegPinNum(String regPinNum) {
        this.regPinNum = regPinNum;
    }

    /**
     * @return the demoSelectFunValue
     */
    public Map<String, String> getDemoSelectFunValue() {
        // Returns the live map, so puts by callers change this object's state.
        return demoSelectFunValue;
    }

    /**
     * @param demoSelectFunValue the demoSelectFunValue to set
     */
    public void setDemoSelectFunValue(Map<String, String> demoSelectFunValue) {
        // Keeps the given map itself, so later changes the caller makes to it show through here.
        this.demoSelectFunValue = demoSelectFunValue;
    }

    /**
     * @return the demoRegValue
     */
    public int getDemoRegValue() {
        // Returns -1 if setDemoRegValue was never called.
        return demoRegValue;
    }

    /**
     * @param demoRegValue the demoRegValue to set
     */
    public void setDemoRegValue(int demoRegValue) {
        this.demoRegValue = demoRegValue;
    }

    /**
     * @return the demoRegDelay
     */
    public int getDemoRegDelay() {
        return demoRegDelay;
    }

    /**
     * @param demoRegDelay the demoRegDelay to set
     */
    public void setDemoRegDelay(int demoRegDelay) {
        this.demoRegDelay = demoRegDelay;
    }

    /**
     * @return the demoRegReadOrWrite
     */
    public RegBinAction getDemoRegReadOrWrite() {
        // Returns INVALID until set, whereas getRegReadOrWrite returns null until set.
        return demoRegReadOrWrite;
    }

    /**
     * @param demoRegReadOrWrite the demoRegReadOrWrite to set
     */
    public void setDemoRegReadOrWrite(RegBinAction demoRegReadOrWrite) {
        this.demoRegReadOrWrite = demoRegReadOrWrite;
    }

    /**
     * @return the demoRegBit
     */
    public int getDemoRegBit() {
        return demoRegBit;
    }

    /**
     * @param demoRegBit the demoRegBit to set
     */
    public void setDemoRegBit(int demoRegBit) {
        this.demoRegBit = demoRegBit;
    }

    /**
     * @return the demoRegStartBit
     */
    public int getDemoRegStartBit() {
        return demoRegStartBit;
    }

    /**
     * @param demoRegStartBit the demoRegStartBit to set
     */
    public void setDemoRegStartBit(int demoRegStartBit) {
        this.demoRegStartBit = demoRegStartBit;
    }

    /**
     * False unless setNeedHideReg(true) was called.
     */
    public boolean isNeedHideReg() {
        return isNeedHideReg;
    }

    public void setNeedHideReg(boolean isNeedHideReg) {
        this.isNeedHideReg = isNeedHideReg;
    }

    public String getLayerPupd() {
        return layerPupd;
    }

    public void setLayerPupd(String layerPupd) {
        this.layerPupd = layerPupd;
    }

}
