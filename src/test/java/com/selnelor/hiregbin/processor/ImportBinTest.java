/*
 * Round-trips writer and reader output. Each test loads a template with Templates.load into its
 * own temporary folder and has a PrepareSetting from MakeBinTest's helpers write a .reg or .cfg.
 * The file is then parsed with BinData, RegBinData or CfgBinData and passed, together with a
 * ParsedMainData from ExcelDataHelper.toParsedMainDataNew, to an ExcelData import method. The
 * checks read what the import put into the parsed demos and network config.
 */
package com.selnelor.hiregbin.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.selnelor.hiregbin.Templates;
import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.NetworkConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.bin.RegBinData;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinData;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.utility.ExcelDataHelper;

/**
 * Jobs 10 and 13-15: bins written by PrepareSetting are read back the way PanelComposite imports
 * them (fromFile, then ExcelData.import*) into a freshly parsed template.
 */
public class ImportBinTest {

    /**
     * JUnit makes a new empty directory for each test and deletes it afterwards, so templates and
     * bins from one test never meet another's.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Finds a parsed demo by exact name; an unknown name fails the test at once, with the name as
     * the message, instead of handing back null.
     */
    private static DemoBaseParam demo(ParsedMainData pmd, String name) {
        for (DemoBaseParam demo : pmd.getDemoList()) {
            if (demo.getDemoName().equals(name)) {
                return demo;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void importsV120BinValues() throws Exception {
        ExcelData excelData = Templates.load(Templates.v120(folder.getRoot()), "Hi3798CV200");
        String name = "demoA_Hi3798CV200_ddrx_1GB_32bit_4layers.reg";
        // The DDR and MAC values set by v120Panel are the ones asserted after the import.
        PrepareSetting setting = MakeBinTest.v120Panel(excelData);
        File reg = new File(folder.getRoot(), name);
        assertTrue(setting.make98cv200Bin(reg.getPath(), excelData, name).isOK());

        BinData binData = new BinData();
        assertTrue(binData.fromFile(Files.readAllBytes(reg.toPath()), 0));
        // A second copy of the template in its own subfolder, so the values asserted below have to
        // arrive through importBinData and not from the ExcelData the bin was made with.
        ExcelData fresh = Templates.load(Templates.v120(folder.newFolder()), "Hi3798CV200");
        ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(fresh);
        assertTrue(fresh.importBinData(fresh, binData, pmd, true));

        assertEquals("1066M", demo(pmd, "demoA").getDynamicParamMap().get("DDR_FREQ"));
        NetworkConfig mac = pmd.getNetWorkConfigList().get(0);
        // The PHY address was put as the string "3" on the writing side and comes back here as the
        // number 3.
        assertEquals(3, mac.getNetPhyAddress());
        assertEquals("FE_PHY", mac.getNetMacValue());
    }

    @Test
    public void importsDefaultRegBin() throws Exception {
        ExcelData excelData = Templates.load(Templates.defaultLayout(folder.getRoot()), "Hi3716MV310");
        String name = "demoC_Hi3716MV310_DDR3_512M_16bit_4layers.reg";
        File reg = new File(folder.getRoot(), name);
        // The table name is the file name without ".reg", which is how MakeBinTest.panel takes it.
        assertTrue(MakeBinTest.panel(excelData, "demoC", name.replace(".reg", "")).makeRegBin(reg.getPath(), excelData, name).isOK());

        RegBinData binData = new RegBinData();
        assertTrue(binData.fromFile(reg.getPath()));
        ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);
        assertTrue(excelData.importRegBin(excelData, pmd, binData, true));
        assertEquals(CAConfig.noCA, demo(pmd, "demoC").getCa());
        assertEquals("4layers", demo(pmd, "demoC").getDdrPCBLayers());
    }

    @Test
    public void makesCfgBinAndImportsIt() throws Exception {
        ExcelData excelData = Templates.load(Templates.defaultLayout(folder.getRoot()), "Hi3716MV310");
        String name = "demoC_Hi3716MV310_DDR3_512M_16bit_4layers_spi.cfg";
        File cfg = new File(folder.getRoot(), name);
        assertTrue(MakeBinTest.panel(excelData, "demoC", name.replace(".cfg", "")).makeCfgBin(cfg.getPath(), excelData).isOK());

        byte[] bin = Files.readAllBytes(cfg.toPath());
        // Only the first 72 bytes are pinned, and they must match exactly, so any change in what
        // makeCfgBin writes there breaks this.
        assertArrayEquals(MakeBinTest.hex("01 00 00 0C F8 A2 20 00 20 00 12 34 56 78 03 04 20 F0 01 0A"
                + " 03 00 00 0A F8 A2 00 00 50 01 00 AB CD 44 01 04 01 01"
                + " 01 00 00 07 F8 A2 10 00 10 00 01 71 00 04 01"
                + " 01 00 00 03 F8 A2 40 00 00 00 01 FF FF FF FF FF FF FF FF"), Arrays.copyOfRange(bin, 0, 72));

        CfgBinData binData = new CfgBinData();
        assertTrue(binData.fromFile(cfg.getPath()));
        ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);
        // Forced to noCA before importing, so reading CA at the end shows that importCfgBin set it
        // from the cfg.
        demo(pmd, "demoC").setCa(CAConfig.noCA);
        assertTrue(excelData.importCfgBin(excelData, binData, pmd, true));
        assertEquals(CAConfig.CA, demo(pmd, "demoC").getCa());
    }
}
