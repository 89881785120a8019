/*
 * Stand-in for the maker's platform API, which cannot be had: only the members the plug-in calls.
 */
package com.soyatec.selnelor.platform.api.chips;

import java.util.ArrayList;
import java.util.List;

/**
 * A tool of a chip: the bundles that make it up and an optional "key=value,..." parameter.
 */
public class Tool {

    private List<String> containingPlugin = new ArrayList<String>();

    private String param;

    public List<String> getContainingPlugin() {
        return containingPlugin;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
