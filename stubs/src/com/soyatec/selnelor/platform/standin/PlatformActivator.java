/*
 * Stand-in for the maker's platform, which cannot be had: registers the IDeviceManager service
 * that the plug-in's view asks for.
 */
package com.soyatec.selnelor.platform.standin;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.soyatec.selnelor.platform.api.IDeviceManager;

public class PlatformActivator implements BundleActivator {

    private static DeviceManager deviceManager;

    @Override
    public void start(BundleContext context) {
        deviceManager = new DeviceManager(System.getProperty("selnelor.chips", "Hi3798CV200"));
        context.registerService(IDeviceManager.class, deviceManager, null);
    }

    @Override
    public void stop(BundleContext context) {
        deviceManager = null;
    }

    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }
}
