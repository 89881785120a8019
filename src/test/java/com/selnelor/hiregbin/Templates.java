/*
 * Builds register-template workbooks in memory with POI's XSSFWorkbook, from arrays of cell text.
 * row(...) makes one array. rows(...) writes arrays to consecutive rows starting at row 0, and
 * fill creates a cell only where the text is not null. v120, v55x and the defaultLayout overloads
 * each build a main sheet plus module sheets, then write saves the file and closes the workbook.
 * load parses a written template for a chip through ExcelDataHelper and stores the result there
 * for the tests. main writes all four templates into one folder.
 */
package com.selnelor.hiregbin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.views.RegbinView;

/**
 * Small hand-made register templates (every cell text, null = no cell), after
 * shared/TEMPLATE-FORMAT.md sections 9 and 10. Run main(folder) to write them for a manual run.
 */
public class Templates {

    /**
     * The head row of each V120 module sheet. The row after it gives the seven values for that
     * module, in the same column order.
     */
    static final String[] V120_HEAD = { "Module Name", "Base Address", "Normal Boot", "Standby Wakeup", "Normal Chip", "CA Chip", "Module Type" };

    /**
     * Hi3798CV200, V120 layout: section 9 plus a second demo, a DDR parameter, a GPIO group, a MAC with
     * its PHY address, reset GPIO and model registers, a DDR sheet and the multi-table list.
     */
    public static File v120(File folder) throws IOException {
        XSSFWorkbook book = new XSSFWorkbook();
        // Each "...Num" cell equals the number of entry rows listed after its header row. For
        // example, multiperNum 7 is followed by ids 0 to 6, and demoNum 2 by demoA and demoB. In
        // rows such as "reg format version", the value sits in the third column and the second
        // column has no cell. The demo header names DDR_FREQ and MAC0 as columns, and each demo
        // picks a Function found on the module sheets: 800M or 1066M, GE or FE_PHY.
        rows(book.createSheet("main"),
                row("reg format version", null, "v120"),
                row("xls version", null, "v1.0.0"),
                row("reg base name", null, "Hi3798CV200"),
                row("workbook", null, "crg_ctrl,peri_cfg,mddrc_ddrx,eth_phy_cfg,pin_mux_drv"),
                row("ddrParamNum", "1"),
                row("ddrParamName", "configNum", "regName0"),
                row("DDR_FREQ", "1", "PERI_DDR_FREQ(peri_cfg)"),
                row("gpioNum", "1"),
                row("gpioName", "configNum", "value"),
                row("GPIO5", "1", "0xF8004000"),
                row("startupNum", "1"),
                row("startup", "configNum", "pageName"),
                row("spi", "1", "pin_mux_drv_spi"),
                row("netconfigNum", "1"),
                row("netconfig", "configNum", "phyAddr", "resetPin", "model0", "model1"),
                row("MAC0", "1", "MAC0_PHY_ADDR(eth_phy_cfg)", "MAC0_RESET_GPIO_BIT(eth_phy_cfg)", "GE", "FE_PHY"),
                row("multiperNum", "7"),
                row("multiperid", "defaultVoltage"),
                row("0", "0.90V"), row("1", "0.95V"), row("2", "1.00V"), row("3", "1.05V"), row("4", "1.10V"), row("5", "1.15V"), row("6", "1.20V"),
                row("modelconfigNum", "1"),
                row("modelconfig", "configNum", "regName0"),
                row("MAC0", "1", "MAC0_MODE(eth_phy_cfg)"),
                row("demoNum", "2"),
                row("demoName", "bit", "layers", "ca&noca", "startup", "DDRType", "Default_DDRCapacity", "DDR_FREQ", "MAC0"),
                row("demoA", "32bit", "4layers", "noCA", "spi", "DDR3", "1GB", "800M", "GE"),
                row("demoB", "16bit", "2layers", "noCA", "spi", "DDR3", "512MB", "1066M", "FE_PHY"));
        // crg_ctrl is the same in both V120 templates.
        crgSheet(book);
        // The two PERI_DDR_FREQ rows share offset 0x108 and differ only in Function (800M, 1066M).
        // These are the values the DDR_FREQ parameter names through "PERI_DDR_FREQ(peri_cfg)".
        rows(book.createSheet("peri_cfg"),
                V120_HEAD,
                row("peri_cfg", "0xF8A20000", "Y", "Y", "Y", "N", "0-normal"),
                row("Register", "Offset Address", "Function", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("PERI_CTRL", "0x100", "default", "0xABCD", "0", "write", "31", "0"),
                row("PERI_STAT", "0x104", "default", "0x1", "0", "read", "0", "0"),
                row("PERI_DDR_FREQ", "0x108", "800M", "0x320", "0", "write", "31", "0"),
                row("PERI_DDR_FREQ", "0x108", "1066M", "0x42A", "0", "write", "31", "0"));
        // This register header has no Function column, so it has seven columns instead of eight.
        rows(book.createSheet("mddrc_ddrx"),
                V120_HEAD,
                row("mddrc_ddrx", "0xF8A38000", "Y", "N", "Y", "Y", "0-normal"),
                row("Register", "Offset Address", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("DDRC_CFG", "0x0", "0x5", "0", "write", "31", "0"));
        // The netconfig row in main names MAC0_PHY_ADDR and MAC0_RESET_GPIO_BIT. The modelconfig
        // row names MAC0_MODE, whose two rows carry the GE and FE_PHY functions. The null Function
        // cells leave those cells absent.
        rows(book.createSheet("eth_phy_cfg"),
                V120_HEAD,
                row("eth_phy_cfg", "0xF8A24000", "Y", "N", "Y", "Y", "0-normal"),
                row("Register", "Offset Address", "Function", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("MAC0_PHY_ADDR", "0x0", null, "0x1", "0", "write", "31", "0"),
                row("MAC0_RESET_GPIO", "0x4", null, "0x5", "0", "write", "31", "0"),
                row("MAC0_RESET_GPIO_BIT", "0x8", null, "0x2", "0", "write", "31", "0"),
                row("MAC0_MODE", "0xC", "GE", "0x10", "0", "write", "31", "0"),
                row("MAC0_MODE", "0xC", "FE_PHY", "0x20", "0", "write", "31", "0"));
        pinSheet(book);
        return write(book, new File(folder, "Hi3798CV200_DDR3_2L_v1.xlsm"));
    }

    /** Hi3751V553, V120 layout with DDR capacity and CPU frequency parameters and two startups (job 9). */
    public static File v55x(File folder) throws IOException {
        // No netconfig, multiper or modelconfig rows here. Instead there are two DDR parameters,
        // DDRCapacity and CPUFreq, that appear as demo columns, and two startups: demoA uses spi
        // and demoB uses emmc.
        XSSFWorkbook book = new XSSFWorkbook();
        rows(book.createSheet("main"),
                row("reg format version", null, "v120"),
                row("xls version", null, "v1.0.0"),
                row("reg base name", null, "Hi3751V553"),
                row("workbook", null, "crg_ctrl,ddr_cfg,pin_mux_drv"),
                row("ddrParamNum", "2"),
                row("ddrParamName", "configNum", "regName0"),
                row("DDRCapacity", "1", "DDR_SIZE(ddr_cfg)"),
                row("CPUFreq", "1", "CPU_FREQ(ddr_cfg)"),
                row("gpioNum", "1"),
                row("gpioName", "configNum", "value"),
                row("GPIO5", "1", "0xF8004000"),
                row("startupNum", "2"),
                row("startup", "configNum", "pageName"),
                row("spi", "1", "pin_mux_drv_spi"),
                row("emmc", "1", "pin_mux_drv_emmc"),
                row("demoNum", "2"),
                row("demoName", "bit", "layers", "ca&noca", "startup", "DDRType", "Default_DDRCapacity", "DDRCapacity", "CPUFreq"),
                row("demoA", "32bit", "2layers", "noCA", "spi", "DDR4", "1GB", "1GB", "1200M"),
                row("demoB", "16bit", "2layers", "noCA", "emmc", "DDR4", "1.5GB", "1.5GB", "1500M"));
        crgSheet(book);
        // DDR_SIZE offers 1GB and 1.5GB, and CPU_FREQ offers 1200M and 1500M. These are exactly
        // the DDRCapacity and CPUFreq values the two demos choose.
        rows(book.createSheet("ddr_cfg"),
                V120_HEAD,
                row("ddr_cfg", "0xF8A30000", "Y", "N", "Y", "Y", "0-normal"),
                row("Register", "Offset Address", "Function", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("DDR_SIZE", "0x0", "1GB", "0x400", "0", "write", "31", "0"),
                row("DDR_SIZE", "0x0", "1.5GB", "0x600", "0", "write", "31", "0"),
                row("CPU_FREQ", "0x4", "1200M", "0x4B0", "0", "write", "31", "0"),
                row("CPU_FREQ", "0x4", "1500M", "0x5DC", "0", "write", "31", "0"));
        pinSheet(book);
        return write(book, new File(folder, "Hi3751V553_DDR4_2L_v1.xlsm"));
    }

    /**
     * The register rows use seven columns with no Function. PERI_CRG_PLL1 carries delay 10, Bits 3
     * and Start Bit 4, unlike the 31/0 of the other rows.
     */
    private static void crgSheet(XSSFWorkbook book) {
        rows(book.createSheet("crg_ctrl"),
                V120_HEAD,
                row("crg_ctrl", "0xF8A22000", "Y", "N", "Y", "Y", "0-normal"),
                row("Register", "Offset Address", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("PERI_CRG_PLL0", "0x0", "0x12345678", "0", "write", "31", "0"),
                row("PERI_CRG_PLL1", "0x4", "0x2", "10", "write", "3", "4"));
    }

    private static void pinSheet(XSSFWorkbook book) {
        // Eighteen columns: a 2L group and a 4L group of Driver, SlewRate, PUPD and Value, then
        // Pin, then one column per demo. A demo cell holds a Function name taken from the rows of
        // the same register.
        String[] pinHead = { "Register", "Offset Address", "Function", "2L Driver", "2L SlewRate", "2L PUPD", "2L Value", "4L Driver", "4L SlewRate", "4L PUPD", "4L Value", "Delay", "Read/Write", "Bit", "Start Bit", "Pin", "demoA", "demoB" };
        // The "(ignored)" row puts "2layers" over column 3 and "4layers" over column 7, where the
        // 2L and 4L groups start. Each register has two rows with the same name and offset but
        // different functions. Only the first row of each pair fills the demo columns.
        rows(book.createSheet("pin_mux_drv"),
                V120_HEAD,
                row("pin_mux_drv", "0xF8A21000", "Y", "N", "Y", "Y", "0-normal"),
                pinHead,
                row("(ignored)", "(ignored)", null, "2layers", null, null, null, "4layers"),
                row("ioshare_0", "0x0", "UART0_RXD", "4mA", "fast", "PU", "0x131", "8mA", "slow", "PU", "0x171", "0", "write", "31", "0", "A1", "UART0_RXD", "I2C0_SDA"),
                row("ioshare_0", "0x0", "I2C0_SDA", "4mA", "fast", "PU", "0x132", "8mA", "slow", "PU", "0x172", "0", "write", "31", "0", "A1"),
                row("ioshare_1", "0x4", "GPIO5_3", "4mA", "fast", "PU", "0x0", "8mA", "slow", "PU", "0x0", "0", "write", "31", "0", "A2", "GPIO5_3", "GPIO5_3"),
                row("ioshare_1", "0x4", "SPI_CLK", "4mA", "fast", "PU", "0x1", "8mA", "slow", "PU", "0x1", "0", "write", "31", "0", "A2"));
    }

    /** Hi3716MV310, default layout: section 10 plus a second demo (CA), a GPIO pin and an eth_phy_cfg sheet. */
    public static File defaultLayout(File folder) throws IOException {
        // With the MV310 chip name, the mv410 branches below are all off.
        return defaultLayout(folder, "Hi3716MV310");
    }

    /**
     * The default-layout template for another chip of the series, e.g. Hi3716MV410, which also gets
     * a startup sheet and an fp_pin_mux_drv sheet, each with a row that names a function for demoB alone.
     */
    public static File defaultLayout(File folder, String chip) throws IOException {
        XSSFWorkbook book = new XSSFWorkbook();
        // Any name other than exactly "Hi3716MV410" gets the MV310 sheets under that chip's own
        // name.
        boolean mv410 = chip.equals("Hi3716MV410");
        // Unlike V120, this main sheet has no "reg format version" row and no DDR, netconfig or
        // model rows. demoC differs from demoB in its 4layers and CA cells.
        rows(book.createSheet("main"),
                row("xls version", null, "v1.0"),
                row("reg base name", null, chip),
                row("workbook", null, mv410 ? "sys_clk,peri_cfg,pin_mux_drv_spi,fp_pin_mux_drv,eth_phy_cfg" : "sys_clk,peri_cfg,pin_mux_drv,eth_phy_cfg"),
                row("gpioNum", "1"),
                row("gpioName", "configNum", "value"),
                row("GPIO5", "1", "0xF8004000"),
                row("startupNum", "1"),
                row("startup", "configNum", "pageName"),
                row("spi", "1", "pin_mux_drv_spi"),
                row("demoNum", "2"),
                row("demoName", "bit", "layers", "ca&noca", "startup", "Default_DDRCapacity"),
                row("demoB", "16bit", "2layers", "noCA", "spi", "512M"),
                row("demoC", "16bit", "4layers", "CA", "spi", "512M"));
        // The positional strings are, in order: base, ITEM1/2, Priority, standby and normal boot.
        // sys_clk is the only module with item 1 and priority 0.
        defaultSheet(book, "sys_clk", "0xF8A22000", "1", "0", "N", "Y",
                row("Register", "Offset Address", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("PERI_CRG_PLL0", "0x0", "0x12345678", "0", "write", "31", "0"),
                row("PERI_CRG_PLL1", "0x4", "0x2", "10", "write", "3", "4"));
        defaultSheet(book, "peri_cfg", "0xF8A20000", "2", "1", "Y", "Y",
                row("Register", "Offset Address", "Function", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("PERI_CTRL", "0x100", "default", "0xABCD", "0", "write", "31", "0"),
                row("PERI_STAT", "0x104", "default", "0x1", "0", "read", "0", "0"));
        // This pin header has sixteen columns, with no PUPD and with demoB and demoC as the demo
        // columns. In the MV410 case, the ioshare_2 row names SPI_CS for demoB only. Otherwise
        // row() is an empty array, which creates a row with no cells.
        defaultSheet(book, mv410 ? "pin_mux_drv_spi" : "pin_mux_drv", "0xF8A21000", "3", "2", "N", "Y",
                row("Register", "Offset Address", "Function", "2L Driver", "2L SlewRate", "2L Value", "4L Driver", "4L SlewRate", "4L Value", "Delay", "Read/Write", "Bit", "Start Bit", "Pin", "demoB", "demoC"),
                row("(ignored)"),
                row("ioshare_0", "0x0", "UART0_RXD", "4mA", "fast", "0x131", "8mA", "slow", "0x171", "0", "write", "31", "0", "A1", "UART0_RXD", "UART0_RXD"),
                row("ioshare_0", "0x0", "I2C0_SDA", "4mA", "fast", "0x132", "8mA", "slow", "0x172", "0", "write", "31", "0", "A1"),
                row("ioshare_1", "0x4", "GPIO5_3", "4mA", "fast", "0x0", "8mA", "slow", "0x0", "0", "write", "31", "0", "A2", "SPI_CLK", "SPI_CLK"),
                row("ioshare_1", "0x4", "SPI_CLK", "4mA", "fast", "0x1", "8mA", "slow", "0x1", "0", "write", "31", "0", "A2"),
                mv410 ? row("ioshare_2", "0x8", "SPI_CS", "4mA", "fast", "0x1", "8mA", "slow", "0x1", "0", "write", "31", "0", "A3", "SPI_CS") : row());
        if (mv410) {
            // This sheet shares base 0xF8A21000 with the pin sheet. Its ioshare_9 row names
            // GPIO5_1 for demoB only, so this sheet gives demoC nothing.
            defaultSheet(book, "fp_pin_mux_drv", "0xF8A21000", "5", "4", "N", "Y",
                    row("Register", "Offset Address", "Function", "Driver", "SlewRate", "Value", "Delay", "Read/Write", "Bit", "Start Bit", "Pin", "demoB", "demoC"),
                    row("ioshare_9", "0x24", "GPIO5_1", "4mA", "fast", "0x0", "0", "write", "31", "0", "B1", "GPIO5_1"));
        }
        defaultSheet(book, "eth_phy_cfg", "0xF8A24000", "4", "3", "N", "Y",
                row("Register", "Offset Address", "Value", "delay", "Read or Write", "Bits", "Start Bit"),
                row("PHY_CTRL", "0x0", "0x1", "0", "write", "31", "0"));
        // For example, "Hi3716MV410" gives "Hi3716MV410_DDR3_2L_v1.xlsm".
        return write(book, new File(folder, chip + "_DDR3_2L_v1.xlsm"));
    }

    private static void defaultSheet(XSSFWorkbook book, String name, String base, String item, String priority, String standby, String normal, String[]... rows) {
        // The default-layout module head is vertical: six label/value rows in columns 0 and 1,
        // where V120 uses one horizontal head row.
        String[][] head = { row("Module Name", name), row("Base Address", base), row("ITEM1/2", item), row("Priority", priority),
                row("Execution Required for Standby Wakeup", standby), row("Execution Required for Normal Boot", normal) };
        XSSFSheet sheet = book.createSheet(name);
        rows(sheet, head);
        for (int i = 0; i < rows.length; i++) {
            // The rows continue after the head, so the register header lands at row 6.
            fill(sheet.createRow(head.length + i), rows[i]);
        }
    }

    /** Reads and parses a template for a chip and hands it to ExcelDataHelper, as RegbinView.loadTempExcel does. */
    public static ExcelData load(File template, String chip) throws Exception {
        RegbinView.setCurrentChip(chip);
        // The chip is set before the workbook is read, and the one parsed object is stored as both
        // the main and the demo ParsedMainData.
        ExcelData excelData = ExcelDataHelper.loadDataFromExcel(template);
        ParsedMainData parsed = ExcelDataHelper.toParsedMainDataNew(excelData);
        ExcelDataHelper.setExcelData(excelData);
        ExcelDataHelper.setParsedMainData(parsed);
        ExcelDataHelper.setDemoParsedMainData(parsed);
        return excelData;
    }

    /**
     * Returns the varargs array itself. It only makes the row literals above shorter.
     */
    static String[] row(String... cells) {
        return cells;
    }

    private static void rows(XSSFSheet sheet, String[]... rows) {
        for (int i = 0; i < rows.length; i++) {
            // Rows are numbered from 0 in argument order, so the array order fixes each row's
            // index.
            fill(sheet.createRow(i), rows[i]);
        }
    }

    private static void fill(XSSFRow row, String[] cells) {
        for (int c = 0; c < cells.length; c++) {
            // For example, row("reg format version", null, "v120") creates cells 0 and 2 only, and
            // no cell 1.
            if (cells[c] != null) {
                row.createCell(c).setCellValue(cells[c]);
            }
        }
    }

    private static File write(XSSFWorkbook book, File file) throws IOException {
        // The stream is closed by the try before the workbook is closed.
        try (OutputStream out = new FileOutputStream(file)) {
            book.write(out);
        }
        book.close();
        return file;
    }

    public static void main(String[] args) throws IOException {
        // The first argument picks the output folder, and "." is used when there is none. mkdirs
        // creates the folder if it is missing. The two defaultLayout calls write different file
        // names, so both files are kept.
        File folder = new File(args.length > 0 ? args[0] : ".");
        folder.mkdirs();
        System.out.println(v120(folder));
        System.out.println(defaultLayout(folder));
        System.out.println(defaultLayout(folder, "Hi3716MV410"));
        System.out.println(v55x(folder));
    }
}
