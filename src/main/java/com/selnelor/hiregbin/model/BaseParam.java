/*
 * Mutable holder for one set of user selections: names and versions as plain strings, a CA object,
 * a pin-demux object, and five String-to-String maps keyed by an identifier. Every map starts as
 * an empty HashMap, so the put methods work on a new object. The getters return the live maps and
 * the setters store the caller's map itself, so changes on either side are shared.
 */
package com.selnelor.hiregbin.model;

import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.PinDemuxInfo;

import java.util.HashMap;
import java.util.Map;

public class BaseParam {
    /**
     * Reference fields stay null until set; nothing here checks or defaults them.
     */
    private CAConfig selectCA;
    private String selectDemoName;
    private String customDemoName;
    private PinDemuxInfo pinDemuxInfo;
    private String tableVersion;

    private String selectDdrType;
    private String selectStartup;
    /**
     * Created in the constructor rather than by a field initializer like the other maps, but both
     * run on construction. No map is null until a setter passes null, after which the matching put
     * method throws NullPointerException.
     */
    private Map<String, String> selectDdrParamValueMap;

    /**
     * Putting a parameter name that is already present replaces its previous value, as HashMap
     * does; null keys and values are accepted.
     */
    public void putSelectDdrParamValueMap(String paramName, String paramValue) {
        selectDdrParamValueMap.put(paramName, paramValue);
    }

    private Map<String, String> selectMacValueMap = new HashMap<String, String>();

    public void putSelectMacValueMap(String macId, String macValue) {
        selectMacValueMap.put(macId, macValue);
    }

    private Map<String, String> selectPhyAddrValueMap = new HashMap<String, String>();

    public void putSelectPhyAddrValueMap(String phyId, String phyAddrValue) {
        selectPhyAddrValueMap.put(phyId, phyAddrValue);
    }

    private Map<String, String> selectGpioGroupNumValueMap = new HashMap<String, String>();

    public void putSelectGpioGroupNumValueMap(String groupId,
            String groupNumValue) {
        selectGpioGroupNumValueMap.put(groupId, groupNumValue);
    }

    private Map<String, String> selectGpioBitsValueMap = new HashMap<String, String>();

    public void putSelectGpioBitsValueMap(String bitNumId, String bitNumValue) {
        selectGpioBitsValueMap.put(bitNumId, bitNumValue);
    }

    public BaseParam() {
        selectDdrParamValueMap = new HashMap<String, String>();
    }

    public CAConfig getSelectCA() {
        return selectCA;
    }

    public void setSelectCA(CAConfig selectCA) {
        this.selectCA = selectCA;
    }

    public String getSelectDemoName() {
        return selectDemoName;
    }

    public void setSelectDemoName(String selectDemoName) {
        this.selectDemoName = selectDemoName;
    }

    public String getCustomDemoName() {
        return customDemoName;
    }

    public void setCustomDemoName(String customDemoName) {
        this.customDemoName = customDemoName;
    }

    public Map<String, String> getSelectMacValueMap() {
        return selectMacValueMap;
    }

    /**
     * Replaces the map reference without copying, so later putSelectMacValueMap calls write into
     * the caller's map.
     */
    public void setSelectMacValueMap(Map<String, String> selectMacValueMap) {
        this.selectMacValueMap = selectMacValueMap;
    }

    public PinDemuxInfo getPinDemuxInfo() {
        return pinDemuxInfo;
    }

    public void setPinDemuxInfo(PinDemuxInfo pinDemuxInfo) {
        this.pinDemuxInfo = pinDemuxInfo;
    }

    public Map<String, String> getSelectPhyAddrValueMap() {
        return selectPhyAddrValueMap;
    }

    public void setSelectPhyAddrValueMap(
            Map<String, String> selectPhyAddrValueMap) {
        this.selectPhyAddrValueMap = selectPhyAddrValueMap;
    }

    public Map<String, String> getSelectGpioGroupNumValueMap() {
        return selectGpioGroupNumValueMap;
    }

    public void setSelectGpioGroupNumValueMap(
            Map<String, String> selectGpioGroupNumValueMap) {
        this.selectGpioGroupNumValueMap = selectGpioGroupNumValueMap;
    }

    public Map<String, String> getSelectGpioBitsValueMap() {
        return selectGpioBitsValueMap;
    }

    public void setSelectGpioBitsValueMap(
            Map<String, String> selectGpioBitsValueMap) {
        this.selectGpioBitsValueMap = selectGpioBitsValueMap;
    }

    public String getTableVersion() {
        return tableVersion;
    }

    public void setTableVersion(String tableVersion) {
        this.tableVersion = tableVersion;
    }

    public Map<String, String> getSelectDdrParamValueMap() {
        return selectDdrParamValueMap;
    }

    public void setSelectDdrParamValueMap(
            Map<String, String> selectDdrParamValueMap) {
        this.selectDdrParamValueMap = selectDdrParamValueMap;
    }

    public String getSelectDdrType() {
        return selectDdrType;
    }

    public void setSelectDdrType(String selectDdrType) {
        this.selectDdrType = selectDdrType;
    }

    public String getSelectStartup() {
        return selectStartup;
    }

    public void setSelectStartup(String selectStartup) {
        this.selectStartup = selectStartup;
    }

    /**
     * Declared after the other accessors but behaves like the other strings: it is null until
     * setSelectDdrPhy is called.
     */
    private String selectDdrPhy;

    public String getSelectDdrPhy() {
        return selectDdrPhy;
    }

    public void setSelectDdrPhy(String selectDdrPhy) {
        this.selectDdrPhy = selectDdrPhy;
    }

}
