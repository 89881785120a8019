/*
 * Supplies the device setting that a burner context works with.
 */
package com.selnelor.hiregbin.model.devices;

public interface IBurnerContext {
    IDeviceSetting getDeviceSetting();
}
