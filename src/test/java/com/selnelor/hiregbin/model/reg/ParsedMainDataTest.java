/*
 * Tests ParsedMainData.isValueValid against option lists built by hand rather than from a
 * workbook.
 */
package com.selnelor.hiregbin.model.reg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

/** The rule the bin imports (jobs 13-15) rest on: which register values a template allows. */
public class ParsedMainDataTest {

    /**
     * One BaseRegisterInfo is made per allowed value, all at the same absolute address. Together
     * they form the option list of one parameter.
     */
    private static ArrayList<BaseRegisterInfo> options(int address, int... values) {
        ArrayList<BaseRegisterInfo> list = new ArrayList<BaseRegisterInfo>();
        for (int value : values) {
            BaseRegisterInfo info = new BaseRegisterInfo();
            info.setRegAbsoluteAddress(address);
            info.setRegValue(value);
            list.add(info);
        }
        return list;
    }

    @Test
    public void valueMustBeAnOptionOfEveryParameterNamingItsAddress() {
        ParsedMainData data = new ParsedMainData();
        // The map is still empty here, so no parameter constrains this address.
        assertTrue("no DDR parameter: any value", data.isValueValid(0xF8A20108, 7));

        data.getComboParamRegInfoMap().put("DDR_FREQ", options(0xF8A20108, 0x320, 0x42A));
        data.getComboParamRegInfoMap().put("DDR_DRV", options(0xF8A2010C, 1, 2));
        assertTrue(data.isValueValid(0xF8A20108, 0x42A));
        assertFalse(data.isValueValid(0xF8A20108, 0x999));
        assertTrue("second parameter is checked too", data.isValueValid(0xF8A2010C, 2));
        assertFalse(data.isValueValid(0xF8A2010C, 3));
        // 0xF8A20000 appears in neither list, so the value 5 passes unchecked.
        assertTrue("address no parameter names", data.isValueValid(0xF8A20000, 5));
    }
}
