/*
 * Drives PrepareSetting the way the UI panels do and pins down what it writes. The package-level
 * helpers panel, v120Panel and hex are shared with ImportBinTest. The V120 tests write with
 * make98cv200Bin, then check the header, the module bytes and the .config, and read the bin back
 * with BinData. The default-layout test writes with makeRegBin, checks its size, version and byte
 * ranges, then reads it with RegBinData.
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
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.StarupInfo;
import com.selnelor.hiregbin.model.reg.bin.RegBinData;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.utility.TextReader;

/** Job 8: the panel's settings made into bins and .config, read back by the import's readers. */
public class MakeBinTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What BaseSettingComposite and PinDemuxComposite hand to PrepareSetting for a demo. */
    static PrepareSetting panel(ExcelData excelData, String demo, String tableName) {
        // The selected demo, the table name, the template's xls version and startup "spi" go on
        // the param; the pin demux info is looked up for that demo with a StarupInfo whose only
        // item is "spi".
        BaseParam param = new BaseParam();
        param.setSelectDemoName(demo);
        param.setCustomDemoName(tableName);
        param.setTableVersion(excelData.getExcelMainData().getXlsVersion());
        param.setSelectStartup("spi");
        StarupInfo startup = new StarupInfo();
        startup.setStartupItem(new String[] { "spi" });
        startup.setStarup("spi");
        param.setPinDemuxInfo(excelData.getPinDemuxInfoByStartup(demo, startup, true, false, null));
        return new PrepareSetting(param);
    }

    /** demoA of the V120 template with DDR_FREQ 1066M and MAC0 set to FE_PHY at PHY address 3. */
    static PrepareSetting v120Panel(ExcelData excelData) {
        PrepareSetting setting = panel(excelData, "demoA", "demoA_Hi3798CV200_ddrx_1GB_32bit_4layers");
        // Values put on the returned param after construction reach the written bin and .config,
        // as the first test's .config checks show.
        BaseParam param = (BaseParam) setting.getParamObj();
        param.putSelectDdrParamValueMap("DDR_FREQ", "1066M");
        param.putSelectMacValueMap("MAC0", "FE_PHY");
        param.putSelectPhyAddrValueMap("MAC0", "3");
        return setting;
    }

    /**
     * Splits on runs of whitespace, reads each token as base 16, then narrows it to a byte: "F8"
     * is 248 and becomes -8, and "1FF" keeps only its low byte 0xFF. A blank text gives one empty
     * token, and parseInt then throws NumberFormatException.
     */
    static byte[] hex(String text) {
        String[] parts = text.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    @Test
    public void makesV120BinAndConfigThatReadBack() throws Exception {
        ExcelData excelData = Templates.load(Templates.v120(folder.getRoot()), "Hi3798CV200");
        PrepareSetting setting = v120Panel(excelData);
        String name = "demoA_Hi3798CV200_ddrx_1GB_32bit_4layers.reg";
        File reg = new File(folder.getRoot(), name);

        assertTrue(setting.make98cv200Bin(reg.getPath(), excelData, name).isOK());

        byte[] bin = Files.readAllBytes(reg.toPath());
        // The same text as the template's format version "v120" followed by its xls version
        // "v1.0.0", the values LoadTemplateTest reads.
        assertEquals("v120v1.0.0", new String(bin, 0, 10, "US-ASCII"));
        // The byte at offset 10 holds 0x4C, the same value as the offset from which the module
        // bytes are compared below.
        assertEquals(0x4C, bin[10]);
        assertEquals(name, new String(bin, 32, name.length(), "US-ASCII"));
        // assertArrayEquals also compares lengths, so the file must end right after these bytes;
        // one extra or missing byte fails.
        assertArrayEquals(hex("00 0B 00 11 F8 A2 20 00 0C 00 80 1F 12 34 56 78 04 24 23 02 0A 00 00 00"
                + " 00 0E 00 13 F8 A2 01 00 0E 00 40 1F AB CD 05 20 00 01 08 40 1F 04 2A 00"
                + " 00 0B 00 15 F8 A2 40 00 10 00 20 1F 03 04 20 1F 05 08 20 1F 02 0C 20 1F 20 00 00 00"
                + " 00 0B 00 0D F8 A2 10 00 08 00 40 1F 01 71 04 00 1F 00 00 00 00 00 00 00"),
                Arrays.copyOfRange(bin, 0x4C, bin.length));

        // The .config is expected beside the bin under the same base name, with ".config" in place
        // of ".reg".
        TextReader config = new TextReader(new File(folder.getRoot(), name.replace(".reg", ".config")).getPath());
        assertEquals("1066M", config.getValue("DdrParamters", "DDR_FREQ"));
        assertEquals("FE_PHY", config.getValue("MacName", "MAC0"));
        assertEquals("3", config.getValue("PhyAddress", "MAC0"));
        assertEquals("spi", config.getValue("Startup", "Startup"));
        assertEquals("UART0_RXD", config.getValue("pin_mux_drv", "ioshare_0"));

        BinData read = new BinData();
        assertTrue(read.fromFile(bin, 0));
        assertEquals(4, read.getmListModules().size());
    }

    @Test
    public void longNonAsciiNameReadsBack() throws Exception {
        String encoding = System.getProperty("file.encoding");
        // Set for this test only and put back in finally, so later tests see the original value.
        System.setProperty("file.encoding", "UTF-8");
        try {
            ExcelData excelData = Templates.load(Templates.v120(folder.getRoot()), "Hi3798CV200");
            // A 41-character prefix, 48 copies of "long_" and ".reg" make 285 characters, and "é"
            // takes two bytes in UTF-8. The file on disk is named long.reg, so only the name
            // stored inside the bin is long.
            String name = "d\u00e9moA_Hi3798CV200_ddrx_1GB_32bit_4layers_" + String.join("", java.util.Collections.nCopies(48, "long_")) + ".reg";
            File reg = new File(folder.getRoot(), "long.reg");
            assertTrue(panel(excelData, "demoA", name.replace(".reg", "")).make98cv200Bin(reg.getPath(), excelData, name).isOK());

            BinData read = new BinData();
            assertTrue(read.fromFile(Files.readAllBytes(reg.toPath()), 0));
            assertEquals(name, read.getHeadData().getBinName().trim());
            assertEquals(4, read.getmListModules().size());
        } finally {
            System.setProperty("file.encoding", encoding);
        }
    }

    @Test
    public void makesDefaultRegBinThatReadsBack() throws Exception {
        ExcelData excelData = Templates.load(Templates.defaultLayout(folder.getRoot()), "Hi3716MV310");
        excelData.getExcelMainData().setChipName("Hi3716MV310");
        excelData.getExcelMainData().setDdrType("DDR3");
        String name = "demoB_Hi3716MV310_DDR3_512M_16bit_2layers.reg";
        File reg = new File(folder.getRoot(), name);

        assertTrue(panel(excelData, "demoB", "demoB_Hi3716MV310_DDR3_512M_16bit_2layers").makeRegBin(reg.getPath(), excelData, name).isOK());

        byte[] bin = Files.readAllBytes(reg.toPath());
        // The whole default-layout reg bin is pinned at 384 bytes. The checks below cover only the
        // version text, bytes 16 to 23 and the 96 bytes from 0xA0 to 0xFF.
        assertEquals(384, bin.length);
        assertEquals("v1.5.0", new String(bin, 0, 6, "US-ASCII"));
        assertArrayEquals(hex("A0 00 00 00 40 01 00 00"), Arrays.copyOfRange(bin, 16, 24));
        assertArrayEquals(hex("00 20 A2 F8 78 56 34 12 00 00 00 00 FD 00 00 00"
                + " 04 20 A2 F8 02 00 00 00 0A 00 00 00 1D 20 00 00"
                + " 00 01 A2 F8 CD AB 00 00 00 00 00 00 FF 00 00 00"
                + " 04 01 A2 F8 01 00 00 00 00 00 00 00 00 00 07 00"
                + " 00 10 A2 F8 31 01 00 00 00 00 00 00 FD 00 00 00"
                + " 04 10 A2 F8 01 00 00 00 00 00 00 00 FD 00 00 00"), Arrays.copyOfRange(bin, 0xA0, 0x100));

        RegBinData read = new RegBinData();
        assertTrue(read.fromFile(reg.getPath()));
        // The reader must give back the name passed to makeRegBin.
        assertEquals(name, read.getmName());
    }
}
