package com.selnelor.hiregbin.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnelor.hiregbin.Templates;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.utility.ExcelDataHelper;

/** Job 4 (and job 5's DDR type combo): the table name shown for a demo board. */
public class DemoTableNameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void namesDemoFromItsColumnsAndFromTheSelectedDdrType() throws Exception {
        Templates.load(Templates.v120(folder.getRoot()), "Hi3798CV200");
        ParsedMainData parsed = ExcelDataHelper.getParsedMainData();

        assertEquals("demoB_Hi3798CV200_DDR3_512MB_16bit_2layers", DemoTypeSelectDialog.handleTableName(parsed, "demoB", false, null, null));
        // BaseSettingComposite passes the DDR type combo's text first and the capacity second.
        assertEquals("demoA_Hi3798CV200_DDR4_2GB_32bit_4layers", DemoTypeSelectDialog.handleTableName(parsed, "demoA", false, "DDR4", "2GB"));
    }
}
