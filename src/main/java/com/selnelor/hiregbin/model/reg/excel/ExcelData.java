/*
 * Holds the parsed register-table workbooks and main-sheet data. It turns them into
 * pin-multiplexing models, or updates them from imported binary images. The pin-mux builders look
 * up a workbook by name and build one PinDemuxHead for that workbook. Each BaseRegisterInfo row
 * becomes a PinDemuxRegisterInfo, and GPIO rows are also registered in the model's GPIO map.
 * Electrical values are picked by the demo's PCB layer count, and function parameters are grouped
 * per register in GlobleInfo. The three import paths (reg bin, bin data, cfg bin) each first run a
 * refreshBase step that validates the bin's demo name and rewrites demo parameters and network
 * settings. They then match every workbook row to a bin item and copy its value, action, bits and
 * delay back into the row in place. Failures are kept in the error fields for the getters, and the
 * result goes to ExcelDataHelper.setExcelDataforImport.
 */
package com.selnelor.hiregbin.model.reg.excel;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.FunctionParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.PinDemuxInterfaceInfo;
import com.selnelor.hiregbin.model.StarupInfo;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.DriectionConfig;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.Layers;
import com.selnelor.hiregbin.model.reg.LevelConfig;
import com.selnelor.hiregbin.model.reg.NetworkConfig;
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
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinHeadData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinItem;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModule;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleHead;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.SameFunctionSumValue;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.ui.PinDemuxComposite;
import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.HiToolUtils;
import com.selnelor.hiregbin.views.RegbinView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class ExcelData {
	/**
	 * Prefix joined with a startup name to form a per-startup pin-mux sheet name; for example
	 * "pin_mux_drv_" plus "emmc" gives "pin_mux_drv_emmc".
	 */
	private static String EXCELTABLENAME = "pin_mux_drv_";
	/**
	 * Name of the shared pin-mux sheet, matched case-insensitively by
	 * getExcelWorkbookInfoGIPOByName.
	 */
	private static String EXCELTABLEPUBLIC = "fp_pin_mux_drv";
	/**
	 * PCB layer tokens, compared case-insensitively with the demo's DDR PCB layer setting. 2layers
	 * selects the two-layer row values; the other three constants all select the shared
	 * four/six/eight-layer values.
	 */
	private static String LAYER2 = "2layers";
	private static String LAYER4 = "4layers";
	private static String LAYER6 = "6layers";
	private static String LAYER8 = "8layers";

	private ExcelMainData excelMainData;
	/**
	 * One entry per parsed sheet. The import methods replace rows and header flags of these
	 * entries in place, so every holder of a returned ExcelWorkbookInfo sees the imported values.
	 */
	private ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList = new ArrayList<ExcelWorkbookInfo>();
	private ArrayList<GpioData> gpioParsedDataList = new ArrayList<GpioData>();

	public ExcelMainData getExcelMainData() {
		return excelMainData;
	}

	public void setExcelMainData(ExcelMainData excelMainData) {
		this.excelMainData = excelMainData;
	}

	public ArrayList<ExcelWorkbookInfo> getExcelWorkbookInfoList() {
		return excelWorkbookInfoList;
	}

	public void setExcelWorkbookInfoList(
			ArrayList<ExcelWorkbookInfo> excelWorkbookInfoList) {
		this.excelWorkbookInfoList = excelWorkbookInfoList;
	}

	/**
	 * Returns the first workbook named fp_pin_mux_drv, ignoring case. It returns null when the
	 * list is null, empty or has no such sheet, and shows no warning.
	 */
	public ExcelWorkbookInfo getExcelWorkbookInfoGIPOByName() {
		if (excelWorkbookInfoList != null && excelWorkbookInfoList.size() > 0) {
			for (int i = 0; i < excelWorkbookInfoList.size(); i++) {
				if (excelWorkbookInfoList.get(i).getWorkbookName()
						.equalsIgnoreCase(EXCELTABLEPUBLIC)) {
					return excelWorkbookInfoList.get(i);
				}
			}
		} else {
			return null;
		}

		return null;
	}

	/**
	 * Same lookup for the plain pin_mux_drv sheet. The whole name is compared, so a sheet such as
	 * pin_mux_drv_spi does not match.
	 */
	public ExcelWorkbookInfo getPinMuxDrvExcelWorkbookInfo() {
		if (excelWorkbookInfoList != null && excelWorkbookInfoList.size() > 0) {
			for (int i = 0; i < excelWorkbookInfoList.size(); i++) {
				if (excelWorkbookInfoList.get(i).getWorkbookName()
						.equalsIgnoreCase("pin_mux_drv")) {
					return excelWorkbookInfoList.get(i);
				}
			}
		} else {
			return null;
		}

		return null;
	}

	/**
	 * Maps a startup name to its per-startup sheet. Any name containing spi in any case is folded
	 * to spi, so both "spi_nor" and "SPI_NAND" look for pin_mux_drv_spi, while "emmc" looks for
	 * pin_mux_drv_emmc. Returns null when nothing matches.
	 */
	public ExcelWorkbookInfo getPinMuxDrvExcelWorkbookInfoByName(
			String startupName) {

		if (excelWorkbookInfoList != null && excelWorkbookInfoList.size() > 0) {

			for (int i = 0; i < excelWorkbookInfoList.size(); i++) {
				String sheetName = startupName;

				if (sheetName.toLowerCase().contains("spi")) {
					sheetName = "spi";
				}

				if (excelWorkbookInfoList.get(i).getWorkbookName()
						.equalsIgnoreCase(EXCELTABLENAME + sheetName)) {
					return excelWorkbookInfoList.get(i);
				}
			}
		} else {
			return null;
		}

		return null;
	}

	/**
	 * Unlike the other lookups, a miss here shows a warning dialog naming the workbook before
	 * returning null. This includes an empty or null list. Callers such as the eth_phy_cfg and
	 * mddrc_ lookups still receive null for an absent sheet.
	 */
	public ExcelWorkbookInfo getExcelWorkbookInfoByName(String workbookName) {
		if (excelWorkbookInfoList != null && excelWorkbookInfoList.size() > 0) {
			for (int i = 0; i < excelWorkbookInfoList.size(); i++) {
				if (excelWorkbookInfoList.get(i).getWorkbookName()
						.equalsIgnoreCase(workbookName)) {
					return excelWorkbookInfoList.get(i);
				}
			}
		}
		// syncExec runs the dialog on the SWT UI thread and blocks the calling thread until it
		// returns, so this lookup may be called from a non-UI thread.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openWarning(Display.getCurrent()
						.getActiveShell(), Messages.Message_Warning,
						NLS.bind(Messages.Message_Not_Found_WORKBOOK,
								workbookName));
			}
		});

		return null;
	}

	/**
	 * Matches on the module name recorded for the sheet, not on the sheet name. Returns null on an
	 * empty list or when nothing matches.
	 */
	public ExcelWorkbookInfo getExcelWorkbookInfoByModuleName(String moduleName) {
		if (excelWorkbookInfoList != null && excelWorkbookInfoList.size() > 0) {

			for (int i = 0; i < excelWorkbookInfoList.size(); i++) {
				ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList
						.get(i);
				if (excelWorkbookInfo.getModuleName().equalsIgnoreCase(
						moduleName)) {
					return excelWorkbookInfoList.get(i);
				}
			}
		} else {
			return null;
		}

		return null;
	}

	/**
	 * Scans every demo without stopping, so if two demos share a name the last one's layer setting
	 * wins. Returns null when no demo matches. excelMainData must be set first.
	 */
	public String getDdrPCBLayers(String demoType) {

		String ddrPCBLayers = null;
		ArrayList<DemoBaseParam> demoBaseParamList = excelMainData
				.getDemoList();
		for (int i = 0; i < demoBaseParamList.size(); i++) {
			if (demoBaseParamList.get(i).getDemoName()
					.equalsIgnoreCase(demoType)) {
				ddrPCBLayers = demoBaseParamList.get(i).getDdrPCBLayers();
			}
		}

		return ddrPCBLayers;
	}

	/**
	 * Same scan as getDdrPCBLayers, but for the startup string: the last match wins and null means
	 * none.
	 */
	public String getComboStartup(String demoType) {

		String startupItem = null;
		ArrayList<DemoBaseParam> demoBaseParamList = excelMainData
				.getDemoList();
		for (int i = 0; i < demoBaseParamList.size(); i++) {
			if (demoBaseParamList.get(i).getDemoName()
					.equalsIgnoreCase(demoType)) {
				startupItem = demoBaseParamList.get(i).getStartup();
			}
		}

		return startupItem;

	}

	/**
	 * Appends the fp_pin_mux_drv rows that the demo has selected to the register list already held
	 * by pinDemuxInfo. Every GPIO-function row is still entered in the GPIO map, selected or not.
	 * Electrical values come straight from the row's own layer fields rather than from the
	 * PCB-layer choice.
	 */
	public void getPublicPinDemuxInfo(PinDemuxInfo pinDemuxInfo, String demoType) {
		List<FunctionParam> funcitonParamList = new ArrayList<FunctionParam>();
		PinDemuxRegisterInfo regsiterInfo = null;
		FunctionParam funcitonParam = null;
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiters = pinDemuxInfo
				.getPinDemuxRegisterList();
		GpioData gpio = null;

		ExcelWorkbookInfo aTable = getExcelWorkbookInfoGIPOByName();

		if (aTable != null) {
			// One head per workbook, shared by every register and GPIO built from it, so a later
			// change to the head shows on all of them.
			PinDemuxHead pinDemuxHead = new PinDemuxHead();
			pinDemuxHead.setPinMuxModuleName(aTable.getModuleName());
			pinDemuxHead.setPinMuxBaseAddress(aTable.getBaseAddress());
			pinDemuxHead.setExeForNormalBoot(aTable.isExeForNormalBoot());
			pinDemuxHead.setExeForStandyWakeup(aTable.isExeForStandyWakeup());
			pinDemuxHead.setPinMuxItem(aTable.getItem());
			pinDemuxHead.setPinMuxPriority(aTable.getPriority());
			pinDemuxHead.setPinNormalChip(aTable.isNormalChip());
			pinDemuxHead.setPinCaChip(aTable.isCaChip());
			pinDemuxHead.setPinModuleType(aTable.getModuleType());

			// The row index i is passed to setCurRegFunction, which uses it to detect the sheet's
			// last row.
			for (int i = 0; i < aTable.getBaseRegisterInfoList().size(); i++) {
				BaseRegisterInfo baseRegsiterInfo = aTable
						.getBaseRegisterInfoList().get(i);
				regsiterInfo = new PinDemuxRegisterInfo();

				String regName = baseRegsiterInfo.getRegName();
				regsiterInfo.setPinMuxRegName(regName);

				int offsetAddress = baseRegsiterInfo.getRegOffsetAddress();
				regsiterInfo.setPinMuxOffsetAddress(offsetAddress);

				Map<String, String> selectFunValue = baseRegsiterInfo
						.getDemoSelectFunValue();
				// A row with no selection map, or no entry for this demo, is never selected.
				String selectfunction = selectFunValue == null ? null
						: selectFunValue.get(demoType);

				String function = baseRegsiterInfo.getRegFunction();
				// Selection is an exact, case-sensitive equality between the demo's chosen
				// function and this row's function. The row is listed before its fields are
				// filled, and the same object is filled below, so the listed entry ends up
				// complete.
				if (selectfunction != null && selectfunction.equals(function)) {
					pinDemuxRegsiters.add(regsiterInfo);
				}
				// Rows whose function starts with GPIO or AON_GPIO, in any case, become GpioData
				// entries with level NA and direction Input as defaults.
				if (function != null
						&& (function.toUpperCase().startsWith("GPIO") || function
								.toUpperCase().startsWith("AON_GPIO"))) {
					gpio = new GpioData();
					gpio.setGpioName(function);
					gpio.setGpioLevel(LevelConfig.NA);
					gpio.setGpioDirection(DriectionConfig.Input);

					String gpioGroupName = handleGpioGroupStr(function);

					ArrayList<GpioData> originalGpioDatas = getExcelMainData()
							.getGpioList();
					// The group address comes from the first main-sheet GPIO whose name starts
					// with the group prefix. With no match it stays at the GpioData default.
					for (GpioData originalGpio : originalGpioDatas) {
						String gpioName = originalGpio.getGpioName();
						int gpioGroupAddress = originalGpio
								.getGpioGroupAddress();
						if (gpioName.startsWith(gpioGroupName)) {
							gpio.setGpioGroupAddress(gpioGroupAddress);
							break;
						}
					}
					gpio.setPinDemuxHead(pinDemuxHead);
					// The ID combines function, module name and register name through
					// PinDemuxComposite. The same ID keys the GPIO map entry and is stored on the
					// GpioData.
					String gpioID = PinDemuxComposite.genGpioID(function,
							pinDemuxHead.getPinMuxModuleName(), regName);
					gpio.setGpioID(gpioID);
					pinDemuxInfo.setGpioMap(gpioID, gpio);
					regsiterInfo.setGpio(true);
				}
				regsiterInfo.setPinMuxFunction(function);

				String driver = "";
				String slewRete = "";
				String pupd = "";
				int value = 0;
				driver = baseRegsiterInfo.getLayerDriver();
				slewRete = baseRegsiterInfo.getLayerSlewRate();
				value = baseRegsiterInfo.getLayerValue();
				pupd = baseRegsiterInfo.getLayerPupd();

				// setCurRegisterFunction
				funcitonParam = setFuncParamAndRegInfo(regsiterInfo,
						pinDemuxHead, baseRegsiterInfo, regName, function,
						driver, slewRete, value, pupd);
				// The returned list must be fed back in for the next row, because
				// setCurRegFunction groups consecutive rows of one register across calls.
				funcitonParamList = setCurRegFunction(aTable,
						funcitonParamList, funcitonParam, i, regName);

				// setRegInfo
				setRegInfo(regsiterInfo, pinDemuxHead, baseRegsiterInfo);
			}
		}
		pinDemuxInfo.setPinDemuxRegisterList(pinDemuxRegsiters);
	}

	/**
	 * Builds the FunctionParam for one row, with an ID scoped by module name, register name and
	 * pin number. As a side effect it copies driver, slew rate, value and pull-up/down into the
	 * register info.
	 */
	private FunctionParam setFuncParamAndRegInfo(
			PinDemuxRegisterInfo regsiterInfo, PinDemuxHead pinDemuxHead,
			BaseRegisterInfo baseRegsiterInfo, String regName, String function,
			String driver, String slewRete, int value, String pupd) {
		FunctionParam funcitonParam;

		funcitonParam = new FunctionParam();
		funcitonParam.setFunction(function);
		funcitonParam.setRegisterName(regName);
		funcitonParam.setCurRegInModuleID(pinDemuxHead.getPinMuxModuleName(),
				regName, baseRegsiterInfo.getRegPinNum());

		regsiterInfo.setPinMuxDriver(driver);
		regsiterInfo.setPinMuxSlewRate(slewRete);
		regsiterInfo.setPinMuxValue(value);
		regsiterInfo.setPinMuxPupd(pupd);
		return funcitonParam;
	}

	/**
	 * Derives the GPIO group prefix used to find the group address. The name is cut at _AON if
	 * present, else at the first underscore, else after five characters. "GPIO3_5" gives "GPIO3"
	 * and "GPIO5_AON_2" gives "GPIO5". A name starting AON_GPIO has no _AON inside it, so it is
	 * cut at its first underscore, giving "AON".
	 */
	private String handleGpioGroupStr(String function) {

		String gpioGroupStr;

		int indexOf = function.indexOf("_AON");

		if (indexOf != -1) {
			return function.substring(0, indexOf);
		} else {
			indexOf = function.indexOf("_");

			if (indexOf != -1) {
				gpioGroupStr = function.substring(0, indexOf);
			} else {
				// Without an underscore the function must have at least five characters, or
				// substring throws.
				gpioGroupStr = function.substring(0, 5);
			}
		}

		return gpioGroupStr;
	}

	/**
	 * Builds a full pin-mux model for a demo. Each startup item's sheet, then pin_mux_drv,
	 * fp_pin_mux_drv and pin_mux_drv_aon, is converted into pinDemuxForFlashMap under its startup
	 * key. copyPinDemuxReg then flattens the map into the register list. filterFunction keeps only
	 * rows the demo selected. isOriginal makes the list hold every startup item instead of only
	 * the chosen one. volDvdd may be null, in which case it is looked up when pin_mux_drv is
	 * converted.
	 */
	public PinDemuxInfo getPinDemuxInfoByStartup(String demoType,
			StarupInfo starupInfo, boolean filterFunction,
			boolean isOriginal, String volDvdd) {
		PinDemuxInfo pinDemuxInfo = new PinDemuxInfo();
		PinDemuxInterfaceInfo pdii = new PinDemuxInterfaceInfo();
		// pdii carries the target model, demo type and current startup key into
		// convertWorkbookToPinDemuxInfo. setStartup must precede each call, because the startup
		// becomes the map key and switches on the voltage filter for pin_mux_drv.
		pdii.setPinDemuxInfo(pinDemuxInfo);
		pdii.setDemoType(demoType);
		String[] startupItems = starupInfo.getStartupItem();
		for (int i = 0; i < startupItems.length; i++) {
			String startup = startupItems[i];
			ExcelWorkbookInfo aTable = getPinMuxDrvExcelWorkbookInfoByName(startup);
			pdii.setStartup(startup);
			// Startup items with no matching sheet are skipped and get no map entry. Two items
			// that both contain spi read the same sheet but are stored under their own keys.
			if (aTable != null) {
				convertWorkbookToPinDemuxInfo(pdii, aTable, filterFunction,
						false, volDvdd);
			}
		}
		ExcelWorkbookInfo aTable = getPinMuxDrvExcelWorkbookInfo();
		if (aTable != null) {
			pdii.setStartup("pin_mux_drv");
			convertWorkbookToPinDemuxInfo(pdii, aTable, filterFunction, false,
					volDvdd);
		}
		aTable = getExcelWorkbookInfoGIPOByName();
		if (aTable != null) {
			pdii.setStartup("fp_pin_mux_drv");
			// Only fp_pin_mux_drv is converted with isFpPinMuxDrv true, so its electrical values
			// come from the row's own layer fields.
			convertWorkbookToPinDemuxInfo(pdii, aTable, filterFunction, true,
					volDvdd);
		}
		aTable = getPinMuxDrvExcelWorkbookInfoByName("aon");
		if (aTable != null) {
			pdii.setStartup("pin_mux_drv_aon");
			convertWorkbookToPinDemuxInfo(pdii, aTable, filterFunction, false,
					volDvdd);
		}

		String selectStartup = starupInfo.getStarup();
		// Flattening runs last so the list reflects every sheet converted above.
		copyPinDemuxReg(selectStartup, pinDemuxInfo, isOriginal, startupItems);

		return pinDemuxInfo;
	}

	/**
	 * Clears the register list and refills it from pinDemuxForFlashMap in a fixed order: startup
	 * rows, then pin_mux_drv, then pin_mux_drv_aon, then fp_pin_mux_drv. The list holds the same
	 * PinDemuxRegisterInfo objects as the map, not copies. A key missing from the map contributes
	 * nothing.
	 */
	public void copyPinDemuxReg(String selectStartup,
			PinDemuxInfo pinDemuxInfo, boolean isOriginal, String[] startupItems) {
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList = pinDemuxInfo
				.getPinDemuxRegisterList();
		pinDemuxRegisterList.clear();
		Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo
				.getPinDemuxForFlashMap();
		// With isOriginal, every startup item's rows are taken in array order. Otherwise only the
		// selected startup's rows are used, and a null startupItems is harmless.
		if (isOriginal) {
			if (startupItems != null) {
				for (String startup : startupItems) {
					if (pinDemuxForFlashMap.containsKey(startup)) {
						ArrayList<PinDemuxRegisterInfo> startupPinDemuxRegList = pinDemuxForFlashMap
								.get(startup);
						for (PinDemuxRegisterInfo pinDemuxRegisterInfo : startupPinDemuxRegList) {
							pinDemuxRegisterList.add(pinDemuxRegisterInfo);
						}
					}
				}
			}
		} else {
			if (pinDemuxForFlashMap.containsKey(selectStartup)) {
				ArrayList<PinDemuxRegisterInfo> startupPinDemuxRegList = pinDemuxForFlashMap
						.get(selectStartup);
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : startupPinDemuxRegList) {
					pinDemuxRegisterList.add(pinDemuxRegisterInfo);
				}
			}
		}
		// pin_mux_drv_aon rows are appended only when a pin_mux_drv entry exists too, since this
		// check encloses both.
		if (pinDemuxForFlashMap.containsKey("pin_mux_drv")) {
			if (pinDemuxForFlashMap.containsKey("pin_mux_drv")) {
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfoList = pinDemuxForFlashMap
						.get("pin_mux_drv");
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegisterInfoList) {
					pinDemuxRegisterList.add(pinDemuxRegisterInfo);
				}
			}
			if (pinDemuxForFlashMap
					.containsKey("pin_mux_drv_aon")) {
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfoList = pinDemuxForFlashMap
						.get("pin_mux_drv_aon");
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegisterInfoList) {
					pinDemuxRegisterList.add(pinDemuxRegisterInfo);
				}
			}
		}

		if (pinDemuxForFlashMap.containsKey("fp_pin_mux_drv")) {
			if (pinDemuxForFlashMap.containsKey("fp_pin_mux_drv")) {
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfoList = pinDemuxForFlashMap
						.get("fp_pin_mux_drv");
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegisterInfoList) {
					pinDemuxRegisterList.add(pinDemuxRegisterInfo);
				}
			}
		}
	}

	/**
	 * Reads the demo's IO voltage from ExcelDataHelper's parsed main data, not from excelMainData.
	 * The demo name match is case-sensitive, and null is returned when no demo matches.
	 */
	private String getVolDvddType(String demoType) {
		ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
		Iterator<DemoBaseParam> iterator = parsedMainData.getDemoList()
				.iterator();
		while (iterator.hasNext()) {
			DemoBaseParam demoBaseParam = iterator.next();
			if (demoType.equals(demoBaseParam.getDemoName())) {
				return demoBaseParam.getVolDvdd();
			}
		}
		return null;
	}

	/**
	 * Converts one sheet into PinDemuxRegisterInfo rows and stores them in the model's
	 * pinDemuxForFlashMap under the current startup key. GPIO rows are added to the model's GPIO
	 * map as a side effect. Function parameters per register are pushed to GlobleInfo through
	 * setCurRegFunction.
	 */
	private void convertWorkbookToPinDemuxInfo(
			PinDemuxInterfaceInfo pinDemuxInterfaceInfo,
			ExcelWorkbookInfo aWorkbookFormat, boolean filterFunction,
			boolean isFpPinMuxDrv, String volDvdd) {
		String demoType = pinDemuxInterfaceInfo.getDemoType();
		List<FunctionParam> funcitonParamList = new ArrayList<FunctionParam>();
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiters = new ArrayList<PinDemuxRegisterInfo>();
		PinDemuxRegisterInfo regsiterInfo = null;
		FunctionParam funcitonParam = null;
		Layers layers = null;
		GpioData gpio = null;
		// Null when the demo is unknown. Non-fp rows then keep empty driver, slew rate and pull
		// settings and value 0.
		String ddrPCBLayers = getDdrPCBLayers(demoType);

		PinDemuxHead pinDemuxHead = new PinDemuxHead();
		pinDemuxHead.setPinMuxModuleName(aWorkbookFormat.getModuleName());
		pinDemuxHead.setPinMuxBaseAddress(aWorkbookFormat.getBaseAddress());
		pinDemuxHead.setExeForNormalBoot(aWorkbookFormat.isExeForNormalBoot());
		pinDemuxHead.setExeForStandyWakeup(aWorkbookFormat
				.isExeForStandyWakeup());
		pinDemuxHead.setPinMuxItem(aWorkbookFormat.getItem());
		pinDemuxHead.setPinMuxPriority(aWorkbookFormat.getPriority());
		pinDemuxHead.setPinNormalChip(aWorkbookFormat.isNormalChip());
		pinDemuxHead.setPinCaChip(aWorkbookFormat.isCaChip());
		pinDemuxHead.setPinModuleType(aWorkbookFormat.getModuleType());

		PinDemuxInfo pinDemuxInfo = pinDemuxInterfaceInfo.getPinDemuxInfo();

		String startup = pinDemuxInterfaceInfo.getStartup();

		// Rows dropped by the voltage filter below still advance i, so the last-row check in
		// setCurRegFunction refers to the sheet's last row, filtered or not.
		for (int i = 0; i < aWorkbookFormat.getBaseRegisterInfoList().size(); i++) {
			BaseRegisterInfo baseRegsiterInfo = aWorkbookFormat
					.getBaseRegisterInfoList().get(i);
			regsiterInfo = new PinDemuxRegisterInfo();

			String regName = baseRegsiterInfo.getRegName();
			regsiterInfo.setPinMuxRegName(regName);

			int offsetAddress = baseRegsiterInfo.getRegOffsetAddress();
			regsiterInfo.setPinMuxOffsetAddress(offsetAddress);

			String function = baseRegsiterInfo.getRegFunction();

			// The voltage filter applies only to the pin_mux_drv sheet.
			if (startup.equals("pin_mux_drv")) {
				if (volDvdd == null) {
					// volDvdd is the method's own parameter variable, so the lookup runs at most
					// once per call and its result is reused for later rows.
					volDvdd = getVolDvddType(demoType);
				}
				// skip functions for the other IO voltage
				if (volDvdd != null) {
					// With 3V3_IO, rows whose function ends in 1V8 are dropped entirely: no
					// register info, no GPIO entry and no function parameter. 1V8_IO likewise
					// drops rows ending in 3V3. Any other voltage string drops nothing.
					if (volDvdd.equals("3V3_IO") && function != null && function.endsWith("1V8")) {
						continue;
					}
					if (volDvdd.equals("1V8_IO") && function != null && function.endsWith("3V3")) {
						continue;
					}
				}
			}

			if (function != null) {
				setPinDemuxInfoData(pinDemuxInfo, regsiterInfo, pinDemuxHead,
						regName, function);
			}

			regsiterInfo.setPinMuxFunction(function);

			String driver = "";
			String slewRete = "";
			String pupd = "";
			int value = 0;
			if (!isFpPinMuxDrv) {
				layers = null;
				// Example: a demo with 6layers reads getRegLayers4and6and8(). A value outside the
				// four constants leaves the empty defaults.
				if (LAYER2.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers2();
				} else if (LAYER4.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER6.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER8.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers4and6and8();
				}
				if (layers != null) {
					driver = layers.getDriver();
					slewRete = layers.getSlewRate();
					pupd = layers.getPupd();
					value = layers.getValue();

				}
			} else {
				driver = baseRegsiterInfo.getLayerDriver();
				slewRete = baseRegsiterInfo.getLayerSlewRate();
				value = baseRegsiterInfo.getLayerValue();
				pupd = baseRegsiterInfo.getLayerPupd();
			}
			// setCurRegisterFunction
			funcitonParam = setFuncParamAndRegInfo(regsiterInfo, pinDemuxHead,
					baseRegsiterInfo, regName, function, driver, slewRete,
					value, pupd);

			funcitonParamList = setCurRegFunction(
					aWorkbookFormat, funcitonParamList, funcitonParam, i,
					regName);
			// setRegInfo
			setRegInfo(regsiterInfo, pinDemuxHead, baseRegsiterInfo);

			// With filterFunction, rows without a selection map are always kept, and rows with one
			// are kept only when the demo's choice equals this row's function. Without it, every
			// row is kept.
			if (filterFunction) {
				Map<String, String> selectFunValue = baseRegsiterInfo
						.getDemoSelectFunValue();
				if (selectFunValue == null) {
					pinDemuxRegsiters.add(regsiterInfo);
				} else {
					String selectfunction = selectFunValue.get(demoType);
					if (selectfunction != null
							&& selectfunction.equals(function)) {
						pinDemuxRegsiters.add(regsiterInfo);
					}
				}
			} else {
				pinDemuxRegsiters.add(regsiterInfo);
			}

		}

		// put replaces any earlier list stored under the same startup key.
		pinDemuxInfo.getPinDemuxForFlashMap().put(startup, pinDemuxRegsiters);

	}

	/**
	 * Registers a GPIO-function row in the model's GPIO map and flags the register info as GPIO.
	 * Non-GPIO functions leave both untouched. The steps match the inline GPIO blocks in the other
	 * builders.
	 */
	private void setPinDemuxInfoData(PinDemuxInfo pinDemuxInfo,
			PinDemuxRegisterInfo regsiterInfo, PinDemuxHead pinDemuxHead,
			String regName, String function) {
		GpioData gpio;
		if (function.toUpperCase().startsWith("GPIO")
				|| function.toUpperCase().startsWith("AON_GPIO")) {
			gpio = new GpioData();
			gpio.setGpioName(function);
			gpio.setGpioLevel(LevelConfig.NA);
			gpio.setGpioDirection(DriectionConfig.Input);

			String gpioGroupName = handleGpioGroupStr(function);

			ArrayList<GpioData> originalGpioDatas = getExcelMainData()
					.getGpioList();
			for (GpioData originalGpio : originalGpioDatas) {
				String gpioName = originalGpio.getGpioName();
				int gpioGroupAddress = originalGpio.getGpioGroupAddress();
				if (gpioName.startsWith(gpioGroupName)) {
					gpio.setGpioGroupAddress(gpioGroupAddress);
					break;
				}
			}
			gpio.setPinDemuxHead(pinDemuxHead);
			String gpioID = PinDemuxComposite.genGpioID(function,
					pinDemuxHead.getPinMuxModuleName(), regName);
			gpio.setGpioID(gpioID);
			pinDemuxInfo.setGpioMap(gpioID, gpio);
			System.out.println(gpioID);
			regsiterInfo.setGpio(true);
		}
	}

	/**
	 * Copies the row's attribute, pin number, delay, read/write action, bit count and start bit,
	 * and attaches the shared workbook head.
	 */
	private void setRegInfo(PinDemuxRegisterInfo regsiterInfo,
			PinDemuxHead pinDemuxHead, BaseRegisterInfo baseRegsiterInfo) {
		regsiterInfo.setPinMuxRegisterAttribute(baseRegsiterInfo
				.getRegAttribute());
		regsiterInfo.setPinNum(baseRegsiterInfo.getRegPinNum());
		regsiterInfo.setRegDelay(baseRegsiterInfo.getRegDelay());
		regsiterInfo.setRegReadOrWrite(baseRegsiterInfo.getRegReadOrWrite());
		regsiterInfo.setRegBit(baseRegsiterInfo.getRegBit());
		regsiterInfo.setRegStartBit(baseRegsiterInfo.getRegStartBit());
		regsiterInfo.setPinDemuxHead(pinDemuxHead);
	}

	/**
	 * Groups the FunctionParams of consecutive rows with the same register name and stores each
	 * finished group in GlobleInfo under its first member's module-scoped ID. Only element 0 of
	 * the current list is compared: on a mismatch the list is replaced by a one-element list and
	 * the loop ends. Trace for rows A, A, B (i = 0..2): i=0 gives [A0]; i=1 matches, giving [A0,
	 * A1]; i=2 differs, so [A0, A1] is stored under A's ID, and [B2] starts and, as the last row,
	 * is stored too.
	 */
	private List<FunctionParam> setCurRegFunction(
			ExcelWorkbookInfo aTable,
			List<FunctionParam> funcitonParamList, FunctionParam funcitonParam,
			int i, String regName) {
		// setCurRegisterFunction
		if (funcitonParamList.size() != 0) {
			for (int j = 0; j < funcitonParamList.size(); j++) {
				String functionRegName = funcitonParamList.get(j)
						.getRegisterName();
				String curRegInModuleID = funcitonParamList.get(j)
						.getCurRegInModuleID();
				if (functionRegName.equals(regName)) {
					// contains uses FunctionParam.equals, so an equal parameter is not added
					// twice.
					if (!funcitonParamList.contains(funcitonParam)) {
						funcitonParamList.add(funcitonParam); // add
					}
					// The sheet's last row flushes the group it joined, since no later row will do
					// so.
					if (i == aTable.getBaseRegisterInfoList().size() - 1) {
						// setregister
						GlobleInfo.setRegisterFunction(curRegInModuleID,
								funcitonParamList);
					}
					return funcitonParamList;
				}
				// A register name change means the current group is complete, so it is stored
				// before a new group starts with this row.
				GlobleInfo
						.setRegisterFunction(curRegInModuleID, funcitonParamList);
				funcitonParamList = new ArrayList<FunctionParam>();
				funcitonParamList.add(funcitonParam);

				if (i == aTable.getBaseRegisterInfoList().size() - 1) {
					String curRegInModuleID2 = funcitonParam
							.getCurRegInModuleID();
					GlobleInfo
							.setRegisterFunction(curRegInModuleID2, funcitonParamList);
				}
			}
		} else {
			funcitonParamList.add(funcitonParam); // add
		}
		return funcitonParamList;
	}

	/**
	 * Builds a model from one startup sheet, keeping only rows the demo selected, then appends the
	 * selected fp_pin_mux_drv rows through getPublicPinDemuxInfo. When the startup has no sheet,
	 * an empty model is returned and fp_pin_mux_drv is not read either.
	 */
	public PinDemuxInfo getPinDemuxInfo(String demoType, String startupItem) {
		List<FunctionParam> funcitonParamList = new ArrayList<FunctionParam>();
		PinDemuxInfo pinDemuxInfo = new PinDemuxInfo();
		PinDemuxRegisterInfo regsiterInfo = null;
		FunctionParam funcitonParam = null;
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegsiters = new ArrayList<PinDemuxRegisterInfo>();

		Layers layers = null;

		GpioData gpio = null;
		String ddrPCBLayers = getDdrPCBLayers(demoType);

		ExcelWorkbookInfo aTable = getPinMuxDrvExcelWorkbookInfoByName(startupItem);

		if (aTable != null) {
			PinDemuxHead pinDemuxHead = new PinDemuxHead();
			pinDemuxHead.setPinMuxModuleName(aTable.getModuleName());
			pinDemuxHead.setPinMuxBaseAddress(aTable.getBaseAddress());
			pinDemuxHead.setExeForNormalBoot(aTable.isExeForNormalBoot());
			pinDemuxHead.setExeForStandyWakeup(aTable.isExeForStandyWakeup());
			pinDemuxHead.setPinMuxItem(aTable.getItem());
			pinDemuxHead.setPinMuxPriority(aTable.getPriority());
			pinDemuxHead.setPinNormalChip(aTable.isNormalChip());
			pinDemuxHead.setPinCaChip(aTable.isCaChip());
			pinDemuxHead.setPinModuleType(aTable.getModuleType());

			for (int i = 0; i < aTable.getBaseRegisterInfoList().size(); i++) {
				BaseRegisterInfo baseRegsiterInfo = aTable
						.getBaseRegisterInfoList().get(i);
				regsiterInfo = new PinDemuxRegisterInfo();

				String regName = baseRegsiterInfo.getRegName();
				regsiterInfo.setPinMuxRegName(regName);

				int offsetAddress = baseRegsiterInfo.getRegOffsetAddress();
				regsiterInfo.setPinMuxOffsetAddress(offsetAddress);

				Map<String, String> selectFunValue = baseRegsiterInfo
						.getDemoSelectFunValue();
				String selectfunction = selectFunValue == null ? null
						: selectFunValue.get(demoType);

				String function = baseRegsiterInfo.getRegFunction();
				// Selected rows join the list here, before their fields are filled below. The same
				// object is filled afterwards, so the listed entry ends up complete.
				if (selectfunction != null && selectfunction.equals(function)) {
					pinDemuxRegsiters.add(regsiterInfo);
				}

				if (function != null
						&& (function.toUpperCase().startsWith("GPIO") || function
								.toUpperCase().startsWith("AON_GPIO"))) {
					gpio = new GpioData();
					gpio.setGpioName(function);
					gpio.setGpioLevel(LevelConfig.NA);
					gpio.setGpioDirection(DriectionConfig.Input);

					String gpioGroupName = handleGpioGroupStr(function);

					ArrayList<GpioData> originalGpioDatas = getExcelMainData()
							.getGpioList();
					for (GpioData originalGpio : originalGpioDatas) {
						String gpioName = originalGpio.getGpioName();
						int gpioGroupAddress = originalGpio
								.getGpioGroupAddress();
						if (gpioName.startsWith(gpioGroupName)) {
							gpio.setGpioGroupAddress(gpioGroupAddress);
							break;
						}
					}
					gpio.setPinDemuxHead(pinDemuxHead);
					String gpioID = PinDemuxComposite.genGpioID(function,
							pinDemuxHead.getPinMuxModuleName(), regName);
					gpio.setGpioID(gpioID);
					pinDemuxInfo.setGpioMap(gpioID, gpio);
					regsiterInfo.setGpio(true);
				}
				regsiterInfo.setPinMuxFunction(function);

				layers = null;
				if (LAYER2.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers2();
				} else if (LAYER4.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER6.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER8.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers4and6and8();
				}

				// When the demo's layer setting matches none of the constants, driver, slew rate,
				// value and pull settings stay unset and no function parameter is recorded for the
				// row.
				if (layers != null) {
					String driver = layers.getDriver();
					String slewRete = layers.getSlewRate();
					int value = layers.getValue();
					String pupd = layers.getPupd();

					// setCurRegisterFunction
					funcitonParam = setFuncParamAndRegInfo(regsiterInfo,
							pinDemuxHead, baseRegsiterInfo, regName, function,
							driver, slewRete, value, pupd);
					funcitonParamList = setCurRegFunction(
							aTable, funcitonParamList, funcitonParam, i,
							regName);

				}

				// setRegInfo
				setRegInfo(regsiterInfo, pinDemuxHead, baseRegsiterInfo);
			}
			pinDemuxInfo.setPinDemuxRegisterList(pinDemuxRegsiters);
			// Runs after the list is set, because getPublicPinDemuxInfo appends to the list it
			// reads from the model.
			getPublicPinDemuxInfo(pinDemuxInfo, demoType); // parse fp_pin_mux_drv
		}
		return pinDemuxInfo;
	}

	/**
	 * Like getPinDemuxInfo, but keeps every row regardless of the demo's selection, then appends
	 * every fp_pin_mux_drv row. Unlike getPinDemuxInfo, the fp rows are added even when the
	 * startup sheet is missing.
	 */
	public PinDemuxInfo getOriginalpinDemuxInfo(String demoType,
			String startupItem) {
		List<FunctionParam> funcitonParamList = new ArrayList<FunctionParam>();
		PinDemuxInfo originalpinDemuxInfo = new PinDemuxInfo();
		PinDemuxRegisterInfo regsiterInfo = null;
		ArrayList<PinDemuxRegisterInfo> originalpinDemuxRegsiters = new ArrayList<PinDemuxRegisterInfo>();

		Layers layers = null;

		GpioData gpio = null;
		String ddrPCBLayers = getDdrPCBLayers(demoType);

		ExcelWorkbookInfo aTable = getPinMuxDrvExcelWorkbookInfoByName(startupItem);

		if (aTable != null) {
			PinDemuxHead pinDemuxHead = new PinDemuxHead();
			pinDemuxHead.setPinMuxModuleName(aTable.getModuleName());
			pinDemuxHead.setPinMuxBaseAddress(aTable.getBaseAddress());
			pinDemuxHead.setExeForNormalBoot(aTable.isExeForNormalBoot());
			pinDemuxHead.setExeForStandyWakeup(aTable.isExeForStandyWakeup());
			pinDemuxHead.setPinMuxItem(aTable.getItem());
			pinDemuxHead.setPinMuxPriority(aTable.getPriority());
			pinDemuxHead.setPinNormalChip(aTable.isNormalChip());
			pinDemuxHead.setPinCaChip(aTable.isCaChip());
			pinDemuxHead.setPinModuleType(aTable.getModuleType());

			for (int i = 0; i < aTable.getBaseRegisterInfoList().size(); i++) {
				BaseRegisterInfo baseRegsiterInfo = aTable
						.getBaseRegisterInfoList().get(i);

				String regName = baseRegsiterInfo.getRegName();
				regsiterInfo = new PinDemuxRegisterInfo();
				regsiterInfo.setPinMuxRegName(regName);

				int offsetAddress = baseRegsiterInfo.getRegOffsetAddress();
				regsiterInfo.setPinMuxOffsetAddress(offsetAddress);

				String function = baseRegsiterInfo.getRegFunction();
				if (function != null
						&& (function.toUpperCase().startsWith("GPIO") || function
								.toUpperCase().startsWith("AON_GPIO"))) {
					gpio = new GpioData();
					gpio.setGpioName(function);
					gpio.setGpioLevel(LevelConfig.NA);
					gpio.setGpioDirection(DriectionConfig.Input);

					String gpioGroupName = handleGpioGroupStr(function);

					ArrayList<GpioData> originalGpioDatas = getExcelMainData()
							.getGpioList();
					for (GpioData originalGpio : originalGpioDatas) {
						String gpioName = originalGpio.getGpioName();
						int gpioGroupAddress = originalGpio
								.getGpioGroupAddress();
						if (gpioName.startsWith(gpioGroupName)) {
							gpio.setGpioGroupAddress(gpioGroupAddress);
							break;
						}
					}
					gpio.setPinDemuxHead(pinDemuxHead);
					String gpioID = PinDemuxComposite.genGpioID(function,
							pinDemuxHead.getPinMuxModuleName(), regName);
					gpio.setGpioID(gpioID);
					originalpinDemuxInfo.setGpioMap(gpioID, gpio);
					regsiterInfo.setGpio(true);
				}
				regsiterInfo.setPinMuxFunction(function);

				layers = null;
				if (LAYER2.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers2();
				} else if (LAYER4.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER6.equalsIgnoreCase(ddrPCBLayers)
						|| LAYER8.equalsIgnoreCase(ddrPCBLayers)) {
					layers = baseRegsiterInfo.getRegLayers4and6and8();
				}
				if (layers != null) {
					String driver = layers.getDriver();
					String slewRete = layers.getSlewRate();
					String pupd = layers.getPupd();
					int value = layers.getValue();

					// setCurRegisterFunction
					FunctionParam funcitonParam = setFuncParamAndRegInfo(
							regsiterInfo, pinDemuxHead, baseRegsiterInfo,
							regName, function, driver, slewRete, value, pupd);
					funcitonParamList = setCurRegFunction(aTable,
							funcitonParamList, funcitonParam, i, regName);

				}
				// setRegInfo
				setRegInfo(regsiterInfo, pinDemuxHead, baseRegsiterInfo);

				// Every row is kept, selected or not, which is what makes this the unfiltered
				// model.
				originalpinDemuxRegsiters.add(regsiterInfo);
			}
		}
		originalpinDemuxInfo.setPinDemuxRegisterList(originalpinDemuxRegsiters);
		getPublicOriginalPinDemuxInfo(originalpinDemuxInfo, demoType); // parse fp_pin_mux_drv
		return originalpinDemuxInfo;
	}

	/**
	 * Appends every fp_pin_mux_drv row, selected or not, to the list already in the model.
	 * Electrical values come from each row's own layer fields.
	 */
	private void getPublicOriginalPinDemuxInfo(
			PinDemuxInfo originalpinDemuxInfo, String demoType) {
		List<FunctionParam> funcitonParamList = new ArrayList<FunctionParam>();
		PinDemuxRegisterInfo regsiterInfo = null;
		FunctionParam funcitonParam = null;
		ArrayList<PinDemuxRegisterInfo> originalpinDemuxRegsiters = originalpinDemuxInfo
				.getPinDemuxRegisterList();
		GpioData gpio = null;
		String driver = "";
		String slewRete = "";
		String pupd = "";
		int value = 0;
		ExcelWorkbookInfo aTable = getExcelWorkbookInfoGIPOByName();

		if (aTable != null) {
			PinDemuxHead pinDemuxHead = new PinDemuxHead();
			pinDemuxHead.setPinMuxModuleName(aTable.getModuleName());
			pinDemuxHead.setPinMuxBaseAddress(aTable.getBaseAddress());
			pinDemuxHead.setExeForNormalBoot(aTable.isExeForNormalBoot());
			pinDemuxHead.setExeForStandyWakeup(aTable.isExeForStandyWakeup());
			pinDemuxHead.setPinMuxItem(aTable.getItem());
			pinDemuxHead.setPinMuxPriority(aTable.getPriority());
			pinDemuxHead.setPinNormalChip(aTable.isNormalChip());
			pinDemuxHead.setPinCaChip(aTable.isCaChip());
			pinDemuxHead.setPinModuleType(aTable.getModuleType());

			for (int i = 0; i < aTable.getBaseRegisterInfoList().size(); i++) {
				BaseRegisterInfo baseRegsiterInfo = aTable
						.getBaseRegisterInfoList().get(i);
				String regName = baseRegsiterInfo.getRegName();
				regsiterInfo = new PinDemuxRegisterInfo();
				regsiterInfo.setPinMuxRegName(regName);
				int offsetAddress = baseRegsiterInfo.getRegOffsetAddress();
				regsiterInfo.setPinMuxOffsetAddress(offsetAddress);

				String function = baseRegsiterInfo.getRegFunction();
				if (function != null
						&& (function.toUpperCase().startsWith("GPIO") || function
								.toUpperCase().startsWith("AON_GPIO"))) {
					gpio = new GpioData();
					gpio.setGpioName(function);
					gpio.setGpioLevel(LevelConfig.NA);
					gpio.setGpioDirection(DriectionConfig.Input);

					String gpioGroupName = handleGpioGroupStr(function);

					ArrayList<GpioData> originalGpioDatas = getExcelMainData()
							.getGpioList();
					for (GpioData originalGpio : originalGpioDatas) {
						String gpioName = originalGpio.getGpioName();
						int gpioGroupAddress = originalGpio
								.getGpioGroupAddress();
						if (gpioName.startsWith(gpioGroupName)) {
							gpio.setGpioGroupAddress(gpioGroupAddress);
							break;
						}
					}
					gpio.setPinDemuxHead(pinDemuxHead);
					String gpioID = PinDemuxComposite.genGpioID(function,
							pinDemuxHead.getPinMuxModuleName(), regName);
					gpio.setGpioID(gpioID);
					originalpinDemuxInfo.setGpioMap(gpioID, gpio);
					regsiterInfo.setGpio(true);

				}
				regsiterInfo.setPinMuxFunction(function);
				driver = baseRegsiterInfo.getLayerDriver();
				slewRete = baseRegsiterInfo.getLayerSlewRate();
				value = baseRegsiterInfo.getLayerValue();
				pupd = baseRegsiterInfo.getLayerPupd();

				// setCurRegisterFunction
				funcitonParam = setFuncParamAndRegInfo(regsiterInfo,
						pinDemuxHead, baseRegsiterInfo, regName, function,
						driver, slewRete, value, pupd);
				funcitonParamList = setCurRegFunction(aTable, funcitonParamList,
						funcitonParam, i, regName);

				// setRegInfo
				setRegInfo(regsiterInfo, pinDemuxHead, baseRegsiterInfo);

				originalpinDemuxRegsiters.add(regsiterInfo);
			}
		}
		originalpinDemuxInfo.setPinDemuxRegisterList(originalpinDemuxRegsiters);
	}

	/**
	 * Error state from the last import: the sheet and row that failed, one of the ERROR_ codes,
	 * and the offending value (0 when no value applies). A later failure in the same import
	 * overwrites an earlier one, so only the last is kept.
	 */
	private ExcelWorkbookInfo errorWorkBook;
	private BaseRegisterInfo errorRegister;
	public static final int ERROR_REGBIN_NOITEMMATCHED = 1;
	public static final int ERROR_REGBIN_VALUEINVALID = 2;
	public static final int ERROR_CFGBIN_NOMODULEMATCHED = 3;
	public static final int ERROR_CFGBIN_NOITEMMATCHED = 4;
	public static final int ERROR_CFGBIN_VALUEINVALID = 5;

	private int errorCode;
	private int errorValue;

	public ExcelWorkbookInfo getErrorWorkbook() {
		return errorWorkBook;
	}

	public BaseRegisterInfo getErrorRegister() {
		return errorRegister;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getErrorValue() {
		return errorValue;
	}

	/**
	 * Imports a reg bin into the workbooks in place. refreshBaseForRegBinImport first validates
	 * the bin's demo name and updates demo parameters; a false result stops the import. Each row
	 * is looked up by absolute address, action, and an attribute built from the sheet's boot flags
	 * and the row's bits. The row then takes the bin's value if pmData accepts it. Returns false
	 * only if an error was recorded, and errors are recorded only when forceExitOnError is true.
	 */
	public boolean importRegBin(ExcelData excelData, ParsedMainData pmData,
			RegBinData binData, boolean forceExitOnError) {
		errorWorkBook = null;
		errorRegister = null;
		ArrayList<RegBinItem> getmListItems = binData.getmListItems();
		for (RegBinItem regBinItem : getmListItems) {
			// Export flags are cleared first for every item in the bin.
			regBinItem.setHasExport(false);
		}
		boolean refreshBaseForImport = refreshBaseForRegBinImport(binData,
				excelData, pmData);
		if (!refreshBaseForImport) {
			return false;
		}

		String customDemoName = pmData.getCustomDemoName();
		String customSelectDemoName = ExcelDataHelper.extractDeviceName(
				customDemoName).trim(); // getdemoname

		// Boot medium derived from the demo name, used to skip pin-mux sheets for other media.
		String startupString = getStartupStr(customDemoName);
		// Iterates excelData's list, not this object's own list, so the passed instance is the one
		// updated.
		for (int i = 0; i < excelData.getExcelWorkbookInfoList().size(); i++) {
			ExcelWorkbookInfo aTable = excelData.getExcelWorkbookInfoList()
					.get(i);

			// others and sysctrl_CA sheets are never imported from a reg bin.
			boolean isIgnore = aTable.getWorkbookName().equalsIgnoreCase(
					"others")
					|| aTable.getWorkbookName().equalsIgnoreCase(
							"sysctrl_CA");
			if (isIgnore) {
				continue;
			}

			String workbookName = aTable.getWorkbookName();

			if (filterDemoNameWookbook(workbookName, customSelectDemoName)) {
				boolean hi3716mv410Series = RegbinView.isHi3716MV410Series();
				// The per-medium skip applies only when RegbinView's series check here is true;
				// otherwise every pin-mux sheet is imported.
				if (hi3716mv410Series) {
					boolean isIgnoreWorkBookName = checkWorkBookName(
							startupString, workbookName);
					if (isIgnoreWorkBookName) {
						continue;
					}
				}

				// Rows with a function are alternatives for one register, so after the first row
				// of a register, any following row with that name and a function is skipped.
				// lastRegName is also set by rows without a function, so a function row after a
				// plain row of the same name is skipped as well.
				String lastRegName = ""; // filter sample multiplexing
				for (int j = 0; j < aTable.getBaseRegisterInfoList().size(); j++) {
					BaseRegisterInfo regInfo = aTable.getBaseRegisterInfoList()
							.get(j);
					// Absolute address, e.g. base 0x1000 plus offset 0x24 gives 0x1024.
					int searchAddr = aTable.getBaseAddress()
							+ regInfo.getRegOffsetAddress();
					RegBinItem item = null;
					String regFunction = regInfo.getRegFunction();
					if (regFunction != null && !regFunction.isEmpty()) {
						if (regInfo.getRegName().equalsIgnoreCase(lastRegName)) {
							continue;
						}

						RegBinItem regBinItem = new RegBinItem();
						// A throwaway RegBinItem is filled only to compute the attribute word that
						// seekForItem matches on.
						handleAttributeValue(aTable.isExeForNormalBoot(),
								aTable.isExeForStandyWakeup(),
								regInfo.getRegBit(), regInfo.getRegStartBit(),
								regInfo.getRegReadOrWrite(), regBinItem);
						int attribute = regBinItem.getAttributes();
						item = binData.seekForItem(searchAddr,
								regInfo.getRegReadOrWrite(), attribute);
						lastRegName = regInfo.getRegName();
					} else {
						RegBinItem regBinItem = new RegBinItem();
						handleAttributeValue(aTable.isExeForNormalBoot(),
								aTable.isExeForStandyWakeup(),
								regInfo.getRegBit(), regInfo.getRegStartBit(),
								regInfo.getRegReadOrWrite(), regBinItem);
						int attribute = regBinItem.getAttributes();
						item = binData.seekForItem(searchAddr,
								regInfo.getRegReadOrWrite(), attribute);
						lastRegName = regInfo.getRegName();
					}

					// A missing item is an error only for rows without a function, and is recorded
					// only when forceExitOnError is set. Function rows may be absent from the bin.
					if (item == null) {
						boolean regFunction2 = regInfo.getRegFunction() != null
								&& !regInfo.getRegFunction().isEmpty();

						if (!regFunction2) {
							if (forceExitOnError) {
								this.errorWorkBook = aTable;
								this.errorRegister = regInfo;
								this.errorCode = ERROR_REGBIN_NOITEMMATCHED;
								this.errorValue = 0;
							}
						}
					} else {
						// Also rewrites the sheet's boot flags from the item, so the last matched
						// item in a sheet decides them.
						RegBinAction action = getRegBinAction(item, aTable);

						int value = item.getValue();

						if (pmData.isValueValid(searchAddr, value)) {
							boolean regFunction2 = regInfo.getRegFunction() != null
									&& !regInfo.getRegFunction().isEmpty();
							// Only plain rows take the bin's value; function rows keep their fixed
							// value. Action, delay, start bit and bit count are updated for both
							// kinds.
							if (!regFunction2) {
								regInfo.setRegValue(value);
							} else {
								System.out.println(regInfo.getRegName());
							}
							regInfo.setRegReadOrWrite(action);
							regInfo.setRegDelay(item.getDelay());
							regInfo.setRegStartBit(item.getStartBit(action));
							regInfo.setRegBit(item.getBits(action));
							aTable.getBaseRegisterInfoList().set(j, regInfo);
						} else {
							if (forceExitOnError) {
								this.errorWorkBook = aTable;
								this.errorRegister = regInfo;
								this.errorCode = ERROR_REGBIN_VALUEINVALID;
								this.errorValue = value;
							}
						}
					}
				}
				excelData.getExcelWorkbookInfoList().set(i, aTable);
			}
		}
		// Re-sets the same list on excelData; the list has already been changed in place.
		excelData.setExcelWorkbookInfoList(excelData
				.getExcelWorkbookInfoList());
		ExcelDataHelper.setExcelDataforImport(excelData);

		// A failure needs both the sheet and the row set. On success the code and value are reset
		// as well.
		boolean error = errorWorkBook != null && errorRegister != null;
		if (error) {
			return false;
		}

		errorWorkBook = null;
		errorRegister = null;
		this.errorCode = 0;
		this.errorValue = 0;

		return true;
	}

	/**
	 * Prefers READ when the item enables both actions. Returns null when neither is enabled,
	 * leaving the sheet's boot flags unchanged. When an action is found, the sheet's normal-boot
	 * and standby-wakeup flags are overwritten with the item's flags for that action.
	 */
	private RegBinAction getRegBinAction(RegBinItem item,
			ExcelWorkbookInfo aTable) {
		RegBinAction action = null;
		if (item.isActionEnabled(RegBinAction.READ)) {
			action = RegBinAction.READ;
		} else if (item.isActionEnabled(RegBinAction.WRITE)) {
			action = RegBinAction.WRITE;
		}
		if (action != null) {
			aTable.setExeForNormalBoot(item
					.isExecutionRequiredForNormalBoot(action));
			aTable.setExeForStandyWakeup(item
					.isExecutionRequiredForStandbyWakeup(action));
		}
		return action;
	}

	/**
	 * Imports a BinData image once refreshBaseForBinDataImport succeeds. initBinDataExport resets
	 * the image's export state. Every row outside others is then matched by base address, offset,
	 * start bit, bit count, value, action ordinal and module type. A matched item's module head
	 * sets the sheet's boot, chip and CA flags and base address, and its action, bits and delay
	 * are written to the row.
	 */
	public boolean importBinData(ExcelData excelData, BinData binData,
			ParsedMainData pmData, boolean forceExitOnError) {
		errorWorkBook = null;
		errorRegister = null;
		boolean refreshBaseForImport = refreshBaseForBinDataImport(binData,
				excelData, pmData);
		if (!refreshBaseForImport) {
			return false;
		}
		binData.initBinDataExport(binData);
		String customDemoName = pmData.getCustomDemoName();
		String customSelectDemoName = ExcelDataHelper.extractDeviceName(
				customDemoName).trim(); // getdemoname
		for (int i = 0; i < excelData.getExcelWorkbookInfoList().size(); i++) {
			ExcelWorkbookInfo aTable = excelData.getExcelWorkbookInfoList()
					.get(i);

			boolean isIgnore = aTable.getWorkbookName().equalsIgnoreCase(
					"others");

			if (isIgnore) {
				continue;
			}

			String workbookName = aTable.getWorkbookName();

			if (filterDemoNameWookbook(workbookName, customSelectDemoName)) {
				// Unlike the reg and cfg bin imports, rows that share a register name are not
				// skipped here; each row is matched on its own value.
				for (int j = 0; j < aTable.getBaseRegisterInfoList().size(); j++) {
					BaseRegisterInfo regInfo = aTable.getBaseRegisterInfoList()
							.get(j);
					BinModuleType moduleType = aTable.getModuleType();
					String regFunction = regInfo.getRegFunction();
					BinItem item = null;
					item = binData.seekForItem(aTable.getBaseAddress(),
							regInfo.getRegOffsetAddress(),
							regInfo.getRegStartBit(), regInfo.getRegBit(),
							regInfo.getRegValue(), regInfo.getRegReadOrWrite()
									.ordinal(), aTable.getModuleType());

					// No match is recorded as ERROR_CFGBIN_NOITEMMATCHED for plain rows, whatever
					// forceExitOnError is.
					if (item == null) {
						if (regFunction == null || regFunction.isEmpty()) {
							this.errorWorkBook = aTable;
							this.errorRegister = regInfo;
							this.errorCode = ERROR_CFGBIN_NOITEMMATCHED;
							this.errorValue = 0;
						}
					} else {
						BinModule module = item.getmModuleRef();
						if (module != null) {
							BinModuleHead moduleHead = module.getBinModuleHead();
							if (moduleHead != null) {
								int normalBoot = moduleHead.getNormalBoot();
								int normalChip = moduleHead.getNormalChip();
								int standbyWakeup = moduleHead
										.getStandbyWakeup();
								int cAChip = moduleHead.getCaChip();
								int baseAddr = module.getBaseAddr();

								// PrepareSetting.convertIntToBoot turns the head's integer flags
								// into booleans for the sheet.
								aTable.setExeForStandyWakeup(PrepareSetting
										.convertIntToBoot(standbyWakeup));
								aTable.setExeForNormalBoot(PrepareSetting
										.convertIntToBoot(normalBoot));
								aTable.setNormalChip(PrepareSetting
										.convertIntToBoot(normalChip));
								aTable.setCaChip(PrepareSetting
										.convertIntToBoot(cAChip));
								aTable.setModuleType(moduleType);
								aTable.setBaseAddress(baseAddr);

								RegBinAction writeOrRead = item
										.getWriteOrRead();
								int startBit = item.getStartBit();
								int bits = item.getBits();
								regInfo.setRegReadOrWrite(writeOrRead);
								regInfo.setRegStartBit(startBit);
								regInfo.setRegBit(bits);
								int value = item.getValue();
								// Validity is checked at the row's absolute address, and only
								// plain rows take the value.
								if (pmData.isValueValid(
										regInfo.getRegAbsoluteAddress(), value)) {
									if (regInfo.getRegFunction() == null
											|| regInfo.getRegFunction()
													.isEmpty()) {
										regInfo.setRegValue(value);
									} else {
										System.out.println(regInfo.getRegName());
									}
									regInfo.setRegDelay(item.getDelay());
									aTable.getBaseRegisterInfoList().set(j,
											regInfo);
								} else {
									if (forceExitOnError) {
										this.errorWorkBook = aTable;
										this.errorRegister = regInfo;
										this.errorCode = ERROR_CFGBIN_VALUEINVALID;
										this.errorValue = value;
									}
								}
							}
						}
					}
				}
				excelData.getExcelWorkbookInfoList().set(i, aTable);
			}
		}
		excelData.setExcelWorkbookInfoList(excelData
				.getExcelWorkbookInfoList());
		ExcelDataHelper.setExcelDataforImport(excelData);

		this.errorWorkBook = null;
		this.errorRegister = null;
		this.errorCode = 0;
		this.errorValue = 0;

		return true;
	}

	/**
	 * Sets bits, start bit, both boot flags and the enabled flag for the given action on the item.
	 * It then stores the combined attribute word, so a later getAttributes returns it.
	 */
	private void handleAttributeValue(boolean isExeForNormalBoot,
			boolean isExeForStandyWakeup, int regBit, int startBit,
			RegBinAction regReadOrWrite, RegBinItem regBinItem) {
		regBinItem.setBits(regReadOrWrite, regBit);
		regBinItem.setStartBit(regReadOrWrite, startBit);
		regBinItem.setExecutionRequiredForNormalBoot(regReadOrWrite,
				isExeForNormalBoot);
		regBinItem.setExecutionRequiredForStandbyWakeup(regReadOrWrite,
				isExeForStandyWakeup);
		regBinItem.setActionEnabled(regReadOrWrite, true);
		regBinItem.setAttribute(regBinItem.getAttributes());
	}

	/**
	 * Only sheets whose name contains ddrphy are filtered. Such a sheet is kept when the part
	 * before its first underscore equals the demo name, ignoring case. Example with demo demoA:
	 * demoA_ddrphy is kept, demoB_ddrphy is skipped, and any non-ddrphy sheet is kept.
	 */
	private boolean filterDemoNameWookbook(String workbookName,
			String customSelectDemoName) {
		boolean canImport = true;
		if (workbookName.toLowerCase().contains("ddrphy")) {
			String[] split = workbookName.split("_");
			if (split.length > 0) {
				if (!split[0].equalsIgnoreCase(customSelectDemoName)) {
					canImport = false;
				}
			} else {
				if (!workbookName.toLowerCase().contains(
						customSelectDemoName.toLowerCase())) {
					canImport = false;
				}
			}
		}
		return canImport;
	}

	/**
	 * True when the device name extracted from the custom demo name equals, ignoring case, some
	 * demo in the parsed main data. False for a null or empty extracted name.
	 */
	private boolean checkDemoName(ParsedMainData parsedMainData,
			String customDemoName) {
		String demoName = ExcelDataHelper.extractDeviceName(customDemoName);
		boolean checkDemoName = false;
		if (demoName != null && !demoName.isEmpty()) {
			ArrayList<DemoBaseParam> demoList = parsedMainData.getDemoList();
			for (DemoBaseParam demoBaseParam : demoList) {
				String demoName2 = demoBaseParam.getDemoName();
				if (demoName2.equalsIgnoreCase(demoName)) {
					checkDemoName = true;
					break;
				}
			}
		}
		return checkDemoName;
	}

	/**
	 * First step of a reg bin import: records the bin's sub-version and demo name and sets each
	 * combo parameter of the demo from the bin. It then fills the demo's DDR fields from the name
	 * and refreshes network settings from eth_phy_cfg. Any exception is printed and gives false.
	 */
	protected boolean refreshBaseForRegBinImport(RegBinData binData,
			ExcelData excelData, ParsedMainData pmData) {
		try {

			String xlsVersion = binData.getmSubVersion();
			pmData.setXlsVersion(xlsVersion);
			// Generate and set the demo name
			String customDemoName = binData.getmName().trim();
			boolean checkDemoName = checkDemoName(pmData, customDemoName);
			// An unknown name shows a warning and aborts; an empty name is shown as "null".
			if (!checkDemoName) {
				String demoName = customDemoName;
				if (customDemoName.isEmpty()) {
					demoName = "null";
				}
				MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.Message_Warning, NLS.bind(Messages.ImportDemoNameIsInvalid, ExcelDataHelper.extractDeviceName(demoName)));
				return false;
			}
			pmData.setCustomDemoName(customDemoName);
			String selectDemoName = ExcelDataHelper.extractDeviceName(
					customDemoName).trim(); // getdemoname
			// get dynamicparamlist in auxiliary data storage object
			ArrayList<DemoBaseParam> demoList = pmData.getDemoList();
			// get baseregisterinfo
			LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = pmData
					.getComboParamRegInfoMap();
			Set<Entry<String, ArrayList<BaseRegisterInfo>>> entrySet = comboParamRegInfoMap
					.entrySet();
			Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator = entrySet
					.iterator();
			// For each combo parameter, every register row whose value equals the bin's value at
			// the same address, action and start bit sets the parameter to that row's function.
			// Only parameters already present in the demo's map are updated, and when several rows
			// match the last one wins. Rows missing from the bin are skipped here.
			while (iterator.hasNext()) {
				Entry<String, ArrayList<BaseRegisterInfo>> next = iterator
						.next();
				String paramName = next.getKey();
				ArrayList<BaseRegisterInfo> arrayList = next.getValue();
				for (BaseRegisterInfo baseRegisterInfo : arrayList) {
					int regValue = baseRegisterInfo.getRegValue();
					int regAbsoluteAddress = baseRegisterInfo
							.getRegAbsoluteAddress();
					RegBinAction regReadOrWrite = baseRegisterInfo
							.getRegReadOrWrite();
					int regStartBit = baseRegisterInfo.getRegStartBit();
					RegBinItem item = binData.seekForItemForBase(
							regAbsoluteAddress, regReadOrWrite, regStartBit);
					if (item != null) {
						int value = item.getValue();
						if (regValue == value) {
							// get parame configuration menu value
							String functionValue = baseRegisterInfo
									.getRegFunction();
							for (DemoBaseParam demoBaseParam : demoList) {
								String demoName = demoBaseParam.getDemoName();
								if (selectDemoName.equalsIgnoreCase(demoName)) {
									Map<String, String> dynamicParamMap = demoBaseParam
											.getDynamicParamMap();
									if (dynamicParamMap.containsKey(paramName)) {
										dynamicParamMap.remove(paramName);
										dynamicParamMap.put(paramName,
												functionValue);
										break;
									}
								}
							}
						}
					}
				}
			}

			String ddrType = "";
			String ddr_Buswidth = "";
			String ddr_capcity = "";
			String ddrPCBLayers = "";

			// Tokens are tested in the order ddr, bit, layers, byte, so a token containing ddr is
			// never taken as bus width. Example: board_DDR3_16bit_2layers_512mbyte gives DDR3,
			// 16bit, 2layers and 512mbyte, and a token like 4layersT is cut to 4layers. A field
			// with no token stays empty.
			String[] split = customDemoName.split("_");

			for (String string : split) {
				if (string.toLowerCase().contains("ddr")) {
					ddrType = string;
				} else if (string.toLowerCase().contains("bit")) {
					ddr_Buswidth = string;
				} else if (string.toLowerCase().contains("layers")) {
					ddrPCBLayers = string.substring(0,
							string.indexOf("layers") + "layers".length());
				}

				else if (string.toLowerCase().contains("byte")) {
					ddr_capcity = string;
				}
			}

			for (DemoBaseParam demoBaseParam : demoList) {
				if (demoBaseParam.getDemoName()
						.equalsIgnoreCase(selectDemoName)) {
					demoBaseParam.setDdrBuswidth(ddr_Buswidth);
					demoBaseParam.setDdrCapacity(ddr_capcity);
					demoBaseParam.setDemoType(ddrType);
					demoBaseParam.setDdrPCBLayers(ddrPCBLayers);
					// Reg bin imports mark the demo as noCA; cfg bin imports mark it CA.
					demoBaseParam.setCa(CAConfig.noCA);
				}
			}

			// A missing eth_phy_cfg sheet shows a warning through getExcelWorkbookInfoByName but
			// does not fail the refresh.
			ExcelWorkbookInfo excelWorkbookInfoByName = excelData
					.getExcelWorkbookInfoByName("eth_phy_cfg");
			if (excelWorkbookInfoByName != null) {
				int baseAddress = excelWorkbookInfoByName.getBaseAddress();

				ArrayList<NetworkConfig> netWorkConfigList = pmData
						.getNetWorkConfigList();

				ArrayList<MainNetconfig> mainNetconfigList = excelData
						.getExcelMainData().getMainNetconfigList();

				// Main-sheet net configurations and pmData's network configurations are paired by
				// index, so the network list must be at least as long.
				for (int k = 0; k < mainNetconfigList.size(); k++) {
					MainNetconfig mainNetconfig = mainNetconfigList.get(k);
					String netconfigName = mainNetconfig.getNetconfigName();
					MainRegInfo netPhyAddr = mainNetconfig.getNetPhyAddr();
					MainRegInfo netResetPin = mainNetconfig.getNetResetPin();
					String phyRegName = netPhyAddr.getRegName();
					String resetRegName = netResetPin.getRegName();
					ArrayList<BaseRegisterInfo> baseRegisterInfoList = excelWorkbookInfoByName
							.getBaseRegisterInfoList();
					NetworkConfig networkConfig = netWorkConfigList.get(k);
					for (int l = 0; l < baseRegisterInfoList.size(); l++) {

						BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList
								.get(l);
						int regOffsetAddress = baseRegisterInfo
								.getRegOffsetAddress();
						int baseAddress1 = baseAddress;

						int regAbsoluteAddress = baseAddress1
								+ regOffsetAddress;
						int regStartBit = baseRegisterInfo.getRegStartBit();

						RegBinAction readOrWrite = baseRegisterInfo
								.getRegReadOrWrite();
						String regName = baseRegisterInfo.getRegName();
						// The PHY address row sets the PHY address only when the network's MAC
						// name matches this configuration's name, ignoring case.
						if (regName.equalsIgnoreCase(phyRegName)) {
							RegBinItem item = binData.seekForItemForBase(
									regAbsoluteAddress, readOrWrite,
									regStartBit);
							if (item != null) {
								try {
									int value = item.getValue();

									if (networkConfig.getNetMacName()
											.equalsIgnoreCase(netconfigName)) {
										networkConfig.setNetPhyAddress(value);
									}
								} catch (Exception e) {
									this.errorWorkBook = excelWorkbookInfoByName;
									this.errorRegister = baseRegisterInfo;
									this.errorCode = ERROR_REGBIN_NOITEMMATCHED;
									this.errorValue = 0;
								}
							} else {
								// A PHY address or reset-pin row missing from the bin ends the
								// whole refresh with false, even after earlier settings were
								// already changed.
								return false;
							}

						}

						// Reset-pin rows are those whose name is contained in the configured reset
						// register name. A name ending _BIT gives the GPIO bit number, any other
						// gives the GPIO group number, both decoded by ExcelDataHelper.
						if (resetRegName.contains(regName)) {
							RegBinItem item = binData.seekForItemForBase(
									regAbsoluteAddress, readOrWrite,
									regStartBit);
							if (item != null) {
								try {
									int value = item.getValue();
									if (regName.endsWith("_BIT")) {
										int gpioBit = ExcelDataHelper.getGpioBit(value);
										networkConfig
												.setNetGpioBitNumber(gpioBit);
									} else {
										int getGpioGroup = ExcelDataHelper.getGpioGroup(value);
										networkConfig
												.setNetGpioGroupNumber(getGpioGroup);
									}
								} catch (Exception e) {
									this.errorWorkBook = excelWorkbookInfoByName;
									this.errorRegister = baseRegisterInfo;
									this.errorCode = ERROR_REGBIN_NOITEMMATCHED;
									this.errorValue = 0;
								}
							} else {
								return false;
							}

						}
					}
				}

			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * First step of a BinData import: records the header's XLS version, validates and normalises
	 * the bin name, and fills demo parameters and DDR capacity. It then parses DDR fields and
	 * refreshes network settings. Exceptions are printed and give false.
	 */
	protected boolean refreshBaseForBinDataImport(BinData binData,
			ExcelData excelData, ParsedMainData pmData) {
		try {
			BinHeadData headData = binData.getHeadData();
			String xlsVersion = headData.getXlsVersion();
			// Generate and set the demo name
			String customDemoName = headData.getBinName().trim();
			pmData.setXlsVersion(xlsVersion);
			boolean checkDemoName = checkDemoName(pmData, customDemoName);
			if (!checkDemoName) {
				String demoName = customDemoName;
				if (customDemoName.isEmpty()) {
					demoName = "null";
				}
				MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.Message_Warning, NLS.bind(Messages.ImportDemoNameIsInvalid, ExcelDataHelper.extractDeviceName(demoName)));
				return false;
			}

			// For sheets not in the V135 format, the name's first DDR token is replaced by the
			// upper-cased spelling produced by updateDdrNameAddFreq.
			if (!ExcelDataHelper.isV135XlsFomatVersion(excelData)) {
				String[] split = customDemoName.split("_");
				for (int i = 0; i < split.length; i++) {
					if (split[i].toLowerCase().contains("ddr")) {
						String ddrTypeName = "";
						// Under this series check, the replaced text spans the DDR token and the
						// one after it.
						if (RegbinView.isHi3716V550Series()) {
							ddrTypeName = split[i]
									+ "_"
									+ split[i + 1];
						} else {
							ddrTypeName = split[i];
						}
						String updateDdrNameAddFreq = "";
						updateDdrNameAddFreq = updateDdrNameAddFreq(
								customDemoName, pmData.getDemoList(),
								updateDdrNameAddFreq, split);
						updateDdrNameAddFreq = updateDdrNameAddFreq
								.toUpperCase();
						customDemoName = customDemoName.replace(ddrTypeName,
								updateDdrNameAddFreq);
						break;
					}
				}
			}

			// Lower-case size suffixes are shortened, e.g. "_512mbyte" becomes "_512MB". The match
			// is case-sensitive.
			if (customDemoName.indexOf("mbyte") != -1) {
				customDemoName = customDemoName.replace("mbyte", "MB");
			}
			if (customDemoName.indexOf("gbyte") != -1) {
				customDemoName = customDemoName.replace("gbyte", "GB");
			}

			pmData.setCustomDemoName(customDemoName);

			String selectDemoName = ExcelDataHelper.extractDeviceName(
					customDemoName).trim(); // getdemoname

			ArrayList<DemoBaseParam> demoList = pmData.getDemoList();

			LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = pmData
					.getComboParamRegInfoMap();
			Set<Entry<String, ArrayList<BaseRegisterInfo>>> entrySet = comboParamRegInfoMap
					.entrySet();
			Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator = entrySet
					.iterator();

			// This call consumes the combo iterator. Its sum must be ready before parsDemoTypeName
			// compares it with the capacity table.
			long ddrCapacitysumValue = sumValueForDDRCapacity(binData,
					selectDemoName, demoList, iterator);
			// False here only when the mddrc_ sheet has no sum table.
			if (!parsDemoTypeName(excelData, customDemoName, selectDemoName,
					demoList, ddrCapacitysumValue)) {
				return false;
			}

			parsBinName(excelData, customDemoName, selectDemoName, demoList);

			ExcelWorkbookInfo excelWorkbookInfoByName = excelData
					.getExcelWorkbookInfoByName("eth_phy_cfg");
			if (excelWorkbookInfoByName != null) {
				int baseAddress = excelWorkbookInfoByName.getBaseAddress();

				ArrayList<NetworkConfig> netWorkConfigList = pmData
						.getNetWorkConfigList();

				refreshMacModelValue(binData, excelData, selectDemoName,
						demoList, excelWorkbookInfoByName, baseAddress,
						netWorkConfigList);

				// Runs after the MAC model refresh; both read the same eth_phy_cfg rows against
				// the same base address.
				refreshNetPhyAddAndGpio(binData, excelData,
						excelWorkbookInfoByName, baseAddress,
						netWorkConfigList);

			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * BinData version of the PHY address and reset-pin refresh. Items are found without comparing
	 * values, and a missing item returns false at once. An exception on a row records
	 * ERROR_REGBIN_NOITEMMATCHED for that row and the loop continues.
	 */
	private boolean refreshNetPhyAddAndGpio(BinData binData,
			ExcelData excelData, ExcelWorkbookInfo excelWorkbookInfoByName,
			int baseAddress, ArrayList<NetworkConfig> netWorkConfigList) {
		ArrayList<MainNetconfig> mainNetconfigList = excelData
				.getExcelMainData().getMainNetconfigList();

		for (int k = 0; k < mainNetconfigList.size(); k++) {
			MainNetconfig mainNetconfig = mainNetconfigList.get(k);
			String netconfigName = mainNetconfig.getNetconfigName();
			MainRegInfo netPhyAddr = mainNetconfig.getNetPhyAddr();
			MainRegInfo netResetPin = mainNetconfig.getNetResetPin();
			String phyRegName = netPhyAddr.getRegName();
			String resetRegName = netResetPin.getRegName();
			ArrayList<BaseRegisterInfo> baseRegisterInfoList = excelWorkbookInfoByName
					.getBaseRegisterInfoList();
			NetworkConfig networkConfig = netWorkConfigList.get(k);
			for (int l = 0; l < baseRegisterInfoList.size(); l++) {

				BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList.get(l);
				int regOffsetAddress = baseRegisterInfo.getRegOffsetAddress();
				int baseAddress1 = baseAddress;

				int regAbsoluteAddress = baseAddress1 + regOffsetAddress;
				int regStartBit = baseRegisterInfo.getRegStartBit();

				RegBinAction readOrWrite = baseRegisterInfo.getRegReadOrWrite();
				int regBit = baseRegisterInfo.getRegBit();
				String regName = baseRegisterInfo.getRegName();
				try {
					if (regName.equalsIgnoreCase(phyRegName)) {
						BinItem item = binData.seekForItemWithoutValue(
								regAbsoluteAddress, regOffsetAddress,
								regStartBit, regBit, readOrWrite.ordinal(),
								excelWorkbookInfoByName.getModuleType());
						if (item != null) {
							int value = item.getValue();

							if (networkConfig.getNetMacName()
									.equalsIgnoreCase(netconfigName)) {
								networkConfig.setNetPhyAddress(value);
							}
						} else {
							return false;
						}

					}

					if (resetRegName.contains(regName)) {
						BinItem item = binData.seekForItemWithoutValue(
								regAbsoluteAddress, regOffsetAddress,
								regStartBit, regBit, readOrWrite.ordinal(),
								excelWorkbookInfoByName.getModuleType());
						if (item != null) {
							int value = item.getValue();
							if (regName.endsWith("_BIT")) {
								int gpioBit = ExcelDataHelper.getGpioBit(value);
								networkConfig.setNetGpioBitNumber(gpioBit);
							} else {
								int getGpioGroup = ExcelDataHelper.getGpioGroup(value);
								networkConfig.setNetGpioGroupNumber(getGpioGroup);
							}
						} else {
							return false;
						}
					}

				} catch (Exception e) {
					this.errorWorkBook = excelWorkbookInfoByName;
					this.errorRegister = baseRegisterInfo;
					this.errorCode = ERROR_REGBIN_NOITEMMATCHED;
					this.errorValue = 0;
				}
			}
		}
		return true;
	}

	/**
	 * For each model parameter j, paired with network configuration j, every eth_phy_cfg row named
	 * in the model whose item is found sets the MAC value to the row's function. The row's value
	 * is added to a sum. Under the series checks below, a sum equal to an eth_phy_cfg
	 * same-function entry replaces the MAC value with that entry's function name. Example: matched
	 * rows of value 1 and 4 give 5, and an entry with sum 5 names the MAC.
	 */
	private boolean refreshMacModelValue(BinData binData, ExcelData excelData,
			String selectDemoName, ArrayList<DemoBaseParam> demoList,
			ExcelWorkbookInfo excelWorkbookInfoByName, int baseAddress,
			ArrayList<NetworkConfig> netWorkConfigList) {
		long sumValue = 0l;
		ArrayList<MainModelParam> mainModelParamList = excelData
				.getExcelMainData().getMainModelParamList();
		if (mainModelParamList != null) {
			for (int j = 0; j < mainModelParamList.size(); j++) {
				// The sum restarts for each model parameter.
				sumValue = 0L;
				MainModelParam mainModelParam = mainModelParamList.get(j);
				NetworkConfig networkConfig = netWorkConfigList.get(j);
				ArrayList<MainRegInfo> modelRegList = mainModelParam
						.getModelRegList();
				for (MainRegInfo mainRegInfo : modelRegList) {
					String regName = mainRegInfo.getRegName();

					ArrayList<BaseRegisterInfo> baseRegisterInfoList = excelWorkbookInfoByName
							.getBaseRegisterInfoList();
					for (int l = 0; l < baseRegisterInfoList.size(); l++) {

						BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList
								.get(l);
						int regOffsetAddress = baseRegisterInfo
								.getRegOffsetAddress();
						int baseAddress1 = baseAddress;

						int regAbsoluteAddress = baseAddress1
								+ regOffsetAddress;
						int regStartBit = baseRegisterInfo.getRegStartBit();
						int regValue = baseRegisterInfo.getRegValue();
						RegBinAction readOrWrite = baseRegisterInfo
								.getRegReadOrWrite();
						int regBit = baseRegisterInfo.getRegBit();
						String regName2 = baseRegisterInfo.getRegName();
						if (regName2.equalsIgnoreCase(regName)) {
							BinItem item = binData.seekForItemForBase(
									regAbsoluteAddress, regOffsetAddress,
									regStartBit, regBit, regValue,
									readOrWrite.ordinal(),
									excelWorkbookInfoByName.getModuleType());
							if (item != null) {
								try {
									String regFunction = baseRegisterInfo
											.getRegFunction();

									networkConfig
											.setNetMacValue(regFunction);

									sumValue += baseRegisterInfo.getRegValue();
								} catch (Exception e) {
									this.errorWorkBook = excelWorkbookInfoByName;
									this.errorRegister = baseRegisterInfo;
									this.errorCode = ERROR_REGBIN_NOITEMMATCHED;
									this.errorValue = 0;
								}
							}
						}

					}

				}
				boolean hi3798mv200Series = RegbinView.isHi3798MV200Series();
				boolean hi3796mv200Series = RegbinView.isHi3796MV200Series();
				if (hi3798mv200Series || hi3796mv200Series) {
					ArrayList<SameFunctionSumValue> sumValueBySameFunction = excelWorkbookInfoByName
							.getSumValueBySameFunction();
					// A sheet without same-function sums stops the method with false, leaving
					// later model parameters unprocessed.
					if (sumValueBySameFunction == null) {
						return false;
					}
					for (SameFunctionSumValue excelSameFunction : sumValueBySameFunction) {
						String regPage = excelSameFunction.getRegPage();
						// Only sums belonging to eth_phy_cfg are compared.
						if(!regPage.equalsIgnoreCase("eth_phy_cfg")) {
							continue;
						}
						long sumCapcityValue = excelSameFunction.getSumValue();
						if (sumValue == sumCapcityValue) {
							String functionName = excelSameFunction
									.getFunctionName();
							for (DemoBaseParam demoBaseParam : demoList) {
								String demoName = demoBaseParam.getDemoName();
								if (selectDemoName.equalsIgnoreCase(demoName)) {

									networkConfig.setNetMacValue(functionName);
								}
							}
						}
					}
				}

			}
		}else {
			return true;
		}
		return true;
	}

	/**
	 * Parses DDR type, bus width, PCB layers and capacity from the bin name and stores them on
	 * every demo with the selected name, marking it noCA.
	 */
	private void parsBinName(ExcelData excelData, String customDemoName,
			String selectDemoName, ArrayList<DemoBaseParam> demoList) {
		String ddrType = "";
		String ddr_Buswidth = "";
		String ddr_capcity = "";
		String ddrPCBLayers = "";

		String[] split = customDemoName.split("_");

		for (String string : split) {
			if (string.toLowerCase().contains("ddr")) {
				ddrType = string;
			} else if (string.toLowerCase().contains("bit")) {
				ddr_Buswidth = string;
			} else if (string.toLowerCase().contains("layers")) {
				ddrPCBLayers = string.substring(0, string.indexOf("layers")
						+ "layers".length());
			}

			else if (string.toLowerCase().contains("byte")) {
				// For V135-format sheets the capacity drops a dch or sch prefix, e.g. "dch1gbyte"
				// becomes "1gbyte".
				if (ExcelDataHelper.isV135XlsFomatVersion(excelData)) {
					if (string.contains("dch")) {
						ddr_capcity = string.substring(string.indexOf("dch")
								+ "dch".length());
					} else if (string.contains("sch")) {
						ddr_capcity = string.substring(string.indexOf("sch")
								+ "sch".length());
					} else {
						ddr_capcity = string;
					}
				} else {
					ddr_capcity = string;
				}
			}
		}

		for (DemoBaseParam demoBaseParam : demoList) {
			if (demoBaseParam.getDemoName().equalsIgnoreCase(selectDemoName)) {
				demoBaseParam.setDdrBuswidth(ddr_Buswidth);
				demoBaseParam.setDdrCapacity(ddr_capcity);
				demoBaseParam.setDemoType(ddrType);
				demoBaseParam.setDdrPCBLayers(ddrPCBLayers);
				demoBaseParam.setCa(CAConfig.noCA);
			}
		}
	}

	/**
	 * For sheets not in the V135 format, finds the mddrc_ sheet for the name's DDR type. It sets
	 * the demo's DDR capacity parameter to the function whose same-function sum equals
	 * ddrCapacitysumValue. Returns false only when that sheet has no sum table; a missing sheet
	 * shows a warning and returns true.
	 */
	private boolean parsDemoTypeName(ExcelData excelData,
			String customDemoName, String selectDemoName,
			ArrayList<DemoBaseParam> demoList, long ddrCapacitysumValue) {
		if (!ExcelDataHelper.isV135XlsFomatVersion(excelData)) {
			String mddrType = "";
			String[] split = customDemoName.split("_");
			for (String string : split) {
				if (string.toLowerCase().contains("ddr")) {
					mddrType = string;
					break;
				}
			}

			// Under this series check, a name containing _2Rank adds it to the type, and
			// upper-case X is removed. "LPDDR4X" with _2Rank becomes "LPDDR4_2Rank", giving sheet
			// mddrc_LPDDR4_2Rank. A lower-case x is kept.
			if (RegbinView.isHi3796CV300Series()) {
				boolean containString = false;
				if (customDemoName.contains("_2Rank")) {
					containString = true;
				}
				if (containString) {
					mddrType += "_2Rank";
				}
				if (mddrType.toUpperCase().contains("X")) {
					mddrType = mddrType.replace("X", "");
				}
			}

			String excelWorkbookName = "mddrc_" + mddrType;
			ExcelWorkbookInfo excelWorkbookInfoByName = excelData
					.getExcelWorkbookInfoByName(excelWorkbookName);

			if (excelWorkbookInfoByName != null) {
				ArrayList<SameFunctionSumValue> sumValueBySameFunction = excelWorkbookInfoByName
						.getSumValueBySameFunction();
				if (sumValueBySameFunction == null) {
					return false;
				}
				for (SameFunctionSumValue excelSameFunction : sumValueBySameFunction) {
					String regPage = excelSameFunction.getRegPage();
					// Only sums recorded for this mddrc_ page are compared.
					if(!excelWorkbookName.equalsIgnoreCase(regPage)) {
						continue;
					}
					long sumCapcityValue = excelSameFunction.getSumValue();
					if (ddrCapacitysumValue == sumCapcityValue) {
						String functionName = excelSameFunction
								.getFunctionName();
						for (DemoBaseParam demoBaseParam : demoList) {
							String demoName = demoBaseParam.getDemoName();
							if (selectDemoName.equalsIgnoreCase(demoName)) {
								Map<String, String> dynamicParamMap = demoBaseParam
										.getDynamicParamMap();
								if (dynamicParamMap
										.containsKey(ExcelDataHelper.getDdrcapcity())) {
									dynamicParamMap
											.remove(ExcelDataHelper.getDdrcapcity());
									dynamicParamMap.put(
											ExcelDataHelper.getDdrcapcity(),
											functionName);
									break;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Walks every combo parameter once. For the DDR capacity parameter, it adds up the values of
	 * rows whose bin value equals their own, searched as NORMAL modules, and returns this sum.
	 * Every other parameter is set to the function of a row whose value matches, searched with the
	 * module type of the row's sheet. Example: capacity rows of value 2 and 16 that both match
	 * give 18.
	 */
	private long sumValueForDDRCapacity(BinData binData,
			String selectDemoName, ArrayList<DemoBaseParam> demoList,
			Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator) {
		long ddrCapacitysumValue = 0l;
		while (iterator.hasNext()) {
			Map.Entry<String, ArrayList<BaseRegisterInfo>> next = iterator
					.next();
			String paramName = next.getKey();
			ArrayList<BaseRegisterInfo> arrayList = next.getValue();
			if (paramName.equalsIgnoreCase(ExcelDataHelper.getDdrcapcity())) {
				for (BaseRegisterInfo baseRegisterInfo : arrayList) {
					int regValue = baseRegisterInfo.getRegValue();
					BinItem item = binData.seekForItemForBase(
							baseRegisterInfo.getRegAbsoluteAddress(),
							baseRegisterInfo.getRegOffsetAddress(),
							baseRegisterInfo.getRegStartBit(),
							baseRegisterInfo.getRegBit(),
							baseRegisterInfo.getRegValue(),
							baseRegisterInfo.getRegReadOrWrite().ordinal(),
							BinModuleType.NORMAL);
					if (item != null) {
						int value = item.getValue();
						if (regValue == value) {
							ddrCapacitysumValue += value;
						}
					}
				}
			} else {
				// Declared outside the row loop, so a row whose sheet is not found reuses the
				// previous row's module type. The sheet is looked up in this object's list, not
				// excelData's.
				BinModuleType binModuleType = BinModuleType.NORMAL;
				for (BaseRegisterInfo baseRegisterInfo : arrayList) {
					String workbookName = baseRegisterInfo.getWorkbookName();
					for (int j = 0; j < excelWorkbookInfoList.size(); j++) {
						ExcelWorkbookInfo excelWorkbookInfo = excelWorkbookInfoList
								.get(j);
						if (excelWorkbookInfo.getWorkbookName()
								.equalsIgnoreCase(workbookName)) {
							binModuleType = excelWorkbookInfo.getModuleType();
							System.out.println();
							break;
						}
					}

					int regValue = baseRegisterInfo.getRegValue();
					int regOffsetAddress = baseRegisterInfo
							.getRegOffsetAddress();
					int regAbsoluteAddress = baseRegisterInfo
							.getRegAbsoluteAddress();
					int regStartBit = baseRegisterInfo.getRegStartBit();
					RegBinAction regReadOrWrite = baseRegisterInfo
							.getRegReadOrWrite();
					int regBit = baseRegisterInfo.getRegBit();
					BinItem item = binData.seekForItemForBase(
							regAbsoluteAddress, regOffsetAddress, regStartBit,
							regBit, regValue, regReadOrWrite.ordinal(),
							binModuleType);
					if (item != null) {
						int value = item.getValue();
						if (regValue == value) {
							// get parame configuration menu value
							String functionValue = baseRegisterInfo
									.getRegFunction();
							for (DemoBaseParam demoBaseParam : demoList) {
								String demoName = demoBaseParam.getDemoName();
								if (selectDemoName.equalsIgnoreCase(demoName)) {
									Map<String, String> dynamicParamMap = demoBaseParam
											.getDynamicParamMap();
									if (dynamicParamMap.containsKey(paramName)) {
										dynamicParamMap.remove(paramName);
										dynamicParamMap.put(paramName,
												functionValue);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		return ddrCapacitysumValue;
	}

	/**
	 * Returns the name's first DDR token, or the demo's own DDR type spelling under two
	 * conditions. The demo is the one named by the text before the first underscore, and its DDR
	 * type must equal the token ignoring case and pass the HiToolUtils check. The incoming
	 * updateDdrNameAddFreq survives only when no token contains ddr. The name must contain an
	 * underscore, or substring throws and the caller's catch returns false.
	 */
	private String updateDdrNameAddFreq(String customDemoName,
			ArrayList<DemoBaseParam> demoList, String updateDdrNameAddFreq,
			String[] split) {
		for (String string : split) {
			if (string.toLowerCase().contains("ddr")) {
				updateDdrNameAddFreq = string;
				break;
			}
		}
		String substring = customDemoName.substring(0,
				customDemoName.indexOf("_"));
		for (DemoBaseParam demoBaseParam : demoList) {
			String demoName = demoBaseParam.getDemoName();
			if (demoName.equalsIgnoreCase(substring)) {
				String ddrType = demoBaseParam.getDdrType();
				if (ddrType.equalsIgnoreCase(updateDdrNameAddFreq)) {
					if (HiToolUtils.equalsIgnoreCaseDDR(updateDdrNameAddFreq)) {
						updateDdrNameAddFreq = ddrType;
					}
				}
			}
		}
		return updateDdrNameAddFreq;
	}

	/**
	 * Imports a cfg bin into the workbooks in place once refreshBaseForCfgBinImport succeeds. Rows
	 * are matched by base address, offset and start bit. A matched item's module sets the sheet's
	 * boot flags and base address, while its command and value mask give the row's action, start
	 * bit and bit count. Returns false when an error was recorded.
	 */
	public boolean importCfgBin(ExcelData excelData, CfgBinData binData,
			ParsedMainData pmData, boolean forceExitOnError) {
		errorWorkBook = null;
		errorRegister = null;
		boolean refreshBaseForImport = refreshBaseForCfgBinImport(binData,
				excelData, pmData);
		if (!refreshBaseForImport) {
			return false;
		}

		// Export flags of every item in every module are cleared before matching.
		for (int i = 0; i < binData.getModuleCount(); i++) {
			CfgBinModule module = binData.getModule(i);
			ArrayList<CfgBinItem> getmListItems = module.getmListItems();
			for (CfgBinItem cfgBinItem : getmListItems) {
				cfgBinItem.setHasExport(false);
			}
		}

		String customDemoName = pmData.getCustomDemoName();
		String customSelectDemoName = ExcelDataHelper.extractDeviceName(
				customDemoName).trim();

		String startupString = getStartupStr(customDemoName);
		for (int i = 0; i < excelData.getExcelWorkbookInfoList().size(); i++) {
			ExcelWorkbookInfo aTable = excelData.getExcelWorkbookInfoList()
					.get(i);

			// sysctrl_noCA and others are never imported from a cfg bin, the counterpart of
			// skipping sysctrl_CA for reg bins.
			boolean isIgnore = aTable.getWorkbookName().equalsIgnoreCase(
					"sysctrl_noCA")
					|| aTable.getWorkbookName().equalsIgnoreCase("others");
			if (isIgnore) {
				continue;
			}

			String workbookName = aTable.getWorkbookName();

			if (filterDemoNameWookbook(workbookName, customSelectDemoName)) {
				// Unlike the reg bin import, the per-medium pin-mux skip always applies here.
				boolean isIgnoreWorkBookName = checkWorkBookName(
						startupString, workbookName);
				if (isIgnoreWorkBookName) {
					continue;
				}
				String lastRegName = ""; // filter sample multiplexing
				for (int j = 0; j < aTable.getBaseRegisterInfoList().size(); j++) {
					BaseRegisterInfo regInfo = aTable.getBaseRegisterInfoList()
							.get(j);
					String regFunction = regInfo.getRegFunction();
					CfgBinItem item = null;
					// Same skip of repeated function rows for one register as in importRegBin.
					if (regFunction != null && !regFunction.isEmpty()) {
						if (regInfo.getRegName().equalsIgnoreCase(lastRegName)) {
							continue;
						}
						item = binData.seekForItem(aTable.getBaseAddress(),
								regInfo.getRegOffsetAddress(),
								regInfo.getRegStartBit());
						lastRegName = regInfo.getRegName();
					} else {
						item = binData.seekForItem(aTable.getBaseAddress(),
								regInfo.getRegOffsetAddress(),
								regInfo.getRegStartBit());
						lastRegName = regInfo.getRegName();
					}
					// A missing plain row is recorded whatever forceExitOnError is; only invalid
					// values depend on it.
					if (item == null) {
						boolean regFunction2 = regFunction != null
								&& !regFunction.isEmpty();
						if (!regFunction2) {
							this.errorWorkBook = aTable;
							this.errorRegister = regInfo;
							this.errorCode = ERROR_CFGBIN_NOITEMMATCHED;
							this.errorValue = 0;
						}
					} else {
						CfgBinModule module = item.getModuleRef();
						if (module != null) {
							setStandyWakeupAndNormalBoot(aTable, module);
							aTable.setBaseAddress(module.getBaseAddr());
							// REG and REG_MSK commands mean a write; any other command is treated
							// as a read.
							boolean isWrite = (item.getCmd() == CfgBinCommand.REG)
									|| (item.getCmd() == CfgBinCommand.REG_MSK);
							if (isWrite) {
								regInfo.setRegReadOrWrite(RegBinAction.WRITE);
							} else {
								regInfo.setRegReadOrWrite(RegBinAction.READ);
							}
							// Start bit and bit count are derived from the item's value mask
							// through BitUtils, with the count taken as end bit minus start bit.
							int startBit = BitUtils.getStartBit(item
									.getValueMask());
							int bits = (BitUtils.getEndBit(item.getValueMask()) - startBit);
							regInfo.setRegStartBit(startBit);
							regInfo.setRegBit(bits);

							int value = item.getValue();
							if (pmData.isValueValid(
									regInfo.getRegAbsoluteAddress(), value)) {
								boolean regFunction2 = regInfo.getRegFunction() != null
										&& !regInfo.getRegFunction().isEmpty();
								if (!regFunction2) {
									regInfo.setRegValue(value);
								} else {
									System.out.println(regInfo.getRegName());
								}
								regInfo.setRegDelay(item.getDelay());
								aTable.getBaseRegisterInfoList().set(j, regInfo);
							} else {
								if (forceExitOnError) {
									this.errorWorkBook = aTable;
									this.errorRegister = regInfo;
									this.errorCode = ERROR_CFGBIN_VALUEINVALID;
									this.errorValue = value;
								}
							}
						}
					}
				}
				excelData.getExcelWorkbookInfoList().set(i, aTable);
			}
		}
		excelData.setExcelWorkbookInfoList(excelData
				.getExcelWorkbookInfoList());
		ExcelDataHelper.setExcelDataforImport(excelData);

		boolean error = errorWorkBook != null && errorRegister != null;
		if (error) {
			return false;
		}

		errorWorkBook = null;
		errorRegister = null;
		this.errorCode = 0;
		this.errorValue = 0;

		return true;
	}

	/**
	 * WAKEUP modules run only on standby wakeup, INIT modules only on normal boot, and any other
	 * type on both.
	 */
	private void setStandyWakeupAndNormalBoot(ExcelWorkbookInfo aTable,
			CfgBinModule module) {
		if (module.getType() == CfgBinType.WAKEUP) {
			aTable.setExeForStandyWakeup(true);
			aTable.setExeForNormalBoot(false);
		} else if (module.getType() == CfgBinType.INIT) {
			aTable.setExeForStandyWakeup(false);
			aTable.setExeForNormalBoot(true);
		} else {
			aTable.setExeForStandyWakeup(true);
			aTable.setExeForNormalBoot(true);
		}
	}

	/**
	 * Returns true for pin-mux sheets that belong to another boot medium: with spi, sheets naming
	 * nand or emmc are skipped; with nand, spi or emmc; with emmc, spi or nand. Example: startup
	 * nand skips pin_mux_drv_spi but keeps pin_mux_drv. Other startups, including emmc-phy and sd,
	 * skip nothing, and the sheet name match is case-sensitive.
	 */
	private boolean checkWorkBookName(String startupString, String workbookName) {
		boolean isIgnore = false;
		if (workbookName.contains("pin_mux_drv")) {
			if (startupString.equalsIgnoreCase("spi")) {
				if (workbookName.contains("nand")
						|| workbookName.contains("emmc")) {
					isIgnore = true;
				}
			} else if (startupString.equalsIgnoreCase("nand")) {
				if (workbookName.contains("spi")
						|| workbookName.contains("emmc")) {
					isIgnore = true;
				}
			} else if (startupString.equalsIgnoreCase("emmc")) {
				if (workbookName.contains("spi")
						|| workbookName.contains("nand")) {
					isIgnore = true;
				}
			}
		}
		return isIgnore;
	}

	/**
	 * Picks the boot medium from the demo name, ignoring case. Checks run in the order spi, nand,
	 * emmc-phy, emmc, sd, so a name with both spi and nand gives spi, and emmc-phy is tested
	 * before its substring emmc. Returns empty when none is found.
	 */
	private String getStartupStr(String customDemoName) {
		String startupString = "";
		if (customDemoName.toLowerCase().contains("spi")) {
			startupString = "spi";
		} else if (customDemoName.toLowerCase().contains("nand")) {
			startupString = "nand";
		} else if (customDemoName.toLowerCase().contains("emmc-phy")) {
			startupString = "emmc-phy";
		} else if (customDemoName.toLowerCase().contains("emmc")) {
			startupString = "emmc";
		} else if (customDemoName.toLowerCase().contains("sd")) {
			startupString = "sd";
		}
		return startupString;
	}

	/**
	 * First step of a cfg bin import. The version is the fixed no-version message, then the demo
	 * name is validated and combo parameters, DDR fields and network settings are refreshed as for
	 * a reg bin. Here any combo register row missing from the bin fails the refresh.
	 */
	protected boolean refreshBaseForCfgBinImport(CfgBinData binData,
			ExcelData excelData, ParsedMainData pmData) {
		try {

			String xlsVersion = Messages.PanelComposite_Cfg_NoVersion;
			pmData.setXlsVersion(xlsVersion);
			// Generate and set the demo name
			String customDemoName = binData.getmName().trim();
			boolean checkDemoName = checkDemoName(pmData, customDemoName);
			if (!checkDemoName) {
				String demoName = customDemoName;
				if (customDemoName.isEmpty()) {
					demoName = "null";
				}
				MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.Message_Warning, NLS.bind(Messages.ImportDemoNameIsInvalid, ExcelDataHelper.extractDeviceName(demoName)));
				return false;
			}
			pmData.setCustomDemoName(customDemoName);

			String selectDemoName = ExcelDataHelper.extractDeviceName(
					customDemoName).trim(); // getdemoname
			// get dynamicparamlist in auxiliary data storage object
			ArrayList<DemoBaseParam> demoList = pmData.getDemoList();
			// get baseregisterinfo
			LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = pmData
					.getComboParamRegInfoMap();
			Set<Entry<String, ArrayList<BaseRegisterInfo>>> entrySet = comboParamRegInfoMap
					.entrySet();
			Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator = entrySet
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, ArrayList<BaseRegisterInfo>> next = iterator
						.next();
				String paramName = next.getKey();
				ArrayList<BaseRegisterInfo> arrayList = next.getValue();
				for (BaseRegisterInfo baseRegisterInfo : arrayList) {
					int regValue = baseRegisterInfo.getRegValue();
					int regStartBit = baseRegisterInfo.getRegStartBit();
					int regOffsetAddress = baseRegisterInfo
							.getRegOffsetAddress();
					int regAbsoluteAddress = baseRegisterInfo
							.getRegAbsoluteAddress();
					// The base address is recovered from the row's absolute address, e.g. absolute
					// 0x1010 with offset 0x10 gives base 0x1000.
					int baseAddress = regAbsoluteAddress - regOffsetAddress;
					CfgBinItem item = binData.seekForItemForBase(baseAddress,
							regOffsetAddress, regStartBit);
					if (item != null) {
						int value = item.getValue();
						if (regValue == value) {
							// get parame configuration menu value
							String functionValue = baseRegisterInfo
									.getRegFunction();
							for (DemoBaseParam demoBaseParam : demoList) {
								String demoName = demoBaseParam.getDemoName();
								if (selectDemoName.equalsIgnoreCase(demoName)) {
									Map<String, String> dynamicParamMap = demoBaseParam
											.getDynamicParamMap();
									if (dynamicParamMap.containsKey(paramName)) {
										dynamicParamMap.remove(paramName);
										dynamicParamMap.put(paramName,
												functionValue);
										break;
									}
								}
							}
						}
					} else {
						return false;
					}
				}
			}

			String ddrType = "";
			String ddr_Buswidth = "";
			String ddr_capcity = "";
			String ddrPCBLayers = "";

			String[] split = customDemoName.split("_");

			for (String string : split) {
				if (string.toLowerCase().contains("ddr")) {
					ddrType = string;
				} else if (string.toLowerCase().contains("bit")) {
					ddr_Buswidth = string;
				} else if (string.toLowerCase().contains("layers")) {
					ddrPCBLayers = string.substring(0,
							string.indexOf("layers") + "layers".length());
				}

				else if (string.toLowerCase().contains("byte")) {
					ddr_capcity = string;
				}

			}

			for (DemoBaseParam demoBaseParam : demoList) {
				if (demoBaseParam.getDemoName()
						.equalsIgnoreCase(selectDemoName)) {
					demoBaseParam.setDdrBuswidth(ddr_Buswidth);
					demoBaseParam.setDdrCapacity(ddr_capcity);
					demoBaseParam.setDemoType(ddrType);
					demoBaseParam.setDdrPCBLayers(ddrPCBLayers);
					// Cfg bin imports mark the demo as CA.
					demoBaseParam.setCa(CAConfig.CA);
				}
			}

			ExcelWorkbookInfo excelWorkbookInfoByName = excelData
					.getExcelWorkbookInfoByName("eth_phy_cfg");
			if (excelWorkbookInfoByName != null) {
				int baseAddress = excelWorkbookInfoByName.getBaseAddress();

				ArrayList<NetworkConfig> netWorkConfigList = pmData
						.getNetWorkConfigList();

				ArrayList<MainNetconfig> mainNetconfigList = excelData
						.getExcelMainData().getMainNetconfigList();

				// Net configurations pair with pmData's network list by index, as in the reg bin
				// refresh. Items are found by base address, offset and start bit only.
				for (int k = 0; k < mainNetconfigList.size(); k++) {
					MainNetconfig mainNetconfig = mainNetconfigList.get(k);
					String netconfigName = mainNetconfig.getNetconfigName();
					MainRegInfo netPhyAddr = mainNetconfig.getNetPhyAddr();
					MainRegInfo netResetPin = mainNetconfig.getNetResetPin();
					String phyRegName = netPhyAddr.getRegName();
					String resetRegName = netResetPin.getRegName();
					ArrayList<BaseRegisterInfo> baseRegisterInfoList = excelWorkbookInfoByName
							.getBaseRegisterInfoList();
					NetworkConfig networkConfig = netWorkConfigList.get(k);
					for (int l = 0; l < baseRegisterInfoList.size(); l++) {

						BaseRegisterInfo baseRegisterInfo = baseRegisterInfoList
								.get(l);
						int regOffsetAddress = baseRegisterInfo
								.getRegOffsetAddress();
						int baseAddress1 = baseAddress;

						int regStartBit = baseRegisterInfo.getRegStartBit();
						String regName = baseRegisterInfo.getRegName();
						if (regName.equalsIgnoreCase(phyRegName)) {
							CfgBinItem item = binData.seekForItemForBase(
									baseAddress1, regOffsetAddress, regStartBit);
							if (item != null) {
								int value = item.getValue();

								if (networkConfig.getNetMacName()
										.equalsIgnoreCase(netconfigName)) {
									networkConfig.setNetPhyAddress(value);
								}
							} else {
								return false;
							}

						}

						if (resetRegName.contains(regName)) {
							CfgBinItem item = binData.seekForItemForBase(
									baseAddress1, regOffsetAddress, regStartBit);
							if (item != null) {
								int value = item.getValue();
								if (regName.endsWith("_BIT")) {
									int gpioBit = ExcelDataHelper.getGpioBit(value);
									networkConfig.setNetGpioBitNumber(gpioBit);
								} else {
									int getGpioGroup = ExcelDataHelper.getGpioGroup(value);
									networkConfig.setNetGpioGroupNumber(getGpioGroup);
								}
							} else {
								return false;
							}

						}
					}
				}

			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Returns the live list held by this object, not a copy.
	 */
	public ArrayList<GpioData> getGpioParsedDataList() {
		return gpioParsedDataList;
	}

	public void setGpioParsedDataList(ArrayList<GpioData> gpioParsedDataList) {
		this.gpioParsedDataList = gpioParsedDataList;
	}

}
