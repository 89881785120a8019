package com.selnelor.hiregbin.model.reg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base parameters of one demo project. Text values such as ddrBuswidth and ddrCapacity are kept as
 * strings. String fields are null and ints 0 until set.
 */
public class DemoBaseParam {
    // Name of demo project
    private String demoName;

    // DDR Buswidth of demo project
    private String ddrBuswidth;

    // DDR PCB Layers of demo project
    private String ddrPCBLayers;

    // CA Config of demo project
    private CAConfig ca;

    // Boot mode of demo project
    private String startup;

    // DDR Capacity of demo project
    private String ddrCapacity;

    // Item num
    private int demoItemNum;

    // FDDR of demo project
    private int demoFddr;

    // Special mac config
    private ArrayList<String> demoMacModelValueList;

    // demo type
    private String demoType;

    // chip name
    private String chipName;

    // eg.efuse
    private Map<String, String> dynamicParamMap;

    // DDR Type
    private String ddrType;

    // DDR_PHY of demo project
    private String ddrPhy;

    // Package.
    private String packageStr;

    // DVDD
    private String volDvdd;

    // PHY ADDR LIST
    private ArrayList<String> phyAddrList;

    /**
     * Creates the three collections so their getters never return null, unless a setter later
     * replaces one with null.
     */
    public DemoBaseParam() {
        this.demoMacModelValueList = new ArrayList<String>();
        this.dynamicParamMap = new HashMap<String, String>();
        this.phyAddrList = new ArrayList<String>();
    }

    /**
     * Writes into whatever map is current, including one installed by setDynamicParamMap. A
     * repeated paramName overwrites its earlier value. If that map was set to null, this throws
     * NullPointerException.
     */
    public void putDynamicParamToList(String paramName, String paramValue) {
        this.dynamicParamMap.put(paramName, paramValue);
    }

    /**
     * @return the demoName
     */
    public String getDemoName() {
        return demoName;
    }

    /**
     * @param demoName the demoName to set
     */
    public void setDemoName(String demoName) {
        this.demoName = demoName;
    }

    /**
     * @return the ddrBuswidth
     */
    public String getDdrBuswidth() {
        return ddrBuswidth;
    }

    /**
     * @param ddrBuswidth the ddrBuswidth to set
     */
    public void setDdrBuswidth(String ddrBuswidth) {
        this.ddrBuswidth = ddrBuswidth;
    }

    /**
     * @return the ddrPCBLayers
     */
    public String getDdrPCBLayers() {
        return ddrPCBLayers;
    }

    /**
     * @param ddrPCBLayers the ddrPCBLayers to set
     */
    public void setDdrPCBLayers(String ddrPCBLayers) {
        this.ddrPCBLayers = ddrPCBLayers;
    }

    /**
     * @return the ca
     */
    public CAConfig getCa() {
        // Null until setCa is called; it is not defaulted to noCA.
        return ca;
    }

    /**
     * @param ca the ca to set
     */
    public void setCa(CAConfig ca) {
        this.ca = ca;
    }

    /**
     * @return the startup
     */
    public String getStartup() {
        return startup;
    }

    /**
     * @param startup the startup to set
     */
    public void setStartup(String startup) {
        this.startup = startup;
    }

    /**
     * @return the ddrCapacity
     */
    public String getDdrCapacity() {
        return ddrCapacity;
    }

    /**
     * @param ddrCapacity the ddrCapacity to set
     */
    public void setDdrCapacity(String ddrCapacity) {
        this.ddrCapacity = ddrCapacity;
    }

    /**
     * @return the demoItemNum
     */
    public int getDemoItemNum() {
        return demoItemNum;
    }

    /**
     * @param demoItemNum the demoItemNum to set
     */
    public void setDemoItemNum(int demoItemNum) {
        this.demoItemNum = demoItemNum;
    }

    /**
     * @return the demoFddr
     */
    public int getDemoFddr() {
        return demoFddr;
    }

    /**
     * @param demoFddr the demoFddr to set
     */
    public void setDemoFddr(int demoFddr) {
        this.demoFddr = demoFddr;
    }

    /**
     * @return the demoMacModelValueList
     */
    public ArrayList<String> getDemoMacModelValueList() {
        // Returns the live list, so changes the caller makes alter this object.
        return demoMacModelValueList;
    }

    /**
     * @param demoMacModelValueList the demoMacModelValueList to set
     */
    public void setDemoMacModelValueList(ArrayList<String> demoMacModelValueList) {
        this.demoMacModelValueList = demoMacModelValueList;
    }

    /**
     * @return the demoType
     */
    public String getDemoType() {
        return demoType;
    }

    /**
     * @param demoType the demoType to set
     */
    public void setDemoType(String demoType) {
        this.demoType = demoType;
    }

    /**
     * @return the chipName
     */
    public String getChipName() {
        return chipName;
    }

    /**
     * @param chipName the chipName to set
     */
    public void setChipName(String chipName) {
        this.chipName = chipName;
    }

    /**
     * @return the dynamicParamMap
     */
    public Map<String, String> getDynamicParamMap() {
        // Returns the live map that putDynamicParamToList fills.
        return dynamicParamMap;
    }

    /**
     * @param dynamicParamMap the dynamicParamMap to set
     */
    public void setDynamicParamMap(Map<String, String> dynamicParamMap) {
        // Replaces the map that putDynamicParamToList writes into. The argument itself is kept,
        // not copied.
        this.dynamicParamMap = dynamicParamMap;
    }

    /**
     * @return the volDvdd
     */
    public String getVolDvdd() {
        return volDvdd;
    }

    /**
     * @param volDvdd the volDvdd to set
     */
    public void setVolDvdd(String volDvdd) {
        this.volDvdd = volDvdd;
    }

    /**
     * @return the ddrType
     */
    public String getDdrType() {
        return ddrType;
    }

    /**
     * @param ddrType the ddrType to set
     */
    public void setDdrType(String ddrType) {
        this.ddrType = ddrType;
    }

    /**
     * @return the phyAddrList
     */
    public ArrayList<String> getPhyAddrList() {
        return phyAddrList;
    }

    /**
     * @param phyAddrList the phyAddrList to set
     */
    public void setPhyAddrList(ArrayList<String> phyAddrList) {
        this.phyAddrList = phyAddrList;
    }

    /**
     * @return the ddrPhy
     */
    public String getDdrPhy() {
        return ddrPhy;
    }

    /**
     * @param ddrPhy the ddrPhy to set
     */
    public void setDdrPhy(String ddrPhy) {
        this.ddrPhy = ddrPhy;
    }

    /**
     * @return the packageStr
     */
    public String getPackageStr() {
        return packageStr;
    }

    /**
     * @param packageStr the packageStr to set
     */
    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }
}
