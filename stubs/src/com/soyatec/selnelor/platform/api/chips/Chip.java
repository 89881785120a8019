/*
 * Stand-in for the maker's platform API, which cannot be had: only the members the plug-in calls.
 */
package com.soyatec.selnelor.platform.api.chips;

import java.util.ArrayList;

/**
 * A chip and the tools (plug-ins) offered for it.
 */
public class Chip {

    private String name;

    private ArrayList<Tool> toolList = new ArrayList<Tool>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Tool> getToolList() {
        return toolList;
    }
}
