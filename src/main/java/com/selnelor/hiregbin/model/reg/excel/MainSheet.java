/*
 * Represents the 'main' sheet of a workbook: it names itself "main" when constructed, through the
 * inherited setName. It carries the chip kind and the version as plain strings, plus a list of
 * identities that is filled through its live getter.
 */
package com.selnelor.hiregbin.model.reg.excel;

import java.util.ArrayList;
import java.util.List;

public class MainSheet extends ESheet {
    public static final String MAIN_SHEET = "main";             //默认main sheet

    private String chip;                                        //芯片种类：普通芯片或者CA芯片
    private String version;                                     //版本号，例如v100，v200，v300等

    /**
     * No setter exists; callers add to the list returned by getIdentities, which is the same list
     * for the life of the object.
     */
    private List<Identification> identities = new ArrayList<Identification>();

    public MainSheet() {
        setName(MAIN_SHEET);                //设置name为默认main表

    }

    public List<Identification> getIdentities() {
        return identities;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }
}
