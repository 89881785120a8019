/*
 * Holds startup item names and one selected startup value; the array is stored and returned as is,
 * so callers share it.
 */
package com.selnelor.hiregbin.model;

public class StarupInfo {

    private String[] startupItem;

    private String starup;

    public String[] getStartupItem() {
        return startupItem;
    }

    public void setStartupItem(String[] startupItem) {
        this.startupItem = startupItem;
    }

    public String getStarup() {
        return starup;
    }

    public void setStarup(String starup) {
        this.starup = starup;
    }

}
