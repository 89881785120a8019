package com.selnelor.hiregbin.processor;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.Setting;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.DriectionConfig;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.LevelConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxInfo;
import com.selnelor.hiregbin.model.reg.PinDemuxRegisterInfo;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.model.reg.bin.RegBinData;
import com.selnelor.hiregbin.model.reg.bin.RegBinItem;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinCommand;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinData;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinItem;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinModule;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinType;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelDefinition.ExcelCommonDefinition;
import com.selnelor.hiregbin.model.reg.excel.ExcelMainData;
import com.selnelor.hiregbin.model.reg.excel.ExcelWorkbookInfo;
import com.selnelor.hiregbin.model.reg.excel.MainDdrParam;
import com.selnelor.hiregbin.model.reg.excel.MainDdrPhy;
import com.selnelor.hiregbin.model.reg.excel.MainDdrType;
import com.selnelor.hiregbin.model.reg.excel.MainModelParam;
import com.selnelor.hiregbin.model.reg.excel.MainNetconfig;
import com.selnelor.hiregbin.model.reg.excel.MainRegInfo;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinHeadData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinItem;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModule;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleHead;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinTable;
import com.selnelor.hiregbin.ui.AbstractBaseComposite;
import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.ConvertUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.ExcelStyleUtils;
import com.selnelor.hiregbin.utility.FileUtils;
import com.selnelor.hiregbin.utility.HiToolUtils;
import com.selnelor.hiregbin.utility.TextReader;
import com.selnelor.hiregbin.views.RegbinView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Each public build method acts only when paramObj is a BaseParam and otherwise returns a status
 * without building; save98MV200BinDataByCurExcelData is the exception and casts paramObj without a
 * check, so callers must supply a BaseParam there.
 */
public class PrepareSetting implements Setting{

	/**
	 * Source of every user selection (demo name, DDR type and PHY, startup, MAC, PHY address, GPIO
	 * numbers, pin-mux data); it is read again on each build call, so replacing it through
	 * setParamObj changes the next build.
	 */
	private Object paramObj;
	/**
	 * Table address of the previous item added to the startup pin-mux table;
	 * createPinMux98cv200BinForStartup compares each new item's table address with it to decide
	 * whether to close the current table, and createPinBinTable resets it to 0 before each startup
	 * list.
	 */
	private int lastBaseStartupAddr = 0;
	/**
	 * Table address of the previous common pin-mux item; addPinMuxDataTo98cv200bin resets it to 0
	 * before the pin_mux_drv_aon pass and again before the pin_mux_drv pass.
	 */
	private int lastBaseCommonAddr  = 0;
	/**
	 * Table address of the previous fp_pin_mux_drv item; reset to 0 before the fp pass and
	 * compared in createPinMux98cv200BinForPinMux.
	 */
	private int lastBaseFpPinMuxAddr  = 0;
	/**
	 * Running byte total of the current startup table: each item adds its getBytesSize() and the
	 * sum is stored with setTableRegTotalLength after every item; it restarts at 0 whenever a new
	 * table begins.
	 */
	private int binStartupTableRegLen = 0;
	/**
	 * Running byte total of the current common table, kept the same way as the startup total and
	 * reset whenever a new common table starts.
	 */
	private int binCommonTableRegLen = 0;
	/**
	 * Running byte total of the current fp pin-mux table, kept the same way as the startup total.
	 */
	private int binFpPinMuxTableRegLen = 0;
	
	/**
	 * One-hot values 1 << i for i = 0 to 7; getGpioValue returns entry n for GPIO bit number n, so
	 * bit 3 gives 8 and bit 7 gives 128.
	 */
	private static final int[] GPIOVALUES       = {1, 2, 4, 8, 16, 32,64, 128};
	
	/* for pin mux moudle */
	private BinModule binPinMuxStartupModule = null;
	/**
	 * Table receiving startup items; it must be non-null before createPinMux98cv200BinForStartup
	 * runs, since that method calls calculateTableAddress on it first, and it is replaced by a new
	 * BinTable at each change of table address.
	 */
	private BinTable binStartupTable = null;
	
	/**
	 * Module for the pin_mux_drv_aon and pin_mux_drv passes; each pass assigns a new BinModule, so
	 * the two passes yield separate modules even though they share this field.
	 */
	private BinModule binPinMuxCommonModule = null;
	/**
	 * Current table of the common module; replaced when the table address changes, and recreated
	 * at the start of each common pass.
	 */
	private BinTable binCommonTable = null;
	
	/**
	 * Module for fp_pin_mux_drv registers, created fresh at the start of the fp pass in
	 * addPinMuxDataTo98cv200bin.
	 */
	private BinModule binFpPinMuxModule = null;
	/**
	 * Current table of the fp module, handled like the common table.
	 */
	private BinTable binFpPinMuxTable = null;
	
	public Object getParamObj() {
		return paramObj;
	}

	public void setParamObj(Object paramObj) {
		this.paramObj = paramObj;
	}

	public PrepareSetting(Object paramObj) {
		this.paramObj = paramObj;
	}

	@Override
	public IStatus checkInfo() {
		return null;
	}

	@Override
	public IStatus create(File file) {
		return null;
	}

	/**
	 * Writes a RegBinData to filePath in which each kept register of each selected sheet becomes
	 * one RegBinItem, in sheet and row order, with pin-mux items inserted where the pin-mux sheets
	 * sat. Returns OK after a successful toFile, CANCEL when toFile reports failure, and OK
	 * without writing anything when paramObj is not a BaseParam.
	 */
	public IStatus makeRegBin(String filePath, 
			ExcelData excelData, String regName) throws IOException {
		// A null excelData falls back to the data held by ExcelDataHelper, so a caller may pass
		// null to use the loaded workbook.
		if(excelData == null){
			excelData = ExcelDataHelper.getExcelData();
		}
		if(paramObj instanceof BaseParam){
			// The log file is prepared before any item is built because every kept register
			// appends its details to it.
			File logFile = createLogFile(filePath);
			BaseParam baseParam = (BaseParam)paramObj;
			CAConfig selectCA = baseParam.getSelectCA();
			String selectDemoName = baseParam.getSelectDemoName();
			Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();
			Map<String, String> selectMacValueList = baseParam.getSelectMacValueMap();
			Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
			Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
			Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
			PinDemuxInfo pinDemuxInfo = baseParam.getPinDemuxInfo();
			String tableVersion = baseParam.getTableVersion();
			// The bin's name, time stamp and sub-version are set before any item is added.
			RegBinData regBinData = new RegBinData();
			String currentTime = ConvertUtils.getCurrentTime();
			
			regBinData.setmName(regName);
			regBinData.setmTime(currentTime);
			regBinData.setmSubVersion(tableVersion);
			ExcelMainData excelMainData = excelData.getExcelMainData();
			ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
			ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();
			ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();
			ArrayList<MainModelParam> mainModelParamList = excelMainData.getMainModelParamList();
			
			// Set when a pin-mux sheet is met; the pin-mux data comes from pinDemuxInfo, not from
			// the sheet rows, so it is written once when the next ordinary sheet starts, and a run
			// of adjacent pin-mux sheets yields a single write.
			boolean isStartWritePinMuxData = false;
			for (int workbookIndex = 0; workbookIndex < excelWorkbookInfoList.size(); workbookIndex++) {
				ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList.get(workbookIndex);
				String workbookName = excelWorkbookInfo.getWorkbookName();
				selectCA = CAConfig.noCA;
				boolean isMatchWookbook = filterCAorNoCAWookbook(workbookName, selectCA);
				if(!isMatchWookbook){
					continue;
				}
				boolean filterDemoNameWookbook = filterDemoNameWookbook(workbookName, selectDemoName, baseParam);
				if(!filterDemoNameWookbook){
					continue;
				}
				// contains("pin_mux_drv") already covers fp_pin_mux_drv and names such as
				// pin_mux_drv_aon, so every such sheet is skipped here.
				if(workbookName.contains("pin_mux_drv") || workbookName.contains("fp_pin_mux_drv")){
					isStartWritePinMuxData = true;
					continue;
				}else{
					// Writing the pin-mux items before this sheet's registers keeps them at the
					// place the pin-mux sheets held in the list.
					if(isStartWritePinMuxData){
						writePinMuxToRegBin(pinDemuxInfo, regBinData, logFile);
						isStartWritePinMuxData = false;
					}
				}
				System.out.println(workbookName);
				boolean exeForStandyWakeup = excelWorkbookInfo.isExeForStandyWakeup();
				boolean exeForNormalBoot = excelWorkbookInfo.isExeForNormalBoot();

				// The sheet's base address is added to each register offset in createRegBinItem to
				// form the absolute address.
				int baseAddress = excelWorkbookInfo.getBaseAddress();
				
				ArrayList<BaseRegisterInfo> baseResiterInfoList = excelWorkbookInfo.getBaseRegisterInfoList();
				
				for(int regIndex = 0; regIndex < baseResiterInfoList.size(); regIndex++){
					BaseRegisterInfo baseRegsiterInfo = baseResiterInfoList.get(regIndex);
						
					// A register is dropped if any DDR parameter reports it; the loop stops at the
					// first parameter that does, and the result stays false when the parameter
					// list is empty.
					boolean filterSelectDdrParamResult = false;
					for(int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++){
						MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
						filterSelectDdrParamResult = filterSelectDdrParam(workbookName, baseRegsiterInfo, mainDdrParamList,
								selectDdrParamValueMap, mainDdrParam);
						if(filterSelectDdrParamResult){
							break;
						}
					}
					if(filterSelectDdrParamResult){
						continue;
					}
					// Besides deciding whether to drop the row, this call can overwrite the
					// register's value for eth_phy_cfg rows (PHY address, reset GPIO numbers), so
					// it has to run before createRegBinItem reads the value.
					boolean filterEthPhyCfgInfoResult = filterEthPhyCfgInfo(workbookName, baseRegsiterInfo, selectMacValueList,
							mainNetconfigList, mainModelParamList, selectPhyAddrValueMap, selectGpioGroupNumValueMap, selectGpioBitsValueMap);
					if(filterEthPhyCfgInfoResult){
						continue;
					}
					
					// Rows whose action is NONE have nothing to read or write and produce no item.
					RegBinAction regReadOrWrite = baseRegsiterInfo.getRegReadOrWrite();
					if(regReadOrWrite == RegBinAction.NONE){
						continue;
					}

					RegBinItem regBinItem = createRegBinItem(baseRegsiterInfo, baseAddress, exeForNormalBoot, exeForStandyWakeup);
					
					// The log receives the item after its attributes are packed, so the attribute
					// word written there matches the one stored in the bin.
					outputDebugRegBinInfo(excelWorkbookInfo, baseRegsiterInfo, regBinItem, logFile, regIndex);

					regBinData.addItem(regBinItem);
				}
			}

			// Pin-mux sheets at the end of the list leave the flag set, so their data is written
			// after the last ordinary sheet.
			if(isStartWritePinMuxData){
				writePinMuxToRegBin(pinDemuxInfo, regBinData, logFile);
				isStartWritePinMuxData = false;
			}
			
			boolean isSuccess = regBinData.toFile(filePath);
			if(isSuccess){
				return Status.OK_STATUS;
			}
			return Status.CANCEL_STATUS;
		}
		
		return Status.OK_STATUS;
	}

	/**
	 * Builds logs/HiRegBin/<name>.log under the install path, creating the two folders one level
	 * at a time with mkdir. When no log exists one is created; when one exists it is deleted
	 * instead, and the same File is returned in both cases.
	 */
	private File createLogFile(String regFileName) throws IOException {
		// Takes the text after the last separator: a path ending in board.bin gives board.bin;
		// with no separator, lastIndexOf gives -1 and adding the separator length 1 starts at 0,
		// so the whole string is used.
		String regbinFileName = regFileName.substring(regFileName.lastIndexOf(File.separator) + File.separator.length());
		File logFile = null;
		String hiToolPath = HiToolUtils.getInstallPath();
		File logsDirectory = new File(hiToolPath + File.separator + "logs");
		if(!logsDirectory.exists()){
			logsDirectory.mkdir();
		}
		File HiRegBinDirectory = new File(logsDirectory.getPath() + File.separator + "HiRegBin");
		if(!HiRegBinDirectory.exists()){
			HiRegBinDirectory.mkdir();
		}
		logFile = new File(HiRegBinDirectory.getPath() + File.separator + regbinFileName + ".log");
		if(!logFile.exists()){
			FileUtils.createFile(logFile);
		}else{
			FileUtils.deleteFile(logFile);
		}
		return logFile;
	}

	/**
	 * Adds the pin-mux register modules, then one GPIO module holding, for each non-input GPIO, a
	 * direction item followed by a data item. The GPIO module has base address 0, so each item's
	 * address field carries the absolute address. The module's type is set again from each GPIO's
	 * pin-demux head, so the last GPIO processed decides it, and the module is added only when it
	 * holds items.
	 */
	private void writePinMuxToCfgBin(CfgBinData cfgBinData, PinDemuxInfo pinDemuxInfo, File logFile) {
		/* write PinDemux head & PinDemux register to cfg bin*/
		addPinMuxDataToCfgbin(cfgBinData, pinDemuxInfo, logFile);

		/* write gpio direction & data to cfg bin*/
		Map<String, GpioData> gpioMap = pinDemuxInfo.getGpioMap();
		Collection<GpioData> values = gpioMap.values();
		
		// The width, start bit, delay and action come from GpioData constants and are the same for
		// every GPIO item.
		int regBit          = GpioData.GPIO_BITS;
		int regStartBit     = GpioData.GPIO_START_BITS;
		int regDelay        = GpioData.GPIO_DELAY;
		RegBinAction regReadOrWrite = GpioData.GPIO_READ_OR_WRITE;
		
		// A single module collects the items of all GPIOs, whatever their pin-demux head says.
		CfgBinModule cfgBinGpioModule = new CfgBinModule();
		
		for(GpioData gpioData : values){
			String gpioName = gpioData.getGpioName();
			DriectionConfig gpioDirection = gpioData.getGpioDirection();
			LevelConfig gpioLevel = gpioData.getGpioLevel();
			int gpioGroupAddress = gpioData.getGpioGroupAddress();
			
			// Input GPIOs need no direction or level setting and are left out.
			if(gpioDirection == DriectionConfig.Input){
				continue;
			}
			
			/* write gpio direction */
			PinDemuxHead pinDemuxHead = gpioData.getPinDemuxHead();
			boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();
			boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
			
			CfgBinType mType = handleCfgBinType(exeForStandyWakeup,
					exeForNormalBoot);
			cfgBinGpioModule.setType(mType);
			cfgBinGpioModule.setBaseAddr(0);
			
			CfgBinItem cfgBinDirectionItemData = new CfgBinItem(cfgBinGpioModule);
			
			cfgBinDirectionItemData.setDelay(regDelay);
			
			// The direction item carries the DriectionConfig ordinal as its value.
			int gpioDirectionValue = gpioDirection.ordinal();
			cfgBinDirectionItemData.setValue(gpioDirectionValue);
			
			/* the direction register lies 0x400 above the gpio group address */
			int gpioDirectionOffsetAddr = GpioData.GPIO_DIR_OFFSET;
			int gpioDirectionAbsoluteAddr = gpioGroupAddress + gpioDirectionOffsetAddr;
			cfgBinDirectionItemData.setAddress(gpioDirectionAbsoluteAddr);
			
			// Direction and data items of a GPIO share this mask, built by BitUtils.getMask from
			// the start bit and start bit plus width.
			int mValueMask = BitUtils.getMask(regStartBit, regStartBit + regBit); 
			cfgBinDirectionItemData.setValueMask(mValueMask);
			
			// The action tested here is the GpioData constant, so this test skips either every
			// GPIO or none.
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			
			// The command depends on the width and action; handleCfgBinCmd shows the mapping.
			CfgBinCommand mCmd = handleCfgBinCmd(regBit, regReadOrWrite);
			cfgBinDirectionItemData.setCmd(mCmd);
			
			cfgBinGpioModule.addItem(cfgBinDirectionItemData);
			
			/* write gpio data */
			CfgBinItem cfgBinDataItemData = new CfgBinItem(cfgBinGpioModule);
			
			// The data item carries the LevelConfig ordinal as its value, unlike the reg bin path,
			// which turns the level into a one-hot bit value.
			int gpioLevelValue = gpioLevel.ordinal();
			cfgBinDataItemData.setValue(gpioLevelValue);
				
			cfgBinDataItemData.setDelay(regDelay);
			
			// The GPIO number is the text after the last underscore of the name, so a name ending
			// in _5 looks up GPIOX_5; that key must be present in GlobleInfo's map, because a null
			// result cannot be unboxed into an int and throws.
			String gpioDataNumStr = "GPIOX_" + gpioName.substring(gpioName.lastIndexOf("_") + "_".length()); 
			int gpioDataValue = GlobleInfo.getGpioXDataMap().get(gpioDataNumStr);
			int gpioDataAbsoluteAddr = gpioGroupAddress + gpioDataValue;
			
			cfgBinDataItemData.setAddress(gpioDataAbsoluteAddr);
			cfgBinDataItemData.setValueMask(mValueMask);
			cfgBinDataItemData.setCmd(mCmd);
			
			cfgBinGpioModule.addItem(cfgBinDataItemData);
		}

		// Without a non-input GPIO the module stays empty and is not added.
		if(cfgBinGpioModule.getItemCount() > 0){
			cfgBinData.addModule(cfgBinGpioModule);
		}
	}

	/**
	 * Adds the pin-mux modules through addPinMuxDataTo98cv200bin, then sorts non-input GPIOs into
	 * groups by the module type of their pin-demux head and writes one GPIO module per non-empty
	 * group in the fixed order SPI, NAND, EMMC, SD, NORMAL, EMBEDNY, EMBEDWB, EMMCPHY. GPIOs of
	 * any other type are dropped. The startup argument only matters where
	 * addPinMuxDataTo98cv200bin uses it.
	 */
	private void writePinMuxTo98cv200Bin(BinData binData,
			PinDemuxInfo pinDemuxInfo, String startup) {
		/* write PinDemux head & PinDemux register to bin*/
		addPinMuxDataTo98cv200bin(binData, pinDemuxInfo, startup);

		/* write gpio direction & data to bin*/
		Map<String, GpioData> gpioMap = pinDemuxInfo.getGpioMap();
		RegBinAction regReadOrWrite = GpioData.GPIO_READ_OR_WRITE;
		
		List<GpioData> spiList = new ArrayList<GpioData>();
		List<GpioData> nandList = new ArrayList<GpioData>();
		List<GpioData> emmcList = new ArrayList<GpioData>();
		List<GpioData> sdList = new ArrayList<GpioData>();
		List<GpioData> nomalList = new ArrayList<GpioData>();
		List<GpioData> embednyList = new ArrayList<GpioData>();
		List<GpioData> embedwbList = new ArrayList<GpioData>();
		List<GpioData> aonList = new ArrayList<GpioData>();
		
		// Opens the GPIO section of the .config text; writeOutGpio adds one entry per written GPIO
		// under it.
		TextReader.addSecion("GPIO");
		
		// Sorting is by key in descending string order, so within each group GPIOs are written in
		// reverse key order; because the comparison is textual, a key ending _2 sorts ahead of one
		// ending _10.
		List<Map.Entry<String, GpioData>> list = 
        new ArrayList<Map.Entry<String, GpioData>>(gpioMap.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, GpioData>>() {   
		    //降序排序  
		    @Override
		    public int compare(Map.Entry<String, GpioData> o1,  
		            Map.Entry<String, GpioData> o2) {
		        return o2.getKey().compareTo(o1.getKey());   
		    }   
		}); 
		
		// This loop only sorts GPIOs into groups; the items are built later in writeOutGpio, group
		// by group.
		for(Map.Entry<String, GpioData> entry : list){
			GpioData gpioData = entry.getValue();
			
			DriectionConfig gpioDirection = gpioData.getGpioDirection();
			if(gpioDirection == DriectionConfig.Input){
				continue;
			}

			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}

			BinModuleType pinModuleType = gpioData.getPinDemuxHead().getPinModuleType();
			if(pinModuleType == BinModuleType.SPI){
				spiList.add(gpioData);
			}else if(pinModuleType == BinModuleType.NAND){
				nandList.add(gpioData);
			}else if(pinModuleType == BinModuleType.EMMC){
				emmcList.add(gpioData);
			}else if(pinModuleType == BinModuleType.SD){
				sdList.add(gpioData);
			}else if(pinModuleType == BinModuleType.NORMAL){
				nomalList.add(gpioData);
			}else if(pinModuleType == BinModuleType.EMBEDNY){
				embednyList.add(gpioData);
			}else if(pinModuleType == BinModuleType.EMBEDWB){
				embedwbList.add(gpioData);
			}else if(pinModuleType == BinModuleType.EMMCPHY){
				// EMMCPHY GPIOs go into the list written last.
				aonList.add(gpioData);
			}
		}
		
		// Each call builds its own module, so each group becomes a separate module in binData, in
		// this call order.
		writeOutGpio(binData, spiList, regReadOrWrite);
		writeOutGpio(binData, nandList, regReadOrWrite);
		writeOutGpio(binData, emmcList, regReadOrWrite);
		writeOutGpio(binData, sdList,  regReadOrWrite);
		writeOutGpio(binData, nomalList,  regReadOrWrite);
		writeOutGpio(binData, embednyList,  regReadOrWrite);
		writeOutGpio(binData, embedwbList,  regReadOrWrite);
		writeOutGpio(binData, aonList, regReadOrWrite);
		
		// Prints every item of every module already in binData, including register modules added
		// before the pin-mux data.
		printPinmuxInfo(binData.getmListModules());
	}

	/**
	 * Prints one line per item to standard output, labelled PINMUX, with the module base address
	 * in the address column and the item's offset beside it.
	 */
	private void printPinmuxInfo(ArrayList<BinModule> listModules) {
		for(BinModule binModule : listModules){
			for(BinTable binTable : binModule.getBinTableList()){
				for(BinItem binItem : binTable.getTableBinItemList()){
					printRegInfo("PINMUX", binItem.getWriteOrRead().ordinal(), binModule.getBaseAddr(), binItem.getBits(),
							binItem.getOffsetAddress(), binItem.getValue(), binItem.getDelay());
				}
			}
		}
	}

	/**
	 * Builds one BinModule for a group of GPIOs, taking the module head from the first GPIO that
	 * reaches it. Direction items and data items are kept in two running tables, each closed and
	 * replaced whenever its computed table address changes, as in createBinTable. Items carry
	 * delay 0 and bit count 0, with the start bit set to the GPIO number. The module is added to
	 * binData only when it holds tables and is not already listed there.
	 */
	private void writeOutGpio(BinData binData, List<GpioData> list,
			RegBinAction regReadOrWrite) {
		
		// A null or empty group returns before a module is created, so empty groups leave binData
		// untouched.
		if(list == null){
			return;
		}
		if(list.size() <= 0){
			return;
		}else{
			
			BinModule binGpioModule = new BinModule();
			BinTable binDriectionTable = null;
			int lastDirectionTableAddress = 0;
			int tableDirectionRegLen = 0;
			
			BinTable binDataTable = null;
			int lastDataTableAddress = 0;
			int tableDataRegLen = 0;
			
			for(GpioData gpioData : list){
				String gpioID = gpioData.getGpioID();
				String gpioName = gpioData.getGpioName();
				DriectionConfig gpioDirection = gpioData.getGpioDirection();
				LevelConfig gpioLevel = gpioData.getGpioLevel();
				int gpioGroupAddress = gpioData.getGpioGroupAddress();
				
				if(gpioDirection == DriectionConfig.Input){
					continue;
				}
				
				if(regReadOrWrite == RegBinAction.NONE){
					continue;
				}
				
				PinDemuxHead pinDemuxHead = gpioData.getPinDemuxHead();
				
				// Records the GPIO id with its level name in the GPIO section of the .config text
				// before the items are built.
				TextReader.addParam("GPIO", gpioID, gpioLevel.name());
					
				// Only the first GPIO of the group sets the head; later GPIOs share it even if
				// their own heads differ.
				if(binGpioModule.getBinModuleHead() == null){
					BinModuleType pinModuleType = pinDemuxHead.getPinModuleType();
					boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();
					boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
					boolean pinNormalChip = pinDemuxHead.isPinNormalChip();
					boolean pinCaChip = pinDemuxHead.isPinCaChip();
					BinModuleHead binModuleHead = new BinModuleHead(pinModuleType,
							convertBoolToInt(exeForNormalBoot),
							convertBoolToInt(exeForStandyWakeup), 
							convertBoolToInt(pinNormalChip),
							convertBoolToInt(pinCaChip));
					binGpioModule.setBinModuleHead(binModuleHead);
					// Base address 0 means each item's offset is computed from the absolute
					// register address.
					binGpioModule.setBaseAddr(0);
				}
				
				if(binDriectionTable == null){
					binDriectionTable = new BinTable();
				}
				
				/* the direction register lies 0x400 above the gpio group address */
				int gpioDirectionOffsetAddr = GpioData.GPIO_DIR_OFFSET;
				int gpioDirectionAbsoluteAddr = gpioGroupAddress + gpioDirectionOffsetAddr;
				// Computed on the current table object, which is either the first table or the one
				// started at the last address change.
				int gpioDirectionTableAddress = binDriectionTable.calculateTableAddress(gpioDirectionAbsoluteAddr);
				
				// A new table address closes the current direction table: it is added to the
				// module unless it is already there or empty, and a fresh table with the new
				// address and a running length of 0 takes its place.
				if( lastDirectionTableAddress != gpioDirectionTableAddress){
					
					boolean isExist0 = binGpioModule.isExistBinTableList(binDriectionTable);
					if((!isExist0) && 
							(binDriectionTable.getTableBinItemList().size() > 0)){
						/* Add written bin table to bin module if it is finished */
						binGpioModule.addTableToModule(binDriectionTable);

					}
					
					binDriectionTable = new BinTable();
					tableDirectionRegLen = 0;
					binDriectionTable.setTableAddress(gpioDirectionTableAddress);
				}
				
				// The bit number is the text after the last underscore; when it contains AON in
				// any case, the first three characters are removed, so a suffix AON3 gives 3.
				String gpioBitNumStr = gpioName.substring(gpioName.lastIndexOf("_") + "_".length());
				
				if(gpioBitNumStr != null && gpioBitNumStr.toUpperCase().contains("AON")){
					gpioBitNumStr = gpioBitNumStr.substring("AON".length());
				}
				
				int startBit = 0;
				try{
					// An unparsable bit number prints its stack trace and leaves startBit at 0, so
					// the items are still written, for bit 0.
					startBit = Integer.parseInt(gpioBitNumStr);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				
				// Both items of a GPIO carry a bit count of 0 and a delay of 0, unlike the cfg and
				// reg bin paths, which use the GpioData width and delay constants.
				int bits = 0;
				BinItem binDirectionItem = new BinItem();
				
				int delay = 0;
				binDirectionItem.setDelay(delay);
				
				int gpioDirectionValue = gpioDirection.ordinal();
				binDirectionItem.setValue(gpioDirectionValue);
				
				int itemOffersetAddress = binDirectionItem.calculateOffsetAddress(gpioDirectionAbsoluteAddr);
				binDirectionItem.setOffsetAddress(itemOffersetAddress);
				
				binDirectionItem.setmModuleRef(binGpioModule);
				
				binDirectionItem.setmTableRef(binDriectionTable);
				binDirectionItem.setStartBit(startBit);
				binDirectionItem.setBits(bits);
				binDirectionItem.setWriteOrRead(regReadOrWrite);
				
				// The table's stored total grows by each item's byte size and is updated after
				// every item, so it is correct whenever the table is closed.
				tableDirectionRegLen += binDirectionItem.getBytesSize();
				
				binDriectionTable.setTableRegTotalLength(tableDirectionRegLen);

				/* Add binItem to binTable save binItem */
				binDriectionTable.addBinItemToList(binDirectionItem);
				
				// Remembering the address lets the next GPIO join this table when its direction
				// register falls under the same table address.
				lastDirectionTableAddress = gpioDirectionTableAddress;
			
				// The table is added as soon as it holds its first item; later items extend the
				// same table object, and the isExistBinTableList check keeps it from being added
				// again.
				if((binDriectionTable != null) && 
						(!binGpioModule.isExistBinTableList(binDriectionTable)) && 
						(binDriectionTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binGpioModule.addTableToModule(binDriectionTable);
				}
				
				if(binDataTable == null){
					binDataTable = new BinTable();
				}
				
				// The data register is looked up with the AON-stripped number, so AON3 and 3 share
				// the GPIOX_3 offset; the key must exist in GlobleInfo's map, since a null cannot
				// be unboxed into an int.
				String gpioDataNumStr = "GPIOX_" + gpioBitNumStr; 
				int gpioDataValue = GlobleInfo.getGpioXDataMap().get(gpioDataNumStr);
				int gpioDataAbsoluteAddr = gpioGroupAddress + gpioDataValue;
				int gpioDataTableAddress = binDataTable.calculateTableAddress(gpioDataAbsoluteAddr);
				
				// The data table is closed and replaced on an address change in the same way as
				// the direction table, independently of it.
				if( lastDataTableAddress != gpioDataTableAddress){
					
					boolean isExist0 = binGpioModule.isExistBinTableList(binDataTable);
					if((!isExist0) && 
							(binDataTable.getTableBinItemList().size() > 0)){
						/* Add written bin table to bin module if it is finished */
						binGpioModule.addTableToModule(binDataTable);

					}
					
					binDataTable = new BinTable();
					tableDataRegLen = 0;
					binDataTable.setTableAddress(gpioDataTableAddress);
				}
				
				// The data item uses the level ordinal as its value, at the group address plus the
				// GPIOX offset.
				BinItem binDataItem = new BinItem();
				
				int gpioLevelValue = gpioLevel.ordinal();
				int itemOffersetAddress0 = binDataItem.calculateOffsetAddress(gpioDataAbsoluteAddr);
				
				binDataItem.setValue(gpioLevelValue);
				binDataItem.setDelay(delay);
				binDataItem.setOffsetAddress(itemOffersetAddress0);
				
				binDataItem.setmModuleRef(binGpioModule);
				
				binDataItem.setmTableRef(binDataTable);
				binDataItem.setStartBit(startBit);
				binDataItem.setBits(bits);
				binDataItem.setWriteOrRead(regReadOrWrite);
				
				tableDataRegLen += binDataItem.getBytesSize();
				
				binDataTable.setTableRegTotalLength(tableDataRegLen);

				/* Add binItem to binTable save binItem */
				binDataTable.addBinItemToList(binDataItem);
				
				lastDataTableAddress = gpioDataTableAddress;
			
				if((binDataTable != null) && 
						(!binGpioModule.isExistBinTableList(binDataTable)) && 
						(binDataTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binGpioModule.addTableToModule(binDataTable);
				}
			}

			// The module joins binData only when it holds at least one table, so a group whose
			// GPIOs were all skipped adds nothing.
			boolean isExist = binData.isExistModuleList(binGpioModule);
			if(!isExist && (binGpioModule.getTableCount() > 0)){
				binData.addModule(binGpioModule);
			}
		}
	}
	
	/**
	 * Adds the pin-mux register items, then for each non-input GPIO a direction item and a data
	 * item, both using the GpioData width, start bit, delay and action. The direction value is
	 * always the Output ordinal, and the data value is a one-hot value from getGpioValue rather
	 * than the level ordinal. GPIOs are taken in the map's iteration order, unlike the sorted
	 * BinData path.
	 */
	private void writePinMuxToRegBin(PinDemuxInfo pinDemuxInfo, RegBinData regBinData, File logFile) {
		/* write PinDemux head & PinDemux register to reg bin*/
		addPinMuxDataToRegbin(pinDemuxInfo, regBinData, logFile);
		/* write gpio direction & data to reg bin*/
		Map<String, GpioData> gpioMap = pinDemuxInfo.getGpioMap();
		Collection<GpioData> values = gpioMap.values();
		
		for(GpioData gpioData : values){
			String gpioName = gpioData.getGpioName();
			DriectionConfig gpioDirection = gpioData.getGpioDirection();
			LevelConfig gpioLevel = gpioData.getGpioLevel();
			int gpioGroupAddress = gpioData.getGpioGroupAddress();
			
			
			/* (1) write gpio direction */
			if(gpioDirection == DriectionConfig.Input){
				/* if gpio direction config is input, no need to write the following program to reg bin */
				continue;
			}
			/* the direction register lies 0x400 above the gpio group address */
			int gpioDirectionOffsetAddr = GpioData.GPIO_DIR_OFFSET;
			// The direction item's address is absolute; the reg bin has no module base address.
			int gpioDirectionAbsoluteAddr = gpioGroupAddress + gpioDirectionOffsetAddr;
			RegBinItem regBinDirectionItem = new RegBinItem();
			int gpioDirectionValue = DriectionConfig.Output.ordinal();
			regBinDirectionItem.setValue(gpioDirectionValue);
			regBinDirectionItem.setAddress(gpioDirectionAbsoluteAddr);
			int directionDelay = GpioData.GPIO_DELAY;
			regBinDirectionItem.setDelay(directionDelay);
			
			PinDemuxHead pinDemuxHead = gpioData.getPinDemuxHead();
			boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();
			boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
			int gpioDirectionBit = GpioData.GPIO_BITS;
			int gpioDirectionStartBit = GpioData.GPIO_START_BITS;
			// Both items of the GPIO take their boot and wakeup flags from its pin-demux head.
			handleAttributeValue(exeForNormalBoot, exeForStandyWakeup,
					gpioDirectionBit, gpioDirectionStartBit, GpioData.GPIO_READ_OR_WRITE, regBinDirectionItem);
			
			regBinData.addItem(regBinDirectionItem);
			
			/* (2) write gpio value */
			RegBinItem regBinDataItem = new RegBinItem();
			
			// The number after the last underscore serves both as the GPIOX key and as the bit
			// index for getGpioValue; a name ending _3 looks up GPIOX_3 and, when the level is
			// non-zero, writes 8.
			String gpio_number = gpioName.substring(gpioName.lastIndexOf("_") + "_".length()); 
			String gpioDataNumStr = "GPIOX_" + gpio_number; 
			// The map must contain the key, since a null result cannot be unboxed into an int.
			int gpioDataValue = GlobleInfo.getGpioXDataMap().get(gpioDataNumStr);
			int gpioDataAbsoluteAddr = gpioGroupAddress + gpioDataValue;
			regBinDataItem.setAddress(gpioDataAbsoluteAddr);
			
			int gpioLevelValue = gpioLevel.ordinal();
			int regValue = getGpioValue(gpioLevelValue, gpio_number);
			regBinDataItem.setValue(regValue);
			
			int bit = GpioData.GPIO_BITS;
			int startBit = GpioData.GPIO_START_BITS;
			int regDelay = GpioData.GPIO_DELAY;
			regBinDataItem.setDelay(regDelay);
			
			handleAttributeValue(exeForNormalBoot, exeForStandyWakeup,
					bit, startBit, GpioData.GPIO_READ_OR_WRITE, regBinDataItem);
			
			regBinData.addItem(regBinDataItem);
		}
	}

	/**
	 * Level 0 returns 0; any other level returns GPIOVALUES[n] for n in 0 to 7, so level 1 on bit
	 * 5 gives 32. Numbers outside 0 to 7 give 1, and an unparsable number prints its stack trace
	 * and also gives 1.
	 */
	private int getGpioValue(int gpioLevelValue, String gpio_number) {
		if(gpioLevelValue == 0){
			return gpioLevelValue;
		}else{
			try{
				int number = Integer.parseInt(gpio_number);
				// Scanning the indexes finds entry n only when n lies within the table; negatives
				// and 8 or more fall through to the return of 1.
				for(int i = 0; i < GPIOVALUES.length; i++){
					if(i == number){
						return GPIOVALUES[i];
					}
				}
				return 1;
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			return 1;
		}
	}

	/**
	 * Splits the flat pin-mux register list into two cfg modules: module names starting with
	 * pin_mux_drv (case-sensitive, so pin_mux_drv_aon is included) and the name fp_pin_mux_drv
	 * (case-insensitive). createPinMuxCfgBin resets a module's type and base address on every
	 * item, so the last item added decides them. Empty modules are not added.
	 */
	private void addPinMuxDataToCfgbin(CfgBinData cfgBinData, PinDemuxInfo pinDemuxInfo
			, File logFile) {
		
		CfgBinModule cfgBinPinMuxModule = new CfgBinModule();
		CfgBinModule cfgBinFpPinMuxModule = new CfgBinModule();

		ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiterList = pinDemuxInfo.getPinDemuxRegisterList();
		
		for(int index = 0; index < pinDemuxRegsiterList.size(); index++){
			PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegsiterList.get(index);
			
			RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
			
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			
			String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
			// The two tests are not exclusive in form, but a name starting with pin_mux_drv cannot
			// equal fp_pin_mux_drv, so each register reaches at most one module.
			if(pinMuxModuleName.startsWith("pin_mux_drv")){
				createPinMuxCfgBin(cfgBinPinMuxModule, pinDemuxRegsiterInfo, logFile, index);
			}
			if(pinMuxModuleName.equalsIgnoreCase("fp_pin_mux_drv")){
				createPinMuxCfgBin(cfgBinFpPinMuxModule, pinDemuxRegsiterInfo, logFile, index);
			}
		}
		
		if(cfgBinPinMuxModule.getItemCount() > 0){
			cfgBinData.addModule(cfgBinPinMuxModule);
		}
		
		if(cfgBinFpPinMuxModule.getItemCount() > 0){
			cfgBinData.addModule(cfgBinFpPinMuxModule);
		}
	}
	
	/**
	 * Writes pin-mux modules in a fixed order: one module per startup name found in the flash map,
	 * then pin_mux_drv_aon, then pin_mux_drv, then fp_pin_mux_drv. Each pass resets the shared
	 * module, table, last-address and length fields before its loop, because the
	 * createPinMux98cv200BinFor* helpers read and update them. Every register's name and function
	 * go into a .config section named after its pass, even when its action is NONE.
	 */
	private void addPinMuxDataTo98cv200bin(BinData binData,
			PinDemuxInfo pinDemuxInfo, String startMode) {
		/* for startup */
		Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo.getPinDemuxForFlashMap();
		ParsedMainData parsedMainData = ExcelDataHelper.getParsedMainData();
		// Without parsed main data the whole startup pass is skipped, while the aon, pin_mux_drv
		// and fp passes still run.
		if(parsedMainData != null){
			ArrayList<String> startupList = null;
			
			// When this series check is true, only the start mode passed in is tried; otherwise
			// each startup name from the parsed main data is tried, and names missing from the
			// flash map are skipped.
			if(RegbinView.isHi3716V550Series()){
				startupList = new ArrayList<String>();
				startupList.add(startMode);
			}else{
				startupList = parsedMainData.getStartupList();
			}
			
			/* create binPinMuxStartupModule & binStartupTable */
			for(String startup : startupList){
				// createPinBinTable replaces binPinMuxStartupModule on each call, so each startup
				// name present yields its own module, added only when it holds tables.
				if(pinDemuxForFlashMap.containsKey(startup)){
					createPinBinTable(pinDemuxForFlashMap, startup);
					boolean isExist = binData.isExistModuleList(binPinMuxStartupModule);
					if(!isExist && (binPinMuxStartupModule.getTableCount() > 0)){
						binData.addModule(binPinMuxStartupModule);
					}
				}
			}
		}
		
		
		/* for aon */
		if(pinDemuxForFlashMap.containsKey("pin_mux_drv_aon")){
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get("pin_mux_drv_aon");
			TextReader.addSecion("pin_mux_drv_aon");
			// A fresh module and table and zeroed running state let this pass start its own module
			// instead of extending a previous one.
			binPinMuxCommonModule = new BinModule();
			binCommonTable = new BinTable();
			lastBaseCommonAddr = 0;
			binCommonTableRegLen = 0;
			for(int index = 0; index < pinDemuxRegStartupList.size(); index++){
				
				PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegStartupList.get(index);
				String pinMuxRegName = pinDemuxRegsiterInfo.getPinMuxRegName();
				String pinMuxFunction = pinDemuxRegsiterInfo.getPinMuxFunction();
				// Prints the function and value of two named registers to standard output; nothing
				// in the bin depends on it.
				if(pinMuxRegName.equalsIgnoreCase("ioshare_55") || 
						pinMuxRegName.equalsIgnoreCase("ioshare_56")){
					System.out.println(pinMuxFunction);
					System.out.println(pinDemuxRegsiterInfo.getPinMuxValue());
				}
				TextReader.addParam("pin_mux_drv_aon", pinMuxRegName, pinMuxFunction);
				
				RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
				
				if(regReadOrWrite == RegBinAction.NONE){
					continue;
				}
				String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
				// Only items whose own head names this module are written, even though the list
				// came from the map under the same key.
				if(pinMuxModuleName.equalsIgnoreCase("pin_mux_drv_aon")){
					createPinMux98cv200BinForCommon(pinDemuxRegsiterInfo, index);
					// The current table joins the module as soon as it has items; later items
					// extend the same object and the existence check prevents a second add.
					if((binCommonTable != null) && 
							(!binPinMuxCommonModule.isExistBinTableList(binCommonTable)) && 
							(binCommonTable.getTableBinItemList().size() > 0)){
						/* Add written bin table to bin module if it is finished */
						binPinMuxCommonModule.addTableToModule(binCommonTable);
					}
				}
			}
			// Added only when it has tables and is not already in binData.
			boolean isExist = binData.isExistModuleList(binPinMuxCommonModule);
			if(!isExist && (binPinMuxCommonModule.getTableCount() > 0)){
				binData.addModule(binPinMuxCommonModule);
			}
		}
		
		// Reuses the common fields; any aon module was already added to binData, so the new module
		// here is kept separate from it.
		if(pinDemuxForFlashMap.containsKey("pin_mux_drv")){
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get("pin_mux_drv");
			TextReader.addSecion("pin_mux_drv");
			binPinMuxCommonModule = new BinModule();
			binCommonTable = new BinTable();
			lastBaseCommonAddr = 0;
			binCommonTableRegLen = 0;
			for(int index = 0; index < pinDemuxRegStartupList.size(); index++){
				PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegStartupList.get(index);
				String pinMuxRegName = pinDemuxRegsiterInfo.getPinMuxRegName();
				String pinMuxFunction = pinDemuxRegsiterInfo.getPinMuxFunction();
				
				if(pinMuxRegName.equalsIgnoreCase("ioshare_55") || 
						pinMuxRegName.equalsIgnoreCase("ioshare_56")){
					System.out.println(pinMuxFunction);
					System.out.println(pinDemuxRegsiterInfo.getPinMuxValue());
				}
				
				TextReader.addParam("pin_mux_drv", pinMuxRegName, pinMuxFunction);
				
				RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
				
				if(regReadOrWrite == RegBinAction.NONE){
					continue;
				}
				String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
				if(pinMuxModuleName.equalsIgnoreCase("pin_mux_drv")){
					createPinMux98cv200BinForCommon(pinDemuxRegsiterInfo, index);
					if((binCommonTable != null) && 
							(!binPinMuxCommonModule.isExistBinTableList(binCommonTable)) && 
							(binCommonTable.getTableBinItemList().size() > 0)){
						/* Add written bin table to bin module if it is finished */
						binPinMuxCommonModule.addTableToModule(binCommonTable);
					}
				}
			}
			
			boolean isExist = binData.isExistModuleList(binPinMuxCommonModule);
			if(!isExist && (binPinMuxCommonModule.getTableCount() > 0)){
				binData.addModule(binPinMuxCommonModule);
			}
		}
		
		if(pinDemuxForFlashMap.containsKey("fp_pin_mux_drv")){
			
			TextReader.addSecion("fp_pin_mux_drv");
			// The fp pass has its own module, table and running state, so it cannot mix with the
			// common module.
			binFpPinMuxModule = new BinModule();
			binFpPinMuxTable = new BinTable();
			lastBaseFpPinMuxAddr = 0;
			binFpPinMuxTableRegLen = 0;
			
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get("fp_pin_mux_drv");
			for(int index = 0; index < pinDemuxRegStartupList.size(); index++){
				PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegStartupList.get(index);
				String pinMuxRegName = pinDemuxRegsiterInfo.getPinMuxRegName();
				String pinMuxFunction = pinDemuxRegsiterInfo.getPinMuxFunction();
				TextReader.addParam("fp_pin_mux_drv", pinMuxRegName, pinMuxFunction);
				
				RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
				
				if(regReadOrWrite == RegBinAction.NONE){
					continue;
				}
				String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
				if(pinMuxModuleName.equalsIgnoreCase("fp_pin_mux_drv")){
					createPinMux98cv200BinForPinMux(pinDemuxRegsiterInfo, index);
					if((binFpPinMuxTable != null) && 
							(!binFpPinMuxModule.isExistBinTableList(binFpPinMuxTable)) && 
							(binFpPinMuxTable.getTableBinItemList().size() > 0)){
						/* Add written bin table to bin module if it is finished */
						binFpPinMuxModule.addTableToModule(binFpPinMuxTable);
					}
				}
			}
			// The fp module joins binData only when it has tables.
			boolean isExist = binData.isExistModuleList(binFpPinMuxModule);
			if(!isExist && (binFpPinMuxModule.getTableCount() > 0)){
				binData.addModule(binFpPinMuxModule);
			}
		}
	}
	
	/** add pinMux data to reg bin*/
	private void addPinMuxDataToRegbin(PinDemuxInfo pinDemuxInfo, RegBinData regBinData, File logFile) {
		// For the two chip names compared here (ignoring case) the whole flat register list is
		// written in list order; for other chips the flash map is written by startup names, then
		// pin_mux_drv, then fp_pin_mux_drv. This path has no separate pin_mux_drv_aon pass, unlike
		// the BinData path.
		if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410") || 
				RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")){
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiterList = pinDemuxInfo.getPinDemuxRegisterList();
			writePinDemuxRegListToRegBin(regBinData, logFile, pinDemuxRegsiterList);
		}else{
			Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo.getPinDemuxForFlashMap();
			/* for startup */
			ParsedMainData parsedMainData = ExcelDataHelper.getParsedMainData();
			// Without parsed main data the startup lists are skipped, but the pin_mux_drv and
			// fp_pin_mux_drv lists are still written.
			if(parsedMainData != null){
				ArrayList<String> startupList = parsedMainData.getStartupList();
				for(String startup : startupList){
					if(pinDemuxForFlashMap.containsKey(startup)){
						ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get(startup);
						writePinDemuxRegListToRegBin(regBinData, logFile, pinDemuxRegStartupList);
					}
				}
			}
			
			if(pinDemuxForFlashMap.containsKey("pin_mux_drv")){
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get("pin_mux_drv");
				writePinDemuxRegListToRegBin(regBinData, logFile, pinDemuxRegStartupList);
			}
			
			/* for fp_pin_mux_drv */
			if(pinDemuxForFlashMap.containsKey("fp_pin_mux_drv")){
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get("fp_pin_mux_drv");
				writePinDemuxRegListToRegBin(regBinData, logFile, pinDemuxRegStartupList);
			}
		}
	}

	/**
	 * Appends one RegBinItem per register in list order, skipping NONE actions; the list index
	 * only feeds the log's RegIndex line.
	 */
	private void writePinDemuxRegListToRegBin(RegBinData regBinData,
			File logFile,
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiterList) {
		for(int index = 0; index < pinDemuxRegsiterList.size(); index++){
			
			PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegsiterList.get(index);
			
			RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
			
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			
			RegBinItem regBinItem = createPinMuxRegBin(pinDemuxRegsiterInfo, logFile, index);
			
			regBinData.addItem(regBinItem);
		}
	}

	/**
	 * Sets the module's type and base address from this register's head on every call, then adds
	 * one item that carries the register offset rather than an absolute address, since the module
	 * holds the base. The item is logged after it is added.
	 */
	private void createPinMuxCfgBin(CfgBinModule cfgBinModule, PinDemuxRegisterInfo pinDemuxRegsiterInfo,
			File logFile, int regIndex) {
		int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
		int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
		int regDelay = pinDemuxRegsiterInfo.getRegDelay();
		int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
		int regBit = pinDemuxRegsiterInfo.getRegBit();
		RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
		
		PinDemuxHead pinDemuxHead = pinDemuxRegsiterInfo.getPinDemuxHead();
		int pinMuxBaseAddress = pinDemuxHead.getPinMuxBaseAddress();
		boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();
		boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
		
		CfgBinType mType = handleCfgBinType(exeForStandyWakeup,
				exeForNormalBoot);
		cfgBinModule.setType(mType);

		cfgBinModule.setBaseAddr(pinMuxBaseAddress);
		
		/* add register to cfg bin */
		
		CfgBinItem cfgBinItemData = new CfgBinItem(cfgBinModule);
		cfgBinItemData.setValue(pinMuxValue);
		cfgBinItemData.setAddress(pinMuxOffsetAddress);
		cfgBinItemData.setDelay(regDelay);
		
		// Same mask rule as the register path: BitUtils.getMask over the start bit up to start bit
		// plus width.
		int mValueMask = BitUtils.getMask(regStartBit, regStartBit + regBit); 
		cfgBinItemData.setValueMask(mValueMask);
		
		// addPinMuxDataToCfgbin already drops NONE registers, so this return stops only other
		// callers' NONE items before the command is chosen.
		if(regReadOrWrite == RegBinAction.NONE){
			return;
		}
		
		CfgBinCommand mCmd = handleCfgBinCmd(regBit, regReadOrWrite);
		cfgBinItemData.setCmd(mCmd);
		
		cfgBinModule.addItem(cfgBinItemData);
		outputCfgPinMuxBinInfoForData(pinDemuxRegsiterInfo, cfgBinItemData, logFile, regIndex);
	}
	
	/**
	 * Appends one pin-mux register to the startup module's current table, with the shared fields
	 * as running state: the module head comes from the first register, the module base is set
	 * again from each register's head, and the table is closed and replaced whenever the table
	 * address of base plus offset differs from the previous one. binPinMuxStartupModule and
	 * binStartupTable must first be created by createPinBinTable. Three registers with table
	 * addresses A, A, B give two tables holding two items and one item.
	 */
	private void createPinMux98cv200BinForStartup(PinDemuxRegisterInfo pinDemuxRegsiterInfo, int regIndex){
		/* add register to startup of pin mux bin */
		if(binPinMuxStartupModule.getBinModuleHead() == null){
			BinModuleType pinModuleType = pinDemuxRegsiterInfo.getPinDemuxHead().getPinModuleType();
			boolean exeForNormalBoot = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForNormalBoot();
			boolean exeForStandyWakeup = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForStandyWakeup();
			boolean pinNormalChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinNormalChip();
			boolean pinCaChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinCaChip();
			BinModuleHead binModuleHead = new BinModuleHead(pinModuleType,
					convertBoolToInt(exeForNormalBoot),
					convertBoolToInt(exeForStandyWakeup), 
					convertBoolToInt(pinNormalChip),
					convertBoolToInt(pinCaChip));
			binPinMuxStartupModule.setBinModuleHead(binModuleHead);
		}
		
		int pinMuxBaseAddress = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxBaseAddress();
		binPinMuxStartupModule.setBaseAddr(pinMuxBaseAddress);

		int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
		// The absolute address is the head's base plus the register offset; base 0x1000 with
		// offset 0x20 gives 0x1020, which then yields both the table address and the item's offset
		// within its table.
		int regAbsoluteAddr = pinMuxBaseAddress + pinMuxOffsetAddress;
		int tableAddress = binStartupTable.calculateTableAddress(regAbsoluteAddr);
		
		// On an address change the finished table is added to the module unless it is already
		// listed or empty, and a new table with a zeroed length takes over.
		if(lastBaseStartupAddr != tableAddress){
			
			boolean isExist = binPinMuxStartupModule.isExistBinTableList(binStartupTable);
			if((!isExist) && 
					(binStartupTable.getTableBinItemList().size() > 0)){
				/* Add written bin table to bin module if it is finished */
				binPinMuxStartupModule.addTableToModule(binStartupTable);
			}
			
			binStartupTable = new BinTable();
			binStartupTableRegLen = 0;
			binStartupTable.setTableAddress(tableAddress);
		}
		
		int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
		int regDelay = pinDemuxRegsiterInfo.getRegDelay();
		int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
		int regBit = pinDemuxRegsiterInfo.getRegBit();
		RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
		
		/* add register to bin */
		BinItem binItem = new BinItem(binPinMuxStartupModule, binStartupTable);
		int itemOffersetAddress = binItem.calculateOffsetAddress(regAbsoluteAddr);
		
		binItem.setOffsetAddress(itemOffersetAddress);
		
		binItem.setValue(pinMuxValue);
		binItem.setDelay(regDelay);
		binItem.setWriteOrRead(regReadOrWrite);
		binItem.setBits(regBit);
		binItem.setStartBit(regStartBit);

		// The running length is added to the table total before the item joins the table list, and
		// both stay in step for every item.
		binStartupTableRegLen += binItem.getBytesSize();
		binStartupTable.setTableRegTotalLength(binStartupTableRegLen);

		/* Add binItem to binTable save binItem */
		binStartupTable.addBinItemToList(binItem);
		
		// Stored so that the next register, if it falls under the same table address, is added to
		// this table.
		lastBaseStartupAddr = tableAddress;
	}
	
	/**
	 * Same steps as createPinMux98cv200BinForStartup, applied to the common module and table for
	 * the pin_mux_drv_aon and pin_mux_drv passes; binPinMuxCommonModule and binCommonTable must be
	 * set by addPinMuxDataTo98cv200bin first.
	 */
	private void createPinMux98cv200BinForCommon(PinDemuxRegisterInfo pinDemuxRegsiterInfo, int regIndex){
		/* add register to common of pin mux bin */
		if(binPinMuxCommonModule.getBinModuleHead() == null){
			BinModuleType pinModuleType = pinDemuxRegsiterInfo.getPinDemuxHead().getPinModuleType();
			boolean exeForNormalBoot = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForNormalBoot();
			boolean exeForStandyWakeup = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForStandyWakeup();
			boolean pinNormalChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinNormalChip();
			boolean pinCaChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinCaChip();
			BinModuleHead binModuleHead = new BinModuleHead(pinModuleType,
					convertBoolToInt(exeForNormalBoot),
					convertBoolToInt(exeForStandyWakeup), 
					convertBoolToInt(pinNormalChip),
					convertBoolToInt(pinCaChip));
			binPinMuxCommonModule.setBinModuleHead(binModuleHead);
		}
		
		int pinMuxBaseAddress = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxBaseAddress();
		binPinMuxCommonModule.setBaseAddr(pinMuxBaseAddress);

		int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
		int regAbsoluteAddr = pinMuxBaseAddress + pinMuxOffsetAddress;
		int tableAddress = binCommonTable.calculateTableAddress(regAbsoluteAddr);
		
		// Closing and replacing the table on an address change keeps each table to one table
		// address; the existence check avoids adding a table that was already added after its
		// first item.
		if(lastBaseCommonAddr != tableAddress){
			
			boolean isExist = binPinMuxCommonModule.isExistBinTableList(binCommonTable);
			if((!isExist) && 
					(binCommonTable.getTableBinItemList().size() > 0)){
				/* Add written bin table to bin module if it is finished */
				binPinMuxCommonModule.addTableToModule(binCommonTable);
			}
			
			binCommonTable = new BinTable();
			binCommonTableRegLen = 0;
			binCommonTable.setTableAddress(tableAddress);
		}
		
		int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
		int regDelay = pinDemuxRegsiterInfo.getRegDelay();
		int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
		int regBit = pinDemuxRegsiterInfo.getRegBit();
		RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
		
		/* add register to bin */
		BinItem binItem = new BinItem(binPinMuxCommonModule, binCommonTable);
		int itemOffersetAddress = binItem.calculateOffsetAddress(regAbsoluteAddr);
		
		binItem.setOffsetAddress(itemOffersetAddress);
		
		binItem.setValue(pinMuxValue);
		binItem.setDelay(regDelay);
		binItem.setWriteOrRead(regReadOrWrite);
		binItem.setBits(regBit);
		binItem.setStartBit(regStartBit);

		binCommonTableRegLen += binItem.getBytesSize();
		binCommonTable.setTableRegTotalLength(binCommonTableRegLen);

		/* Add binItem to binTable save binItem */
		binCommonTable.addBinItemToList(binItem);
		
		lastBaseCommonAddr = tableAddress;
	}
	
	/**
	 * Same steps as createPinMux98cv200BinForStartup, applied to the fp module and table;
	 * binFpPinMuxModule and binFpPinMuxTable must be set by the fp pass first.
	 */
	private void createPinMux98cv200BinForPinMux(PinDemuxRegisterInfo pinDemuxRegsiterInfo, int regIndex){
		/* add register to fp pin mux bin */
		if(binFpPinMuxModule.getBinModuleHead() == null){
			BinModuleType pinModuleType = pinDemuxRegsiterInfo.getPinDemuxHead().getPinModuleType();
			boolean exeForNormalBoot = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForNormalBoot();
			boolean exeForStandyWakeup = pinDemuxRegsiterInfo.getPinDemuxHead().isExeForStandyWakeup();
			boolean pinNormalChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinNormalChip();
			boolean pinCaChip = pinDemuxRegsiterInfo.getPinDemuxHead().isPinCaChip();
			BinModuleHead binModuleHead = new BinModuleHead(pinModuleType,
					convertBoolToInt(exeForNormalBoot),
					convertBoolToInt(exeForStandyWakeup), 
					convertBoolToInt(pinNormalChip),
					convertBoolToInt(pinCaChip));
			binFpPinMuxModule.setBinModuleHead(binModuleHead);
		}
		
		int pinMuxBaseAddress = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxBaseAddress();
		binFpPinMuxModule.setBaseAddr(pinMuxBaseAddress);

		int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
		int regAbsoluteAddr = pinMuxBaseAddress + pinMuxOffsetAddress;
		// Computed on the current fp table, whose address is compared with lastBaseFpPinMuxAddr to
		// decide whether a new table starts.
		int tableAddress = binFpPinMuxTable.calculateTableAddress(regAbsoluteAddr);
		
		if(lastBaseFpPinMuxAddr != tableAddress){
			boolean isExist = binFpPinMuxModule.isExistBinTableList(binFpPinMuxTable);
			if((!isExist) && 
					(binFpPinMuxTable.getTableBinItemList().size() > 0)){
				/* Add written bin table to bin module if it is finished */
				binFpPinMuxModule.addTableToModule(binFpPinMuxTable);
			}
			
			binFpPinMuxTable = new BinTable();
			binFpPinMuxTableRegLen = 0;
			binFpPinMuxTable.setTableAddress(tableAddress);
		}
		
		int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
		int regDelay = pinDemuxRegsiterInfo.getRegDelay();
		int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
		int regBit = pinDemuxRegsiterInfo.getRegBit();
		RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
		
		/* add register to bin */
		BinItem binItem = new BinItem(binFpPinMuxModule, binFpPinMuxTable);
		int itemOffersetAddress = binItem.calculateOffsetAddress(regAbsoluteAddr);
		
		binItem.setOffsetAddress(itemOffersetAddress);
		
		binItem.setValue(pinMuxValue);
		binItem.setDelay(regDelay);
		binItem.setWriteOrRead(regReadOrWrite);
		binItem.setBits(regBit);
		binItem.setStartBit(regStartBit);

		binFpPinMuxTableRegLen += binItem.getBytesSize();
		binFpPinMuxTable.setTableRegTotalLength(binFpPinMuxTableRegLen);

		/* Add binItem to binTable save binItem */
		binFpPinMuxTable.addBinItemToList(binItem);
		
		lastBaseFpPinMuxAddr = tableAddress;
	}
	
	/** crate pin mux register bin item to reg bin*/
	private RegBinItem createPinMuxRegBin(PinDemuxRegisterInfo pinDemuxRegsiterInfo,
			File logFile, int regIndex) {
		// Builds one reg bin item at base plus offset from the head, carrying the register's value
		// and delay, packs its attributes, and logs it.
		int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
		int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
		int regDelay = pinDemuxRegsiterInfo.getRegDelay();
		int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
		int regBit = pinDemuxRegsiterInfo.getRegBit();
		RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
		
		PinDemuxHead pinDemuxHead = pinDemuxRegsiterInfo.getPinDemuxHead();
		
		int pinMuxBaseAddress = pinDemuxHead.getPinMuxBaseAddress();
		boolean exeForStandyWakeup = pinDemuxHead.isExeForStandyWakeup();
		boolean exeForNormalBoot = pinDemuxHead.isExeForNormalBoot();

		// The reg bin has no module base, so the absolute address is stored directly: base 0x1000
		// with offset 0x20 gives 0x1020.
		int absoluteAddress = pinMuxBaseAddress + pinMuxOffsetAddress;
		RegBinItem regBinItem = new RegBinItem();
		regBinItem.setAddress(absoluteAddress);
		regBinItem.setDelay(regDelay);
		regBinItem.setValue(pinMuxValue);
		
		handleAttributeValue(exeForNormalBoot, exeForStandyWakeup,
				regBit, regStartBit, regReadOrWrite, regBinItem);
		
		outputPinMuxRegbinInfo(pinDemuxRegsiterInfo, regBinItem, logFile, regIndex);
		
		return regBinItem;
	}

	/**
	 * Appends one block per cfg item to the log: the source register's fields from the sheet, then
	 * the value, address and command actually stored in the item.
	 */
	private void outputCfgBinInfoForData(ExcelWorkbookInfo excelWorkbookInfo, BaseRegisterInfo baseRegisterInfo,
			CfgBinItem cfgBinItemData, File logFile, int regIndex) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("--------------------------------------------" + 
					"WorkbookName: "  + excelWorkbookInfo.getWorkbookName() + "\r\n");
		// The logged index is the list index plus 8, so the first row of a sheet logs as 8.
		sBuilder.append("RegIndex: " + (8 + regIndex) + "\r\n");
		sBuilder.append("RegName: " + baseRegisterInfo.getRegName() + "\r\n");
		sBuilder.append("offset Address: " + Integer.toHexString(baseRegisterInfo.getRegOffsetAddress()) + "\r\n");
		sBuilder.append("RegFunction: " + baseRegisterInfo.getRegFunction() + "\r\n");
		sBuilder.append("RegValue: " + Integer.toHexString(baseRegisterInfo.getRegValue()) + "\r\n");
		sBuilder.append("RegDelay: " + baseRegisterInfo.getRegDelay() + "\r\n");
		
		sBuilder.append("cfgBinItemData Value(RegValue): " + Integer.toHexString(cfgBinItemData.getValue()) + "\r\n");
		sBuilder.append("cfgBinItemData Address: " + Integer.toHexString(cfgBinItemData.getAddress()) + "\r\n");
		sBuilder.append("cfgBinItemData CMD: " + cfgBinItemData.getCmd() + "\r\n");
		sBuilder.append("--------------------------------------------" + "\r\n");
		FileUtils.saveItemToFile(logFile, sBuilder.toString());
	}
	
	/**
	 * Logs one pin-mux cfg item; the workbook line is fixed to pin_mux_drv for every call,
	 * including fp_pin_mux_drv registers.
	 */
	private void outputCfgPinMuxBinInfoForData(PinDemuxRegisterInfo pinDemuxRegsiterInfo,
			CfgBinItem cfgBinItemDelay, File logFile, int regIndex) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("--------------------------------------------" + 
					"WorkbookName: " + "pin_mux_drv" + "\r\n");
		sBuilder.append("RegIndex: " + (8 + regIndex) + "\r\n");
		sBuilder.append("RegName: " + pinDemuxRegsiterInfo.getPinMuxRegName() + "\r\n");
		sBuilder.append("offset Address: " + Integer.toHexString(pinDemuxRegsiterInfo.getPinMuxOffsetAddress()) + "\r\n");
		sBuilder.append("RegFunction: " + pinDemuxRegsiterInfo.getPinMuxFunction() + "\r\n");
		sBuilder.append("RegValue: " + Integer.toHexString(pinDemuxRegsiterInfo.getPinMuxValue()) + "\r\n");
		sBuilder.append("RegDelay: " + pinDemuxRegsiterInfo.getRegDelay() + "\r\n");
		
		sBuilder.append("cfgBinItemDelay Value(RegDelay): " + cfgBinItemDelay.getValue() + "\r\n");
		sBuilder.append("cfgBinItemDelay Addrsss(RegOffset): " + Integer.toHexString(cfgBinItemDelay.getAddress()) + "\r\n");
		sBuilder.append("cfgBinItemDelay CMD: " + cfgBinItemDelay.getCmd() + "\r\n");
		sBuilder.append("--------------------------------------------" + "\r\n");
		FileUtils.saveItemToFile(logFile, sBuilder.toString());
	}
	
	/**
	 * Logs a pin-mux reg bin item with its value, delay and packed attribute word in hex; the
	 * workbook line is fixed to pin_mux_drv.
	 */
	private void outputPinMuxRegbinInfo(
			PinDemuxRegisterInfo pinDemuxRegsiterInfo, RegBinItem regBinItem,
			File logFile, int regIndex) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("--------------------------------------------" + 
					"WorkbookName: " + "pin_mux_drv" + "\r\n");
		sBuilder.append("RegIndex: " + (8 + regIndex) + "\r\n");
		sBuilder.append("RegName: " + pinDemuxRegsiterInfo.getPinMuxRegName() + "\r\n");
		sBuilder.append("offset Address: " + "0x" + Integer.toHexString(pinDemuxRegsiterInfo.getPinMuxOffsetAddress()) + "\r\n");
		sBuilder.append("RegFunction: " + pinDemuxRegsiterInfo.getPinMuxFunction() + "\r\n");
		sBuilder.append("RegValue: " + "0x" + Integer.toHexString(regBinItem.getValue()) + "\r\n");
		sBuilder.append("RegDelay: " + regBinItem.getDelay() + "\r\n");
		
		sBuilder.append("Attributes: " + Integer.toHexString(regBinItem.getAttributes())  + "\r\n");
		sBuilder.append("--------------------------------------------" + "\r\n");
		FileUtils.saveItemToFile(logFile, sBuilder.toString());
	}
	
	/**
	 * Logs a sheet register's reg bin item with the sheet base address, the value and delay read
	 * back from the item, and the packed attribute word.
	 */
	private void outputDebugRegBinInfo(ExcelWorkbookInfo excelWorkbookInfo, BaseRegisterInfo baseRegisterInfo,
			RegBinItem regBinItem, File logFile, int regIndex) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("--------------------------------------------" + 
				"WorkbookName: "  + excelWorkbookInfo.getWorkbookName() + "\r\n");
		sBuilder.append("BaseAddress: " + Integer.toHexString(excelWorkbookInfo.getBaseAddress()) + "\r\n");
		sBuilder.append("RegIndex: " + (8 + regIndex) + "\r\n");
		sBuilder.append("RegName: " + baseRegisterInfo.getRegName() + "\r\n");
		sBuilder.append("offset Address: " + "0x" + Integer.toHexString(baseRegisterInfo.getRegOffsetAddress()) + "\r\n");
		sBuilder.append("RegFunction: " + baseRegisterInfo.getRegFunction() + "\r\n");
		sBuilder.append("RegValue: " + "0x" + Integer.toHexString(regBinItem.getValue()) + "\r\n");
		sBuilder.append("RegDelay: " + regBinItem.getDelay() + "\r\n");

		sBuilder.append("Attributes: " + Integer.toHexString(regBinItem.getAttributes())  + "\r\n");
		sBuilder.append("--------------------------------------------" + "\r\n");
		FileUtils.saveItemToFile(logFile, sBuilder.toString());
	}
	
	/**
	 * Makes a RegBinItem at sheet base plus register offset with the register's value and delay,
	 * then packs width, start bit, flags and action through handleAttributeValue.
	 */
	private RegBinItem createRegBinItem(BaseRegisterInfo baseRegsiterInfo,
			int baseAddress, boolean exeForNormalBoot, boolean exeForStandyWakeup) {
		int regDelay = baseRegsiterInfo.getRegDelay();
		int regBit = baseRegsiterInfo.getRegBit();
		int regStartBit = baseRegsiterInfo.getRegStartBit();
		int regOffsetAddress = baseRegsiterInfo.getRegOffsetAddress();
		int regValue = baseRegsiterInfo.getRegValue();
		RegBinAction regReadOrWrite = baseRegsiterInfo.getRegReadOrWrite();

		int absoluteAddress = baseAddress + regOffsetAddress;
		RegBinItem regBinItem = new RegBinItem();
		regBinItem.setAddress(absoluteAddress);
		regBinItem.setDelay(regDelay);
		regBinItem.setValue(regValue);

		handleAttributeValue(exeForNormalBoot, exeForStandyWakeup,
				regBit, regStartBit, regReadOrWrite, regBinItem);
		return regBinItem;
	}

	/**
	 * Each setter receives the action, so the width, start bit and boot and wakeup flags are
	 * stored according to read or write, and the action-enabled flag is set to true on every call.
	 * The last line reads the packed word through getAttributes() and stores it back, so it has to
	 * come after all the setters.
	 */
	private void handleAttributeValue(boolean exeForNormalBoot, boolean exeForStandyWakeup, int regBit,
			int regStartBit, RegBinAction regReadOrWrite, RegBinItem regBinItem) {
		regBinItem.setBits(regReadOrWrite, regBit);
		regBinItem.setStartBit(regReadOrWrite, regStartBit);
		regBinItem.setExecutionRequiredForNormalBoot(regReadOrWrite, exeForNormalBoot);
		regBinItem.setExecutionRequiredForStandbyWakeup(regReadOrWrite, exeForStandyWakeup);
		regBinItem.setActionEnabled(regReadOrWrite, true);
		regBinItem.setAttribute(regBinItem.getAttributes());
	}

	/**
	 * Writes a CfgBinData with one module per kept sheet, holding the sheet's type flags and base
	 * address, and one item per kept register with its offset, value, delay, mask and command;
	 * pin-mux data is inserted where the pin-mux sheets sat. Returns OK on a successful write,
	 * CANCEL when toFile fails, and OK without writing when paramObj is not a BaseParam.
	 */
	public IStatus makeCfgBin(String filePath, ExcelData excelData
			) throws IOException {
		if(excelData == null){
			excelData = ExcelDataHelper.getExcelData();
		}
		if(paramObj instanceof BaseParam){
			File logFile = createLogFile(filePath);
			
			BaseParam baseParam = (BaseParam)paramObj;
			
			CAConfig selectCA = baseParam.getSelectCA();

			String selectDemoName = baseParam.getSelectDemoName();
			
			File file = new File(filePath);
			String fileName = file.getName();
			// The output file name becomes the BaseParam's custom demo name, which
			// filterDemoNameWookbook reads and splits; setting it here, before the sheet loop, is
			// what makes that filter see it.
			baseParam.setCustomDemoName(fileName);
			String customDemoName = baseParam.getCustomDemoName();
			
			Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();
			Map<String, String> selectMacValueMap =  baseParam.getSelectMacValueMap();
			Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
			Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
			Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
			PinDemuxInfo pinDemuxInfo = baseParam.getPinDemuxInfo();
			CfgBinData cfgBinData = new CfgBinData();
			String currentTime = ConvertUtils.getCurrentTime();
			cfgBinData.setmName(customDemoName);
			cfgBinData.setmTime(currentTime);

			ExcelMainData excelMainData = excelData.getExcelMainData();
			ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
			ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();
			ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();
			ArrayList<MainModelParam> mainModelParamList = excelMainData.getMainModelParamList(); 
			
			// As in makeRegBin, the pin-mux data is written once, when the first ordinary sheet
			// after a run of pin-mux sheets is reached, or after the loop.
			boolean isStartWritePinMuxData = false;
			for (int workbookIndex = 0; workbookIndex < excelWorkbookInfoList.size(); workbookIndex++) {
				ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList.get(workbookIndex);
				String workbookName = excelWorkbookInfo.getWorkbookName();
				selectCA = CAConfig.CA;
				boolean isMatchWookbook = filterCAorNoCAWookbook(workbookName, selectCA);
				if(!isMatchWookbook){
					continue;
				}
				boolean filterDemoNameWookbook = filterDemoNameWookbook(workbookName, selectDemoName, baseParam);
				if(!filterDemoNameWookbook){
					continue;
				}
				if(workbookName.contains("pin_mux_drv") || workbookName.contains("fp_pin_mux_drv")){
					isStartWritePinMuxData = true;
					continue;
				}else{
					if(isStartWritePinMuxData){
						writePinMuxToCfgBin(cfgBinData, pinDemuxInfo, logFile);
						isStartWritePinMuxData = false;
					}
				}
				/* create CfgBinModule for each sheet, then add moudle data to cfgBinData*/
				CfgBinModule cfgBinModule = new CfgBinModule();
				boolean exeForStandyWakeup = excelWorkbookInfo.isExeForStandyWakeup();
				boolean exeForNormalBoot = excelWorkbookInfo.isExeForNormalBoot();
				// handleCfgBinType returns null when the sheet is marked for neither normal boot
				// nor standby wakeup, and that null becomes the module's type.
				CfgBinType mType = handleCfgBinType(exeForStandyWakeup, exeForNormalBoot);
				cfgBinModule.setType(mType);
				int baseAddress = excelWorkbookInfo.getBaseAddress();
				cfgBinModule.setBaseAddr(baseAddress);
				
				ArrayList<BaseRegisterInfo> baseResiterInfoList = excelWorkbookInfo.getBaseRegisterInfoList();
				for(int regIndex = 0; regIndex < baseResiterInfoList.size(); regIndex++){
					BaseRegisterInfo baseRegsiterInfo = baseResiterInfoList.get(regIndex);

					boolean filterSelectDdrParamResult = false;
					for(int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++){
						MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
						filterSelectDdrParamResult = filterSelectDdrParam(workbookName, baseRegsiterInfo, mainDdrParamList,
								selectDdrParamValueMap, mainDdrParam);
						if(filterSelectDdrParamResult){
							break;
						}
					}
					if(filterSelectDdrParamResult){
						continue;
					}
					// Runs before the value is read below, since for eth_phy_cfg rows it may
					// overwrite the register value with the selected PHY address or GPIO numbers.
					boolean filterEthPhyCfgInfoResult = filterEthPhyCfgInfo(workbookName, baseRegsiterInfo, selectMacValueMap,
							mainNetconfigList, mainModelParamList, selectPhyAddrValueMap, selectGpioGroupNumValueMap, selectGpioBitsValueMap);
					if(filterEthPhyCfgInfoResult){
						continue;
					}
					
					int regDelay = baseRegsiterInfo.getRegDelay();
					int regBit = baseRegsiterInfo.getRegBit();
					int regStartBit = baseRegsiterInfo.getRegStartBit();
					int regOffsetAddress = baseRegsiterInfo.getRegOffsetAddress();
					int regValue = baseRegsiterInfo.getRegValue();
					RegBinAction regReadOrWrite = baseRegsiterInfo.getRegReadOrWrite();
					
					
					if(regReadOrWrite == RegBinAction.NONE){
						continue;
					}
					
					/* add register to cfg bin */
					
					CfgBinItem cfgBinItemData = new CfgBinItem(cfgBinModule);
					cfgBinItemData.setValue(regValue);
					// The item stores the offset only; the module's base address supplies the
					// rest.
					cfgBinItemData.setAddress(regOffsetAddress);
					cfgBinItemData.setDelay(regDelay);
					
					int mValueMask = BitUtils.getMask(regStartBit, regStartBit + regBit); 
					cfgBinItemData.setValueMask(mValueMask);
					
					// A NONE action was dropped just above, so only READ or WRITE reach this call
					// and a command is always chosen.
					CfgBinCommand mCmd = handleCfgBinCmd(regBit, regReadOrWrite);
					cfgBinItemData.setCmd(mCmd);
					
					cfgBinModule.addItem(cfgBinItemData);
					outputCfgBinInfoForData(excelWorkbookInfo, baseRegsiterInfo, cfgBinItemData, logFile, regIndex);
				}
				
				// Sheets left with no items after filtering produce no module.
				if(cfgBinModule.getItemCount() > 0){
					cfgBinData.addModule(cfgBinModule);
				}
			}

			// Pin-mux sheets at the end of the list leave the flag set, so the pin-mux data is
			// written after the last ordinary sheet.
			if(isStartWritePinMuxData){
				writePinMuxToCfgBin(cfgBinData, pinDemuxInfo, logFile);
				isStartWritePinMuxData = false;
			}
			
			boolean isSuccess = cfgBinData.toFile(filePath);
			if(isSuccess){
				return Status.OK_STATUS;
			}
			return Status.CANCEL_STATUS;
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Builds the BinData, serializes it once through binDataArray to test the byte length limit on
	 * the series checked here, and returns CANCEL without writing the bin when the limit is
	 * exceeded. The .config file is written while the BinData is built, so it exists even when
	 * CANCEL is returned. Returns OK without building when paramObj is not a BaseParam.
	 */
	public IStatus make98cv200Bin(String filePath, ExcelData excelData, String fileName) throws IOException {
		if(paramObj instanceof BaseParam){
			BinData binData = save98MV200BinDataByCurExcelData(filePath,
					excelData, fileName);
			
			byte[] binDataArray = binData.binDataArray();
			if(RegbinView.isHi3796MV200Series() || 
					RegbinView.isHi3716MV430Series()){
				if(binDataArray.length > ExcelDataHelper.HI3796MV200_HI3716MV430_LIMITREGLENGTH){
					return Status.CANCEL_STATUS;
				}
			}
			
			if(RegbinView.isHi3796CV300Series()){
				if(binDataArray.length > ExcelDataHelper.HI3796CV300_LIMITREGLENGTH){
					return Status.CANCEL_STATUS;
				}
			}
			
			// The bin file is written only after the size checks pass.
			boolean isSuccess = binData.toFile(filePath);
			if(isSuccess){
				return Status.OK_STATUS;
			}
			return Status.CANCEL_STATUS;
		}
		return Status.OK_STATUS;
	}
	
	/**
	 * Builds the module/table BinData and, beside filePath, a .config text that TextReader
	 * collects from initCreateFile until writeNewListToFile. Sheets pass through filterDdrphyTmg,
	 * filterDemoNameWookbook, a DDR4 wakeup filter on one series, and either the DDR PHY or the
	 * DDR type filter, depending on the format version. Each kept ordinary sheet becomes one
	 * module with a head built from its flags and tables from create98MV200BinTable. A failed
	 * .config write shows a warning dialog, and the BinData is returned either way.
	 */
	public BinData save98MV200BinDataByCurExcelData(String filePath,
			ExcelData excelData, String fileName) {
		if(excelData == null){
			excelData = ExcelDataHelper.getExcelData();
		}
		BaseParam baseParam = (BaseParam)paramObj;
		
		String selectDemoName = baseParam.getSelectDemoName();
		
		String selectDdrType = baseParam.getSelectDdrType();
		
		String selectStartup = baseParam.getSelectStartup();

		String selectDdrPhy = baseParam.getSelectDdrPhy();
		
		Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();
		Map<String, String> selectMacValueMap =  baseParam.getSelectMacValueMap();
		Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
		Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
		Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
		
		// Swaps the extension for .config, so /out/board.bin gives /out/board.config; a path
		// without a dot makes substring(0, -1) throw StringIndexOutOfBoundsException, and the same
		// holds for fileName below.
		String configFilePath = filePath.substring(0,
				filePath.lastIndexOf(".")) + ".config";
		// TextReader keeps its sections in static state, so initCreateFile has to run before any
		// section or parameter is added in this build.
		TextReader.initCreateFile();
		TextReader.addSecion("ConfigName");
		TextReader.addParam("ConfigName", "ConfigName", fileName.substring(0,
				fileName.lastIndexOf(".")) + ".config");		
		
		// The user's DDR, MAC, PHY address and GPIO selections are recorded first, followed by the
		// startup and, for the V135 format, the DDR PHY choice.
		writeBaseSettingToConfigFile(selectDdrParamValueMap,
				selectMacValueMap, selectPhyAddrValueMap,
				selectGpioGroupNumValueMap, selectGpioBitsValueMap, 
				configFilePath);
		
		
		TextReader.addSecion("Startup");
		TextReader.addParam("Startup", "Startup", selectStartup);
		
		if(ExcelDataHelper.isV135XlsFomatVersion(excelData)){
			TextReader.addSecion("DdrPhy");
			TextReader.addParam("DdrPhy", "DdrPhy", selectDdrPhy);
		}
		
		PinDemuxInfo pinDemuxInfo = baseParam.getPinDemuxInfo();
		
		// The head is attached before any module, and the first module offset is set to the head
		// size, so modules start directly after the head.
		BinData binData = new BinData();
		BinHeadData binHeadData = new BinHeadData();
		binHeadData.setRegFormatVersion(excelData.getExcelMainData().getRegFormatVersion());
		binHeadData.setXlsVersion(excelData.getExcelMainData().getXlsVersion());
		String currentTime = ConvertUtils.getCurrentTime();
		binHeadData.setBinMakeTime(currentTime);
		binHeadData.setBinName(fileName);
		binData.setHeadData(binHeadData);
		
		int headBytesSize = binHeadData.getHeadBytesSize();
		binHeadData.setFirstBinModuleOffset(headBytesSize);
		

		ExcelMainData excelMainData = excelData.getExcelMainData();
		ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
		
		boolean isStartWritePinMuxData = false;

		for (int workbookIndex = 0; workbookIndex < excelWorkbookInfoList.size(); workbookIndex++) {
			ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList.get(workbookIndex);
			String workbookName = excelWorkbookInfo.getWorkbookName();
			System.out.println(workbookName);
			
			// filterDdrphyTmg splits the custom demo name, so that name must already be set on the
			// BaseParam, as makeCfgBin does; a null name throws.
			boolean isFiltered = filterDdrphyTmg(workbookName, selectDemoName,
					baseParam);
			if(!isFiltered){
				continue;
			}
			
			boolean filterDemoNameWookbook = filterDemoNameWookbook(workbookName, selectDemoName, baseParam);
			if(!filterDemoNameWookbook){
				continue;
			}
			
			// On this series the DDR4 and LPDDR4 wakeup sheets are filtered by the demo kind; see
			// filterDdr4Wakeup.
			if(RegbinView.isHi3796CV300Series()){
				boolean isDdr4Wakeup = filterDdr4Wakeup(workbookName,
						selectDemoName);
				if(!isDdr4Wakeup){
					continue;
				}
			}
			
			// The V135 format selects DDR sheets by DDR PHY; older formats select them by DDR
			// type.
			if(ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
				boolean filterDdrPhyWookbook = filterDdrPhyWookbook(workbookName, excelMainData, selectDdrPhy);
				if(!filterDdrPhyWookbook){
					continue;
				}
			}else{
				boolean filterDdrTypeWorkbook = filterDdrTypeWorkbook(workbookName, selectDdrType, excelMainData);
				if(!filterDdrTypeWorkbook){
					continue;
				}
			}
			// On this series pin_mux_drv_aon is skipped outright; its registers are still written
			// through the pin-mux data of the flash map.
			if(RegbinView.isHi3796CV300Series()){
				if(workbookName.equalsIgnoreCase("pin_mux_drv_aon")){
					continue;
				}
			}
			
			// On this series only the exact names pin_mux_drv and fp_pin_mux_drv start a pin-mux
			// write, and other names containing pin_mux_drv are skipped without starting one;
			// other series treat any name containing pin_mux_drv as a start.
			if(RegbinView.isHi3796CV300Series()){
				if(workbookName.equalsIgnoreCase("pin_mux_drv") || 
						workbookName.equalsIgnoreCase("fp_pin_mux_drv")){
					isStartWritePinMuxData = true;
					continue;
				}else{
					if(workbookName.contains("pin_mux_drv") || 
							workbookName.contains("fp_pin_mux_drv")){
						continue;
					}else{
						if(isStartWritePinMuxData){
							writePinMuxTo98cv200Bin(binData, pinDemuxInfo, selectStartup);
							isStartWritePinMuxData = false;
						}
					}
				}
			}else{
				if(workbookName.contains("pin_mux_drv") || 
						workbookName.contains("fp_pin_mux_drv")){
					isStartWritePinMuxData = true;
					continue;
				}else{
					if(isStartWritePinMuxData){
						writePinMuxTo98cv200Bin(binData, pinDemuxInfo, selectStartup);
						isStartWritePinMuxData = false;
					}
				}
			}
			
			BinModule binModule = new BinModule();
			

			System.out.println("Module_WorkName: " + workbookName);
			int baseAddress = excelWorkbookInfo.getBaseAddress();

			System.out.println("Base Address: " + "0x00" + Long.toHexString(baseAddress));
			// The base address is set before create98MV200BinTable, which reads it back through
			// getBaseAddr to form every absolute address.
			binModule.setBaseAddr(baseAddress);
			
			boolean exeForStandyWakeup = excelWorkbookInfo.isExeForStandyWakeup();
			boolean exeForNormalBoot = excelWorkbookInfo.isExeForNormalBoot();
			BinModuleType moduleType = excelWorkbookInfo.getModuleType(); 
			
			boolean normalChip = excelWorkbookInfo.isNormalChip();
			boolean caChip = excelWorkbookInfo.isCaChip();
			
			BinModuleHead binModuleHead = new BinModuleHead(moduleType,
					convertBoolToInt(exeForNormalBoot),
					convertBoolToInt(exeForStandyWakeup), 
					convertBoolToInt(normalChip),
					convertBoolToInt(caChip));
			binModule.setBinModuleHead(binModuleHead);
			
			// Tables closed during the walk are added inside create98MV200BinTable; only the last,
			// still-open table comes back here and is added below.
			BinTable binTable = create98MV200BinTable(excelWorkbookInfo, excelMainData, workbookName, 
					workbookName, binModule, baseParam);
			
			if((binTable != null) && 
					(!binModule.isExistBinTableList(binTable)) && 
					(binTable.getTableBinItemList().size() > 0)){
				/* Add written bin table to bin module if it is finished */
				binModule.addTableToModule(binTable);
			}
			
			// Unlike the pin-mux and GPIO modules, a sheet module is added even when it ended with
			// no tables.
			binData.addModule(binModule);
		}
		
		// Pin-mux sheets at the end of the list leave the flag set, so their data is written after
		// the last ordinary sheet.
		if(isStartWritePinMuxData){
			writePinMuxTo98cv200Bin(binData, pinDemuxInfo, selectStartup);
			isStartWritePinMuxData = false;
		}
		
		boolean writeNewListToFile = TextReader.writeNewListToFile(configFilePath);
		final boolean isSuccess = writeNewListToFile;
		if(!isSuccess){
			// syncExec runs the dialog on the display thread and blocks this thread until that
			// call returns.
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					MessageDialog.openWarning(Display.getDefault().getActiveShell(), "HiRegBin",
							Messages.WriteConfigFileFailed);
				}
				
			});
		}
		return binData;
	}

	/**
	 * Decides whether a sheet whose name contains ddrphytmg (ignoring case) is kept; any other
	 * sheet passes, and every sheet passes when the series checked here is the MV430 one. The
	 * selected page is the third underscore field of the custom demo name, extended with the
	 * fourth when that equals 2Rank, so x_y_LPDDR4_2Rank gives LPDDR4_2Rank.
	 */
	private boolean filterDdrphyTmg(String workbookName,
			String selectDemoName, BaseParam baseParam) {
		String customDemoName = baseParam.getCustomDemoName();
		
		String[] strList = customDemoName.split("_");
		
		
		String selectPageName = "";
		if(strList.length >= 3){
			selectPageName = strList[2];
		}
		
		if(strList.length >= 4){
			if(strList[3].equalsIgnoreCase("2Rank")){
				selectPageName = strList[2] + "_" + strList[3];
			}
		}
		
		if(RegbinView.isHi3716MV430Series()){
			return true;
		}
		
		String demoName = "";
		String pageName = "";
		// A sheet name with fewer than three underscore fields leaves the page empty, which then
		// only matches an empty selected page.
		String[] nameList = workbookName.split("_");
		if(nameList.length >= 3){
			demoName = nameList[0];
			pageName = nameList[2];
		}else{
			demoName = nameList[0];
		}
		
		if(workbookName.toLowerCase().contains("ddrphytmg")){
			
			if(nameList.length >= 4){
				// The 2Rank test on the sheet name is case-sensitive, while the test on the demo
				// name ignores case.
				if(workbookName.contains("2Rank")){
					pageName = nameList[2] + "_" + nameList[3];
				}
			}
			// For dma demos on this series, the sheet's third field, with lp4 rewritten to LPDDR4,
			// must equal the selected page ignoring case, and the selected demo name must contain
			// the sheet's first field; no later rule applies.
			if(RegbinView.isHi3796CV300Series() && demoName.contains("dma")){
				if(pageName.contains("lp4")){
					pageName = pageName.replace("lp4", "LPDDR4");
				}
				if(selectDemoName.contains(demoName)){
					if(pageName.equalsIgnoreCase(selectPageName)){
						return true;
					}else{
						return false;
					}
				}else{
					return false;
				}
			}
			
			// A tsa sheet is kept whenever the selected demo name contains its first field,
			// whatever its page.
			if(demoName.contains("tsa") && selectDemoName.contains(demoName)){
				return true;
			}
			
			// Otherwise the sheet name must contain the selected demo name, ignoring case.
			boolean contains = workbookName.toLowerCase().contains(selectDemoName.toLowerCase());
			if(!contains){
				return false;
			}
		}
		return true;
	}

	/**
	 * Only sheets whose name contains ddr4_wakeup, ignoring case, can be dropped: a dma demo drops
	 * the sheet named exactly DDR4_wakeup and a tsa demo drops the one named exactly
	 * LPDDR4_wakeup, names matched ignoring case. LPDDR4_wakeup also contains ddr4_wakeup, which
	 * is why both names reach this check.
	 */
	private boolean filterDdr4Wakeup(String workbookName, String selectDemoName) {
		if(workbookName.toLowerCase().contains("ddr4_wakeup")){
			if(selectDemoName.toLowerCase().contains("dma")){
				if(workbookName.equalsIgnoreCase("DDR4_wakeup")){
					return false;
				}
			}
			if(selectDemoName.toLowerCase().contains("tsa")){
				if(workbookName.equalsIgnoreCase("LPDDR4_wakeup")){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds a BinData with the same sheet walk as save98MV200BinDataByCurExcelData, but takes the
	 * excel data from AbstractBaseComposite, applies no ddrphytmg or DDR4 wakeup filter, builds
	 * tables with createBinTable and never calls writeNewListToFile. Returns null when paramObj is
	 * not a BaseParam.
	 */
	public BinData saveBinDataByCurExcelData(String fileName) throws IOException {
		ExcelData excelData = AbstractBaseComposite.getCurrentExcelData();
		if(excelData == null){
			excelData = ExcelDataHelper.getExcelData();
		}
		if(paramObj instanceof BaseParam){
			BaseParam baseParam = (BaseParam)paramObj;
			
			String selectDemoName = baseParam.getSelectDemoName();
			
			String selectDdrType = baseParam.getSelectDdrType();
			
			String selectDdrPhy = baseParam.getSelectDdrPhy();
			
			String selectStartup = baseParam.getSelectStartup();
			
			PinDemuxInfo pinDemuxInfo = baseParam.getPinDemuxInfo();
			
			BinData binData = new BinData();
			BinHeadData binHeadData = new BinHeadData();
			binHeadData.setRegFormatVersion(excelData.getExcelMainData().getRegFormatVersion());
			binHeadData.setXlsVersion(excelData.getExcelMainData().getXlsVersion());
			String currentTime = ConvertUtils.getCurrentTime();
			binHeadData.setBinMakeTime(currentTime);
			binHeadData.setBinName(fileName);
			binData.setHeadData(binHeadData);
			
			int headBytesSize = binHeadData.getHeadBytesSize();
			binHeadData.setFirstBinModuleOffset(headBytesSize);
			

			ExcelMainData excelMainData = excelData.getExcelMainData();
			ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
			
			boolean isStartWritePinMuxData = false;
			for (int workbookIndex = 0; workbookIndex < excelWorkbookInfoList.size(); workbookIndex++) {
				ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList.get(workbookIndex);
				String workbookName = excelWorkbookInfo.getWorkbookName();
				System.out.println(workbookName);
				
				boolean filterDemoNameWookbook = filterDemoNameWookbook(workbookName, selectDemoName, baseParam);
				if(!filterDemoNameWookbook){
					continue;
				}
				if(ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
					// A null DDR PHY choice skips this filter and keeps the sheet, whereas
					// filterDdrPhyWookbook itself would drop every sheet for null.
					if(selectDdrPhy != null){
						boolean filterDdrPhyWookbook = filterDdrPhyWookbook(workbookName, excelMainData, selectDdrPhy);
						if(!filterDdrPhyWookbook){
							continue;
						}
					}
				}else{
					boolean filterDdrTypeWorkbook = filterDdrTypeWorkbook(workbookName, selectDdrType, excelMainData);
					if(!filterDdrTypeWorkbook){
						continue;
					}
				}
				if(workbookName.contains("pin_mux_drv") || workbookName.contains("fp_pin_mux_drv")){
					isStartWritePinMuxData = true;
					continue;
				}else{
					if(isStartWritePinMuxData){
						writePinMuxTo98cv200Bin(binData, pinDemuxInfo, selectStartup);
						isStartWritePinMuxData = false;
					}
				}
				BinModule binModule = new BinModule();

				System.out.println("Module_WorkName: " + workbookName);
				int baseAddress = excelWorkbookInfo.getBaseAddress();
				binModule.setBaseAddr(baseAddress);
				
				boolean exeForStandyWakeup = excelWorkbookInfo.isExeForStandyWakeup();
				boolean exeForNormalBoot = excelWorkbookInfo.isExeForNormalBoot();
				BinModuleType moduleType = excelWorkbookInfo.getModuleType(); 
				
				boolean normalChip = excelWorkbookInfo.isNormalChip();
				boolean caChip = excelWorkbookInfo.isCaChip();
				
				BinModuleHead binModuleHead = new BinModuleHead(moduleType,
						convertBoolToInt(exeForNormalBoot),
						convertBoolToInt(exeForStandyWakeup), 
						convertBoolToInt(normalChip),
						convertBoolToInt(caChip));
				binModule.setBinModuleHead(binModuleHead);
				
				// The module's base address was set above, since createBinTable adds it to each
				// register offset.
				BinTable binTable = createBinTable(excelWorkbookInfo, excelMainData, workbookName, 
						workbookName, binModule, baseParam);
				
				if((binTable != null) && 
						(!binModule.isExistBinTableList(binTable)) && 
						(binTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binModule.addTableToModule(binTable);
				}
				
				binData.addModule(binModule);
			}
			
			if(isStartWritePinMuxData){
				writePinMuxTo98cv200Bin(binData, pinDemuxInfo, selectStartup);
				isStartWritePinMuxData = false;
			}
			return binData;
		}
		return null;
	}

	/**
	 * Adds five sections to TextReader's pending text, DdrParamters, MacName, PhyAddress,
	 * GpioGroupNum and GpioBits, each holding one entry per map entry in the map's iteration
	 * order. An empty map still opens its section.
	 */
	private void writeBaseSettingToConfigFile(
			Map<String, String> selectDdrParamValueMap,
			Map<String, String> selectMacValueList,
			Map<String, String> selectPhyAddrValueMap,
			Map<String, String> selectGpioGroupNumValueMap,
			Map<String, String> selectGpioBitsValueMap,
			String configFilePath) {
		Iterator<Map.Entry<String, String>> iterator1 = selectDdrParamValueMap.entrySet().iterator();
		TextReader.addSecion("DdrParamters");
		while(iterator1.hasNext()){
			Map.Entry<String, String> entry = iterator1.next();
			String paramName = entry.getKey();
			String selectValue = entry.getValue();
			TextReader.addParam("DdrParamters", paramName, selectValue);
		}
		
			
		Iterator<Map.Entry<String, String>> iterator2 = selectMacValueList.entrySet().iterator();
		TextReader.addSecion("MacName");
		while(iterator2.hasNext()){
			Map.Entry<String, String> entry = iterator2.next();
			String paramName = entry.getKey();
			String selectValue = entry.getValue();
			TextReader.addParam("MacName", paramName, selectValue);
		}
		
		Iterator<Map.Entry<String, String>> iterator3 = selectPhyAddrValueMap.entrySet().iterator();
		TextReader.addSecion("PhyAddress");
		while(iterator3.hasNext()){
			Map.Entry<String, String> entry = iterator3.next();
			String paramName = entry.getKey();
			String selectValue = entry.getValue();
			TextReader.addParam("PhyAddress", paramName, selectValue);
		}
			
		Iterator<Map.Entry<String, String>> iterator4 = selectGpioGroupNumValueMap.entrySet().iterator();
		TextReader.addSecion("GpioGroupNum");
		while(iterator4.hasNext()){
			Map.Entry<String, String> entry = iterator4.next();
			String paramName = entry.getKey();
			String selectValue = entry.getValue();
			TextReader.addParam("GpioGroupNum", paramName, selectValue);
		}
		
		Iterator<Map.Entry<String, String>> iterator5 = selectGpioBitsValueMap.entrySet().iterator();
		TextReader.addSecion("GpioBits");
		while(iterator5.hasNext()){
			Map.Entry<String, String> entry = iterator5.next();
			String paramName = entry.getKey();
			String selectValue = entry.getValue();
			TextReader.addParam("GpioBits", paramName, selectValue);
		}
		
	}

	/**
	 * Returns CANCEL when saveDataToExcel reports a failure and OK otherwise, including when
	 * paramObj is not a BaseParam and nothing is written; IOExceptions from writing propagate to
	 * the caller.
	 */
	public IStatus exportExcel(String filePath, ExcelData currentExcelData) throws IOException{
		if(paramObj instanceof BaseParam){
			BaseParam baseParam = (BaseParam)paramObj;
			boolean saveDataToExcel = saveDataToExcel(filePath, currentExcelData, baseParam);
			if(!saveDataToExcel){
				return Status.CANCEL_STATUS;
			}
		}
		return Status.OK_STATUS;
	}
	
	/* 保存数据到Excel中，创建sheet失败时返回false */
	public boolean saveDataToExcel(String excelFile, ExcelData excelData,
			BaseParam baseParam) throws IOException {
		// Returns false when creating a sheet or the pin mux sheets reports failure. An exception
		// while writing the file is printed and thrown on as an IOException.
		Workbook workbook = null;
		FileOutputStream fileOut = null;

		// The whole workbook is built in memory and written to excelFile only after every sheet is
		// in place.
		workbook = new XSSFWorkbook();
			
		List<ExcelWorkbookInfo> excelWorkbookInfoList = excelData.getExcelWorkbookInfoList();
		
		// This export filters the CA sheets with the selection held in BaseParam.
		CAConfig selectCA = baseParam.getSelectCA();
		String selectDemoName = baseParam.getSelectDemoName();
		PinDemuxInfo pinDemuxInfo = baseParam.getPinDemuxInfo();
		
		boolean isStartWritePinMuxData = false;
		// Sheets are created in list order; the pin-mux sheets come from writePinMuxToExcel, one
		// per pin-mux module name, at the position of the next ordinary sheet or after the last
		// one.
		for(ExcelWorkbookInfo excelWorkbookInfo : excelWorkbookInfoList){
			
			String workbookName = excelWorkbookInfo.getWorkbookName();
			
			boolean filterCAorNoCAWookbook = filterCAorNoCAWookbook(workbookName, selectCA);
			if(!filterCAorNoCAWookbook){
				continue;
			}
			boolean filterDemoNameWookbook = filterDemoNameWookbook(workbookName, selectDemoName, baseParam);
			if(!filterDemoNameWookbook){
				continue;
			}
			if(workbookName.contains("pin_mux_drv") || workbookName.contains("fp_pin_mux_drv")){
				isStartWritePinMuxData = true;
				continue;
			}else{
				if(isStartWritePinMuxData){
					isStartWritePinMuxData = false;
					boolean writePinMuxToExcel  = writePinMuxToExcel(pinDemuxInfo, workbook);
					if(!writePinMuxToExcel){
						return false;
					}
				}
			}
			
			// createSheet returns true every time; a failure there surfaces as an exception from
			// POI, such as a repeated sheet name.
			boolean createSheet = createSheet(workbook, excelWorkbookInfo, excelData, baseParam);
			if(!createSheet){
				return false;
			}
		}
		
		if(isStartWritePinMuxData){
			isStartWritePinMuxData = false;
			boolean writePinMuxToExcel  = writePinMuxToExcel(pinDemuxInfo, workbook);
			if(!writePinMuxToExcel){
				return false;
			}
		}
		
		// fileOut is closed in finally whether or not the write succeeds.
		try {
			fileOut = new FileOutputStream(excelFile);
			workbook.write(fileOut);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e.getMessage(), e);
		}finally{
			if(fileOut != null){
				fileOut.close();
			}
		}
		
		return true;
	}

	/**
	 * Writes one sheet: a name/value header block with one row per header entry, the register
	 * header row, then one row per kept register with its name, offset, value, delay, action,
	 * width and start bit. Registers with a NONE action are exported too, since this method does
	 * not drop them.
	 */
	private boolean createSheet(Workbook workbook, ExcelWorkbookInfo excelWorkbookInfo,
			ExcelData excelData, BaseParam baseParam) throws IOException {
		String workbookName = excelWorkbookInfo.getWorkbookName();
		// POI's createSheet throws IllegalArgumentException for a name that is invalid or already
		// used in the workbook.
		XSSFSheet sheet = (XSSFSheet) workbook.createSheet(workbookName);
		System.out.println("SheetName: " + sheet.getSheetName());
		
		String[] excelHeader = ExcelDefinition.ExcelCommonDefinition.getHeader();
		int headerFristRowNum = 0;  //Excel标题栏首行索引
		
		XSSFCell cell0 = null;
		XSSFCell cell1 = null;
		for(int i = 0; i < excelHeader.length; i++){
			/* create regbin file header */
			XSSFRow row = sheet.createRow(headerFristRowNum + i);
			cell0 = row.createCell(0);  // 第一列：参数名
			cell0.setCellValue(excelHeader[i]);
			cell0.setCellStyle(ExcelStyleUtils.getLightBuleStyle(workbook));
			sheet.autoSizeColumn(cell0.getColumnIndex(), true);
			cell1 = row.createCell(1);  // 第二列：参数值
			// Column 1 gets the sheet's value for header entry i, supplied by ExcelDataHelper.
			String cellValue = ExcelDataHelper.getHeaderCellValue(excelWorkbookInfo, i);
			cell1.setCellValue(cellValue);
			cell1.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			sheet.autoSizeColumn(cell1.getColumnIndex(), true);
		}
		
		/* create register header row */
		createRegHeaderRow(workbook, sheet, excelHeader);

		//rowOffset表示由于过滤寄存器添加在实际插入sheet表格时出现的偏移量，每过滤一次 rowOffset--，每插入一个寄存器 rowOffset++，
		// 最后ExcelRow所插入的位置为 headRow + regHeaderRow + rowOffset，headRow ： 表示文件开头参数行数，regHeaderRow ： 寄存器标题行
		int rowOffset = -1;
		
		// The register filters use the same selections as the bin builders, so the exported rows
		// match the rows that would go into a bin.
		Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();
		Map<String, String> selectMacValueList =  baseParam.getSelectMacValueMap();
		Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
		Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
		Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
		
		ExcelMainData excelMainData = excelData.getExcelMainData();
		ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();
		ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();
		ArrayList<MainModelParam> mainModelParamList = excelMainData.getMainModelParamList(); 
		
		ArrayList<BaseRegisterInfo> baseRegisterInfoList = excelWorkbookInfo.getBaseRegisterInfoList();
		XSSFRow baseRegisterRow = null;
		XSSFCell baseRegisterCell0, baseRegisterCell1, baseRegisterCell2, baseRegisterCell3,
			baseRegisterCell4,baseRegisterCell5,baseRegisterCell6;
		for(int i = 0; i < baseRegisterInfoList.size(); i++){
			// With header length n, kept registers A and C around a filtered B land on rows n+1
			// and n+2: rowOffset goes 0 for A, back to 0 after B, then 1 for C, so no gap is left.
			rowOffset++;
			BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(i);
			boolean filterSelectDdrParamResult = false;
			for(int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++){
				MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
				filterSelectDdrParamResult = filterSelectDdrParam(workbookName, baseRegisterInfo, mainDdrParamList,
						selectDdrParamValueMap, mainDdrParam);
				if(filterSelectDdrParamResult){
					break;
				}
			}
			if(filterSelectDdrParamResult){
				rowOffset--;
				continue;
			}
			// This call can rewrite the register value for eth_phy_cfg rows, so the value written
			// to the cell below is the selected one.
			boolean filterEthPhyCfgInfoResult = filterEthPhyCfgInfo(workbookName, baseRegisterInfo,
					selectMacValueList, mainNetconfigList, mainModelParamList, selectPhyAddrValueMap, selectGpioGroupNumValueMap, selectGpioBitsValueMap);
			if(filterEthPhyCfgInfoResult){
				rowOffset--;
				continue;
			}
			
			String regName = baseRegisterInfo.getRegName();
			int regOffsetAddress = baseRegisterInfo.getRegOffsetAddress();
			int regValue = baseRegisterInfo.getRegValue();
			int regDelay = baseRegisterInfo.getRegDelay();
			RegBinAction regReadOrWrite = baseRegisterInfo.getRegReadOrWrite();
			int regBit = baseRegisterInfo.getRegBit();
			int regStartBit = baseRegisterInfo.getRegStartBit();
			

			baseRegisterRow = sheet.createRow(headerFristRowNum + excelHeader.length + rowOffset + 1);
			baseRegisterCell0 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_REGISTER);
			baseRegisterCell0.setCellValue(regName);
			baseRegisterCell0.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell1 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_OFFSET_ADDRESS);
			baseRegisterCell1.setCellValue("0x" + Integer.toHexString(regOffsetAddress));
			baseRegisterCell1.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell2 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_VALUE);
			baseRegisterCell2.setCellValue("0x" + Integer.toHexString(regValue));
			baseRegisterCell2.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell3 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_DELAY);
			baseRegisterCell3.setCellValue(String.valueOf(regDelay));
			baseRegisterCell3.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell4 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_READ_OR_WRITE);
			baseRegisterCell4.setCellValue(regReadOrWrite.name().toLowerCase());
			baseRegisterCell4.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell5 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_BIT);
			baseRegisterCell5.setCellValue(String.valueOf(regBit));
			baseRegisterCell5.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
			baseRegisterCell6 = baseRegisterRow.createCell(ExcelCommonDefinition.CELL_STARTBIT);
			baseRegisterCell6.setCellValue(String.valueOf(regStartBit));
			baseRegisterCell6.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
		}
		
		return true;
	}
	
	/**
	 * Creates one sheet per pin-mux module name, in order of first appearance in the flat register
	 * list, with a header block taken from the head of the first register of that module, then the
	 * register header row and the module's register rows. Returns true whenever it returns; POI
	 * errors propagate as exceptions.
	 */
	private boolean writePinMuxToExcel(PinDemuxInfo pinDemuxInfo, Workbook workbook) throws IOException{
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList = pinDemuxInfo.getPinDemuxRegisterList();
		Map<String, PinDemuxHead> map = new LinkedHashMap<String, PinDemuxHead>();
		for(PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegisterList){
			String pinMuxModuleName = pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName();
			// Only the first head per module name is kept, so later registers of the same module
			// do not change the header block.
			if(!map.containsKey(pinMuxModuleName)){
				map.put(pinMuxModuleName, pinDemuxRegisterInfo.getPinDemuxHead());
			}
		}
		if(!map.isEmpty()){
			Iterator<Map.Entry<String, PinDemuxHead>> iter = map.entrySet().iterator();
			while(iter.hasNext()){
				/* create sheet for each pin demux module */
				Map.Entry<String, PinDemuxHead> entry = iter.next();
				String moduleName = entry.getKey();
				PinDemuxHead pinDemuxHead = entry.getValue();
				XSSFSheet sheet = (XSSFSheet) workbook.createSheet(moduleName);
				System.out.println("SheetName: " + sheet.getSheetName());
				
				String[] excelHeader = ExcelDefinition.ExcelCommonDefinition.getHeader();
				int headerFristRowNum = 0;  //Excel标题栏首行索引
				
				XSSFCell cell0 = null;
				XSSFCell cell1 = null;
				for(int i = 0; i < excelHeader.length; i++){
					XSSFRow row = sheet.createRow(headerFristRowNum + i);
					cell0 = row.createCell(0);  // 第一列：参数名
					cell0.setCellValue(excelHeader[i]);
					cell0.setCellStyle(ExcelStyleUtils.getLightBuleStyle(workbook));
					cell1 = row.createCell(1);  // 第二列：参数值
					String cellValue = ExcelDataHelper.getHeaderCellValueByPinDemux(pinDemuxHead, i);
					cell1.setCellValue(cellValue);
					cell1.setCellStyle(ExcelStyleUtils.getLightYellowStyle(workbook));
				}
				
				/* create register header row */
				createRegHeaderRow(workbook, sheet, excelHeader);
				/* create demux sheet of each pin demux module */
				createDemuxSheet(sheet, pinDemuxInfo, workbook, excelHeader, moduleName);
			}
		}
		return true;
	}

	/**
	 * Scans the whole flat list for each module and writes the registers whose module name
	 * matches, ignoring case. Rows follow list index: for fp_pin_mux_drv the index is counted from
	 * that module's first register, so its first row sits right below the register header; other
	 * modules keep their raw list index. Unlike createSheet, registers are not filtered here.
	 */
	private void createDemuxSheet(XSSFSheet sheet,
			PinDemuxInfo pinDemuxInfo, Workbook workbook, String[] excelHeader, String moduleName) {
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiterList = pinDemuxInfo.getPinDemuxRegisterList();
		int fpPinMuxDrvBegin = -1;
		boolean isBeginFpPinMuxDrv = false;
		int rowIndex = 0;
		for(int index = 0; index < pinDemuxRegsiterList.size(); index++){
			/* create demux sheet of each pin demux module */
			PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegsiterList.get(index);
			String pinMuxRegName = pinDemuxRegsiterInfo.getPinMuxRegName();
			int pinMuxOffsetAddress = pinDemuxRegsiterInfo.getPinMuxOffsetAddress();
			int pinMuxValue = pinDemuxRegsiterInfo.getPinMuxValue();
			int regDelay = pinDemuxRegsiterInfo.getRegDelay();
			int regStartBit = pinDemuxRegsiterInfo.getRegStartBit();
			int regBit = pinDemuxRegsiterInfo.getRegBit();
			RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
			String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
			
			if(moduleName.equalsIgnoreCase(pinMuxModuleName)){
				
				// The start index is captured once, at the first fp_pin_mux_drv register found,
				// and is only ever set for that module.
				if(isBeginFpPinMuxDrv == false){
					if(pinMuxModuleName.equalsIgnoreCase("fp_pin_mux_drv")){
						fpPinMuxDrvBegin = index;
						isBeginFpPinMuxDrv = true;
					}
				}
				
				if(fpPinMuxDrvBegin != -1){
					rowIndex = index - fpPinMuxDrvBegin;
				}else{
					rowIndex = index;
				}
				
				// A raw index of 0 lands one row below the register header row, which sits at
				// HRADER_ROW plus the header length.
				XSSFRow registerRow = sheet.createRow(ExcelCommonDefinition.HRADER_ROW + excelHeader.length + rowIndex + 1);
				
				XSSFCell cell0 = registerRow.createCell(ExcelCommonDefinition.CELL_REGISTER);
				cell0.setCellValue(pinMuxRegName);
				cell0.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell1 = registerRow.createCell(ExcelCommonDefinition.CELL_OFFSET_ADDRESS);
				cell1.setCellValue("0x" + Integer.toHexString(pinMuxOffsetAddress));
				cell1.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell2 = registerRow.createCell(ExcelCommonDefinition.CELL_VALUE);
				cell2.setCellValue("0x" + Integer.toHexString(pinMuxValue));
				cell2.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell3 = registerRow.createCell(ExcelCommonDefinition.CELL_DELAY);
				cell3.setCellValue(String.valueOf(regDelay));
				cell3.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell4 = registerRow.createCell(ExcelCommonDefinition.CELL_READ_OR_WRITE);
				cell4.setCellValue(regReadOrWrite.name().toLowerCase());
				cell4.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell5 = registerRow.createCell(ExcelCommonDefinition.CELL_BIT);
				cell5.setCellValue(String.valueOf(regBit));
				cell5.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
				XSSFCell cell6 = registerRow.createCell(ExcelCommonDefinition.CELL_STARTBIT);
				cell6.setCellValue(String.valueOf(regStartBit));
				cell6.setCellStyle(ExcelStyleUtils.getGreenStyle(workbook));
			}
		}
	}

	/** create register header row*/
	private void createRegHeaderRow(Workbook workbook, Sheet sheet,
			String[] excelHeader) {
		// The column titles go in the row directly after the name/value header block, and each
		// column is autosized as its title is written.
		XSSFRow registerHeadRow = (XSSFRow) sheet.createRow(ExcelCommonDefinition.HRADER_ROW + excelHeader.length);
		XSSFCell registerCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_REGISTER);
		registerCellHeader.setCellValue("Register");
		registerCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(registerCellHeader.getColumnIndex(), true);
		XSSFCell offestAddressCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_OFFSET_ADDRESS);
		offestAddressCellHeader.setCellValue("Offset Address");
		offestAddressCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(offestAddressCellHeader.getColumnIndex(), true);
		XSSFCell valueCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_VALUE);
		valueCellHeader.setCellValue("Value Written to or Read from Register");
		valueCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(valueCellHeader.getColumnIndex(), true);
		XSSFCell delayCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_DELAY);
		delayCellHeader.setCellValue("delay");
		delayCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(delayCellHeader.getColumnIndex(), true);
		XSSFCell readOrWriteCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_READ_OR_WRITE);
		readOrWriteCellHeader.setCellValue("Read or Write");
		readOrWriteCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(readOrWriteCellHeader.getColumnIndex(), true);
		XSSFCell bitCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_BIT);
		bitCellHeader.setCellValue("Bits to Be Read or Written");
		bitCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(bitCellHeader.getColumnIndex(), true);
		XSSFCell startBitCellHeader = registerHeadRow.createCell(ExcelCommonDefinition.CELL_STARTBIT);
		startBitCellHeader.setCellValue("Start Bit to Be Read or Written");
		startBitCellHeader.setCellStyle(ExcelStyleUtils.getLightOrangeStyle(workbook));
		sheet.autoSizeColumn(startBitCellHeader.getColumnIndex(), true);
	}

	/**
	 * Later checks override earlier ones: wakeup only gives WAKEUP, normal boot only gives INIT,
	 * both give BOTH, and neither leaves null.
	 */
	private CfgBinType handleCfgBinType(boolean exeForStandyWakeup,
			boolean exeForNormalBoot) {
		CfgBinType mType = null;
		if(exeForStandyWakeup){
			mType = CfgBinType.WAKEUP;
		}
		if(exeForNormalBoot){
			mType = CfgBinType.INIT;
		}
		if(exeForStandyWakeup && exeForNormalBoot){
			mType = CfgBinType.BOTH;
		}
		return mType;
	}

	/**
	 * A width value of exactly 31 selects the plain commands, WAIT for READ and REG for WRITE; any
	 * other width selects WAIT_MSK or REG_MSK. Any other action prints an error line and returns
	 * null.
	 */
	private CfgBinCommand handleCfgBinCmd(int regBit, RegBinAction regReadOrWrite) {
		CfgBinCommand mCmd = null;
		if(regReadOrWrite == RegBinAction.READ){
			if(regBit == 31){
				mCmd = CfgBinCommand.WAIT;
			}else{
				mCmd = CfgBinCommand.WAIT_MSK;
			}
		}else if(regReadOrWrite == RegBinAction.WRITE){
			if(regBit == 31){
				mCmd = CfgBinCommand.REG;
			}else{
				mCmd = CfgBinCommand.REG_MSK;
			}
		}else{
			System.out.println("ERROR: regReadOrWrite: " + regReadOrWrite);
		}
		return mCmd;
	}

	/**
	 * Filters only sheets whose lowercase name contains ddrphy but not ddrphytmg; all other sheets
	 * pass, and every sheet passes when the series checked here is the MV430 one. With selected
	 * demo abc, a sheet abc_1_2_ddrphy passes because its first field equals the demo name and the
	 * name contains it, while def_1_2_ddrphy is dropped.
	 */
	private boolean filterDemoNameWookbook(String workbookName,
			String selectDemoName, BaseParam baseParam) {
		String customDemoName = baseParam.getCustomDemoName();
		
		// The custom demo name is split before any check, so it must be non-null even when the
		// series check would return true.
		String[] strList = customDemoName.split("_");
		
		
		// Here the selected page is only the third field, without the 2Rank extension used in
		// filterDdrphyTmg.
		String selectPageName = "";
		if(strList.length >= 3){
			selectPageName = strList[2];
		}
		if(RegbinView.isHi3716MV430Series()){
			return true;
		}
		if(workbookName.toLowerCase().contains("ddrphy")&&
				!workbookName.toLowerCase().contains("ddrphytmg")){
			String demoName = "";
			String pageName = "";
			String[] nameList = workbookName.split("_");
			if(nameList.length >= 3){
				demoName = nameList[0];
				pageName = nameList[2];
				// For dma demos on this series, the first field must equal the selected demo
				// ignoring case and the third field, with lp4 rewritten to LPDDR4, must equal the
				// selected page; the contains test below is not reached.
				if(RegbinView.isHi3796CV300Series()){
					if(!workbookName.contains("tmg") && demoName.contains("dma")){
						if(pageName.contains("lp4")){
							pageName = pageName.replace("lp4", "LPDDR4");
						}
						if(demoName.equalsIgnoreCase(selectDemoName)){
							if(pageName.equalsIgnoreCase(selectPageName)){
								return true;
							}else{
								return false;
							}
						}else{
							return false;
						}
					}
				}
				
				// For names with three or more fields the first field must equal the selected demo
				// name ignoring case.
				if(!demoName.equalsIgnoreCase(selectDemoName)){
					return false;
				}
			}
			
			// Every ddrphy sheet must also contain the selected demo name, ignoring case; names
			// with fewer than three fields face only this test.
			boolean contains = workbookName.toLowerCase().contains(selectDemoName.toLowerCase());
			if(!contains){
				return false;
			}
		}
		return true;
	}

	/**
	 * A null selection drops every sheet. DDR sheets, whose names contain sysctrl or mddrc (or
	 * ddr_wakeup when some DDR type page mentions ddr_wakeup), are kept only when the last
	 * MainDdrPhy whose name equals the selection lists the sheet's exact name; with no such entry
	 * they are dropped. Other sheets are kept.
	 */
	private boolean filterDdrPhyWookbook(String workbookName, ExcelMainData excelMainData,
			String selectDdrPhy) {
		boolean result = false;
		if(selectDdrPhy == null){
			return result;
		}
		
		boolean isDdrWakeup = isDdrWakeup(excelMainData);
		
		boolean isDDRTypeWorkbook = false;
		String lowerWorkbookName = workbookName.toLowerCase();
		if(isDdrWakeup){
			isDDRTypeWorkbook = lowerWorkbookName.contains("sysctrl")|| 
					lowerWorkbookName.contains("mddrc")||
					lowerWorkbookName.contains("mddrc_poweron")||
					lowerWorkbookName.contains("ddr_wakeup");
		}else{
			isDDRTypeWorkbook = lowerWorkbookName.contains("sysctrl")|| 
					lowerWorkbookName.contains("mddrc")||
					lowerWorkbookName.contains("mddrc_poweron");
		}
		
		if(isDDRTypeWorkbook){
			ArrayList<MainDdrPhy> mainDdrPhyList = excelMainData.getMainDdrPhyList();
			
			for(int i = 0; i < mainDdrPhyList.size(); i++){
				MainDdrPhy mainDdrPhy = mainDdrPhyList.get(i);
				String ddrPhyName = mainDdrPhy.getDdrPhyName();
				ArrayList<String> pageNames = mainDdrPhy.getPageName();
				// The loop does not stop at a match, so with duplicate PHY names the last matching
				// entry decides, and pageNames.contains compares names case-sensitively.
				if(selectDdrPhy.equalsIgnoreCase(ddrPhyName)){
					if(pageNames.contains(workbookName)){
						result = true;
					}else{
						result = false;
					}
				}
			}
		}else{
			result = true;
		}
		return result;
	}

	/**
	 * Non-DDR sheets pass. A DDR sheet passes when some MainDdrType whose name equals the selected
	 * type, ignoring case, lists the sheet name, also ignoring case. isDdrWakeup reads the type
	 * list before the null check below, so that list is dereferenced first.
	 */
	private boolean filterDdrTypeWorkbook(String workbookName, String selectDdrType,
			ExcelMainData excelMainData) {
		
		boolean isDdrWakeup = isDdrWakeup(excelMainData);
		
		boolean isDDRTypeWorkbook = false;
		String lowerWorkbookName = workbookName.toLowerCase();
		if(isDdrWakeup){
			isDDRTypeWorkbook = lowerWorkbookName.contains("sysctrl")|| 
					lowerWorkbookName.contains("mddrc")||
					lowerWorkbookName.contains("mddrc_poweron")||
					lowerWorkbookName.contains("ddr_wakeup");
		}else{
			isDDRTypeWorkbook = lowerWorkbookName.contains("sysctrl")|| 
					lowerWorkbookName.contains("mddrc")||
					lowerWorkbookName.contains("mddrc_poweron");
		}
		
		// On this series the DDR set is recomputed to sysctrl, mddrc and ddrphy names, and a
		// ddr_wakeup sheet no longer counts as DDR.
		if(RegbinView.isHi3716MV430Series()){
			isDDRTypeWorkbook = lowerWorkbookName.contains("sysctrl")|| 
					lowerWorkbookName.contains("mddrc")||
					lowerWorkbookName.contains("mddrc_poweron")||
					lowerWorkbookName.contains("ddrphy");
		}
		
		if(!isDDRTypeWorkbook){
			return true;
		}
		
		ArrayList<MainDdrType> mainddrTypeList = excelMainData.getMainddrTypeList();
		if(mainddrTypeList == null){
			return false;
		}
		 
		// The first matching type that lists the sheet returns true; types with the same name but
		// without the sheet are passed over.
		for(MainDdrType mainDdrType : mainddrTypeList){
			String ddrTypeName = mainDdrType.getDdrTypeName();
			if(selectDdrType.equalsIgnoreCase(ddrTypeName)){
				boolean isMatch = checkWBNameEqPageName(workbookName, mainDdrType);
				if(isMatch){
					return isMatch;
				}
			}
		}
		return false;
	}

	/**
	 * True when any page name of any DDR type contains ddr_wakeup, ignoring case; this widens the
	 * set of DDR sheets in both DDR filters.
	 */
	private boolean isDdrWakeup(ExcelMainData excelMainData) {
		ArrayList<MainDdrType> mainddrTypeList = excelMainData.getMainddrTypeList();
		for(MainDdrType mainDdrType : mainddrTypeList){
			ArrayList<String> pageNameList = mainDdrType.getPageName();
			for(String pageName : pageNameList){
				if(pageName.toLowerCase().contains("ddr_wakeup")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only for an exact name match ignoring case; a null page list gives false.
	 */
	private boolean checkWBNameEqPageName(String workbookName,
			MainDdrType mainDdrType) {
		ArrayList<String> pageNames = mainDdrType.getPageName();
		if(pageNames == null){
			return false;
		}
		for(String pageName : pageNames){
			if(workbookName.equalsIgnoreCase(pageName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Only sysctrl_CA and sysctrl_noCA (names ignoring case) can be dropped: the first when noCA
	 * is selected, the second when CA is selected; a null selection keeps both.
	 */
	private boolean filterCAorNoCAWookbook(String workbookName,
			CAConfig selectCA) {
		if(workbookName.equalsIgnoreCase("sysctrl_CA")){
			if(selectCA == CAConfig.noCA){
				return false;
			}
		}
		
		if(workbookName.equalsIgnoreCase("sysctrl_noCA")){
			if(selectCA == CAConfig.CA){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns true when the register should be dropped. For sheet eth_phy_cfg it first overwrites
	 * register values from the user's choices, and those changes stay in the shared sheet data for
	 * every later build or export. Then the MODELPARAM entries decide: for each model, the first
	 * of its registers matching this sheet and register name sets the result, keeping the row when
	 * its function equals the selected MAC value (or, in V120 format, when the function is GE and
	 * no value is chosen) and dropping it otherwise. A later model's match overrides an earlier
	 * one.
	 */
	private boolean filterEthPhyCfgInfo(String workbookName,
			BaseRegisterInfo baseRegisterInfo, Map<String, String> selectMacValueMap,
			ArrayList<MainNetconfig> mainNetconfigList,
			ArrayList<MainModelParam> mainModelParamList,
			Map<String, String> selectPhyAddrValueMap, 
			Map<String, String> selectGpioGroupNumValueMap,
			Map<String, String> selectGpioBitsValueMap) {
		boolean isIgnoreRegsiterInfo = false;
		// Only eth_phy_cfg rows have values rewritten; the MODELPARAM check below runs for every
		// sheet.
		if(workbookName.equalsIgnoreCase("eth_phy_cfg")){
			String regName = baseRegisterInfo.getRegName();
			for(int macIndex = 0; macIndex < mainNetconfigList.size(); macIndex++){	
				MainNetconfig mainNetconfig = mainNetconfigList.get(macIndex);
				
				String netMacName = mainNetconfig.getNetconfigName();
				MainRegInfo netPhyAddr = mainNetconfig.getNetPhyAddr();
				MainRegInfo netResetPin = mainNetconfig.getNetResetPin();
				
				String netPhyAddressReg = netPhyAddr.getRegName();
				String netResetPinReg = netResetPin.getRegName();
				//get phyaddr value from PhyAddrValueMap
				if(regName.equalsIgnoreCase(netPhyAddressReg)){
					// The register named as a netconfig's PHY-address register gets the selected
					// address for that MAC, parsed by BitUtils.parseLongToInt32; with no selection
					// the sheet value stays.
					if(selectPhyAddrValueMap.containsKey(netMacName)){
						String phyAddr = selectPhyAddrValueMap.get(netMacName);
						baseRegisterInfo.setRegValue(BitUtils.parseLongToInt32(phyAddr, true));
					}
				}
				
				// The reset-pin match uses containment, so any register whose name is a substring
				// of the reset-pin register name matches; it takes the GPIO bit number when its
				// name ends in _BIT and the group number otherwise, and a non-numeric choice makes
				// Integer.parseInt throw NumberFormatException.
				if(netResetPinReg.contains(regName)){
					if(selectGpioGroupNumValueMap.containsKey(netMacName) && 
							selectGpioBitsValueMap.containsKey(netMacName)){
						String gpioGroupNum = selectGpioGroupNumValueMap.get(netMacName);
						String gpioBitsNum = selectGpioBitsValueMap.get(netMacName);
						if(regName.endsWith("_BIT")){
							baseRegisterInfo.setRegValue(Integer.parseInt(gpioBitsNum));
						}else{
							baseRegisterInfo.setRegValue(Integer.parseInt(gpioGroupNum));
						}
					}
				}

			}
		}
		
		// get register from MODELPARAM
		for(int macIndex = 0; macIndex < mainModelParamList.size(); macIndex++){
			MainModelParam mainModelParam = mainModelParamList.get(macIndex);
			ArrayList<MainRegInfo> macModelRegNameList = mainModelParam.getModelRegList();
			// A model with an empty register list returns the current result at once, so models
			// after it are not examined.
			if(macModelRegNameList.size() <= 0){
				return isIgnoreRegsiterInfo;
			}
			String netMacName = mainModelParam.getModelConfigName();
			for(MainRegInfo mainRegInfo : macModelRegNameList){
				String regPage = mainRegInfo.getRegPage();
				if(!workbookName.equalsIgnoreCase(regPage)){
					continue;
				}
				String regName = baseRegisterInfo.getRegName();
				String macModelRegName = mainRegInfo.getRegName();
				if(!macModelRegName.equalsIgnoreCase(regName)){
					continue;
				}
				
				String regFunction = baseRegisterInfo.getRegFunction();
				// A model with no MAC selection leaves the result as it was.
				if(!selectMacValueMap.containsKey(netMacName)){
					continue;
				}
				String macSelectValue = selectMacValueMap.get(netMacName);
				// In V120 format a GE register is kept when its MAC has a selection entry whose
				// value is null or empty.
				if(ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData()) && 
						regFunction.equalsIgnoreCase("GE") && 
						(macSelectValue == null || macSelectValue.isEmpty())){
					isIgnoreRegsiterInfo = false;
				}else if(regFunction.equalsIgnoreCase(macSelectValue)){
					isIgnoreRegsiterInfo = false;
				}else{
					isIgnoreRegsiterInfo = true;
				}
				// Only the first matching register of a model is evaluated before moving on to the
				// next model.
				break;
			}
		}
		
		return isIgnoreRegsiterInfo;
	}

	/**
	 * Returns true to drop the register when it appears in this DDR parameter's register list for
	 * the current sheet (page compared ignoring case, name compared exactly) and the user's choice
	 * for that parameter differs, ignoring case, from the register's function. With parameter
	 * choice 1G, a listed register whose function is 2G is dropped and one whose function is 1G is
	 * kept; unlisted registers and parameters with no choice are kept.
	 */
	private boolean filterSelectDdrParam(String currentWorkbookName,
			BaseRegisterInfo baseRegsiterInfo, ArrayList<MainDdrParam> mainDdrParamList,
			Map<String, String> selectDdrParamValueMap,
			MainDdrParam mainDdrParam) {
		String ddrParamName = mainDdrParam.getDdrParamName();
		ArrayList<MainRegInfo> ddrRegList = mainDdrParam.getDdrRegList();
		boolean isIgnoreRegsiterInfo = false;
		
		String regName = baseRegsiterInfo.getRegName();
		for(MainRegInfo mainRegInfo : ddrRegList){
			String mainRegName = mainRegInfo.getRegName();
			String mainRegPage = mainRegInfo.getRegPage();
			
			// Register-list entries missing a name or page are passed over.
			if(mainRegName != null && mainRegPage != null){
				if(currentWorkbookName.equalsIgnoreCase(mainRegPage)){
					if(regName.equals(mainRegName)){
						String currentRegFunction = baseRegsiterInfo.getRegFunction();
						Iterator<Map.Entry<String, String>> iterator = selectDdrParamValueMap.entrySet().iterator();
						while(iterator.hasNext()){
							Map.Entry<String, String> entry = iterator.next();
							String paramName = entry.getKey();
							if(paramName.equals(ddrParamName)){
								String selectValue = entry.getValue();
								if(!currentRegFunction.equalsIgnoreCase(selectValue)){
									isIgnoreRegsiterInfo = true;
									return isIgnoreRegsiterInfo;
								}
							}
						}
					}
				}
			}
		}
		return isIgnoreRegsiterInfo;
	}

	/**
	 * Returns 1 for true and 0 for false; a null Boolean cannot be unboxed and throws
	 * NullPointerException.
	 */
	public static int convertBoolToInt(Boolean bool) {
		if(bool == true){
			return 1;
		}else{
			return 0;
		}
	}

	/**
	 * Zero gives false and any other value, negatives included, gives true.
	 */
	public static boolean convertIntToBoot(int value) {
		if(value == 0){
			return false;
		}else{
			return true;
		}
	}

	public IStatus repleaceFastbootRegBin(String fileName) {
		return Status.OK_STATUS;
	}

	public IStatus importFromRegBin(File file) {
		return Status.OK_STATUS;
	}

	public IStatus importFromFastboot(File file) {
		return Status.OK_STATUS;
	}

	public IStatus createCfgBin(File file) {
		return Status.OK_STATUS;
	}
	
	/**
	 * Turns a sheet's registers into tables of binModule, splitting at each change of table
	 * address; binModule's base address must already be set, since every absolute address is that
	 * base plus the offset. Tables closed during the walk are added to the module here; the last,
	 * still-open table is returned for the caller to add, and null is returned when no register
	 * survives the filters.
	 */
	private BinTable createBinTable(ExcelWorkbookInfo excelWorkbookInfo, ExcelMainData excelMainData, 
			String workbookName, String selectDdrPhy, BinModule binModule, BaseParam baseParam) {
		ArrayList<BaseRegisterInfo> baseResiterInfoList = excelWorkbookInfo.getBaseRegisterInfoList();
		
		ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();
		ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();
		ArrayList<MainModelParam> mainModelParamList = excelMainData.getMainModelParamList();
		Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();

		Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
		Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
		Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
		Map<String, String> selectMacValueMap =  baseParam.getSelectMacValueMap();
		
		BinTable binTable = null;
		// Starting the last address at 0 means the first kept register normally triggers an
		// address change, which sets up a table carrying its address.
		int lastBaseAddr = 0;
		int binTableRegLen = 0;
		for (int regIndex = 0; regIndex < baseResiterInfoList.size(); regIndex++) {
			BaseRegisterInfo baseRegsiterInfo = baseResiterInfoList.get(regIndex);

			boolean filterSelectDdrParamResult = false;
			for(int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++){
				MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
				filterSelectDdrParamResult = filterSelectDdrParam(workbookName, baseRegsiterInfo, mainDdrParamList,
						selectDdrParamValueMap, mainDdrParam);
				if(filterSelectDdrParamResult){
					break;
				}
			}
			if(filterSelectDdrParamResult){
				continue;
			}
			// For the V135 format on sheet peri_cfg, when selectDdrPhy contains Channel, the text
			// after Channel_ (Channel_dch gives dch) limits PERI_QOS_CFG3 registers to those whose
			// name contains that flag; other flags leave the sheet unchanged.
			if(ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
				if(workbookName.equalsIgnoreCase("peri_cfg")){
					String regName = baseRegsiterInfo.getRegName();
					if(selectDdrPhy != null && selectDdrPhy.indexOf("Channel") != -1){
						String curDdrPhyFlag = selectDdrPhy.substring(selectDdrPhy.indexOf("Channel") + "Channel".length() + "_".length());
						if(curDdrPhyFlag.equalsIgnoreCase("dch") || curDdrPhyFlag.equalsIgnoreCase("sch")){
							if(regName.startsWith("PERI_QOS_CFG3")){
								if(!regName.contains(curDdrPhyFlag)){
									continue;
								}
							}
						}
					}
				}
			}
			// Runs before the value is read below, because it may overwrite the value of
			// eth_phy_cfg rows.
			boolean filterEthPhyCfgInfoResult = filterEthPhyCfgInfo(workbookName, baseRegsiterInfo, selectMacValueMap,
					mainNetconfigList, mainModelParamList, selectPhyAddrValueMap, selectGpioGroupNumValueMap, selectGpioBitsValueMap);
			if(filterEthPhyCfgInfoResult){
				continue;
			}
			
			RegBinAction regReadOrWrite = baseRegsiterInfo.getRegReadOrWrite();
			
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			
			int moduleBaseAddr = binModule.getBaseAddr();
			int regOffsetAddress = baseRegsiterInfo.getRegOffsetAddress();
			int regAbsoluteAddr = moduleBaseAddr + regOffsetAddress;
			if(binTable == null){
				binTable = new BinTable();
			}
			int tableAddress = binTable.calculateTableAddress(regAbsoluteAddr);
			
			System.out.println(baseRegsiterInfo.getRegName());
			// An address change adds the finished table to the module unless it is already there
			// or empty, then starts a new table with this address and a zeroed running length.
			if(lastBaseAddr != tableAddress){
				
				boolean isExist = binModule.isExistBinTableList(binTable);
				if((!isExist) && 
						(binTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binModule.addTableToModule(binTable);
				}
				
				binTable = new BinTable();
				binTableRegLen = 0;
				binTable.setTableAddress(tableAddress);
			}
			
			int regDelay = baseRegsiterInfo.getRegDelay();
			int regBit = baseRegsiterInfo.getRegBit();
			int regStartBit = baseRegsiterInfo.getRegStartBit();
			int regValue = baseRegsiterInfo.getRegValue();
			/* add register to bin */
			BinItem binItem = new BinItem(binModule, binTable);
			int itemOffersetAddress = binItem.calculateOffsetAddress(regAbsoluteAddr);
			
			binItem.setOffsetAddress(itemOffersetAddress);
			
			binItem.setValue(regValue);
			binItem.setDelay(regDelay);
			binItem.setWriteOrRead(regReadOrWrite);
			binItem.setBits(regBit);
			binItem.setStartBit(regStartBit);

			// The table total is kept equal to the sum of its items' byte sizes after every item.
			binTableRegLen += binItem.getBytesSize();
			binTable.setTableRegTotalLength(binTableRegLen);

			/* Add binItem to binTable save binItem */
			binTable.addBinItemToList(binItem);
			
			lastBaseAddr = tableAddress;
		}
		
		return binTable;
	}
	
	/**
	 * Same table-building steps as createBinTable, with the same filters and return value; it also
	 * prints one line per item through printRegInfo instead of printing the register name alone.
	 */
	private BinTable create98MV200BinTable(ExcelWorkbookInfo excelWorkbookInfo, ExcelMainData excelMainData, 
			String workbookName, String selectDdrPhy, BinModule binModule, BaseParam baseParam) {
		ArrayList<BaseRegisterInfo> baseResiterInfoList = excelWorkbookInfo.getBaseRegisterInfoList();
		
		ArrayList<MainDdrParam> mainDdrParamList = excelMainData.getMainDdrParamList();
		ArrayList<MainNetconfig> mainNetconfigList = excelMainData.getMainNetconfigList();
		ArrayList<MainModelParam> mainModelParamList = excelMainData.getMainModelParamList();
		Map<String, String> selectDdrParamValueMap = baseParam.getSelectDdrParamValueMap();

		Map<String, String> selectPhyAddrValueMap =  baseParam.getSelectPhyAddrValueMap();
		Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
		Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
		Map<String, String> selectMacValueMap =  baseParam.getSelectMacValueMap();
		
		BinTable binTable = null;
		int lastBaseAddr = 0;
		int binTableRegLen = 0;
		for (int regIndex = 0; regIndex < baseResiterInfoList.size(); regIndex++) {
			BaseRegisterInfo baseRegsiterInfo = baseResiterInfoList.get(regIndex);

			boolean filterSelectDdrParamResult = false;
			for(int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++){
				MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
				filterSelectDdrParamResult = filterSelectDdrParam(workbookName, baseRegsiterInfo, mainDdrParamList,
						selectDdrParamValueMap, mainDdrParam);
				if(filterSelectDdrParamResult){
					break;
				}
			}
			if(filterSelectDdrParamResult){
				continue;
			}
			if(ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
				if(workbookName.equalsIgnoreCase("peri_cfg")){
					String regName = baseRegsiterInfo.getRegName();
					if(selectDdrPhy != null && selectDdrPhy.indexOf("Channel") != -1){
						String curDdrPhyFlag = selectDdrPhy.substring(selectDdrPhy.indexOf("Channel") + "Channel".length() + "_".length());
						if(curDdrPhyFlag.equalsIgnoreCase("dch") || curDdrPhyFlag.equalsIgnoreCase("sch")){
							if(regName.startsWith("PERI_QOS_CFG3")){
								if(!regName.contains(curDdrPhyFlag)){
									continue;
								}
							}
						}
					}
				}
			}
			boolean filterEthPhyCfgInfoResult = filterEthPhyCfgInfo(workbookName, baseRegsiterInfo, selectMacValueMap,
					mainNetconfigList, mainModelParamList, selectPhyAddrValueMap, selectGpioGroupNumValueMap, selectGpioBitsValueMap);
			if(filterEthPhyCfgInfoResult){
				continue;
			}
			
			RegBinAction regReadOrWrite = baseRegsiterInfo.getRegReadOrWrite();
			
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			
			int moduleBaseAddr = binModule.getBaseAddr();
			int regOffsetAddress = baseRegsiterInfo.getRegOffsetAddress();
			int regAbsoluteAddr = moduleBaseAddr + regOffsetAddress;
			if(binTable == null){
				binTable = new BinTable();
			}
			int tableAddress = binTable.calculateTableAddress(regAbsoluteAddr);
			
			if(lastBaseAddr != tableAddress){
				
				boolean isExist = binModule.isExistBinTableList(binTable);
				if((!isExist) && 
						(binTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binModule.addTableToModule(binTable);
				}
				
				binTable = new BinTable();
				binTableRegLen = 0;
				binTable.setTableAddress(tableAddress);
			}
			
			int regDelay = baseRegsiterInfo.getRegDelay();
			int regBit = baseRegsiterInfo.getRegBit();
			int regStartBit = baseRegsiterInfo.getRegStartBit();
			int regValue = baseRegsiterInfo.getRegValue();
			/* add register to bin */
			BinItem binItem = new BinItem(binModule, binTable);
			int itemOffersetAddress = binItem.calculateOffsetAddress(regAbsoluteAddr);
			
			binItem.setOffsetAddress(itemOffersetAddress);
			
			binItem.setValue(regValue);
			binItem.setDelay(regDelay);
			binItem.setWriteOrRead(regReadOrWrite);
			binItem.setBits(regBit);
			binItem.setStartBit(regStartBit);

			binTableRegLen += binItem.getBytesSize();
			binTable.setTableRegTotalLength(binTableRegLen);

			/* Add binItem to binTable save binItem */
			binTable.addBinItemToList(binItem);
			
			// The printed address is the absolute register address, and the offset is the one
			// stored in the item.
			printRegInfo(baseRegsiterInfo.getRegName(), regReadOrWrite.ordinal(),
					regAbsoluteAddr, regBit,
					itemOffersetAddress, regValue, regDelay);
			
			lastBaseAddr = tableAddress;
		}
		
		return binTable;
	}
	
	/**
	 * Prints one padded line per register to standard output; every number goes through
	 * Long.toHexString after widening, so a negative int such as -1 prints as 16 hex digits,
	 * ffffffffffffffff.
	 */
	private void printRegInfo(String regName, int regReadOrWrite,
			int regAbsoluteAddr, int regBit, int itemOffersetAddress,
			int regValue, int regDelay) {
		System.out.print(fixedStringLength(regName, 30) + "  ");
		// The action ordinal is printed in decimal after a 0x prefix, so ordinal 2 prints as 0x2.
		System.out.print("r/w: " + "0x" + regReadOrWrite + "  ");
		System.out.print("address: " + "0x" + fixedStringLength(Long.toHexString(regAbsoluteAddr), 15) + "  ");
		System.out.print("bit number: " + "0x" + fixedStringLength(Long.toHexString(regBit), 15) + "  ");
		System.out.print("bit Offset: " + "0x" + fixedStringLength(Long.toHexString(itemOffersetAddress), 15) + "  ");
		System.out.print("bit value: " + "0x" + fixedStringLength(Long.toHexString(regValue), 15) + "  ");
		System.out.println("bit delay: " + "0x" + fixedStringLength(Long.toHexString(regDelay), 15));
	}
	
	/**
	 * Pads with spaces to at least the given length and never shortens, so abc with length 5 gives
	 * abc plus two spaces, while a longer string comes back unchanged.
	 */
	private String fixedStringLength(String str, int length){
		int disparities = 0;
		if(str.length() < length){
			disparities = length - str.length();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(str);
		for(int i = 0; i < disparities; i++){
			buffer.append(" ");
		}
		return buffer.toString();
	}
	
	private void createPinBinTable(Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap,
			String startup) {
		/* create binPinMuxStartupModule & binStartupTable */
		binPinMuxStartupModule = new BinModule();
		// Starts a new startup module and table with zeroed running state, opens a .config section
		// named after the startup, and records every register's name and function there, NONE
		// actions included. Registers whose module name starts with pin_mux_drv (case-sensitive)
		// but is not exactly pin_mux_drv (ignoring case) are then written through
		// createPinMux98cv200BinForStartup; other registers are only recorded. The caller checks
		// that the map contains the startup key before calling.
		binStartupTable = new BinTable();
		lastBaseStartupAddr = 0;
		binStartupTableRegLen = 0;
		TextReader.addSecion(startup);
		// The list is read without a null check, so the startup key must be present in the map.
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegStartupList = pinDemuxForFlashMap.get(startup);
		for(int index = 0; index < pinDemuxRegStartupList.size(); index++){
			
			PinDemuxRegisterInfo pinDemuxRegsiterInfo = pinDemuxRegStartupList.get(index);
			String pinMuxRegName = pinDemuxRegsiterInfo.getPinMuxRegName();
			String pinMuxFunction = pinDemuxRegsiterInfo.getPinMuxFunction();
			TextReader.addParam(startup, pinMuxRegName, pinMuxFunction);
			
			RegBinAction regReadOrWrite = pinDemuxRegsiterInfo.getRegReadOrWrite();
			
			if(regReadOrWrite == RegBinAction.NONE){
				continue;
			}
			String pinMuxModuleName = pinDemuxRegsiterInfo.getPinDemuxHead().getPinMuxModuleName();
			if(pinMuxModuleName.startsWith("pin_mux_drv") && 
					!pinMuxModuleName.equalsIgnoreCase("pin_mux_drv")){
				/* add register to startup of pin mux bin */
				createPinMux98cv200BinForStartup(pinDemuxRegsiterInfo, index);
				
				// The current table is added to the module once it has items; later items extend
				// the same object, and the existence check prevents a second add.
				if((binStartupTable != null) && 
						(!binPinMuxStartupModule.isExistBinTableList(binStartupTable)) && 
						(binStartupTable.getTableBinItemList().size() > 0)){
					/* Add written bin table to bin module if it is finished */
					binPinMuxStartupModule.addTableToModule(binStartupTable);
				}
			}
		}
	}
	
}
