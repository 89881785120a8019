/*
 * Callback that receives the setting of a changed device.
 */
package com.selnelor.hiregbin.model.devices;

public interface IDeviceListener {
    void deviceChanged(IDeviceSetting device);
}
