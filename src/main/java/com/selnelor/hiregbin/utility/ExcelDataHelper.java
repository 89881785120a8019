/*
 * Reads a register-configuration Excel workbook into model objects and derives a parsed summary
 * from them. loadDataFromExcel first reads the "main" sheet through loadWorkbookMainNew, whose
 * first-cell dispatch fills an ExcelMainData with section tables (DDR params, startup, net config,
 * demos, GPIO, packages and more). It then expands the GPIO groups into named register addresses
 * and loads each sheet listed in the workbook cell with one of three sheet loaders.
 * toParsedMainDataNew later resolves the register names in those tables against the loaded sheets
 * to build a ParsedMainData. State is shared through static fields: the DDR-param and net-config
 * name lists must be filled before the demo table is read, and the GPIO check flag and missing
 * group name are left for callers after a pin_mux_drv load.
 */
package com.selnelor.hiregbin.utility;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.exception.InvalidExcelException;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.Layers;
import com.selnelor.hiregbin.model.reg.NetworkConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition.ExcelCommonDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition.ExeclFpPinMuxDrvDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition.ExeclPinMuxDrvDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition.MainSheetDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelMainData;
import com.selnelor.hiregbin.model.reg.excel.ExcelWorkbookInfo;
import com.selnelor.hiregbin.model.reg.excel.MainDdrParam;
import com.selnelor.hiregbin.model.reg.excel.MainDdrPhy;
import com.selnelor.hiregbin.model.reg.excel.MainDdrType;
import com.selnelor.hiregbin.model.reg.excel.MainModelParam;
import com.selnelor.hiregbin.model.reg.excel.MainNetconfig;
import com.selnelor.hiregbin.model.reg.excel.MainPackage;
import com.selnelor.hiregbin.model.reg.excel.MainRegInfo;
import com.selnelor.hiregbin.model.reg.excel.MainStartup;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.MultiperTable;
import com.selnelor.hiregbin.views.RegbinView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.util.ZipSecureFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.xml.sax.SAXException;

public class ExcelDataHelper {
    /**
     * Each CELL_KEY_* value is compared either with the first cell of a main-sheet row, which
     * picks the section handler in loadWorkbookMainNew, or with a header cell inside a section,
     * which picks the field a data cell fills.
     */
    public static final String CELL_KEY_REG_FORMAT_VERSION = "reg format version";
    public static final String CELL_KEY_XLS_VERSION = "xls version";

    public static final String CELL_KEY_REG_BASE_NAME = "reg base name";
    public static final String CELL_KEY_WORKBOOK = "workbook";
    public static final String CELL_KEY_CONFIG_NUM = "configNum";
    public static final String CELL_KEY_DDRPARAM_NUM = "ddrParamNum";
    public static final String CELL_KEY_DDRPARAM_NAME = "ddrParamName";
    public static final String CELL_KEY_DDRPARAM_REGNAME = "regName";
    /**
     * Private because only getDdrcapcity hands out the capacity key, choosing between this one and
     * the rank-0 variant.
     */
    private static final String CELL_KEY_DDRPARAM_DDRCAPCITY = "DDRCapacity";
    private static final String CELL_KEY_DDRPARAM_DDRRANK0CAPACITY = "DDRRank0Capacity";
    public static final String CELL_KEY_DDRPARAM_DDRRANK1CAPACITY = "DDRRank1Capacity";
    public static final String CELL_KEY_DDRPHY_NUM = "ddrPhyNum";
    public static final String CELL_KEY_DDRPHY_NAME = "ddrPhyName";
    public static final String CELL_KEY_PACKAGE = "Package";
    public static final String CELL_KEY_PACKAGE_NUM = "packageNum";
    public static final String CELL_KEY_PACKAGE_NAME = "packageName";
    public static final String CELL_KEY_DDRType_NUM = "ddrTypeNum";
    public static final String CELL_KEY_DDRType_NAME = "ddrTypeName";
    public static final String CELL_KEY_MULTIPER_NUM = "multiperNum";
    public static final String CELL_KEY_multiper_ID = "multiperid";
    public static final String CELL_KEY_MULTIPER_DEFAULT_VOLTAGE = "defaultVoltage";
    public static final String CELL_KEY_STARTUP_NUM = "startupNum";
    public static final String CELL_KEY_STARTUP_NAME = "startup";
    public static final String CELL_KEY_PAGENAME = "pageName";
    public static final String CELL_KEY_NETCONFIG_NUM = "netconfigNum";
    public static final String CELL_KEY_NETCONFIG_NAME = "netconfig";
    public static final String CELL_KEY_NETCONFIG_PHYADDR = "phyAddr";
    public static final String CELL_KEY_NETCONFIG_RESETPIN = "resetPin";
    public static final String CELL_KEY_NETCONFIG_MODEL = "model";
    public static final String CELL_KEY_MODELCONFIG_NUM = "modelconfigNum";
    public static final String CELL_KEY_MODELCONFIG_NAME = "modelconfig";
    public static final String CELL_KEY_MODELCONFIG_MODEL = "regName";
    public static final String CELL_KEY_DEMOCONFIG_NUM = "demoNum";
    public static final String CELL_KEY_DEMOCONFIG_NAME = "demoName";
    public static final String CELL_KEY_DEMOCONFIG_BIT = "bit";
    public static final String CELL_KEY_DEMOCONFIG_LAYERS = "layers";
    public static final String CELL_KEY_DEMOCONFIG_CANOCA = "ca&noca";
    public static final String CELL_KEY_DEMOCONFIG_STARTUP = "startup";
    public static final String CELL_KEY_DEMOCONFIG_DDRType = "DDRType";
    public static final String CELL_KEY_DEMOCONFIG_VOL = "Vol_DVDD3318_1";
    public static final String CELL_KEY_DEMOCONFIG_PhyAddr = "PhyAddr";
    public static final String CELL_KEY_DEMOCONFIG_PACKAGE = "Package";
    /**
     * Upper limit on the demo count from the main sheet; loadDataFromExcel returns null when the
     * demoNum cell is larger than this.
     */
    public static final int DEMO_NAME_NUM = 30;
    public static final String CELL_KEY_DEMOCONFIG_Default_DDRCapacity = "Default_DDRCapacity";
    public static final String CELL_KEY_DEMOCONFIG_DDRPhy = "ddrPhyName";
    public static final String CELL_KEY_PACKAGE_BGA21X21 = "BGA21x21";
    public static final String CELL_KEY_PACKAGE_BGA15X15 = "BGA15x15";

    /**
     * Filled with each DDR parameter name as the ddrParamNum section is read, and cleared at the
     * start of every main-sheet load; addDemoToMainData keeps only demo columns whose header
     * equals one of these names.
     */
    protected static final ArrayList<String> ddrParamNameList = new ArrayList<String>();

    /**
     * Filled with each net-config name as the netconfigNum section is read, cleared with the list
     * above; demo columns whose header equals one of these names become dynamic demo parameters.
     */
    protected static final ArrayList<String> netConfigNameList = new ArrayList<String>();
    public static final String CELL_KEY_GPIOCONFIG_NUM = "gpioNum";
    public static final String CELL_KEY_GPIOCONFIG_NAME = "gpioName";
    public static final String CELL_KEY_GPIOCONFIG_VALUE = "value";
    /**
     * Row offset from a section's key row to its header row, and from the header row to its first
     * data row.
     */
    public static final int NEXT_LINE = 1;
    /**
     * Read once when the class loads, from the JVM's file.encoding system property.
     */
    public static final String ENCODING = System.getProperty("file.encoding");
    public static final String EXECL_RANGE_SPLI = ":";
    public static final String XML_RANGE_SPLI = "~";
    public static final String UNDER_LINE = "_";

    public static final String LAYERS = "LAYERS";
    /**
     * Radix handed to Integer.parseInt for offset and layer value cells, so "1F" parses as 31.
     */
    public static final int HEX = 16;
    /**
     * Lower-case prefix that remove0xHexStr strips before hex parsing; an upper-case "0X" is not
     * removed.
     */
    public static final String HEX_STR = "0x";
    /**
     * Stored in numeric fields (value, delay, bit, start bit, base address) when the cell is
     * empty, so later code can tell an empty cell from zero.
     */
    public static final int NULL_VALUE = -1;
    /**
     * Static holders reached through the accessors at the end of the class; loadDataFromExcel
     * returns its result and does not store it here.
     */
    private static ExcelData excelData;
    private static ExcelData excelDataforImport;
    private static ParsedMainData parsedMainData;
    /**
     * Cached result of getDemoParsedMainData; it stays until setDemoParsedMainData replaces it.
     */
    private static ParsedMainData demoParsedMainData = null;

    //sof for hi3798cv200
    public static final String Excel_98CV200_REG_FORMAT_VERSION = "v120";
    //eof for hi3798cv200

    //sof for hi3751v620
    public static final String Excel_3751V620_XLS_FORMAT_VERSION = "v135";
    public static final String DEFAULT_DDRTYPE = "ddrx";
    //eof for hi3751v620
    public static final String DEFAULT_DDRTYPE_MV330 = "DDR3";
    /**
     * Column count passed to XLSXCovertCSVReader.readerExcel for the main sheet; the next
     * constants play the same role for common sheets and the two pin-mux sheet kinds.
     */
    private static final int WORKBOOK_MAIN_COLUMN = 102;
    private static final int WORKBOOK_COLUMN = 8;
    private static final int DEMONUM = 21 ;
    private static final int WORKBOOK_PIN_MUX_DRV_COLUMN = 46;
    private static final int WORKBOOK_FP_PIN_MUX_DRV_COLUMN = 42;
    public static final int HI3796MV200_HI3716MV430_LIMITREGLENGTH = 10752;
    public static final int HI3796CV300_LIMITREGLENGTH = 10480;
    /**
     * Set by loadWorkbookPinMuxDrv; true when a GPIO function named a group absent from the main
     * sheet, with the group kept in lackOfGpio.
     */
    private static boolean checkGpioNotCorrect;
    private static String lackOfGpio;

    /**
     * Picks the demo column key that holds the DDR capacity: the rank-0 key when
     * RegbinView.isHi3796CV300Series() is true, otherwise the plain DDRCapacity key.
     */
    public static String getDdrcapcity() {
        if (RegbinView.isHi3796CV300Series()) {
            return CELL_KEY_DDRPARAM_DDRRANK0CAPACITY;
        } else {
            return CELL_KEY_DDRPARAM_DDRCAPCITY;
        }
    }

    /**
     * Builds a ParsedMainData from an ExcelData that loadDataFromExcel has filled; the DDR-param
     * and net-config steps look register names up in the loaded sheet list, so an ExcelData
     * holding only main-sheet data yields empty register lists and unset PHY values.
     */
    public static ParsedMainData toParsedMainDataNew(ExcelData excelData) {
        ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
        ParsedMainData parsedMainData = new ParsedMainData();
        ExcelMainData excelMainData = excelData.getExcelMainData();
        // Version strings are copied as read, without checking them against the v120 or v135
        // values.
        parsedMainData.setRegFormatVersion(excelMainData.getRegFormatVersion());
        parsedMainData.setXlsVersion(excelMainData.getXlsVersion());

        // Each parsing step reads one table of excelMainData and writes one part of
        // parsedMainData; only the DDR-param and net-config steps need the sheet list.
        parsingDdrParam(excelWorkbookInfoList, parsedMainData, excelMainData);
        parsingStartup(parsedMainData, excelMainData);
        parsingNetconfig(excelWorkbookInfoList, parsedMainData, excelMainData);
        parsingDemoInfo(parsedMainData, excelMainData);
        parsingDdrType(parsedMainData, excelMainData);
        parsingDdrType(parsedMainData, excelMainData);
        parsingDdrPhy(parsedMainData, excelMainData);

        //parser GPIO
        ArrayList<GpioData> gpioList = excelMainData.getGpioList();
        parsedMainData.setGpioList(gpioList);
        return parsedMainData;
    }

    /**
     * For each demo, the dynamic parameter whose key equals getDdrcapcity() ignoring case replaces
     * any Default_DDRCapacity value set while reading the sheet; then every demo gets the main
     * sheet's DDR type and chip name.
     */
    private static void parsingDemoInfo(ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<DemoBaseParam> demoList = excelMainData.getDemoList();
        String ddrType = excelMainData.getDdrType();
        String chipName = excelMainData.getChipName();

        for (DemoBaseParam demoBaseParam : demoList) {
            Map<String, String> dynamicParamMap = demoBaseParam.getDynamicParamMap();
            for (Iterator<Map.Entry<String, String>> iter = dynamicParamMap.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // getDdrcapcity is evaluated per entry, so a demo holding both capacity keys only
                // takes the one matching the current chip series.
                if (key.equalsIgnoreCase(getDdrcapcity())) {
                    demoBaseParam.setDdrCapacity(value);
                }
            }
            // ddrType here is the default set from the reg base name row ("ddrx" or "DDR3"), not
            // the demo's own DDRType column.
            demoBaseParam.setDemoType(ddrType);
            demoBaseParam.setChipName(chipName);
        }
        parsedMainData.setDemoList(demoList);
    }

    /**
     * For each net-config row, builds a NetworkConfig with its name and model list, then looks up
     * the PHY address and reset-pin registers on the sheets their cells name; every row adds one
     * NetworkConfig even when a lookup fails.
     */
    private static void parsingNetconfig(ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList, ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();

        for (
                int netconfigIndex = 0;
                netconfigIndex < mainNetconfigList.size(); netconfigIndex++) {
            MainNetconfig mainNetconfig = mainNetconfigList.get(netconfigIndex);
            final String netMacName = mainNetconfig.getNetconfigName();
            MainRegInfo netPhyAddressReg = mainNetconfig.getNetPhyAddr();
            MainRegInfo netResetPinReg = mainNetconfig.getNetResetPin();
            ArrayList<String> netModelList = mainNetconfig.getNetModelList();
            NetworkConfig networkConfig = new NetworkConfig();
            networkConfig.setNetMacName(netMacName);
            for (String netModel : netModelList) {
                networkConfig.getNetMacValueList().add(netModel);
            }
            // A missing phyAddr cell, or one without both a register name and a page, shows an
            // error dialog naming the config but does not stop the loop.
            if (netPhyAddressReg != null) {
                String netPhyRegName = netPhyAddressReg.getRegName();
                String netPhyRegPage = netPhyAddressReg.getRegPage();
                if (netPhyRegName == null || netPhyRegPage == null) {

                    // syncExec runs the dialog on the SWT display thread and waits, so the loop
                    // continues only after the user closes it.
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckTempCurrentPageError, "main", netMacName));
                        }
                    });
                } else {
                    ExcelWorkbookInfo netPhyAddressRegWorkbook = null;
                    // Sheet names are compared ignoring case; the first match wins.
                    for (ExcelWorkbookInfo excelWorkbookInfo : excelWorkbookInfoList) {
                        String workbookName = excelWorkbookInfo.getWorkbookName();
                        if (workbookName.equalsIgnoreCase(netPhyRegPage)) {
                            netPhyAddressRegWorkbook = excelWorkbookInfo;
                            break;
                        }
                    }
                    if (netPhyAddressRegWorkbook != null) {
                        ArrayList<BaseRegisterInfo> baseRegisterInfoList = netPhyAddressRegWorkbook.getBaseRegisterInfoList();
                        for (int index = 0;
                                index < baseRegisterInfoList.size(); index++) {
                            BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(index);
                            String regName = baseRegisterInfo.getRegName();
                            // The loop does not break, so if the sheet has several registers with
                            // this name the value of the last one is kept as the PHY address.
                            if (regName.equalsIgnoreCase(netPhyRegName)) {
                                int regValue = baseRegisterInfo.getRegValue();
                                networkConfig.setNetPhyAddress(regValue);
                            }
                        }
                    }
                }
            } else {
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckTempCurrentPageError, "main", netMacName));
                    }
                });
            }

            // Unlike the PHY address, a missing or incomplete reset-pin cell is skipped with no
            // dialog.
            if (netResetPinReg != null) {
                String netResetRegName = netResetPinReg.getRegName();
                String netResetRegPage = netResetPinReg.getRegPage();
                if (netResetRegName != null && netResetRegPage != null) {
                    ExcelWorkbookInfo netResetRegWorkbook = null;
                    for (ExcelWorkbookInfo excelWorkbookInfo : excelWorkbookInfoList) {
                        String workbookName = excelWorkbookInfo.getWorkbookName();
                        if (workbookName.equalsIgnoreCase(netResetRegPage)) {
                            netResetRegWorkbook = excelWorkbookInfo;
                            break;
                        }
                    }
                    if (netResetRegWorkbook != null) {

                        ArrayList<BaseRegisterInfo> baseRegisterInfoList = netResetRegWorkbook.getBaseRegisterInfoList();
                        for (int index = 0; index < baseRegisterInfoList.size(); index++) {
                            BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(index);
                            String regName = baseRegisterInfo.getRegName();
                            // Matching is by containment, not equality: with registers "PHY_RST"
                            // and "PHY_RST_BIT" on the page and a reset cell naming "PHY_RST_BIT",
                            // both match, the first setting the GPIO group and the second the GPIO
                            // bit.
                            if (netResetRegName.contains(regName)) {
                                int regValue = baseRegisterInfo.getRegValue();

                                // The "_BIT" suffix decides which field the masked value fills;
                                // any other matching name fills the group.
                                if (regName.endsWith("_BIT")) {
                                    int gpioBit = getGpioBit(regValue);
                                    networkConfig.setNetGpioBitNumber(gpioBit);
                                } else {
                                    int gpioGroup = getGpioGroup(regValue);
                                    networkConfig.setNetGpioGroupNumber(gpioGroup);
                                }
                            }
                        }
                    }
                }
            }
            // Added after both lookups, so the list keeps one entry per main-sheet net-config row
            // in sheet order.
            parsedMainData.getNetWorkConfigList().add(networkConfig);
        }
    }

    /**
     * Collects only the startup names, in sheet order; config numbers and page names stay in
     * ExcelMainData.
     */
    private static void parsingStartup(ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<String> startupList = new ArrayList<String>();
        ArrayList<MainStartup> mainStartupList = excelMainData.getMainStartupList();
        for (MainStartup mainStartup : mainStartupList) {
            String startupName = mainStartup.getStartupName();
            startupList.add(startupName);
        }
        parsedMainData.setStartupList(startupList);
    }

    /**
     * Builds a fresh name list on each call and hands it to the setter.
     */
    private static void parsingDdrType(ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<String> ddrTypeList = new ArrayList<String>();
        ArrayList<MainDdrType> mainDdrTypeList = excelMainData.getMainddrTypeList();

        for (MainDdrType mainDdrType : mainDdrTypeList) {
            String ddrTypeName = mainDdrType.getDdrTypeName();
            ddrTypeList.add(ddrTypeName);

        }
        parsedMainData.setDdrTypeList(ddrTypeList);
    }

    /**
     * Same shape as parsingDdrType, for the DDR PHY names.
     */
    private static void parsingDdrPhy(ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<String> ddrPhyList = new ArrayList<String>();
        ArrayList<MainDdrPhy> mainDdrPhyList = excelMainData.getMainDdrPhyList();

        for (MainDdrPhy mainDdrPhy : mainDdrPhyList) {
            String ddrPhyName = mainDdrPhy.getDdrPhyName();
            ddrPhyList.add(ddrPhyName);

        }
        parsedMainData.setDdrPhyList(ddrPhyList);
    }

    /**
     * For each DDR parameter, gathers every register whose name matches one of its regName
     * references on the referenced page, gives each an absolute address and stores the list under
     * the parameter name in comboParamRegInfoMap.
     */
    private static void parsingDdrParam(ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList, ParsedMainData parsedMainData, ExcelMainData excelMainData) {
        ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();

        for (int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++) {
            ArrayList<BaseRegisterInfo> ddrParamRegisterInfoList = new ArrayList<BaseRegisterInfo>();
            MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
            String ddrParamName = mainDdrParam.getDdrParamName();

            ArrayList<MainRegInfo> ddrRegList = mainDdrParam.getDdrRegList();
            for (int regIndex = 0; regIndex < ddrRegList.size(); regIndex++) {
                MainRegInfo mainRegInfo = ddrRegList.get(regIndex);
                // Null references and references lacking a name or page are skipped with no
                // message, and so is a page not found among the loaded sheets.
                if (mainRegInfo == null) {
                    continue;
                }
                String regName = mainRegInfo.getRegName();
                String regPage = mainRegInfo.getRegPage();
                if (regName != null && regPage != null) {
                    ExcelWorkbookInfo currentWorkbookMddr = null;
                    for (ExcelWorkbookInfo excelWorkbookInfo : excelWorkbookInfoList) {
                        String workbookName = excelWorkbookInfo.getWorkbookName();
                        if (workbookName.equalsIgnoreCase(regPage)) {
                            currentWorkbookMddr = excelWorkbookInfo;
                            break;
                        }
                    }
                    if (currentWorkbookMddr != null) {
                        int regPageBaseAddress = currentWorkbookMddr.getBaseAddress();
                        ArrayList<BaseRegisterInfo> baseRegisterInfoList = currentWorkbookMddr.getBaseRegisterInfoList();
                        for (int curRegIndex = 0; curRegIndex < baseRegisterInfoList.size(); curRegIndex++) {
                            BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(curRegIndex);
                            String baseRegName = baseRegisterInfo.getRegName();
                            if (regName.equalsIgnoreCase(baseRegName)) {
                                String regFunction = baseRegisterInfo.getRegFunction();
                                for (BaseRegisterInfo mddrcRegisterInfo : ddrParamRegisterInfoList) {
                                    String ddrSSRegFunction = mddrcRegisterInfo.getRegFunction();
                                    if (ddrSSRegFunction.equalsIgnoreCase(regFunction)) {
                                        break;
                                    }
                                }
                                // Absolute address is page base plus register offset; a page at
                                // base 0x1000 with a register at offset 0x20 gives 0x1020.
                                baseRegisterInfo.setRegAbsoluteAddress(regPageBaseAddress + baseRegisterInfo.getRegOffsetAddress());
                                ddrParamRegisterInfoList.add(baseRegisterInfo);
                            }
                        }
                    }
                }
            }
            // A parameter whose references all fail still gets an entry with an empty list; a
            // repeated parameter name replaces the earlier entry.
            parsedMainData.getComboParamRegInfoMap().put(ddrParamName, ddrParamRegisterInfoList);
        }
    }

    /**
     * Keeps the low eight bits of the register value: 0x1234 gives 0x34.
     */
    public static int getGpioGroup(int value) {
        return (value & 0xff);
    }

    /**
     * Same mask as getGpioGroup; which field the result fills is decided by the caller from the
     * register name.
     */
    public static int getGpioBit(int value) {
        return (value & 0xff);
    }

    /**
     * Produces the "Y"/"N" text that convertToBool reads back as true/false.
     */
    private static String boolToYorNStr(boolean bool) {
        if (bool) {
            return "Y";
        } else {
            return "N";
        }
    }

    /**
     * Maps a header column index 0 to 5 to its display text; the base address is written in
     * lower-case hex without padding, so 0xABC gives "0xabc" and NULL_VALUE gives "0xffffffff".
     * Any other index returns null.
     */
    public static String getHeaderCellValue(ExcelWorkbookInfo excelWorkbookInfo, int headerIndex) {
        switch (headerIndex) {
            case 0:
                return excelWorkbookInfo.getModuleName();
            case 1:
                return "0x" + Integer.toHexString(excelWorkbookInfo.getBaseAddress());
            case 2:
                return String.valueOf(excelWorkbookInfo.getItem());
            case 3:
                return String.valueOf(excelWorkbookInfo.getPriority());
            case 4:
                return boolToYorNStr(excelWorkbookInfo.isExeForStandyWakeup());
            case 5:
                return boolToYorNStr(excelWorkbookInfo.isExeForNormalBoot());
            default:
                break;
        }
        return null;
    }

    /**
     * Same column mapping as getHeaderCellValue, read from a PinDemuxHead instead of a sheet's
     * header data.
     */
    public static String getHeaderCellValueByPinDemux(PinDemuxHead pinDemuxHead, int headerIndex) {
        switch (headerIndex) {
            case 0:
                return pinDemuxHead.getPinMuxModuleName();
            case 1:
                return "0x" + Integer.toHexString(pinDemuxHead.getPinMuxBaseAddress());
            case 2:
                return String.valueOf(pinDemuxHead.getPinMuxItem());
            case 3:
                return String.valueOf(pinDemuxHead.getPinMuxPriority());
            case 4:
                return boolToYorNStr(pinDemuxHead.isExeForStandyWakeup());
            case 5:
                return boolToYorNStr(pinDemuxHead.isExeForNormalBoot());
            default:
                break;
        }
        return null;
    }

    /**
     * Loads the main sheet, expands GPIO groups, then loads each listed sheet in order. It returns
     * null when the main sheet is rejected, the demo count exceeds DEMO_NAME_NUM, a workbook name
     * is empty, a pin_mux_drv sheet fails its GPIO check, or a NumberFormatException occurs while
     * loading the listed sheets.
     */
    public static ExcelData loadDataFromExcel(final File file) throws IOException, InvalidExcelException, OpenXML4JException, ParserConfigurationException, SAXException {
        ExcelData excelData = new ExcelData();
        ExcelMainData workbookMain = loadWorkbookMainNew(excelData, file.getPath());
        // A null main sheet means the chip name did not match or a required reg base name row was
        // absent; no dialog is shown here.
        if (workbookMain == null) {
            return null;
        }
        excelData.setExcelMainData(workbookMain);
        final int demoNum = workbookMain.getDemoNum();
        if (demoNum > DEMO_NAME_NUM) {
            return null;
        }
        String workbookArray = workbookMain.getWorkbookArray();
        // GPIO expansion runs before the sheets load so the pin_mux_drv loader can check each GPIO
        // function against the group names from the main sheet.
        HashMap<String, ArrayList> map = parseGpioData(excelData, workbookMain);
        ArrayList<GpioData> parseGpioDataList = map.get("GpioParsedDataList");
        final ArrayList<String> gpioGroupName = map.get("GpioGroupName");
        excelData.setGpioParsedDataList(parseGpioDataList);
        final ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
        // String.split drops trailing empty parts, so "a,b," loads two sheets, while "a,,b" yields
        // an empty name and the error dialog; spaces are not trimmed, so "a, b" looks for " b".
        String[] workbooks = workbookArray.split(",");
        for (int index = 0; index < workbooks.length; index++) {
            final String workbookName = workbooks[index];
            try {
                if (workbookName == null || workbookName.isEmpty()) {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckWorkbookAndNotFound, workbookName));
                        }
                    });
                    return null;
                }

                ExcelWorkbookInfo excelWorkbookInfo = null;
                // Any sheet name starting with "pin_mux_drv" takes the pin-mux loader;
                // "fp_pin_mux_drv" does not start with that text and so reaches the exact,
                // case-ignoring check below.
                if (workbookName.startsWith("pin_mux_drv".replace("\"", ""))) {
                    excelWorkbookInfo = loadWorkbookPinMuxDrv(excelData, file.getPath(), workbookName, demoNum, gpioGroupName);
                    System.out.println(workbookName);
                    // A null here means the GPIO check failed; no dialog is shown, and the missing
                    // group is left in lackOfGpio for the caller.
                    if (excelWorkbookInfo == null) {
                        return null;
                    }
                    // Inserts at the sheet's position in the workbook cell list.
                    excelWorkbookInfoList.add(index, excelWorkbookInfo);
                } else if (workbookName.equalsIgnoreCase("fp_pin_mux_drv".replace("\"", ""))) {
                    // This loader has no null return, so its result is added without a check.
                    excelWorkbookInfo = loadWorkbookFpPinMuxDrv(excelData, file.getPath(), workbookName, demoNum);
                    System.out.println(workbookName);
                    excelWorkbookInfoList.add(index, excelWorkbookInfo);
                } else {
                    excelWorkbookInfo = loadWorkbookCommon(excelData, file.getPath(), workbookName);
                    System.out.println(workbookName);
                    excelWorkbookInfoList.add(index, excelWorkbookInfo);
                }
            } catch (final NumberFormatException e) {
                e.printStackTrace();
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckWorkbookAndError, workbookName, e.getMessage()));
                    }
                });
                return null;
            }
        }
        return excelData;
    }

    /**
     * Expands each GPIO group into named register addresses in two passes and returns both the
     * expanded list and the plain group names under fixed keys.
     */
    protected static HashMap<String, ArrayList> parseGpioData(ExcelData excelData, ExcelMainData workbookMain) {
        // Entries are appended to the list that excelData already holds, and the same list is
        // returned in the map.
        ArrayList<GpioData> gpioParsedDataList = excelData.getGpioParsedDataList();
        ArrayList<GpioData> gpioList = workbookMain.getGpioList();
        ArrayList<String> gpioGroupName = new ArrayList<String>();
        // First pass: one "<name>_DIR" entry per group at group address plus
        // GpioData.GPIO_DIR_OFFSET, and the group name collected for the pin-mux check; all DIR
        // entries thus come before the per-group entries.
        for (GpioData gpioParam : gpioList) {
            int gpioGroupAddress = gpioParam.getGpioGroupAddress();
            String gpioName = gpioParam.getGpioName();
            gpioGroupName.add(gpioName);

            GpioData gpioDIRParsedData = new GpioData();
            gpioDIRParsedData.setGpioName(gpioName + "_DIR");
            gpioDIRParsedData.setGpioAbsoluteAddr(gpioGroupAddress + GpioData.GPIO_DIR_OFFSET);
            gpioParsedDataList.add(gpioDIRParsedData);
        }

        Map<String, Integer> gpioXDataMap = GpioData.getGpioXDataMap();

        for (int i = 0; i < gpioList.size(); i++) {
            GpioData gpioParam = gpioList.get(i);
            int gpioGroupAddress = gpioParam.getGpioGroupAddress();
            String gpioName = gpioParam.getGpioName();
            // Suffix is the name after its first four characters, or after eight for names
            // containing "AON_GPIO": "GPIO5" gives "5" and "AON_GPIO2" gives "2"; a name shorter
            // than four characters throws StringIndexOutOfBoundsException, which loadDataFromExcel
            // does not catch.
            String substring = gpioName.substring(4);
            if (gpioName.contains("AON_GPIO")) {
                substring = gpioName.substring(8);
            }
            GpioData gpioParsedData = null;
            // Second pass: one entry per key of the GpioData map, at group address plus that key's
            // offset, with every "X" in the key replaced by the suffix.
            for (Iterator<Map.Entry<String, Integer>> iter = gpioXDataMap.entrySet().iterator(); iter.hasNext(); ) {
                gpioParsedData = new GpioData();
                Map.Entry<String, Integer> entry = iter.next();
                String gpioNameKey = entry.getKey();
                int gpioOffset = entry.getValue();
                int gpioAbsoluteAddr = gpioGroupAddress + gpioOffset;
                gpioNameKey = gpioNameKey.replace("X", substring);
                gpioParsedData.setGpioAbsoluteAddr(gpioAbsoluteAddr);
                gpioParsedData.setGpioName(gpioNameKey);

                gpioParsedDataList.add(gpioParsedData);
            }
        }
        // The raw ArrayList values let one map carry both list types; loadDataFromExcel reads them
        // back by these exact keys.
        HashMap<String, ArrayList> map = new HashMap<String, ArrayList>();
        map.put("GpioParsedDataList", gpioParsedDataList);
        map.put("GpioGroupName", gpioGroupName);
        return map;
    }

    /**
     * Reads the main sheet row by row, dispatching on an exact, case-sensitive match of the first
     * cell, and returns the filled ExcelMainData, or null when the chip check fails.
     */
    public static ExcelMainData loadWorkbookMainNew(ExcelData excelData, String filePath) throws IOException, OpenXML4JException, ParserConfigurationException, SAXException {

        ExcelMainData excelMainData = new ExcelMainData();
        // Cleared here because addDemoToMainData matches demo columns against these lists, and
        // names from an earlier load would otherwise still match.
        ddrParamNameList.clear();
        netConfigNameList.clear();
        // A process-wide POI setting: it lowers the minimum compression ratio POI accepts before
        // treating a file as a zip bomb, and it stays in force for later reads.
        ZipSecureFile.setMinInflateRatio(0.001);
        List<String[]> workbookList = XLSXCovertCSVReader.readerExcel(filePath, "main", WORKBOOK_MAIN_COLUMN);
        boolean hasRegBaseName = false;
        for (int rowIndex = 0; rowIndex < workbookList.size(); rowIndex++) {
            String[] cellArray = workbookList.get(rowIndex);
            if (cellArray == null) {
                continue;
            }
            String fristCellKey = cellArray[0];
            if (fristCellKey == null) {
                continue;
            }
            // Single-value rows keep their value in the third cell (index 2); section rows keep
            // their row count in the second cell (index 1).
            if (fristCellKey.equals(CELL_KEY_REG_FORMAT_VERSION)) {
                String regFormatVersion = cellArray[2];
                excelMainData.setRegFormatVersion(regFormatVersion);
            } else if (fristCellKey.equals(CELL_KEY_XLS_VERSION)) {
                String xlsVersion = cellArray[2];
                excelMainData.setXlsVersion(xlsVersion);
            } else if (fristCellKey.equals(CELL_KEY_REG_BASE_NAME)) {
                String regBaseName = cellArray[2];
                // The name is compared ignoring case with RegbinView.getCurrentChip(); a mismatch
                // returns null at once and the rest of the sheet is not read.
                if (!regBaseName.equalsIgnoreCase(RegbinView.getCurrentChip())) {
                    hasRegBaseName = false;
                    return null;
                }
                hasRegBaseName = true;
                excelMainData.setChipName(regBaseName);
                // The DDR type set here is later copied to every demo by parsingDemoInfo.
                if (RegbinView.isHi3716MV330Series()) {
                    excelMainData.setDdrType(DEFAULT_DDRTYPE_MV330);
                } else {
                    excelMainData.setDdrType(DEFAULT_DDRTYPE);
                }
            } else if (fristCellKey.equals(CELL_KEY_WORKBOOK)) {
                String workbookArray = cellArray[2];
                excelMainData.setWorkbookArray(workbookArray);
            } else if (fristCellKey.equals(CELL_KEY_DDRPARAM_NUM)) {
                // Handlers read the header and data rows below rowIndex, but this loop still
                // visits those rows next; they fall through to the final branch unless a first
                // cell equals a section key. The demoNum section must come after the ddrParamNum
                // and netconfigNum sections, since demo columns only match names collected before
                // it.
                addDdrParamToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_STARTUP_NUM)) {
                addStartupToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_NETCONFIG_NUM)) {
                addNetConfigToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_MODELCONFIG_NUM)) {
                addModelConfigToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_DEMOCONFIG_NUM)) {
                addDemoToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_GPIOCONFIG_NUM)) {
                addGpioToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_DDRType_NUM)) {
                addDdrTypeToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_MULTIPER_NUM)) {
                addMultiperToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_DDRPHY_NUM)) {
                addDdrPhyToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else if (fristCellKey.equals(CELL_KEY_PACKAGE_NUM)) {
                addPackageToMainData(workbookList, cellArray, excelMainData, rowIndex);
            } else {
                // Unmatched first cells, including the section header and data rows, are printed
                // to standard output.
                System.out.println("fristCellKey: " + fristCellKey);
            }
        }
        // For these chip series a matching reg base name row is required; for others the main
        // sheet is accepted without one.
        boolean needRegBaseName = RegbinView.isHi3798CV200Series();
        if (RegbinView.isHi3716MV330Series() || RegbinView.isHi3798MV200Series() || RegbinView.isHi3796MV200Series()) {
            needRegBaseName = true;
        }
        if (needRegBaseName && !hasRegBaseName) {
            return null;
        }
        return excelMainData;
    }

    /**
     * Section layout shared by all add*ToMainData handlers: the key row's second cell holds the
     * row count N, the next row holds header names, and the N rows after it hold data. A
     * non-numeric count throws NumberFormatException, and a count running past the sheet throws
     * IndexOutOfBoundsException.
     */
    private static void addDdrParamToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //ddrParamNum
        String ddrParamNumStr = cellArray[1];
        int ddrParamNum = Integer.parseInt(ddrParamNumStr);

        String[] ddrHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int ddrHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> ddrParamHeadList = new ArrayList<String>();
        // Blank header cells are dropped, so data cell i pairs with the i-th non-blank header:
        // headers "ddrParamName", "", "regName" give a two-item list, and a data cell in column 2
        // then looks up index 2 and throws.
        for (int ddrHeadCellIndex = 0; ddrHeadCellIndex < ddrHeadRow.length; ddrHeadCellIndex++) {
            String keyName = ddrHeadRow[ddrHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            ddrParamHeadList.add(keyName);
        }
        int ddrDataRowNum = ddrHeadRowNum + NEXT_LINE;
        for (
                int ddrParamRowIndex = ddrDataRowNum;
                ddrParamRowIndex < (ddrDataRowNum + ddrParamNum);
                ddrParamRowIndex++) {
            String[] ddrParamDataRow = workbookList.get(ddrParamRowIndex);
            MainDdrParam mainDdrParam = new MainDdrParam();
            // Every row object records the section's total count, not its own position.
            mainDdrParam.setDdrParamNum(ddrParamNum);
            for (int ddrDataCellIndex = 0; ddrDataCellIndex < ddrParamDataRow.length; ddrDataCellIndex++) {
                String dataValue = ddrParamDataRow[ddrDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = ddrParamHeadList.get(ddrDataCellIndex);
                if (headName.equals(CELL_KEY_DDRPARAM_NAME)) {
                    mainDdrParam.setDdrParamName(dataValue);
                    // Recorded so demo columns with this header become dynamic parameters of the
                    // demo.
                    ddrParamNameList.add(dataValue);
                } else if (headName.equals(CELL_KEY_CONFIG_NUM)) {
                    mainDdrParam.setConfigNum(dataValue);
                } else if ((headName.equals(CELL_KEY_DDRPARAM_REGNAME)) || (headName.startsWith(CELL_KEY_DDRPARAM_REGNAME))) {
                    mainDdrParam.addDdrRegToList(new MainRegInfo(dataValue));
                }
            }
            excelMainData.addMainDdrParamToList(mainDdrParam);
        }
    }

    /**
     * Same section layout as addDdrParamToMainData; headers here are compared ignoring case.
     */
    private static void addStartupToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //startupNum
        String startupNumStr = cellArray[1];
        int startupNum = Integer.parseInt(startupNumStr);

        String[] startupHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int startupHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> startupHeadList = new ArrayList<String>();
        for (int startupHeadCellIndex = 0; startupHeadCellIndex < startupHeadRow.length; startupHeadCellIndex++) {
            String keyName = startupHeadRow[startupHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            startupHeadList.add(keyName);
        }
        int startupDataRowNum = startupHeadRowNum + NEXT_LINE;
        for (
                int startupRowIndex = startupDataRowNum;
                startupRowIndex < (startupDataRowNum + startupNum);
                startupRowIndex++) {
            String[] startupDataRow = workbookList.get(startupRowIndex);
            MainStartup mainStartup = new MainStartup();
            mainStartup.setStartupNum(startupNum);
            for (int startupDataCellIndex = 0; startupDataCellIndex < startupDataRow.length; startupDataCellIndex++) {
                String dataValue = startupDataRow[startupDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = startupHeadList.get(startupDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_STARTUP_NAME)) {
                    mainStartup.setStartupName(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_CONFIG_NUM)) {
                    mainStartup.setConfigNum(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_PAGENAME)) {
                    mainStartup.setPageName(dataValue);
                }
            }
            excelMainData.addMainStartupToList(mainStartup);
        }
    }

    /**
     * Same section layout; every header starting with "pageName" adds its cell to the row's page
     * list in column order.
     */
    private static void addDdrTypeToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //ddrTypeNum
        String ddrTypeNumStr = cellArray[1];
        int ddrTypeNum = Integer.parseInt(ddrTypeNumStr);

        String[] ddrTypeHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int ddrTypeHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> ddrTypeHeadList = new ArrayList<String>();
        for (int ddrTypeHeadCellIndex = 0; ddrTypeHeadCellIndex < ddrTypeHeadRow.length; ddrTypeHeadCellIndex++) {
            String keyName = ddrTypeHeadRow[ddrTypeHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            ddrTypeHeadList.add(keyName);
        }
        int ddrTypeDataRowNum = ddrTypeHeadRowNum + NEXT_LINE;
        for (
                int ddrTypeRowIndex = ddrTypeDataRowNum;
                ddrTypeRowIndex < (ddrTypeDataRowNum + ddrTypeNum);
                ddrTypeRowIndex++) {
            String[] ddrTypeDataRow = workbookList.get(ddrTypeRowIndex);
            MainDdrType mainDdrType = new MainDdrType();
            mainDdrType.setDdrTypeNum(ddrTypeNum);
            for (int ddrTypeDataCellIndex = 0; ddrTypeDataCellIndex < ddrTypeDataRow.length; ddrTypeDataCellIndex++) {
                String dataValue = ddrTypeDataRow[ddrTypeDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = ddrTypeHeadList.get(ddrTypeDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_DDRType_NAME)) {
                    mainDdrType.setDdrTypeName(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_CONFIG_NUM)) {
                    mainDdrType.setConfigNum(dataValue);
                } else if ((headName.equalsIgnoreCase(CELL_KEY_PAGENAME)) || (headName.startsWith(CELL_KEY_PAGENAME))) {
                    mainDdrType.getPageName().add(dataValue);
                }
            }
            excelMainData.addMainDdrTypeToList(mainDdrType);
        }
    }

    /**
     * Same section layout and page-list handling as the DDR-type section, for DDR PHY rows.
     */
    private static void addDdrPhyToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //ddrPhyNum
        String ddrPhyNumStr = cellArray[1];
        int ddrPhyNum = Integer.parseInt(ddrPhyNumStr);

        String[] ddrPhyHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int ddrPhyHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> ddrPhyHeadList = new ArrayList<String>();
        for (int ddrPhyHeadCellIndex = 0; ddrPhyHeadCellIndex < ddrPhyHeadRow.length; ddrPhyHeadCellIndex++) {
            String keyName = ddrPhyHeadRow[ddrPhyHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            ddrPhyHeadList.add(keyName);
        }
        int ddrPhyDataRowNum = ddrPhyHeadRowNum + NEXT_LINE;
        for (
                int ddrPhyRowIndex = ddrPhyDataRowNum;
                ddrPhyRowIndex < (ddrPhyDataRowNum + ddrPhyNum);
                ddrPhyRowIndex++) {
            String[] ddrPhyDataRow = workbookList.get(ddrPhyRowIndex);
            MainDdrPhy mainDdrPhy = new MainDdrPhy();
            mainDdrPhy.setDdrPhyNum(ddrPhyNum);
            for (int ddrPhyDataCellIndex = 0; ddrPhyDataCellIndex < ddrPhyDataRow.length; ddrPhyDataCellIndex++) {
                String dataValue = ddrPhyDataRow[ddrPhyDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = ddrPhyHeadList.get(ddrPhyDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_DDRPHY_NAME)) {
                    mainDdrPhy.setDdrPhyName(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_CONFIG_NUM)) {
                    mainDdrPhy.setConfigNum(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_PAGENAME) || (headName.startsWith(CELL_KEY_PAGENAME))) {
                    mainDdrPhy.getPageName().add(dataValue);
                }
            }
            excelMainData.addMainDdrPhyToList(mainDdrPhy);
        }
    }

    /**
     * Same section layout; each row gives a MultiperTable with an id and a default voltage, and
     * unlike the other sections the count is not stored on the row.
     */
    private static void addMultiperToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //multiperNum
        String multiperNumStr = cellArray[1];
        int multiperNum = Integer.parseInt(multiperNumStr);

        String[] multiperHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int multiperHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> multiperHeadList = new ArrayList<String>();
        for (int multiperHeadCellIndex = 0; multiperHeadCellIndex < multiperHeadRow.length; multiperHeadCellIndex++) {
            String keyName = multiperHeadRow[multiperHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            multiperHeadList.add(keyName);
        }
        int multiperDataRowNum = multiperHeadRowNum + NEXT_LINE;
        for (
                int multiperRowIndex = multiperDataRowNum;
                multiperRowIndex < (multiperDataRowNum + multiperNum);
                multiperRowIndex++) {
            String[] multiperDataRow = workbookList.get(multiperRowIndex);
            MultiperTable multiperTable = new MultiperTable();
            for (int multiperDataCellIndex = 0; multiperDataCellIndex < multiperDataRow.length; multiperDataCellIndex++) {
                String dataValue = multiperDataRow[multiperDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = multiperHeadList.get(multiperDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_multiper_ID)) {
                    multiperTable.setTableId(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_MULTIPER_DEFAULT_VOLTAGE)) {
                    multiperTable.setTableVoltage(dataValue);
                }
            }
            excelMainData.addMainMultiperTableToList(multiperTable);
        }
    }


    /**
     * Same section layout; configNum is parsed as an int here, so a non-numeric value throws out
     * of the main-sheet load.
     */
    private static void addNetConfigToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //netconfigNum
        String netconfigNumStr = cellArray[1];
        int netconfigNum = Integer.parseInt(netconfigNumStr);

        String[] netconfigHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int netconfigHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> netconfigHeadList = new ArrayList<String>();
        for (int netconfigHeadCellIndex = 0; netconfigHeadCellIndex < netconfigHeadRow.length; netconfigHeadCellIndex++) {
            String keyName = netconfigHeadRow[netconfigHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            netconfigHeadList.add(keyName);
        }
        int netconfigDataRowNum = netconfigHeadRowNum + NEXT_LINE;
        for (
                int netconfigRowIndex = netconfigDataRowNum;
                netconfigRowIndex < (netconfigDataRowNum + netconfigNum);
                netconfigRowIndex++) {
            String[] netconfigDataRow = workbookList.get(netconfigRowIndex);
            MainNetconfig mainNetConfig = new MainNetconfig();
            mainNetConfig.setNetconfigNum(netconfigNum);
            for (int netconfigDataCellIndex = 0; netconfigDataCellIndex < netconfigDataRow.length; netconfigDataCellIndex++) {
                String dataValue = netconfigDataRow[netconfigDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = netconfigHeadList.get(netconfigDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_NETCONFIG_NAME)) {

                    mainNetConfig.setNetconfigName(dataValue);
                    // Recorded so demo columns headed with this net-config name become dynamic
                    // demo parameters.
                    netConfigNameList.add(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_CONFIG_NUM)) {

                    mainNetConfig.setConfigNum(Integer.parseInt(dataValue));
                } else if (headName.equalsIgnoreCase(CELL_KEY_NETCONFIG_PHYADDR)) {
                    // The phyAddr and resetPin cells become MainRegInfo references, later resolved
                    // to register values by parsingNetconfig.
                    mainNetConfig.setNetPhyAddr(new MainRegInfo(dataValue));
                } else if (headName.equalsIgnoreCase(CELL_KEY_NETCONFIG_RESETPIN)) {

                    mainNetConfig.setNetResetPin(new MainRegInfo(dataValue));
                } else if ((headName.equalsIgnoreCase(CELL_KEY_NETCONFIG_MODEL)) || (headName.startsWith(CELL_KEY_NETCONFIG_MODEL))) {
                    mainNetConfig.addNetModelToList(dataValue);
                }
            }
            excelMainData.addMainNetconfigToList(mainNetConfig);
        }
    }

    /**
     * Same section layout with case-sensitive headers; register references come from headers
     * starting with the same "regName" text as the DDR-param section.
     */
    private static void addModelConfigToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //modelconfigNum
        String modelNumStr = cellArray[1];
        int modelNum = Integer.parseInt(modelNumStr);

        String[] modelHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int modelHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> modelHeadList = new ArrayList<String>();
        for (int modelHeadCellIndex = 0; modelHeadCellIndex < modelHeadRow.length; modelHeadCellIndex++) {
            String keyName = modelHeadRow[modelHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            modelHeadList.add(keyName);
        }
        int modelDataRowNum = modelHeadRowNum + NEXT_LINE;
        for (
                int modelRowIndex = modelDataRowNum;
                modelRowIndex < (modelDataRowNum + modelNum);
                modelRowIndex++) {
            String[] modelDataRow = workbookList.get(modelRowIndex);
            MainModelParam mainModelParam = new MainModelParam();
            mainModelParam.setModelConfigNum(modelNum);
            for (int modelDataCellIndex = 0; modelDataCellIndex < modelDataRow.length; modelDataCellIndex++) {
                String dataValue = modelDataRow[modelDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = modelHeadList.get(modelDataCellIndex);
                if (headName.equals(CELL_KEY_MODELCONFIG_NAME)) {
                    mainModelParam.setModelConfigName(dataValue);
                } else if (headName.equals(CELL_KEY_CONFIG_NUM)) {
                    mainModelParam.setConfigNum(Integer.parseInt(dataValue));
                } else if (headName.startsWith(CELL_KEY_DDRPARAM_REGNAME)) {
                    mainModelParam.addModelRegToList(new MainRegInfo(dataValue));
                }
            }
            excelMainData.addMainModelParamToList(mainModelParam);
        }
    }

    /**
     * Same section layout. Fixed headers fill named demo fields; other headers are matched against
     * the DDR-param and net-config names read earlier, and unmatched columns are dropped without a
     * message.
     */
    private static void addDemoToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //demoNum
        String demoNumStr = cellArray[1];
        int demoNum = Integer.parseInt(demoNumStr);
        // Stored so loadDataFromExcel can check it against DEMO_NAME_NUM and size the demo columns
        // of the pin-mux sheets.
        excelMainData.setDemoNum(demoNum);

        String[] demoHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int demoHeadRowNum = rowIndex + NEXT_LINE;
        ArrayList<String> demoHeadList = new ArrayList<String>();
        for (int demoHeadCellIndex = 0; demoHeadCellIndex < demoHeadRow.length; demoHeadCellIndex++) {
            String keyName = demoHeadRow[demoHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            demoHeadList.add(keyName);
        }
        int demoDataRowNum = demoHeadRowNum + NEXT_LINE;
        for (
                int demoRowIndex = demoDataRowNum;
                demoRowIndex < (demoDataRowNum + demoNum);
                demoRowIndex++) {
            String[] demoDataRow = workbookList.get(demoRowIndex);
            DemoBaseParam demoBaseParam = new DemoBaseParam();
            for (int demoDataCellIndex = 0; demoDataCellIndex < demoDataRow.length; demoDataCellIndex++) {
                String dataValue = demoDataRow[demoDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = demoHeadList.get(demoDataCellIndex);
                if (headName.equals(CELL_KEY_DEMOCONFIG_NAME)) {
                    demoBaseParam.setDemoName(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_BIT)) {
                    demoBaseParam.setDdrBuswidth(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_LAYERS)) {
                    demoBaseParam.setDdrPCBLayers(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_CANOCA)) {
                    // Accepts "CA" or "noCA" ignoring case; any other text leaves the CA setting
                    // null.
                    CAConfig caConfig = null;
                    if (dataValue.equalsIgnoreCase(CAConfig.CA.name())) {
                        caConfig = CAConfig.CA;
                    }
                    if (dataValue.equalsIgnoreCase(CAConfig.noCA.name())) {
                        caConfig = CAConfig.noCA;
                    }
                    demoBaseParam.setCa(caConfig);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_STARTUP)) {
                    demoBaseParam.setStartup(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_DDRType)) {
                    demoBaseParam.setDdrType(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_VOL)) {
                    demoBaseParam.setVolDvdd(dataValue);
                } else if (headName.equals(CELL_KEY_DEMOCONFIG_DDRPhy)) {
                    demoBaseParam.setDdrPhy(dataValue);
                } else if (headName.contains(CELL_KEY_DEMOCONFIG_PhyAddr)) {
                    demoBaseParam.getPhyAddrList().add(dataValue);
                } else if (headName.contains(CELL_KEY_DEMOCONFIG_Default_DDRCapacity)) {
                    demoBaseParam.setDdrCapacity(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_DEMOCONFIG_PACKAGE)) {
                    demoBaseParam.setPackageStr(dataValue);
                } else {
                    //addDemoToParam
                    for (int i = 0; i < ddrParamNameList.size(); i++) {
                        String ddrParamName = ddrParamNameList.get(i);
                        if (headName.equals(ddrParamName)) {
                            demoBaseParam.putDynamicParamToList(ddrParamName, dataValue);
                        }
                    }

                    for (int i = 0; i < netConfigNameList.size(); i++) {
                        String netConfigName = netConfigNameList.get(i);
                        if (headName.equals(netConfigName)) {
                            demoBaseParam.putDynamicParamToList(netConfigName, dataValue);
                        }
                    }
                }
            }
            excelMainData.addDemoBaseParamToList(demoBaseParam);
        }
    }


    /**
     * Same section layout; the two BGA columns hold comma-separated options, so "a,b" adds "a" and
     * "b", while "a, b" keeps the leading space on " b".
     */
    private static void addPackageToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //packageNum
        String packageNumStr = cellArray[1];
        int packageNum = Integer.parseInt(packageNumStr);

        String[] packageHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int packageHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> packageHeadList = new ArrayList<String>();
        for (int packageHeadCellIndex = 0; packageHeadCellIndex < packageHeadRow.length; packageHeadCellIndex++) {
            String keyName = packageHeadRow[packageHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            packageHeadList.add(keyName);
        }
        int packageDataRowNum = packageHeadRowNum + NEXT_LINE;
        for (
                int packageRowIndex = packageDataRowNum;
                packageRowIndex < (packageDataRowNum + packageNum);
                packageRowIndex++) {
            String[] packageDataRow = workbookList.get(packageRowIndex);
            MainPackage mainPackage = new MainPackage();
            mainPackage.setPackageNum(packageNum);
            for (int packageDataCellIndex = 0; packageDataCellIndex < packageDataRow.length; packageDataCellIndex++) {
                String dataValue = packageDataRow[packageDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = packageHeadList.get(packageDataCellIndex);
                if (headName.equalsIgnoreCase(CELL_KEY_PACKAGE_NAME)) {
                    mainPackage.setPackageName(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_CONFIG_NUM)) {//CELL_KEY_CONFIG_NUM=configNum
                    mainPackage.setConfigNum(dataValue);
                } else if (headName.equalsIgnoreCase(CELL_KEY_PACKAGE_BGA21X21)) {
                    if (dataValue.contains(",")) {
                        String[] options = dataValue.split(",");
                        for (String option : options) {
                            mainPackage.getBga21x21().add(option);
                        }
                    } else {
                        mainPackage.getBga21x21().add(dataValue);
                    }
                } else if (headName.equalsIgnoreCase(CELL_KEY_PACKAGE_BGA15X15)) {
                    if (dataValue.contains(",")) {
                        String[] options = dataValue.split(",");
                        for (String option : options) {
                            mainPackage.getBga15x15().add(option);
                        }
                    } else {
                        mainPackage.getBga15x15().add(dataValue);
                    }

                }
            }
            excelMainData.addMainPackageToList(mainPackage);
        }
    }

    /**
     * Same section layout; each row gives a GpioData with a name, an item number and a group base
     * address.
     */
    private static void addGpioToMainData(List<String[]> workbookList, String[] cellArray, ExcelMainData excelMainData, int rowIndex) {
        //gpioNum
        String gpioNumStr = cellArray[1];
        int gpioNum = Integer.parseInt(gpioNumStr);

        String[] gpioHeadRow = workbookList.get((rowIndex + NEXT_LINE));
        int gpioHeadRowNum = rowIndex + NEXT_LINE;

        ArrayList<String> gpioHeadList = new ArrayList<String>();
        for (int gpioHeadCellIndex = 0; gpioHeadCellIndex < gpioHeadRow.length; gpioHeadCellIndex++) {
            String keyName = gpioHeadRow[gpioHeadCellIndex];
            if (keyName == null || keyName.length() <= 0) {
                continue;
            }
            gpioHeadList.add(keyName);
        }
        int gpioDataRowNum = gpioHeadRowNum + NEXT_LINE;
        for (
                int gpioRowIndex = gpioDataRowNum;
                gpioRowIndex < (gpioDataRowNum + gpioNum);
                gpioRowIndex++) {
            String[] gpioDataRow = workbookList.get(gpioRowIndex);
            GpioData gpioData = new GpioData();
            for (int gpioDataCellIndex = 0; gpioDataCellIndex < gpioDataRow.length; gpioDataCellIndex++) {
                String dataValue = gpioDataRow[gpioDataCellIndex];
                if (dataValue == null || dataValue.length() <= 0) {
                    continue;
                }
                String headName = gpioHeadList.get(gpioDataCellIndex);
                if (headName.equals(CELL_KEY_GPIOCONFIG_NAME)) {
                    gpioData.setGpioName(dataValue);
                    // The item number is the text after the first "GPIO": "AON_GPIO3" gives "3"; a
                    // name without "GPIO" has indexOf -1, so the text from index 3 is kept
                    // ("ABCDE" gives "DE").
                    gpioData.setGpioItemNum(dataValue.substring(dataValue.indexOf("GPIO") + "GPIO".length()));
                } else if (headName.equals(CELL_KEY_CONFIG_NUM)) {
                } else if (headName.equals(CELL_KEY_GPIOCONFIG_VALUE)) {
                    // Value is hex with an optional "0x" prefix and becomes the group base address
                    // through BitUtils.parseLongToInt32.
                    dataValue = remove0xHexStr(dataValue);
                    int gpioGroupAddress = BitUtils.parseLongToInt32(dataValue, true);
                    gpioData.setGpioGroupAddress(gpioGroupAddress);
                }
            }
            excelMainData.addGpioToList(gpioData);
        }
    }

    /**
     * Only null or zero-length counts as empty; a cell holding spaces does not.
     */
    private static boolean isEmptyStr(String inputStr) {
        if ((inputStr == null) || (inputStr.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Index of the first demo column in pin_mux_drv sheets; the CV300 series uses its own index.
     */
    private static int getCellDemoAlength() {
        if (RegbinView.isHi3796CV300Series()) {
            return ExeclPinMuxDrvDefinition.CELL_DEMOA_INDEX_HI3796CV300;
        } else {
            return ExeclPinMuxDrvDefinition.CELL_DEMOA_INDEX;
        }
    }

    /**
     * Reads a pin-mux sheet into one BaseRegisterInfo per non-empty row, with 2-layer and 4-layer
     * drive settings and per-demo selections. It returns null when a GPIO function names a group
     * missing from the main sheet.
     */
    private static ExcelWorkbookInfo loadWorkbookPinMuxDrv(ExcelData excelData, String filePath, final String workbootName, int demoNum, ArrayList<String> gpioGroupNameList) throws IOException, OpenXML4JException, ParserConfigurationException, SAXException {
        List<String[]> workbookList = XLSXCovertCSVReader.readerExcel(filePath, workbootName, WORKBOOK_PIN_MUX_DRV_COLUMN);
        ExcelWorkbookInfo excelWorkbookInfo = new ExcelWorkbookInfo();
        excelWorkbookInfo.setWorkbookName(workbootName);
        // Starts true, so with an empty group list any GPIO function fails the check; a sheet with
        // no GPIO function rows also leaves the flag true, so the null return, not the flag alone,
        // marks a failure.
        setCheckGpioNotCorrect(true);
        // These current* values carry the last non-empty name, offset, pin number and demo
        // selections down to following rows whose cells are blank, as merged cells read empty
        // below their first row.
        String currentRegName = "";
        int currentRegOffsetAddress = 0;
        String currentRegPinMum = "";
        Map<String, String> currentDemoSelectFunValue = null;
        Map<Integer, String> demo = new HashMap<Integer, String>();
        String gpioNum = null;

        readBaseWorkbookInfo(workbookList, excelWorkbookInfo, excelData);
        for (int rowIndex = 0; rowIndex < workbookList.size(); rowIndex++) {
            String[] cellArray = workbookList.get(rowIndex);
            if (cellArray == null) {
                continue;
            }
            // The demo names come from the register-info header row, whose index depends on
            // whether the format version is v120.
            int regHeadStartRow = isV120RegFomatVersion(excelData) ? MainSheetDefinition.REGISTER_INFO_ROW_98CV200 : MainSheetDefinition.REGISTER_INFO_ROW;
            if (rowIndex == regHeadStartRow) {
                for (int demoIndex = 0; demoIndex < demoNum; demoIndex++) {
                    // In v120 sheets the demo columns sit CELL_4Layers_ADD_PuPd further right than
                    // in older sheets.
                    String demoName = isV120RegFomatVersion(excelData) ? cellArray[getCellDemoAlength() + ExeclPinMuxDrvDefinition.CELL_4Layers_ADD_PuPd + demoIndex] : cellArray[getCellDemoAlength() + demoIndex];
                    demo.put(demoIndex, demoName);
                }
            }

            int regInfoStartRow = isV120RegFomatVersion(excelData) ? MainSheetDefinition.REGISTER_VALUE_ROW_98CV200 : MainSheetDefinition.REGISTER_VALUE_ROW;
            // Data starts one row after the register-value row, one row later than in the
            // fp_pin_mux_drv and common loaders.
            if (rowIndex < (regInfoStartRow + NEXT_LINE)) {
                continue;
            }

            BaseRegisterInfo baseResiterInfo = new BaseRegisterInfo();

            String regName = cellArray[ExeclPinMuxDrvDefinition.CELL_REGISTER];
            String regOffsetAddressStr = cellArray[ExeclPinMuxDrvDefinition.CELL_OFFSET_ADDRESS];
            String regFunction = cellArray[ExeclPinMuxDrvDefinition.CELL_FUNCTION];
            // every GPIO function must belong to a GPIO group listed on the main page
            if (regFunction != null && regFunction.contains("GPIO")) {
                // The group is the text before the last underscore: "GPIO5_3" gives "GPIO5"; a
                // function containing "GPIO" but no underscore gets index -1 and substring throws.
                int index = regFunction.lastIndexOf(UNDER_LINE);
                gpioNum = regFunction.substring(0, index);

                for (String gpioGroupName : gpioGroupNameList) {
                    if (gpioNum.equals(gpioGroupName)) {
                        setCheckGpioNotCorrect(false);
                        break;
                    } else {
                        setCheckGpioNotCorrect(true);
                    }
                }

                // The first unmatched group ends the whole sheet load; rows read so far are
                // discarded.
                if (isCheckGpioNotCorrect()) {
                    setLackOfGpio(gpioNum);
                    return null;
                }
            }

            // A row is skipped only when its register, offset and function cells are all null.
            boolean isNullRow = regName == null && regOffsetAddressStr == null && regFunction == null;
            if (!isNullRow) {

                if (!isEmptyStr(regName)) {
                    currentRegName = regName;
                } else {
                    regName = currentRegName;
                }
                baseResiterInfo.setRegName(regName);

                if (!isEmptyStr(regOffsetAddressStr)) {
                    regOffsetAddressStr = remove0xHexStr(regOffsetAddressStr);
                    // Offsets are hex after the prefix is stripped: "0x1C" gives 28; a non-hex
                    // text throws NumberFormatException, caught in loadDataFromExcel.
                    int regOffsetAddress = Integer.parseInt(regOffsetAddressStr, HEX);
                    currentRegOffsetAddress = regOffsetAddress;
                    baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
                } else {
                    int regOffsetAddress = currentRegOffsetAddress;
                    baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
                }
                regFunction = regFunction == null ? "" : regFunction;
                baseResiterInfo.setRegFunction(regFunction);

                String layers2DriverStr = null;
                String layers2SlewRateStr = null;
                String layers2ValueStr = null;

                String layers4DriverStr = null;
                String layers4SlewRateStr = null;
                String layers4ValueStr = null;

                String regDelay = null;
                String regReadOrWrite = null;
                String regBit = null;
                String regStartBit = null;
                String regPinMumStr = null;

                String layer2Pupd = null;
                String layer4Pupd = null;
                if (isV120RegFomatVersion(excelData)) {
                    // These are the column shifts used for CV300 sheets, which have no 2-layer
                    // columns; other chip series take the add-PuPd constants from the definition
                    // below.
                    int cell_2layers_Add_Pupd = -3;
                    int cell_4layers_add_pupd = -2;
                    // hi3796cv300 has no 2-layer columns
                    if (!RegbinView.isHi3796CV300Series()) {
                        cell_2layers_Add_Pupd = ExeclPinMuxDrvDefinition.CELL_2Layers_ADD_PuPd;
                        cell_4layers_add_pupd = ExeclPinMuxDrvDefinition.CELL_4Layers_ADD_PuPd;
                        layers2DriverStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_Driver];
                        layers2SlewRateStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_SlewRate];
                        layer2Pupd = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_PuPd_V120];
                        layers2ValueStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_Value + cell_2layers_Add_Pupd];
                    }

                    layers4DriverStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_Driver + cell_2layers_Add_Pupd];
                    layers4SlewRateStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_SlewRate + cell_2layers_Add_Pupd];
                    layer4Pupd = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_PuPd_V120 + cell_4layers_add_pupd];
                    layers4ValueStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_Value + cell_4layers_add_pupd];

                    regDelay = cellArray[ExeclPinMuxDrvDefinition.CELL_DELAY + cell_4layers_add_pupd];
                    regReadOrWrite = cellArray[ExeclPinMuxDrvDefinition.CELL_READ_OR_WRITE + cell_4layers_add_pupd];
                    regBit = cellArray[ExeclPinMuxDrvDefinition.CELL_BIT + cell_4layers_add_pupd];
                    regStartBit = cellArray[ExeclPinMuxDrvDefinition.CELL_STARTBIT + cell_4layers_add_pupd];
                    regPinMumStr = cellArray[ExeclPinMuxDrvDefinition.CELL_PIN_NUM + cell_4layers_add_pupd];
                } else {
                    layers2DriverStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_Driver];
                    layers2SlewRateStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_SlewRate];
                    layers2ValueStr = cellArray[ExeclPinMuxDrvDefinition.CELL_2Layers_Value];

                    layers4DriverStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_Driver];
                    layers4SlewRateStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_SlewRate];
                    layers4ValueStr = cellArray[ExeclPinMuxDrvDefinition.CELL_4Layers_Value];

                    regDelay = cellArray[ExeclPinMuxDrvDefinition.CELL_DELAY];
                    regReadOrWrite = cellArray[ExeclPinMuxDrvDefinition.CELL_READ_OR_WRITE];
                    regBit = cellArray[ExeclPinMuxDrvDefinition.CELL_BIT];
                    regStartBit = cellArray[ExeclPinMuxDrvDefinition.CELL_STARTBIT];
                    regPinMumStr = cellArray[ExeclPinMuxDrvDefinition.CELL_PIN_NUM];
                }

                if (!RegbinView.isHi3796CV300Series()) {
                    Layers layers2 = new Layers();
                    layers2.setDriver(layers2DriverStr == null ? "" : layers2DriverStr);
                    layers2.setSlewRate(layers2SlewRateStr == null ? "" : layers2SlewRateStr);
                    layers2.setPupd(layer2Pupd == null ? "" : layer2Pupd);
                    // Layer values are hex with an optional "0x", so "0x1F" gives 31; an empty
                    // cell gives NULL_VALUE.
                    layers2.setValue(isEmptyStr(layers2ValueStr) ? NULL_VALUE : Integer.parseInt(remove0xHexStr(layers2ValueStr), HEX));
                    baseResiterInfo.setRegLayers2(layers2);
                }
                Layers layers4 = new Layers();
                layers4.setDriver(layers4DriverStr == null ? "" : layers4DriverStr);
                layers4.setSlewRate(layers4SlewRateStr == null ? "" : layers4SlewRateStr);
                layers4.setPupd(layer4Pupd == null ? "" : layer4Pupd);
                layers4.setValue(isEmptyStr(layers4ValueStr) ? NULL_VALUE : Integer.parseInt(remove0xHexStr(layers4ValueStr), HEX));
                baseResiterInfo.setRegLayers4and6and8(layers4);

                // Delay, bit and start-bit cells are parsed as decimal, unlike the hex offset and
                // layer values.
                baseResiterInfo.setRegDelay(isEmptyStr(regDelay) ? NULL_VALUE : Integer.parseInt(regDelay));

                setBaseReadOrWrite(workbootName, baseResiterInfo, regReadOrWrite);

                baseResiterInfo.setRegBit(isEmptyStr(regBit) ? NULL_VALUE : Integer.parseInt(regBit));
                baseResiterInfo.setRegStartBit(isEmptyStr(regStartBit) ? NULL_VALUE : Integer.parseInt(regStartBit));

                // A blank pin number reuses the last non-blank one from an earlier row, or ""
                // before any row had one.
                if (!isEmptyStr(regPinMumStr)) {
                    currentRegPinMum = regPinMumStr;
                    baseResiterInfo.setRegPinNum(regPinMumStr);
                }

                if (isEmptyStr(regPinMumStr)) {
                    baseResiterInfo.setRegPinNum(currentRegPinMum);
                }
                // Each non-empty demo cell is stored under the demo name from the header row, so
                // demo names must be unique to keep one entry per demo.
                for (int demoIndex = 0; demoIndex < demoNum; demoIndex++) {
                    int cellNum = isV120RegFomatVersion(excelData) ? (getCellDemoAlength() + ExeclPinMuxDrvDefinition.CELL_4Layers_ADD_PuPd + demoIndex) : (getCellDemoAlength() + demoIndex);
                    String demoFunctionValue = cellArray[cellNum];
                    if (!isEmptyStr(demoFunctionValue)) {
                        String demoName = demo.get(demoIndex);
                        baseResiterInfo.getDemoSelectFunValue().put(demoName, demoFunctionValue);
                    }
                }

                // A row with no demo selections takes those of the last row that had some, or null
                // before any such row.
                if (baseResiterInfo.getDemoSelectFunValue().size() > 0) {
                    currentDemoSelectFunValue = baseResiterInfo.getDemoSelectFunValue();
                } else {
                    baseResiterInfo.setDemoSelectFunValue(currentDemoSelectFunValue);
                }

                excelWorkbookInfo.getBaseRegisterInfoList().add(baseResiterInfo);
            }
        }
        return excelWorkbookInfo;
    }

    /**
     * Maps the read/write cell to WRITE or READ ignoring case and any other non-empty text to
     * NONE; an empty cell shows a warning naming the sheet and register and leaves the field
     * unset.
     */
    private static void setBaseReadOrWrite(final String workbootName, final BaseRegisterInfo baseResiterInfo, String regReadOrWrite) {
        if (!isEmptyStr(regReadOrWrite)) {
            if (regReadOrWrite.equalsIgnoreCase(RegBinAction.WRITE.name())) {
                baseResiterInfo.setRegReadOrWrite(RegBinAction.WRITE);
            } else if (regReadOrWrite.equalsIgnoreCase(RegBinAction.READ.name())) {
                baseResiterInfo.setRegReadOrWrite(RegBinAction.READ);
            } else {
                baseResiterInfo.setRegReadOrWrite(RegBinAction.NONE);
            }
        } else {
            regReadOrWrite = "";
            Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckTempCurrentPageError, workbootName, baseResiterInfo.getRegName() + " ReadOrWrite"));

                }
            });
        }
    }

    /**
     * Reads an fp_pin_mux_drv sheet like loadWorkbookPinMuxDrv but with one set of layer settings
     * and no GPIO group check, so it does not return null.
     */
    private static ExcelWorkbookInfo loadWorkbookFpPinMuxDrv(ExcelData excelData, String filePath, final String workbootName, int demoNum) throws IOException, OpenXML4JException, ParserConfigurationException, SAXException {
        List<String[]> workbookList = XLSXCovertCSVReader.readerExcel(filePath, workbootName, WORKBOOK_FP_PIN_MUX_DRV_COLUMN);
        int currentRegOffsetAddress = 0;
        String currentRegPinMum = "";
        Map<String, String> currentDemoSelectFunValue = null;
        ExcelWorkbookInfo excelWorkbookInfo = new ExcelWorkbookInfo();
        excelWorkbookInfo.setWorkbookName(workbootName);
        Map<Integer, String> demo = new HashMap<Integer, String>();

        readBaseWorkbookInfo(workbookList, excelWorkbookInfo, excelData);

        String currentRegName = "";
        for (int rowIndex = 0; rowIndex < workbookList.size(); rowIndex++) {
            String[] cellArray = workbookList.get(rowIndex);
            if (cellArray == null) {
                continue;
            }
            int regHeadStartRow = isV120RegFomatVersion(excelData) ? MainSheetDefinition.REGISTER_INFO_ROW_98CV200 : MainSheetDefinition.REGISTER_INFO_ROW;
            if (rowIndex == regHeadStartRow) {
                for (int demoIndex = 0; demoIndex < demoNum; demoIndex++) {
                    // In v120 sheets the demo columns are shifted right by CELL_Layers_ADD_PuPd.
                    String demoName = isV120RegFomatVersion(excelData) ? cellArray[ExeclFpPinMuxDrvDefinition.CELL_DEMOA + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd + demoIndex] : cellArray[ExeclFpPinMuxDrvDefinition.CELL_DEMOA + demoIndex];
                    demo.put(demoIndex, demoName);
                }
            }

            int regInfoStartRow = isV120RegFomatVersion(excelData) ? MainSheetDefinition.REGISTER_VALUE_ROW_98CV200 : MainSheetDefinition.REGISTER_VALUE_ROW;
            // Data starts at the register-value row itself, one row earlier than in pin_mux_drv
            // sheets.
            if (rowIndex < regInfoStartRow) {
                continue;
            }

            BaseRegisterInfo baseResiterInfo = new BaseRegisterInfo();

            String regName = cellArray[ExeclFpPinMuxDrvDefinition.CELL_REGISTER];
            String regOffsetAddressStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_OFFSET_ADDRESS];
            String regFunction = cellArray[ExeclFpPinMuxDrvDefinition.CELL_FUNCTION];

            boolean isNullRow = regName == null && regOffsetAddressStr == null && regFunction == null;
            if (!isNullRow) {

                // Blank name, offset and pin-number cells take the last non-blank value from
                // earlier rows.
                if (!isEmptyStr(regName)) {
                    currentRegName = regName;
                } else {
                    regName = currentRegName;
                }
                baseResiterInfo.setRegName(regName);

                if (!isEmptyStr(regOffsetAddressStr)) {
                    regOffsetAddressStr = remove0xHexStr(regOffsetAddressStr);
                    int regOffsetAddress = Integer.parseInt(regOffsetAddressStr, HEX);
                    currentRegOffsetAddress = regOffsetAddress;
                    baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
                } else {
                    int regOffsetAddress = currentRegOffsetAddress;
                    baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
                }

                baseResiterInfo.setRegFunction(regFunction == null ? "" : regFunction);

                String layerDriverStr = null;
                String layerSlewRateStr = null;
                String layerValueStr = null;
                String layerPupd = null;

                String regDelay = null;
                String regReadOrWrite = null;
                String regBit = null;
                String regStartBit = null;
                String regPinMumStr = null;
                // Only v120 sheets have a PuPd column, and every column after it moves right by
                // CELL_Layers_ADD_PuPd.
                if (isV120RegFomatVersion(excelData)) {
                    layerDriverStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_Driver];
                    layerSlewRateStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_SlewRate];
                    layerPupd = cellArray[ExeclFpPinMuxDrvDefinition.CELL_Layers_PuPd_V120];
                    layerValueStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_VALUE + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];

                    regDelay = cellArray[ExeclFpPinMuxDrvDefinition.CELL_DELAY + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];
                    regReadOrWrite = cellArray[ExeclFpPinMuxDrvDefinition.CELL_READ_OR_WRITE + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];
                    regBit = cellArray[ExeclFpPinMuxDrvDefinition.CELL_BIT + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];
                    regStartBit = cellArray[ExeclFpPinMuxDrvDefinition.CELL_STARTBIT + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];
                    regPinMumStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_PIN_NUM + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd];
                } else {
                    layerDriverStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_Driver];
                    layerSlewRateStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_SlewRate];
                    layerValueStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_VALUE];

                    regDelay = cellArray[ExeclFpPinMuxDrvDefinition.CELL_DELAY];
                    regReadOrWrite = cellArray[ExeclFpPinMuxDrvDefinition.CELL_READ_OR_WRITE];
                    regBit = cellArray[ExeclFpPinMuxDrvDefinition.CELL_BIT];
                    regStartBit = cellArray[ExeclFpPinMuxDrvDefinition.CELL_STARTBIT];
                    regPinMumStr = cellArray[ExeclFpPinMuxDrvDefinition.CELL_PIN_NUM];
                }

                baseResiterInfo.setLayerDriver(isEmptyStr(layerDriverStr) ? "" : layerDriverStr);
                baseResiterInfo.setLayerSlewRate(isEmptyStr(layerSlewRateStr) ? ""
                        : layerSlewRateStr);
                baseResiterInfo.setLayerPupd(isEmptyStr(layerPupd) ? ""
                        : layerPupd);
                // Layer value is hex with an optional prefix and NULL_VALUE when empty; delay, bit
                // and start bit below are decimal.
                baseResiterInfo.setLayerValue(isEmptyStr(layerValueStr) ? NULL_VALUE : Integer.parseInt(remove0xHexStr(layerValueStr), HEX));
                baseResiterInfo.setRegDelay(isEmptyStr(regDelay) ? NULL_VALUE : Integer.parseInt(regDelay));

                setBaseReadOrWrite(workbootName, baseResiterInfo, regReadOrWrite);

                baseResiterInfo.setRegBit(isEmptyStr(regBit) ? NULL_VALUE : Integer.parseInt(regBit));
                baseResiterInfo.setRegStartBit(isEmptyStr(regStartBit) ? NULL_VALUE : Integer.parseInt(regStartBit));

                if ((regPinMumStr != null) && (!regPinMumStr.isEmpty())) {
                    currentRegPinMum = regPinMumStr;
                    baseResiterInfo.setRegPinNum(regPinMumStr);
                }

                if ((regPinMumStr == null) || (regPinMumStr.isEmpty())) {
                    baseResiterInfo.setRegPinNum(currentRegPinMum);
                }
                for (int demoIndex = 0; demoIndex < demoNum; demoIndex++) {
                    int cellNum = isV120RegFomatVersion(excelData) ? (ExeclFpPinMuxDrvDefinition.CELL_DEMOA + ExeclFpPinMuxDrvDefinition.CELL_Layers_ADD_PuPd + demoIndex) : (ExeclFpPinMuxDrvDefinition.CELL_DEMOA + demoIndex);
                    String demoFunctionValue = cellArray[cellNum];
                    if (!isEmptyStr(demoFunctionValue)) {
                        String demoName = demo.get(demoIndex);
                        baseResiterInfo.getDemoSelectFunValue().put(demoName, demoFunctionValue);
                    }
                }
                // A row without demo selections takes those of the last row that had some, or null
                // before any.
                if (baseResiterInfo.getDemoSelectFunValue().size() > 0) {
                    currentDemoSelectFunValue = baseResiterInfo.getDemoSelectFunValue();
                } else {
                    baseResiterInfo.setDemoSelectFunValue(currentDemoSelectFunValue);
                }

                excelWorkbookInfo.getBaseRegisterInfoList().add(baseResiterInfo);
            }
        }
        return excelWorkbookInfo;
    }

    /**
     * Reads a common register sheet into one BaseRegisterInfo per non-empty row with value, delay,
     * read/write flag, bit and start bit.
     */
    private static ExcelWorkbookInfo loadWorkbookCommon(ExcelData excelData, String filePath, final String workbookName) throws IOException, OpenXML4JException, ParserConfigurationException, SAXException {
        List<String[]> workbookList = XLSXCovertCSVReader.readerExcel(filePath, workbookName, WORKBOOK_COLUMN);
        String currentRegName = "";
        int currentRegOffsetAddress = 0;
        ExcelWorkbookInfo excelWorkbookInfo = new ExcelWorkbookInfo();
        excelWorkbookInfo.setWorkbookName(workbookName);
        readBaseWorkbookInfo(workbookList, excelWorkbookInfo, excelData);

        boolean hasFunction = false;
        for (int rowIndex = 0; rowIndex < workbookList.size(); rowIndex++) {
            String[] cellArray = workbookList.get(rowIndex);
            if (cellArray == null) {
                continue;
            }

            int reginfoStartRow = isV120RegFomatVersion(excelData) ? MainSheetDefinition.REGISTER_VALUE_ROW_98CV200 : MainSheetDefinition.REGISTER_VALUE_ROW;

            // Scans every row, header rows included, for a "function" cell; once one is found
            // hasFunction stays true for all later rows and switches to the fixed column layout
            // below.
            for (String headName : cellArray) {
                if ((headName != null) && (headName.equalsIgnoreCase("function"))) {
                    hasFunction = true;
                    break;
                }
            }
            if (rowIndex < reginfoStartRow) {
                continue;
            }

            BaseRegisterInfo baseResiterInfo = new BaseRegisterInfo();

            String regName = cellArray[ExcelCommonDefinition.CELL_REGISTER];
            String regOffsetAddressStr = cellArray[ExcelCommonDefinition.CELL_OFFSET_ADDRESS];

            String regFunction = null;

            String regValue = null;
            String regDelay = null;
            String regReadOrWrite = null;
            String regBit = null;
            String regStartBit = null;

            if (hasFunction) {
                regFunction = cellArray[ExcelCommonDefinition.CELL_FUNCTION];
                // With a function column, rows whose register, offset and function cells are all
                // null are skipped.
                boolean checkVaild = regName == null && regOffsetAddressStr == null & regFunction == null;
                if (checkVaild) {
                    continue;
                }
                regFunction = regFunction == null ? "" : regFunction;
                baseResiterInfo.setRegFunction(regFunction);
                // Only in the function layout is the sheet name stored on each register.
                baseResiterInfo.setWorkbookName(workbookName);

                // Function-layout columns are fixed at indexes 3 to 7 for value, delay,
                // read/write, bit and start bit.
                regValue = cellArray[3];

                regDelay = cellArray[4];
                regReadOrWrite = cellArray[5];
                regBit = cellArray[6];
                regStartBit = cellArray[7];
            } else {
                regValue = cellArray[ExcelCommonDefinition.CELL_VALUE];

                // Without a function column, rows whose register, offset and value cells are all
                // null are skipped.
                boolean checkVaild = regName == null && regOffsetAddressStr == null && regValue == null;
                if (checkVaild) {
                    continue;
                }
                regDelay = cellArray[ExcelCommonDefinition.CELL_DELAY];
                regReadOrWrite = cellArray[ExcelCommonDefinition.CELL_READ_OR_WRITE];
                regBit = cellArray[ExcelCommonDefinition.CELL_BIT];
                regStartBit = cellArray[ExcelCommonDefinition.CELL_STARTBIT];
            }
            // Blank name and offset cells take the last non-blank values above, as in the pin-mux
            // loaders.
            if (isEmptyStr(regName)) {
                regName = currentRegName;
            } else {
                currentRegName = regName;
            }
            baseResiterInfo.setRegName(regName);

            if (!isEmptyStr(regOffsetAddressStr)) {
                regOffsetAddressStr = remove0xHexStr(regOffsetAddressStr);
                int regOffsetAddress = Integer.parseInt(regOffsetAddressStr, HEX);
                currentRegOffsetAddress = regOffsetAddress;
                baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
            } else {
                int regOffsetAddress = currentRegOffsetAddress;
                baseResiterInfo.setRegOffsetAddress(regOffsetAddress);
            }
            // An empty value stores -1 and shows a warning naming the sheet and register; the row
            // is still added.
            if (isEmptyStr(regValue)) {
                baseResiterInfo.setRegValue(-1);
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_CheckTempCurrentPageError, workbookName, baseResiterInfo.getRegName() + " Value"));
                    }
                });
            } else {
                // The value is trimmed, stripped of "0x" and turned into an int by
                // BitUtils.parseLongToInt32.
                regValue = remove0xHexStr(regValue.trim());
                baseResiterInfo.setRegValue(BitUtils.parseLongToInt32(regValue, true));
            }

            baseResiterInfo.setRegDelay(isEmptyStr(regDelay) ? NULL_VALUE : Integer.parseInt(regDelay));

            setBaseReadOrWrite(workbookName, baseResiterInfo, regReadOrWrite);

            baseResiterInfo.setRegBit(isEmptyStr(regBit) ? NULL_VALUE : Integer.parseInt(regBit));
            baseResiterInfo.setRegStartBit(isEmptyStr(regStartBit) ? NULL_VALUE : Integer.parseInt(regStartBit));

            excelWorkbookInfo.getBaseRegisterInfoList().add(baseResiterInfo);
        }
        return excelWorkbookInfo;
    }

    /**
     * Fills the sheet's header fields: v120 sheets hold header names in row 0 with values in row
     * 1, other sheets hold values in the second cell of fixed rows from ExcelCommonDefinition.
     */
    protected static void readBaseWorkbookInfo(List<String[]> workbookList, ExcelWorkbookInfo excelWorkbookInfo, ExcelData excelData) {
        String[] cellArray = workbookList.get(0);

        //the following is for Hi3798cv200
        if(isV120RegFomatVersion(excelData)){
            readV120BaseWorkbookInfo(workbookList, excelWorkbookInfo, cellArray);
        }else{ //the following is for the other format versions
            readOtherBaseWrokbookInfo(workbookList, excelWorkbookInfo);
        }
    }

    /**
     * Each header value sits in the second cell of the row given by ExcelCommonDefinition; an
     * empty module name becomes "", an empty base address NULL_VALUE, and empty item and priority
     * 0.
     */
    private static void readOtherBaseWrokbookInfo(List<String[]> workbookList,ExcelWorkbookInfo excelWorkbookInfo){
        String[] cellArray = workbookList.get(ExcelCommonDefinition.moduleName);
        String moduleName = cellArray[1];
        moduleName = (moduleName == null) ? "" : moduleName;
        excelWorkbookInfo.setModuleName(moduleName);

        cellArray = workbookList.get(ExcelCommonDefinition.baseAddress);
        String hexBaseAddressStr = cellArray[1];
        if (hexBaseAddressStr != null && !hexBaseAddressStr.isEmpty()) {
            hexBaseAddressStr = remove0xHexStr(hexBaseAddressStr);
            excelWorkbookInfo.setBaseAddress(BitUtils.parseLongToInt32(hexBaseAddressStr, true));
        } else {
            excelWorkbookInfo.setBaseAddress(NULL_VALUE);
        }
        cellArray = workbookList.get(ExcelCommonDefinition.item);
        int item = 0;
        String itemStr = cellArray[1];
        // Item and priority are decimal; a non-numeric cell throws NumberFormatException.
        if (itemStr != null && !itemStr.isEmpty()) {
            item = Integer.parseInt(itemStr);
        }
        excelWorkbookInfo.setItem(item);

        cellArray = workbookList.get(ExcelCommonDefinition.priority);
        int priority = 0;
        String priorityStr = cellArray[1];
        if (priorityStr != null && !priorityStr.isEmpty()) {
            priority = Integer.parseInt(priorityStr);
        }
        excelWorkbookInfo.setPriority(priority);

        cellArray = workbookList.get(ExcelCommonDefinition.exeForStandyWakeup);
        boolean exeForStandyWakeup = false;
        String exeForStandyWakeupStr = cellArray[1];
        // A null cell means false; any other text is true only for "Y" or "y".
        if (exeForStandyWakeupStr == null) {
            exeForStandyWakeup = false;
        } else {
            exeForStandyWakeup = convertToBool(exeForStandyWakeupStr);
        }
        excelWorkbookInfo.setExeForStandyWakeup(exeForStandyWakeup);

        cellArray = workbookList.get(ExcelCommonDefinition.exeForNormalBoot);
        boolean exeForNormalBoot = false;
        String exeForNormalBootStr = cellArray[1];
        if (exeForNormalBootStr == null) {
            exeForNormalBoot = false;
        } else {
            exeForNormalBoot = convertToBool(exeForNormalBootStr);
        }
        excelWorkbookInfo.setExeForNormalBoot(exeForNormalBoot);
    }

    /**
     * Walks row 0 and, for each cell equal to one of the header names from get98cv200Header(),
     * reads the value in the same column of row 1; headers absent from the sheet leave their
     * fields unchanged.
     */
    private static void readV120BaseWorkbookInfo(List<String[]> workbookList,ExcelWorkbookInfo excelWorkbookInfo,String[] cellArray){

        // header names are in the first row, their values in the row below
        String[] nextCellArray = workbookList.get(1);
        // Without a second row no header value can be read, so every field is left as it was.
        if(nextCellArray == null) {
            return;
        }
        for(int i=0;i<cellArray.length;i++){
            String readStr = cellArray[i];
            if(readStr == null) {
                continue;
            }
            if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[0])){
                String moduleName = nextCellArray[i];
                moduleName = (moduleName == null) ? "" : moduleName;
                excelWorkbookInfo.setModuleName(moduleName);
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[1])){
                String hexBaseAddressStr = nextCellArray[i];
                if (hexBaseAddressStr != null && !hexBaseAddressStr.isEmpty()) {
                    hexBaseAddressStr = remove0xHexStr(hexBaseAddressStr);
                    excelWorkbookInfo.setBaseAddress(BitUtils.parseLongToInt32(hexBaseAddressStr, true));
                } else {
                    excelWorkbookInfo.setBaseAddress(NULL_VALUE);
                }
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[2])){
                String exeForNormalBootStr = nextCellArray[i];
                boolean exeForNormalBoot = false;
                if (exeForNormalBootStr == null) {
                    exeForNormalBoot = false;
                } else {
                    exeForNormalBoot = convertToBool(exeForNormalBootStr);
                }
                excelWorkbookInfo.setExeForNormalBoot(exeForNormalBoot);
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[3])){
                String exeForStandyWakeupStr = nextCellArray[i];
                boolean exeForStandyWakeup = false;
                if (exeForStandyWakeupStr == null) {
                    exeForStandyWakeup = false;
                } else {
                    exeForStandyWakeup = convertToBool(exeForStandyWakeupStr);
                }
                excelWorkbookInfo.setExeForStandyWakeup(exeForStandyWakeup);
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[4])){
                String normalChipStr = nextCellArray[i];
                boolean normalChip = false;
                if (normalChipStr == null) {
                    normalChip = false;
                } else {
                    normalChip = convertToBool(normalChipStr);
                }
                excelWorkbookInfo.setNormalChip(normalChip);
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[5])){
                String caChipStr = nextCellArray[i];
                boolean caChip = false;
                if (caChipStr == null) {
                    caChip = false;
                } else {
                    caChip = convertToBool(caChipStr);
                }
                excelWorkbookInfo.setCaChip(caChip);
            }else if(readStr.equals(ExcelDefinition.ExcelCommonDefinition.get98cv200Header()[6])){
                // Module type comes from a "<digit>-" prefix; a missing cell keeps NORMAL.
                String moduleTypeStr = nextCellArray[i];
                BinModuleType moduleType = BinModuleType.NORMAL;
                if (moduleTypeStr == null) {
                    moduleType = BinModuleType.NORMAL;
                } else {
                    moduleType = convertModuleType(moduleTypeStr);
                }
                excelWorkbookInfo.setModuleType(moduleType);

            }
        }
    }

    /**
     * Trims the text and removes a leading lower-case "0x": " 0x1F " gives "1F", "0X1F" is
     * returned unchanged and null stays null.
     */
    protected static String remove0xHexStr(String hexStr) {
        if (hexStr != null) {
            hexStr = hexStr.trim();
            if (hexStr.startsWith(HEX_STR)) {
                hexStr = hexStr.substring(hexStr.indexOf(HEX_STR) + HEX_STR.length());
            }
        }
        return hexStr;
    }

    /**
     * Only "Y" in either case gives true; "Yes", "N" or an empty text give false.
     */
    private static boolean convertToBool(String str) {
        boolean bool = false;
        if (str.equalsIgnoreCase("Y")) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Picks the module type from the digit before the dash: "3-..." gives EMMC and "7-..." gives
     * EMMCPHY; a text with no known prefix gives NORMAL.
     */
    private static BinModuleType convertModuleType(String str) {
        BinModuleType moduleType = BinModuleType.NORMAL;
        if (str.startsWith("0-")) {
            moduleType = BinModuleType.NORMAL;
        } else if (str.startsWith("1-")) {
            moduleType = BinModuleType.SPI;
        } else if (str.startsWith("2-")) {
            moduleType = BinModuleType.NAND;
        } else if (str.startsWith("3-")) {
            moduleType = BinModuleType.EMMC;
        } else if (str.startsWith("4-")) {
            moduleType = BinModuleType.SD;
        }  else if (str.startsWith("5-")) {
            moduleType = BinModuleType.EMBEDNY;
        }  else if (str.startsWith("6-")) {
            moduleType = BinModuleType.EMBEDWB;
        }  else if (str.startsWith("7-")) {
            moduleType = BinModuleType.EMMCPHY;
        }
        return moduleType;
    }

    /**
     * Static accessors share the loaded data across the application; a new load replaces what they
     * return only once setExcelData or setParsedMainData is called.
     */
    public static ExcelData getExcelData() {
        return excelData;
    }

    public static ExcelData getExcelDataforImport() {
        return excelDataforImport;
    }

    public static void setExcelDataforImport(ExcelData excelDataforImport) {
        ExcelDataHelper.excelDataforImport = excelDataforImport;
    }

    public static void setExcelData(ExcelData excelData) {
        ExcelDataHelper.excelData = excelData;
    }

    public static ParsedMainData getParsedMainData() {
        return parsedMainData;
    }

    public static void setParsedMainData(ParsedMainData parsedMainData) {
        ExcelDataHelper.parsedMainData = parsedMainData;
    }

    /**
     * Returns the text before the first underscore, trimmed: "eth0_phy" gives "eth0"; without an
     * underscore the whole string is returned untrimmed.
     */
    public static String extractDeviceName(String devInfo) {
        String deviceName;
        int sepIndex = devInfo.indexOf("_");
        if (sepIndex == -1) {
            deviceName = devInfo;
        } else {
            deviceName = devInfo.substring(0, sepIndex).trim();
        }
        return deviceName;
    }

    //sof for hi3798cv200
    /**
     * check the regFormatVersion whether is v120.v120 will be used by 98cv200
     */
    public static boolean isV120RegFomatVersion(ExcelData excelData){
        // A null ExcelData or missing main data counts as not v120; the version is compared
        // ignoring case, so "V120" also matches.
        if((excelData == null) || (excelData.getExcelMainData() == null)) {
            return false;
        }
        String regFormatVersion = excelData.getExcelMainData().getRegFormatVersion();
        if((regFormatVersion != null)
                && regFormatVersion.equalsIgnoreCase(Excel_98CV200_REG_FORMAT_VERSION)) {
            return true;
        }
        return false;
    }
    //eof for hi3798cv200

    //sof for hi3751v620
    public static boolean isV135XlsFomatVersion(ExcelData excelData){
        // Same null handling as isV120RegFomatVersion, comparing the xls version cell with the
        // v135 value ignoring case.
        if((excelData == null) || (excelData.getExcelMainData() == null)) {
            return false;
        }
        String xlsFormatVersion = excelData.getExcelMainData().getXlsVersion();
        if((xlsFormatVersion != null && xlsFormatVersion.equalsIgnoreCase(Excel_3751V620_XLS_FORMAT_VERSION))) {
            return true;
        }
        return false;
    }
    //eof for hi3751v620

    public static boolean isCheckGpioNotCorrect() {
        return checkGpioNotCorrect;
    }

    public static void setCheckGpioNotCorrect(boolean checkGpioNotCorrect) {
        ExcelDataHelper.checkGpioNotCorrect = checkGpioNotCorrect;
    }

    public static String getLackOfGpio() {
        return lackOfGpio;
    }

    public static void setLackOfGpio(String lackOfGpio) {
        ExcelDataHelper.lackOfGpio = lackOfGpio;
    }

    /**
     * Builds the parsed data from the current excelData on first use and caches it; a later
     * setExcelData does not refresh it until setDemoParsedMainData replaces the cache, and calling
     * it while excelData is null fails inside toParsedMainDataNew.
     */
    public static ParsedMainData getDemoParsedMainData() {
        if(demoParsedMainData == null){
            demoParsedMainData = toParsedMainDataNew(getExcelData());
        }
        return demoParsedMainData;
    }

    public static void setDemoParsedMainData(ParsedMainData demoParsedMainData) {
        ExcelDataHelper.demoParsedMainData = demoParsedMainData;
    }

}
