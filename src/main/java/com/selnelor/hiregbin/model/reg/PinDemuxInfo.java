/*
 * Holds the pin demux data for one parse: a list of pin mux register entries, a map of such lists
 * keyed by name, and GPIO data keyed by name.
 */
package com.selnelor.hiregbin.model.reg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The class which stores the whole pin demux class info.
 */
public class PinDemuxInfo {

    private Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap;
    private ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList;
    private Map<String, GpioData> gpioMap;

    /**
     * All three collections start empty, so each getter returns a non-null collection until a
     * setter replaces a list or map.
     */
    public PinDemuxInfo() {
        pinDemuxForFlashMap =
            new HashMap<String, ArrayList<PinDemuxRegisterInfo>>();
        pinDemuxRegisterList = new ArrayList<PinDemuxRegisterInfo>();
        gpioMap = new HashMap<String, GpioData>();
    }

    public ArrayList<PinDemuxRegisterInfo> getPinDemuxRegisterList() {
        return pinDemuxRegisterList;
    }

    public void
        setPinDemuxRegisterList(ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList) {
        this.pinDemuxRegisterList = pinDemuxRegisterList;
    }

    public Map<String, GpioData> getGpioMap() {
        return gpioMap;
    }

    public Map<String, ArrayList<PinDemuxRegisterInfo>> getPinDemuxForFlashMap() {
        return pinDemuxForFlashMap;
    }

    public void
        setPinDemuxForFlashMap(Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap) {
        this.pinDemuxForFlashMap = pinDemuxForFlashMap;
    }

    /**
     * Adds or replaces one entry under key rather than replacing the whole map; a repeated key
     * overwrites the earlier GpioData.
     */
    public void setGpioMap(String key, GpioData value) {
        gpioMap.put(key, value);
    }
}
