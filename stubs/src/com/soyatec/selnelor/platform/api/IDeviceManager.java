/*
 * Stand-in for the maker's platform API, which cannot be had: only the members the plug-in calls.
 */
package com.soyatec.selnelor.platform.api;

import com.soyatec.selnelor.platform.api.chips.Chip;

/**
 * The platform's OSGi service that knows the current chip and tells listeners when it changes.
 */
public interface IDeviceManager {

    String getCurrentDevice();

    Chip findChipByName(String name);

    void addDeviceChangedListener(IDeviceChangedListener listener);

    void removeDeviceChangedListener(IDeviceChangedListener listener);
}
