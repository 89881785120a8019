/*
 * Loads the Hi3716MV310 template, then gets a PrepareSetting for demoB from MakeBinTest.panel. The
 * test exports the setting twice. The first export goes to a writable path; the test reopens the
 * file and checks the label style of the first head cell. The second export targets a folder that
 * does not exist and must throw IOException.
 */
package com.selnelor.hiregbin.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnelor.hiregbin.Templates;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;

/** Job 11: the panel's settings exported as an Excel template. */
public class ExportExcelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void exportsColouredSheetsAndReportsAFailedWrite() throws Exception {
        ExcelData excelData = Templates.load(Templates.defaultLayout(folder.getRoot()), "Hi3716MV310");
        PrepareSetting setting = MakeBinTest.panel(excelData, "demoB", "demoB_Hi3716MV310_DDR3_512M_16bit_2layers");
        File xlsx = new File(folder.getRoot(), "export.xlsx");

        assertTrue(setting.exportExcel(xlsx.getPath(), excelData).isOK());
        // The written file is reopened from disk, and the try closes the workbook.
        try (XSSFWorkbook book = new XSSFWorkbook(xlsx)) {
            // Row 0, cell 0 of sys_clk holds the "Module Name" label. Its style must be a solid
            // fill in light blue.
            CellStyle label = book.getSheet("sys_clk").getRow(0).getCell(0).getCellStyle();
            assertEquals("Module Name", book.getSheet("sys_clk").getRow(0).getCell(0).getStringCellValue());
            assertEquals(FillPatternType.SOLID_FOREGROUND, label.getFillPattern());
            assertEquals(IndexedColors.LIGHT_BLUE.getIndex(), label.getFillForegroundColor());
        }

        // The "missing" subfolder is never created, so the write fails. exportExcel must throw
        // here rather than return a status that is not OK.
        assertThrows(IOException.class, () -> setting.exportExcel(new File(folder.getRoot(), "missing/export.xlsx").getPath(), excelData));
    }
}
