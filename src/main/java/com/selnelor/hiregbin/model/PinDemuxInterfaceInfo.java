/*
 * Groups a PinDemuxInfo with a demo type and a startup string; all three are plain references,
 * null until set and stored without copying.
 */
package com.selnelor.hiregbin.model;

import com.selnelor.hiregbin.model.reg.PinDemuxInfo;

public class PinDemuxInterfaceInfo {

    /**
     * Collect pin demuxing information in an object
     **/
    private PinDemuxInfo pinDemuxInfo;

    private String demoType;

    private String startup;

    public PinDemuxInfo getPinDemuxInfo() {
        return pinDemuxInfo;
    }

    public void setPinDemuxInfo(PinDemuxInfo inDemuxInfo) {
        this.pinDemuxInfo = inDemuxInfo;
    }

    public String getDemoType() {
        return demoType;
    }

    public void setDemoType(String demoType) {
        this.demoType = demoType;
    }

    public String getStartup() {
        return startup;
    }

    public void setStartup(String startup) {
        this.startup = startup;
    }
}
