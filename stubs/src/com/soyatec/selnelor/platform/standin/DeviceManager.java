/*
 * Stand-in for the maker's platform, which cannot be had: the chips come from a setting (a
 * comma-separated list, the first one current), and each chip offers one tool made of the
 * register plug-in.
 */
package com.soyatec.selnelor.platform.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.soyatec.selnelor.platform.api.IDeviceChangedListener;
import com.soyatec.selnelor.platform.api.IDeviceManager;
import com.soyatec.selnelor.platform.api.chips.Chip;
import com.soyatec.selnelor.platform.api.chips.Tool;

public class DeviceManager implements IDeviceManager {

    static final String REGBIN_PLUGIN = "com.selnelor.hiregbin";

    private final List<String> chipNames = new ArrayList<String>();

    private final List<IDeviceChangedListener> listeners = new CopyOnWriteArrayList<IDeviceChangedListener>();

    private String currentDevice;

    public DeviceManager(String chips) {
        for (String name : Arrays.asList(chips.split(","))) {
            if (name.trim().length() > 0) {
                chipNames.add(name.trim());
            }
        }
        currentDevice = chipNames.isEmpty() ? null : chipNames.get(0);
    }

    public List<String> getChipNames() {
        return chipNames;
    }

    @Override
    public String getCurrentDevice() {
        return currentDevice;
    }

    @Override
    public Chip findChipByName(String name) {
        if (name == null) {
            return null;
        }
        Chip chip = new Chip();
        chip.setName(name);
        Tool tool = new Tool();
        tool.getContainingPlugin().add(REGBIN_PLUGIN);
        chip.getToolList().add(tool);
        return chip;
    }

    /**
     * Makes the chip current and tells every listener, on the caller's (UI) thread.
     */
    public void setCurrentDevice(String name) {
        currentDevice = name;
        Chip chip = findChipByName(name);
        for (IDeviceChangedListener listener : listeners) {
            listener.deviceChanged(chip);
        }
    }

    @Override
    public void addDeviceChangedListener(IDeviceChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDeviceChangedListener(IDeviceChangedListener listener) {
        listeners.remove(listener);
    }
}
