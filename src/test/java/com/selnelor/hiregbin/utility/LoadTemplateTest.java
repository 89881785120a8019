/*
 * Loads the V120 template into a temporary folder and checks both the returned ExcelData and the
 * ParsedMainData from the same load: versions, sheets, demos, startups, DDR_FREQ entries and
 * multiper tables.
 */
package com.selnelor.hiregbin.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnelor.hiregbin.Templates;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.excel.ExcelWorkbookInfo;

/** Job 1: a template is read and parsed the way RegbinView.loadTempExcel does it. */
public class LoadTemplateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsV120Template() throws Exception {
        ExcelData excelData = Templates.load(Templates.v120(folder.getRoot()), "Hi3798CV200");
        assertNotNull(excelData);
        // Takes no arguments and gives the parse left by the latest Templates.load, so it must
        // come after that call.
        ParsedMainData parsed = ExcelDataHelper.getParsedMainData();

        assertEquals("v120", excelData.getExcelMainData().getRegFormatVersion());
        assertEquals("v1.0.0", parsed.getXlsVersion());
        ArrayList<ExcelWorkbookInfo> sheets = excelData.getExcelWorkbookInfoList();
        assertEquals(5, sheets.size());
        // Index 1 is the second of the five sheets.
        assertEquals("peri_cfg", sheets.get(1).getWorkbookName());
        ArrayList<DemoBaseParam> demos = parsed.getDemoList();
        assertEquals(2, demos.size());
        assertEquals("demoB", demos.get(1).getDemoName());
        assertEquals("spi", parsed.getStartupList().get(0));
        assertEquals(2, parsed.getComboParamRegInfoMap().get("DDR_FREQ").size());
        assertEquals(7, excelData.getExcelMainData().getMultiperTableList().size());
    }
}
