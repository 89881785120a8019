/*
 * Stand-in for the maker's platform API, which cannot be had: only the members the plug-in calls.
 */
package com.soyatec.selnelor.platform.api;

import com.soyatec.selnelor.platform.api.chips.Chip;

public interface IDeviceChangedListener {

    void deviceChanged(Chip chip);
}
