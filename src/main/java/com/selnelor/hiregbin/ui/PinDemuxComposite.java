/*
 * Builds a settings page with a start-mode combo, a pin multiplexing register table and, unless
 * the spreadsheet uses the V135 format, a GPIO table, and fills them from spreadsheet demo data or
 * from an imported binary. refreshDemoInfoToUI is the entry point. It records its arguments, then
 * picks a branch by PinDemuxType and chip: CreateInitialPinDemux, CreatePinDemuxImportData, or an
 * in-place startup switch. Each branch fills pinDemuxInfo, originalDemuxInfo, the static
 * pinDemuxRegisterInfos list and gpioParams, and the viewers then receive these. For imports,
 * selectGpioDataByBin matches each spreadsheet register against the binary's items and keeps only
 * the matches, deriving each GPIO's direction and level from whether a data item exists for it.
 * GPIO entries are keyed by genGpioID, so the map, the selection lists and the table rows all
 * refer to the same key.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.FunctionParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.Setting;
import com.selnelor.hiregbin.model.StarupInfo;
import com.selnelor.hiregbin.model.reg.DriectionConfig;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.LevelConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxInfo;
import com.selnelor.hiregbin.model.reg.PinDemuxRegisterInfo;
import com.selnelor.hiregbin.model.reg.PinDemuxType;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.model.reg.bin.RegBinData;
import com.selnelor.hiregbin.model.reg.bin.RegBinItem;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinData;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinItem;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinModule;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinType;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinItem;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModule;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleHead;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinModuleType;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.views.RegbinView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class PinDemuxComposite extends AbstractBaseComposite {

	/**
	 * Column titles of the register table; they are also the viewer's column properties, so the
	 * cell modifier dispatches on these exact strings. CreatePinDemux replaces index 1 with
	 * PIN_NUM_PACKAGE for the Hi3796MV200 series, and because the array is static, every instance
	 * created afterwards sees the replaced title.
	 */
	static String[] registerColumnNames = new String[] { "Register", "Pin Num(QFP/BGA)", "Function", "Driver",
			"Slew rate", "PuPd" };
	/**
	 * Column titles of the GPIO table, also set as its column properties; the cell modifier
	 * compares the property it receives with these strings using case-sensitive equals.
	 */
	static String[] gpioColumnNames = new String[] { "GPIO", "direction", "level" };
	/**
	 * Base address passed, together with a GPIO's absolute address and start bit 0, when looking
	 * up GPIO data items in a configuration binary; nothing in this class assigns it after
	 * initialisation.
	 */
	static int baseAddr = 0;
	/**
	 * Replacement title for the pin number column, used for the Hi3796MV200 series; getValue also
	 * accepts it as a property name so that the column still resolves after the swap.
	 */
	private static final String PIN_NUM_PACKAGE = "Pin Num(BGA21x21/BGA15x15)";
	private static final String UNDER_LINE = "_";
	/**
	 * Text searched for inside underscore-separated demo and data names; the part that follows the
	 * last part containing it is read as the startup name.
	 */
	private static String LAYERS="layers";

	/**
	 * Register rows currently shown in the register table, held statically and replaced on every
	 * refresh; it is sorted before it becomes the viewer input, and the function editor scans it
	 * to reject a function that is already used by another row.
	 */
	private static ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfos;

	/**
	 * Demo name, data object and data name from the last refreshDemoInfoToUI call; the combo
	 * listener passes them back unchanged when only the startup selection changes.
	 */
	private String DEMONAME;
	private Object REGBINDATA;
	private String DATANAME;
	private ParsedMainData parsedMainData = null;
	private ExcelData excelData = null;

	/**
	 * Working pin-mux state edited through both tables and returned by getPinDemuxParam; the
	 * import helpers replace it before filling, because selectGpioDataByBin writes GPIO entries
	 * into this field.
	 */
	private PinDemuxInfo pinDemuxInfo;
	/**
	 * Reference data from the spreadsheet holding every function option; function changes copy
	 * driver, slew rate, value and bit fields from here, and GPIOs missing from the working map
	 * are taken from its GPIO map.
	 */
	private PinDemuxInfo originalDemuxInfo;

	/**
	 * GPIO map of the current pinDemuxInfo keyed by genGpioID; refreshGpio adds a GPIO row only
	 * while this is non-null.
	 */
	private Map<String, GpioData> map = null;
	/**
	 * Rows of the GPIO table; each row is a GpioData looked up through a register whose current
	 * function is a GPIO.
	 */
	private List<GpioData> gpioParams = null;
	/**
	 * Source of the loaded data; a Select refresh never overwrites it, so switching the startup
	 * keeps telling demo data from imported data apart.
	 */
	private PinDemuxType dataResour;
	/**
	 * Startup used for the last import; refreshDemoInfoToUI compares it with the combo text to
	 * decide between rebuilding from the binary and loading spreadsheet defaults.
	 */
	private String ImportDataStartUp;

	private TableViewer registerTableViewer;
	private TableViewer gpioTableViewer;

	/**
	 * Editor of the Function column; getValue replaces its items with the options of the edited
	 * register, so the index later handed to modify refers to that list.
	 */
	private ComboBoxCellEditor functionCellEditor;

	private Combo comboStartup;
	/**
	 * Combo index that was selected before the current selection; the Select branch reads it to
	 * save the edits of the startup being left.
	 */
	private int lastSelIndexForStartup;

	/**
	 * Direction editor with the items Input then Output, matching the indexes 0 and 1 that
	 * getValue returns.
	 */
	private ComboBoxCellEditor direction;

	/**
	 * Level editor whose items are switched between NA alone and Low plus High according to the
	 * direction of the row being edited.
	 */
	private ComboBoxCellEditor level;

	/**label custom demo name */
	private Label labCustomDemoName;

	/**
	 * Keeps the label that shows the custom demo name, so that a startup change can rewrite the
	 * startup part of that name.
	 */
	public PinDemuxComposite(Composite parent, Setting setting,Label labName) {
		super(parent, setting);
		this.labCustomDemoName=labName;
	}

	/**
	 * Builds the start-mode group first, then the register table, and the GPIO table only when the
	 * spreadsheet is not in the V135 format. As a result, gpioTableViewer can stay null, and every
	 * later use checks for that.
	 */
	@Override
	protected Control createControl(Composite parent) {
		//create group of start mode
		Group startupGroup = new Group(parent, SWT.SHADOW_ETCHED_OUT);
		startupGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		GridLayout layout = new GridLayout(2, false);
		startupGroup.setLayout(layout);
		startupGroup.setBackground(GlobleInfo.white);
		startupGroup.setText(Messages.PinDemuxComposite_StartMode);

		Label labStartup = new Label(startupGroup, SWT.NONE);
		labStartup.setText(Messages.PinDemuxComposite_StartMode);
		fillHorizontalLabel(labStartup, HORIZONTAL_30);

		this.comboStartup = new Combo(startupGroup, SWT.READ_ONLY);
		fillHorizontalCombo(this.comboStartup);
		// On a selection the label is updated, the page is rebuilt with the Select type, and only
		// afterwards lastSelIndexForStartup is set. During the rebuild it therefore still points
		// at the previous startup, which savePinMuxDrvToMap needs.
		comboStartup.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				String selectName = comboStartup.getText();
				// getText of a read-only combo returns the selected item text, so this guard only
				// protects the label rewrite.
				if(selectName!=null){
					updateLblCustomDemoName(labCustomDemoName, selectName);
				}
				refreshDemoInfoToUI(DEMONAME, REGBINDATA, DATANAME, PinDemuxType.Select,null);
				lastSelIndexForStartup = comboStartup.getSelectionIndex();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		changeControlListener(comboStartup);
		CreatePinDemux(parent);
		// The register table starts empty; a Collection arrives only with the first
		// refreshDemoInfoToUI call.
		this.registerTableViewer.setInput(null);

		changeControlListener(registerTableViewer.getTable());
		// The V135 spreadsheet format has no GPIO table, so gpioTableViewer, direction and level
		// remain null in that case.
		if(!ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())){
			CreateGPIO(parent);
			this.gpioTableViewer.setInput(null);
			changeControlListener(gpioTableViewer.getTable());
		}
		return parent;
	}


	/**
	 * Rewrites the startup part of the custom demo name label, for the chips handled below only;
	 * other chips leave the label unchanged.
	 */
	public void updateLblCustomDemoName(Label labCustomDemoName,String start){
		String labCustomDemoNameValue=labCustomDemoName.getText();
		// For Hi3716MV410/420 the startup is the part after the last part containing "layers" at a
		// position above 0. For example, "demo_4layers_emmc_x" gives layersIndex 1 and
		// customStartup "emmc". If no part qualifies, layersIndex stays 0 and the second part is
		// taken.
		if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")){
			String[] names=labCustomDemoNameValue.split(UNDER_LINE);
			String customStartup = null;
			int layersIndex=0;
			for(int i= 0;i<names.length;i++){
				if(names[i].indexOf(LAYERS)>0){
					layersIndex=i;
				}
				if(i==layersIndex+1){
					customStartup=names[i];
				} 
			}
			// The label changes only if the parsed startup is one of the combo items, ignoring
			// case. String.replace then swaps every occurrence of that text, so
			// "demo_4layers_emmc_x" becomes "demo_4layers_nand_x" for start "nand".
			for(String startup:comboStartup.getItems()){
				if(startup.equalsIgnoreCase(customStartup)){
					labCustomDemoNameValue=labCustomDemoNameValue.replace(customStartup, start);
					break;
				}
			}
			labCustomDemoName.setText(labCustomDemoNameValue);
			labCustomDemoName.update();
		}else if(RegbinView.isHi3716V550Series()){
			String[] names=labCustomDemoNameValue.split(UNDER_LINE);
			int lastIndex=labCustomDemoNameValue.lastIndexOf(names[names.length-1]);
			labCustomDemoNameValue=labCustomDemoNameValue.substring(0, lastIndex) + start
					+ labCustomDemoNameValue.substring(lastIndex + names[names.length-1].length());
			labCustomDemoName.setText(labCustomDemoNameValue);
			labCustomDemoName.update();
		}
	}

	@Override
	protected PinDemuxInfo getPinDemuxParam() {
		return pinDemuxInfo;
	}

	/**
	 * Returns false at the first GPIO whose direction and level disagree, after showing a warning
	 * with its name and level. Input requires NA, and Output requires Low or High. Without
	 * pinDemuxInfo or a GPIO map the check passes; other directions are not checked.
	 */
	@Override
	protected boolean checkAllValidValue() {
		if(pinDemuxInfo!=null){
			Map<String, GpioData> getGpioMap=pinDemuxInfo.getGpioMap();
			if(getGpioMap!=null){
				Collection<GpioData> gpioData=getGpioMap.values();
				for (Iterator<GpioData> iterator = gpioData.iterator(); iterator.hasNext();) {
					GpioData data = iterator.next();
					if(data.getGpioDirection().equals(DriectionConfig.Input)){
						if(!data.getGpioLevel().equals(LevelConfig.NA)){
							MessageDialog.openInformation(getShell(), Messages.Message_Warning, NLS.bind(Messages.PinDemuxComposite_GpioValue, data.getGpioName(),data.getGpioLevel()));
							return false;
						}
					}else if(data.getGpioDirection().equals(DriectionConfig.Output)){
						if(data.getGpioLevel().equals(LevelConfig.NA)){
							MessageDialog.openInformation(getShell(), Messages.Message_Warning, NLS.bind(Messages.PinDemuxComposite_GpioValue, data.getGpioName(),data.getGpioLevel()));
							return false;
						}
					}
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * Reloads both tables. datatype Demo loads spreadsheet defaults; Select keeps the current
	 * source and switches to the combo's startup; ImportBin rebuilds from the binary data.
	 * Hi3716MV410/420 use their own branch order. The chosen register list is sorted and shown,
	 * and gpioParams goes to the GPIO table.
	 */
	public void refreshDemoInfoToUI(String selectDemoName, Object regbindata, String dataName, PinDemuxType datatype,String volDvdd) {
		DEMONAME = selectDemoName;
		REGBINDATA = regbindata;
		DATANAME = dataName;

		// Only Demo and import types are stored, so after a Select refresh dataResour still names
		// where the data came from.
		if (!datatype.equals(PinDemuxType.Select)) {
			dataResour = datatype;
		}
		// The combo text is read before any branch runs; import branches may later change the
		// selection, but this value still reflects what the user had chosen.
		String comboStartupStr=comboStartup.getText();
		if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")){
			createInitialPinDemuxForMv410Or420(selectDemoName, regbindata, dataName, datatype,volDvdd);
		} else {
			// Demo data, or any non-Select refresh while demo data is loaded, reloads spreadsheet
			// defaults. A Select refresh never takes this branch and falls through to the startup
			// switch below.
			if (datatype.equals(PinDemuxType.Demo) || (dataResour.equals(PinDemuxType.Demo) && !datatype.equals(PinDemuxType.Select))){
				CreateInitialPinDemux(selectDemoName, datatype,volDvdd);
			}else if(datatype.equals(PinDemuxType.Select)){
				// lastSelIndexForStartup has not yet been updated by the listener, so this is the
				// startup the user is leaving.
				String lastSelectStarup=comboStartup.getItem(lastSelIndexForStartup);
				// The GPIO and function edits of the previous startup must be written back before
				// copyPinDemuxReg is asked for the registers of the newly selected startup;
				// otherwise they would be lost.
				savePinMuxDrvToMap(comboStartupStr,lastSelectStarup);
				excelData.copyPinDemuxReg(comboStartupStr,pinDemuxInfo,false,comboStartup.getItems());
				// The static row list is pointed at the list pinDemuxInfo now holds, so the table
				// and the duplicate-function checks see the registers of the new startup.
				setPinDemuxRegisterInfos(pinDemuxInfo.getPinDemuxRegisterList());
				// GPIO rows are rebuilt from the rows flagged as GPIO; IDs without a map entry are
				// skipped, so the GPIO table can hold fewer rows than there are GPIO registers.
				List<String> selectGPIO = genEachGpioID();
				gpioParams = new ArrayList<GpioData>();
				map = pinDemuxInfo.getGpioMap();
				for (int j = 0; j < selectGPIO.size(); j++) {
					GpioData gpioDate = map.get(selectGPIO.get(j));
					if (gpioDate != null) {
						gpioParams.add(gpioDate);
					}
				}

			} else if (regbindata != null && (datatype.equals(PinDemuxType.ImportBin) || ImportDataStartUp.equals(comboStartupStr))) {
				String startUp = "";
				if (comboStartup.getItemCount() > 0) {
					boolean isExistEmmc = false;
					int emmcIndex = 0;
					// eMMC is preferred as the import startup. For items {spi, nand, emmc-phy} the
					// loop stops at index 2 and picks "emmc-phy"; for {spi, nand} the first item,
					// "spi", is used.
					for (int i = 0; i < comboStartup.getItems().length; i++) {
						String startup = comboStartup.getItems()[i];
						if (startup.equalsIgnoreCase("emmc")) {
							isExistEmmc = true;
							emmcIndex = i;
							break;
						} else if (startup.equalsIgnoreCase("emmc-phy")) {
							isExistEmmc = true;
							emmcIndex = i;
							break;
						}
					}
					if (isExistEmmc) {
						startUp = comboStartup.getItem(emmcIndex);
					} else {
						startUp = comboStartup.getItem(0);
					}
					ImportDataStartUp = startUp;
				} else {
					// With an empty combo there is nothing to choose from, so the startup comes
					// from the chip series: emmc for Hi3798CV200, Hi3798MV200 and Hi3796MV200, and
					// spi otherwise.
					if (RegbinView.isHi3798CV200Series() || RegbinView.isHi3798MV200Series() || RegbinView.isHi3796MV200Series()) {
						startUp = "emmc";
						ImportDataStartUp = "emmc";
					} else {
						startUp = "spi";
						ImportDataStartUp = "spi";
					}
				}
				CreatePinDemuxImportData(regbindata, selectDemoName, startUp);
			} else if(!ImportDataStartUp.equals(comboStartupStr)){
				CreateInitialPinDemux(selectDemoName, datatype,volDvdd);
			} 
		}
		// Sorting happens in place on the shared static list, so the order seen through
		// getPinDemuxRegisterInfos is the same as the table's; it follows PinDemuxRegisterInfo's
		// natural ordering.
		Collections.sort(pinDemuxRegisterInfos); // refresh registerTable
		registerTableViewer.setInput(pinDemuxRegisterInfos);
		registerTableViewer.refresh();

		// Null when the spreadsheet uses the V135 format and the GPIO table was never created.
		if (gpioTableViewer != null) {
			// refresh gpioTable
			gpioTableViewer.setInput(gpioParams);
			gpioTableViewer.refresh();
		}

		// The need-save flag is cleared because the tables now hold freshly loaded data rather
		// than user edits.
		GlobleInfo.setNeedSave(false);
	}

	/**
	 * Branch order for Hi3716MV410/420. Demo data loads defaults either for a Demo refresh or for
	 * a Select refresh of demo data. Imported data is rebuilt for ImportBin, or while the combo
	 * still shows the imported startup. Otherwise spreadsheet defaults are loaded.
	 */
	private void createInitialPinDemuxForMv410Or420(String selectDemoName, Object regbindata, String dataName,
			PinDemuxType datatype,String volDvdd) {
		if (datatype.equals(PinDemuxType.Demo) || (dataResour.equals(PinDemuxType.Demo) && datatype.equals(PinDemuxType.Select))){
			CreateInitialPinDemux(selectDemoName, datatype,volDvdd);
		}  else if (regbindata != null && dataName!=null && (datatype.equals(PinDemuxType.ImportBin) || ImportDataStartUp.equals(comboStartup.getText()))) {
			// The startup is parsed from the data name. For "x_4layers_nand.bin" the part after
			// "4layers" is "nand.bin", and the extension split gives "nand". Without such a part
			// startUp stays null, and CreatePinDemuxImportData returns before building anything.
			String[] names=dataName.split(UNDER_LINE);
			String selectStartup = null;
			int layersIndex=0;
			for(int i= 0;i<names.length;i++){
				if(names[i].indexOf(LAYERS)>0){
					layersIndex=i;
				}
				if(i==layersIndex+1){
					selectStartup=names[i];
				} 
			}
			String startUp = null;
			if(selectStartup!=null){
				if(selectStartup.split("\\.").length>1){
					startUp=selectStartup.split("\\.")[0];
				}else{
					startUp = selectStartup;
				}
			}
			ImportDataStartUp = startUp;
			CreatePinDemuxImportData(regbindata, selectDemoName, startUp);
		} else if(!ImportDataStartUp.equals(comboStartup.getText())){
			CreateInitialPinDemux(selectDemoName, datatype,volDvdd);
		}
	}

	/**
	 * save the GPIO direction and level shown in the table back to the GPIO map
	 * @param selectStartUp 
	 * @param lastSelectStarup 
	 */
	private void savePinMuxDrvToMap(String selectStartUp,String lastSelectStarup) {
		// Both lists belong to the current pinDemuxInfo, so the set calls below change the stored
		// per-startup lists in place.
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList = pinDemuxInfo.getPinDemuxRegisterList();
		Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo.getPinDemuxForFlashMap();
		// Direction and level shown in the GPIO table are copied onto the map entries with the
		// same ID; rows whose ID is not in the map are ignored.
		if(gpioParams!=null){
			for(int i=0;i<gpioParams.size();i++){
				GpioData needSaveGpioData = gpioParams.get(i);
				if(needSaveGpioData!=null){
					String gpioID=needSaveGpioData.getGpioID();
					GpioData gpioData = pinDemuxInfo.getGpioMap().get(gpioID);
					if(gpioData!=null){
						gpioData.setGpioDirection(needSaveGpioData.getGpioDirection());
						gpioData.setGpioLevel(needSaveGpioData.getGpioLevel());
					}
				}
			}
		}
		// Only when the startup changed: each register in the list of the startup being left is
		// matched to a displayed register by register name plus module name, ignoring case (for
		// example "REG1"+"MODA" gives "REG1MODA"). A match with a different function replaces it,
		// so the edited function is kept for that startup.
		if(!selectStartUp.equalsIgnoreCase(lastSelectStarup)){
			if(pinDemuxForFlashMap.containsKey(lastSelectStarup)){
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfoList = pinDemuxForFlashMap.get(lastSelectStarup);
				for(int i = 0; i < pinDemuxRegisterInfoList.size(); i++){
					PinDemuxRegisterInfo pinDemuxRegisterInfo = pinDemuxRegisterInfoList.get(i);
					String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();//name
					String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();//funtion
					String pinMuxModuleName = pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName();
					for(PinDemuxRegisterInfo needSavePinDemuxRegister : pinDemuxRegisterList){
						String needSavePinMuxRegName = needSavePinDemuxRegister.getPinMuxRegName();
						String needSavePinMuxFunction = needSavePinDemuxRegister.getPinMuxFunction();
						String needSavePinMuxModuleName = needSavePinDemuxRegister.getPinDemuxHead().getPinMuxModuleName();
						String flagStr = pinMuxRegName+pinMuxModuleName;
						String needSaveFlagStr =  needSavePinMuxRegName+needSavePinMuxModuleName;
						if(flagStr.equalsIgnoreCase(needSaveFlagStr)){
							if(pinMuxFunction.equalsIgnoreCase(needSavePinMuxFunction)){
								continue;
							}else{
								pinDemuxRegisterInfoList.set(i, needSavePinDemuxRegister);
							}
						}
					}
				}
			}
		}
		// The shared drive list is matched by register name only, without the module, and a
		// displayed register with a different function replaces the stored entry.
		if(pinDemuxForFlashMap.containsKey("pin_mux_drv")){
			ArrayList<PinDemuxRegisterInfo> pinMuxDrvRegList = pinDemuxForFlashMap.get("pin_mux_drv");
			for(int i = 0; i < pinMuxDrvRegList.size(); i++){
				PinDemuxRegisterInfo pinDemuxRegisterInfo = pinMuxDrvRegList.get(i);
				String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();//name
				String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();//funtion
				for(PinDemuxRegisterInfo needSavePinDemuxRegister : pinDemuxRegisterList){
					String needSavePinMuxRegName = needSavePinDemuxRegister.getPinMuxRegName();
					String needSavePinMuxFunction = needSavePinDemuxRegister.getPinMuxFunction();
					if(pinMuxRegName.equalsIgnoreCase(needSavePinMuxRegName)){
						if(!pinMuxFunction.equalsIgnoreCase(needSavePinMuxFunction)){
							pinMuxDrvRegList.set(i, needSavePinDemuxRegister);
						}else{
							continue;
						}
					}
				}
			}
		} 
		// Same replacement for the fp_pin_mux_drv list, again matched by register name only.
		if(pinDemuxForFlashMap.containsKey("fp_pin_mux_drv")){
			ArrayList<PinDemuxRegisterInfo> fpPinMuxDrvRegList = pinDemuxForFlashMap.get("fp_pin_mux_drv");
			for(int i = 0; i < fpPinMuxDrvRegList.size(); i++){
				PinDemuxRegisterInfo pinDemuxRegisterInfo = fpPinMuxDrvRegList.get(i);
				String fpPinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();//name
				String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();//funtion
				for(PinDemuxRegisterInfo needSavePinDemuxRegister : pinDemuxRegisterList){
					String needSavePinMuxRegName = needSavePinDemuxRegister.getPinMuxRegName();
					String needSavePinMuxFunction = needSavePinDemuxRegister.getPinMuxFunction();
					if(fpPinMuxRegName.equalsIgnoreCase(needSavePinMuxRegName)){
						if(!pinMuxFunction.equalsIgnoreCase(needSavePinMuxFunction)){
							fpPinMuxDrvRegList.set(i, needSavePinDemuxRegister);
						}else{
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * Selects the imported startup in the combo, filling its items from parsed main data when it
	 * is empty. It then builds pinDemuxInfo from spreadsheet data filtered by the binary, and
	 * keeps an unfiltered originalDemuxInfo for later function changes.
	 */
	private void CreatePinDemuxImportData(Object regbindata, String selectDemoName, String custmoStartup) {
		parsedMainData = ExcelDataHelper.getParsedMainData();
		// A null startup ends the call with pinDemuxInfo, originalDemuxInfo and the row list left
		// as they were.
		if (custmoStartup == null) {
			return;
		} else {
			if(comboStartup.getItems().length>=1){
				String[] starups = comboStartup.getItems();
				boolean updateStartupSuccess = false;
				for(int i = 0; i < starups.length; i++) {
					// An exact case-insensitive match is tried first; only when none exists does
					// the next loop accept the first item that contains the text, so "emmc"
					// selects "emmc-phy" when no plain "emmc" item exists.
					if(starups[i].equalsIgnoreCase(custmoStartup)){
						comboStartup.select(i);
						lastSelIndexForStartup=i;
						updateStartupSuccess = true;
						break;
					}
				}
				if(!updateStartupSuccess){
					for(int i = 0; i < starups.length; i++) {
						if(starups[i].contains(custmoStartup)){
							comboStartup.select(i);
							lastSelIndexForStartup=i;
							break;
						}
					}
				}
			}else{
				// Parsed main data here comes from getParsedMainData, whereas the demo path reads
				// getDemoParsedMainData.
				ArrayList<String> startupList = parsedMainData.getStartupList();
				if (startupList != null) {
					comboStartup.setItems(listToArray(startupList));
					String[] starups = comboStartup.getItems();
					boolean updateStartupSuccess = false;
					for(int i = 0; i < starups.length; i++) {
						if(starups[i].equalsIgnoreCase(custmoStartup)){
							comboStartup.select(i);
							lastSelIndexForStartup=i;
							updateStartupSuccess = true;
							break;
						}
					}
					if(!updateStartupSuccess){
						for(int i = 0; i < starups.length; i++) {
							if(starups[i].contains(custmoStartup)){
								comboStartup.select(i);
								lastSelIndexForStartup=i;
								break;
							}
						}
					}
				}
			}
		}
		// Carries the imported startup together with every combo item, so the spreadsheet lookup
		// can serve every startup, not only the selected one.
		StarupInfo starupInfo = new StarupInfo();
		starupInfo.setStarup(custmoStartup);
		starupInfo.setStartupItem(comboStartup.getItems());

		excelData = ExcelDataHelper.getExcelData();
		if (RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")) {
			// The same lookup is made twice: one result is filtered through
			// processImportPinDemuxInfo, and the other is kept as originalDemuxInfo for function
			// changes and for adding GPIOs missing from the import.
			PinDemuxInfo processPinDemuxInfo = excelData.getOriginalpinDemuxInfo(selectDemoName,custmoStartup);
			originalDemuxInfo = excelData.getOriginalpinDemuxInfo(selectDemoName,custmoStartup);
			pinDemuxInfo = processImportPinDemuxInfo(processPinDemuxInfo, regbindata);
		} else {
			PinDemuxInfo processPinDemuxInfo = excelData.getPinDemuxInfoByStartup(selectDemoName, starupInfo, false, false,
					null);
			//set excel config start up to combo
			int selectIndex = comboStartup.getSelectionIndex();
			String tempCustomStartup = custmoStartup;
			if (selectIndex == -1) {
				selectIndex = 0;
				if (comboStartup.getItemCount() > 0) {
					tempCustomStartup = comboStartup.getItem(0);
					comboStartup.select(0);
				}
			}

			// The reference copy is requested with different flags from the one that is filtered,
			// and it becomes the source for later function changes.
			originalDemuxInfo = excelData.getPinDemuxInfoByStartup(selectDemoName, starupInfo, false, true, null);
			pinDemuxInfo = processImportPinDemuxInfo(processPinDemuxInfo, regbindata, comboStartup.getItems(), selectIndex);

		}
	}

	/**
	 * Builds a fresh PinDemuxInfo holding, for each combo startup, only those spreadsheet
	 * registers the binary confirms. It does the same for the shared pin_mux_drv, fp_pin_mux_drv
	 * and pin_mux_drv_aon lists. Finally it copies the registers of the selected startup into the
	 * displayed list and builds GPIO rows from the IDs collected for that startup only.
	 */
	private PinDemuxInfo processImportPinDemuxInfo(PinDemuxInfo processPinDemuxInfo, Object binData, String[] startups,
			int startupSelectIndex) {
		List<String> selectGPIO = new ArrayList<String>();
		// The field is replaced before any lookup because selectGpioDataByBin writes GPIO entries
		// into this.pinDemuxInfo, not into a local object.
		pinDemuxInfo = new PinDemuxInfo();
		ArrayList<PinDemuxRegisterInfo> registerList;
		Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo.getPinDemuxForFlashMap();
		Map<String, ArrayList<PinDemuxRegisterInfo>> originalPinDemuxForFlashMap = processPinDemuxInfo
				.getPinDemuxForFlashMap();
		// BinData needs initBinDataExport before any of its seek methods are called in the loops
		// below.
		if (binData instanceof BinData) {
			BinData binDataObj = (BinData) binData;
			binDataObj.initBinDataExport(binDataObj);
		}

		// Every startup gets a map entry, including an empty list when the spreadsheet has no
		// registers for it or the binary confirms none.
		for (int startupIndex = 0; startupIndex < startups.length; startupIndex++) {
			registerList = new ArrayList<PinDemuxRegisterInfo>();
			String startup = startups[startupIndex];
			if (originalPinDemuxForFlashMap.containsKey(startup)) {
				ArrayList<PinDemuxRegisterInfo> startupPinDemuxRegList = originalPinDemuxForFlashMap.get(startup);
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : startupPinDemuxRegList) {
					PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
					pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
					// The selected startup's name is passed along, so GPIO IDs enter selectGPIO
					// only while its own registers are scanned.
					selectGpioDataByBin(binData, pinDemuxHead, pinDemuxRegisterInfo, selectGPIO, registerList, startup,
							startups[startupSelectIndex]);

				}
			}
			pinDemuxForFlashMap.put(startup, registerList);
		}

		// //////////////////////////////////pin demux//////////////////////////////////////
		if (originalPinDemuxForFlashMap.containsKey("pin_mux_drv")) {
			ArrayList<PinDemuxRegisterInfo> pinDemuxRegList = originalPinDemuxForFlashMap.get("pin_mux_drv");
			registerList = new ArrayList<PinDemuxRegisterInfo>();
			for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegList) {
				PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
				pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
				selectGpioDataByBin(binData, pinDemuxHead, pinDemuxRegisterInfo, selectGPIO, registerList);
				// Because the put happens inside the loop, the key appears only when the source
				// list has at least one register; an empty source list leaves it absent from the
				// new map.
				pinDemuxForFlashMap.put("pin_mux_drv", registerList);
			}

		}

		// ///////////////////////////////FP_pin demux///////////////////////////////////////
		if (originalPinDemuxForFlashMap.containsKey("fp_pin_mux_drv")) {
			ArrayList<PinDemuxRegisterInfo> fpPinDemuxRegList = originalPinDemuxForFlashMap
					.get("fp_pin_mux_drv");
			registerList = new ArrayList<PinDemuxRegisterInfo>();
			for (PinDemuxRegisterInfo pinDemuxRegisterInfo : fpPinDemuxRegList) {
				PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
				pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
				selectGpioDataByBin(binData, pinDemuxHead, pinDemuxRegisterInfo, selectGPIO, registerList);
				pinDemuxForFlashMap.put("fp_pin_mux_drv", registerList);
			}

		}

		// ///////////////////////////////ANO_pin demux//////////////////////////////////////
		if (originalPinDemuxForFlashMap.containsKey("pin_mux_drv_aon")) {
			ArrayList<PinDemuxRegisterInfo> pinAnoDemuxRegList = originalPinDemuxForFlashMap
					.get("pin_mux_drv_aon");
			registerList = new ArrayList<PinDemuxRegisterInfo>();
			for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinAnoDemuxRegList) {
				PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
				pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
				selectGpioDataByBin(binData, pinDemuxHead, pinDemuxRegisterInfo, selectGPIO, registerList);
				pinDemuxForFlashMap.put("pin_mux_drv_aon", registerList);
			}

		}

		// ////////////////////////////// copy register of selected
		// startup//////////////////
		if (startupSelectIndex == -1) {
			startupSelectIndex = 0;
		}
		excelData.copyPinDemuxReg(startups[startupSelectIndex], pinDemuxInfo, false,comboStartup.getItems());
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList = pinDemuxInfo.getPinDemuxRegisterList();
		pinDemuxInfo.setPinDemuxRegisterList(pinDemuxRegisterList);
		// The static row list becomes the register list filled by copyPinDemuxReg for the selected
		// startup.
		pinDemuxRegisterInfos = pinDemuxInfo.getPinDemuxRegisterList();

		// //////////////////////////////////Gpio
		// Parmas/////////////////////////////////
		map = pinDemuxInfo.getGpioMap();
		gpioParams = new ArrayList<GpioData>();
		// GPIO rows follow the order in which their registers were confirmed, and IDs without a
		// map entry are skipped.
		for (int j = 0; j < selectGPIO.size(); j++) {
			GpioData gpioDate = map.get(selectGPIO.get(j));
			if (gpioDate != null) {
				gpioParams.add(gpioDate);
			}
		}

		return pinDemuxInfo;

	}

	/**
	 * Variant for Hi3716MV410/420 without per-startup lists: registers of a single list are kept
	 * only when selectGpioDataByBin finds them in the binary. GPIOs from the original data that
	 * the import lacks are then added to the map, but only imported ones become table rows.
	 */
	private PinDemuxInfo processImportPinDemuxInfo(PinDemuxInfo processPinDemuxInfo, Object binData) {
		List<String> selectGPIO = new ArrayList<String>();
		pinDemuxInfo = new PinDemuxInfo();
		ArrayList<PinDemuxRegisterInfo> registerList = new ArrayList<PinDemuxRegisterInfo>();
		if (binData instanceof BinData) {
			BinData binDataObj = (BinData) binData;
			binDataObj.initBinDataExport(binDataObj);
		}

		// Each spreadsheet register is offered to the matcher in list order, so the kept registers
		// keep that order.
		for (int i = 0; i < processPinDemuxInfo.getPinDemuxRegisterList().size(); i++) {
			PinDemuxHead head = processPinDemuxInfo.getPinDemuxRegisterList().get(i).getPinDemuxHead();
			PinDemuxRegisterInfo registerInfo = processPinDemuxInfo.getPinDemuxRegisterList().get(i);
			registerInfo.setPinDemuxHead(head);
			selectGpioDataByBin(binData, head, registerInfo, selectGPIO, registerList);

		}
		pinDemuxInfo.setPinDemuxRegisterList(registerList);
		pinDemuxRegisterInfos = pinDemuxInfo.getPinDemuxRegisterList();

		// //////////////////////////////////Gpio
		// Parmas/////////////////////////////////
		map = pinDemuxInfo.getGpioMap();
		// Both maps are keyed by genGpioID, so only GPIOs missing from the import are added.
		addGpio(map, originalDemuxInfo.getGpioMap());
		// Rows come only from IDs confirmed by the binary; GPIOs added from the original map stay
		// in the map without a row.
		gpioParams = new ArrayList<GpioData>();
		for (int j = 0; j < selectGPIO.size(); j++) {
			GpioData gpioDate = map.get(selectGPIO.get(j));
			if (gpioDate != null) {
				gpioParams.add(gpioDate);
			}
		}

		return pinDemuxInfo;

	}

	/**
	 * Adds every GPIO of the original map whose key is not yet a key of the
	 * given map.
	 * 
	 * @param map
	 * @param originalMap
	 */
	public void addGpio(Map<String, GpioData> map, Map<String, GpioData> originalMap) {
		// An existing key keeps its imported value even if the original holds a different one;
		// with imported {A} and original {A, B}, only B is added. A key whose current value is
		// null counts as missing and is filled.
		Iterator<Map.Entry<String, GpioData>> iterator = originalMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, GpioData> entry = iterator.next();
			GpioData temp = map.get(entry.getKey());
			if (temp == null) {
				map.put(entry.getKey(), entry.getValue());
			}
		}

	}

	/**
	 * Decides whether one spreadsheet register is present in the imported binary and, if so,
	 * appends it to registerList, sets the head's boot and wakeup flags, and records a GPIO entry
	 * with direction and level. Three binary kinds are handled, and each locates items
	 * differently.
	 */
	private void selectGpioDataByBin(Object binDataObj, PinDemuxHead head, PinDemuxRegisterInfo registerInfo,
			List<String> selectGPIO, ArrayList<PinDemuxRegisterInfo> registerList) {
		int mAddress = 0;
		// Register binaries are addressed absolutely: base plus offset, for example 0x1000 + 0x10
		// = 0x1010. The start bit and expected value take part in the seek, so a found item
		// already carries the matching value.
		if (binDataObj instanceof RegBinData) {
			mAddress = head.getPinMuxBaseAddress() + registerInfo.getPinMuxOffsetAddress();

			RegBinData regBinData = (RegBinData) binDataObj;
			int value = registerInfo.getPinMuxValue();
			int bit = registerInfo.getRegStartBit();
			RegBinItem item = regBinData.seekForItem(mAddress, bit, value);
			if (item != null) {
				RegBinAction action = null;
				// The read action takes precedence over write; if neither is enabled, the head's
				// flags stay unchanged.
				if (item.isActionEnabled(RegBinAction.READ)) {
					action = RegBinAction.READ;
				} else if (item.isActionEnabled(RegBinAction.WRITE)) {
					action = RegBinAction.WRITE;
				}
				if (action != null) {
					head.setExeForNormalBoot(item.isExecutionRequiredForNormalBoot(action));
					head.setExeForStandyWakeup(item.isExecutionRequiredForStandbyWakeup(action));
				}
				// for Gpio Table
				if (registerInfo.getPinMuxFunction().toUpperCase().startsWith("GPIO")) {
					String function = registerInfo.getPinMuxFunction();
					GpioData gpio = null;
					ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
					for (int j = 0; j < gpioData.size(); j++) {
						if (gpioData.get(j).getGpioName().equals(function)) {
							gpio = new GpioData();
							gpio.setGpioName(function);

							{// set gpio direction & level
								int gpioDataAbsoluteAddr = gpioData.get(j).getGpioAbsoluteAddr();
								RegBinItem gpioItem = regBinData.seekForItem(gpioDataAbsoluteAddr);
								// No item at the GPIO's data address means the pin was not driven,
								// so it is recorded as Input with level NA. An item with value 0
								// gives Output Low, 1 gives Output High, and any other value sets
								// no level.
								if (null == gpioItem) {
									gpio.setGpioDirection(DriectionConfig.Input);
									gpio.setGpioLevel(LevelConfig.NA);
								} else {
									gpio.setGpioDirection(DriectionConfig.Output);
									if (gpioItem.getValue() == 0) {
										gpio.setGpioLevel(LevelConfig.Low);
									} else if (gpioItem.getValue() == 1) {
										gpio.setGpioLevel(LevelConfig.High);
									}
								}
							}
							gpio.setPinDemuxHead(head);
							int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
									.getBaseGpioGroupAddress(function);
							gpio.setGpioGroupAddress(gpioGroupAddress);
							// The ID uses the module and register name of this register, so the
							// same GPIO function on two registers produces two distinct entries.
							String gpioID = genGpioID(function, registerInfo.getPinDemuxHead().getPinMuxModuleName(),
									registerInfo.getPinMuxRegName());
							gpio.setGpioID(gpioID);
							pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
							selectGPIO.add(gpioID);
							break;
						}// end if
					}// end for
				}// end if
				// In this branch every found register is kept, whether or not its function is a
				// GPIO.
				registerList.add(registerInfo);
			} // end if
		} else if (binDataObj instanceof CfgBinData) {
			// Configuration binaries are searched by base address, with offset and start bit
			// passed separately.
			mAddress = head.getPinMuxBaseAddress();

			CfgBinData cfgBinData = (CfgBinData) binDataObj;
			int offsetAddr = registerInfo.getPinMuxOffsetAddress();
			int startBit = registerInfo.getRegStartBit();
			CfgBinItem cfgBin = cfgBinData.seekForItemForBase(mAddress, offsetAddr, startBit);
			if (cfgBin != null) {
				CfgBinModule module = cfgBin.getModuleRef();
				// WAKEUP and INIT modules both mark the pin for standby wakeup only; any other
				// module type marks it for both normal boot and wakeup.
				if (module.getType() == CfgBinType.WAKEUP) {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(false);
				} else if (module.getType() == CfgBinType.INIT) {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(false);
				} else {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(true);
				}

				int value = registerInfo.getPinMuxValue();
				// Unlike register binaries, the seek ignores the value, so the register is kept
				// only when the item's value equals the register's mux value.
				if (cfgBin.getValue() == value) {
					// for Gpio Table
					if (registerInfo.getPinMuxFunction().toUpperCase().startsWith("GPIO")) {
						String function = registerInfo.getPinMuxFunction();
						GpioData gpio = null;
						ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
						for (int j = 0; j < gpioData.size(); j++) {
							if (gpioData.get(j).getGpioName().equals(function)) {
								gpio = new GpioData();
								gpio.setGpioName(function);

								// set gpio direction & levelS
								int gpioDataAbsoluteAddr = gpioData.get(j).getGpioAbsoluteAddr();
								// GPIO data items are searched with baseAddr and the GPIO's
								// absolute address at bit 0; a hit means Output, and a miss means
								// Input with level NA.
								CfgBinItem gpioCfgBin = cfgBinData.seekForItemForBase(baseAddr, gpioDataAbsoluteAddr, 0);
								if (null != gpioCfgBin) {
									// output
									gpio.setGpioDirection(DriectionConfig.Output);

									if (gpioCfgBin.getValue() == 0) {
										gpio.setGpioLevel(LevelConfig.Low);
									} else if (gpioCfgBin.getValue() == 1) {
										gpio.setGpioLevel(LevelConfig.High);
									}
								} else {
									// input
									gpio.setGpioDirection(DriectionConfig.Input);
									gpio.setGpioLevel(LevelConfig.NA);
								}
								gpio.setPinDemuxHead(head);

								int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
										.getBaseGpioGroupAddress(function);

								gpio.setGpioGroupAddress(gpioGroupAddress);
								String gpioID = genGpioID(function,
										registerInfo.getPinDemuxHead().getPinMuxModuleName(),
										registerInfo.getPinMuxRegName());
								gpio.setGpioID(gpioID);
								pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
								selectGPIO.add(gpioID);
								break;
							}// end if
						}// end for
					}// end if
					registerList.add(registerInfo);
				} // end if

			} // end if

		} else if (binDataObj instanceof BinData) {
			// Plain binaries are sought by absolute address, offset, start bit, register width,
			// mux value, access action ordinal and module type together.
			mAddress = head.getPinMuxBaseAddress();

			BinData binData = (BinData) binDataObj;
			int offsetAddr = registerInfo.getPinMuxOffsetAddress();
			int startBit = registerInfo.getRegStartBit();
			int pinMuxValue = registerInfo.getPinMuxValue();
			RegBinAction regReadOrWrite = registerInfo.getRegReadOrWrite();
			int absoluteAddr = mAddress + offsetAddr;
			int regBit = registerInfo.getRegBit();
			BinModuleType pinModuleType = registerInfo.getPinDemuxHead().getPinModuleType();
			BinItem binItem = binData.seekForItemForBase(absoluteAddr, offsetAddr, startBit, regBit,
					pinMuxValue, regReadOrWrite.ordinal(), pinModuleType);
			if (binItem != null) {
				BinModule module = binItem.getmModuleRef();
				if (null != module) {
					// When the item has a module and module head, its boot, wakeup and normal-chip
					// values, converted with convertIntToBoot, and its module type overwrite those
					// of the register's head.
					BinModuleHead binModuleHead = module.getBinModuleHead();
					if (null != binModuleHead) {
						int normalBoot = binModuleHead.getNormalBoot();
						int standbyWakeup = binModuleHead.getStandbyWakeup();
						BinModuleType moduleType = binModuleHead.getModuleType();
						int normalChip = binModuleHead.getNormalChip();
						head.setExeForStandyWakeup(PrepareSetting.convertIntToBoot(standbyWakeup));
						head.setExeForNormalBoot(PrepareSetting.convertIntToBoot(normalBoot));
						head.setPinModuleType(moduleType);
						head.setPinNormalChip(PrepareSetting.convertIntToBoot(normalChip));
					}
				}
				int value = registerInfo.getPinMuxValue();
				if (binItem.getValue() == value) {
					// In this branch functions starting with AON also qualify for a GPIO entry,
					// besides those starting with GPIO.
					if (registerInfo.getPinMuxFunction().toUpperCase().startsWith("GPIO")
							|| registerInfo.getPinMuxFunction().toUpperCase().startsWith("AON")) {
						String function = registerInfo.getPinMuxFunction();
						GpioData gpio = null;
						ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
						for (int j = 0; j < gpioData.size(); j++) {
							if (gpioData.get(j).getGpioName().equals(function)) {
								gpio = new GpioData();
								gpio.setGpioName(function);

								String gpioName = gpioData.get(j).getGpioName();
								String gpioDataNumStr = "";
								// The data-register key is derived from the name. "GPIO3_5" gives
								// start bit "5" and key "GPIOX_5". A name starting with "GPIO_AON"
								// is used whole as the key, and an "AON" name gives "AON_GPIOX_"
								// plus its last character. In both AON cases only the last single
								// character becomes the start bit.
								String gpioStartBitStr = gpioName.substring(gpioName.lastIndexOf(UNDER_LINE)
										+ UNDER_LINE.length());
								if (function.startsWith("GPIO_AON")) {
									gpioDataNumStr = gpioName;
									gpioStartBitStr = gpioName.substring(gpioName.length() - 1);
								} else if (function.startsWith("AON")) {
									gpioStartBitStr = gpioName.substring(gpioName.length() - 1);
									gpioDataNumStr = "AON_GPIOX_" + gpioStartBitStr;
								} else {
									gpioDataNumStr = "GPIOX_" + gpioStartBitStr;
								}

								// The derived key must exist in the GPIO X data map; a missing key
								// makes the unboxing throw NullPointerException.
								int gpioDataValue = (Integer) GlobleInfo.getGpioXDataMap().get(gpioDataNumStr);
								int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
										.getBaseGpioGroupAddress(function);
								// The GPIO data address is the group base plus the mapped offset,
								// for example 0x2000 + 0x20 = 0x2020.
								int gpioDataAbsoluteAddr = gpioGroupAddress + gpioDataValue;
								int gpioStartBit = 0;
								// A start-bit text that is not a number is reported with a stack
								// trace, and bit 0 is used instead.
								try {
									gpioStartBit = Integer.parseInt(gpioStartBitStr);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								BinItem gpioBinItem = binData.seekForItemForGPIO(gpioDataAbsoluteAddr,
										BytesArrayUtils.get1LowBytesFromInt(gpioDataAbsoluteAddr), gpioStartBit,
										registerInfo.getPinDemuxHead());
								if (null != gpioBinItem) {
									// output
									gpio.setGpioDirection(DriectionConfig.Output);

									if (gpioBinItem.getValue() == 0) {
										gpio.setGpioLevel(LevelConfig.Low);
									} else if (gpioBinItem.getValue() == 1) {
										gpio.setGpioLevel(LevelConfig.High);
									}
								} else {
									// input
									gpio.setGpioDirection(DriectionConfig.Input);
									gpio.setGpioLevel(LevelConfig.NA);
								}
								gpio.setPinDemuxHead(head);

								gpio.setGpioGroupAddress(gpioGroupAddress);
								String gpioID = genGpioID(function,
										registerInfo.getPinDemuxHead().getPinMuxModuleName(),
										registerInfo.getPinMuxRegName());
								gpio.setGpioID(gpioID);
								pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
								// Here a repeated ID is added to selectGPIO only once, whereas the
								// register and configuration branches above add it again.
								if (!selectGPIO.contains(gpioID)) {
									selectGPIO.add(gpioID);
								}
								break;
							}// end if
						}// end for
					}// end if
					registerList.add(registerInfo);
				} // end if

			} // end if

		}

	}

	/**
	 * Per-startup variant used when one binary holds registers for several startups. GPIO entries
	 * are written for every startup scanned, but their IDs enter selectGPIO only while the scanned
	 * startup equals the selected one, ignoring case, and only once per ID.
	 */
	private void selectGpioDataByBin(Object binDataObj, PinDemuxHead head, PinDemuxRegisterInfo registerInfo,
			List<String> selectGPIO, ArrayList<PinDemuxRegisterInfo> registerList, String starup,
			String allStartupSameSelected) {
		int mAddress = 0;
		if (binDataObj instanceof RegBinData) {
			mAddress = head.getPinMuxBaseAddress() + registerInfo.getPinMuxOffsetAddress();

			RegBinData regBinData = (RegBinData) binDataObj;
			RegBinItem item = null;
			int regValue = registerInfo.getPinMuxValue();
			// The register binary is searched by address alone: the spi startup uses seekForItem,
			// and any other startup uses seekForSecondSameItem for the same address.
			if (starup.equalsIgnoreCase("spi")) {
				item = regBinData.seekForItem(mAddress);
			} else {
				item = regBinData.seekForSecondSameItem(mAddress);
			}

			if (item != null) {
				int value = item.getValue();
				// The seek ignores the value, so the register is kept only when the item's value
				// equals the register's mux value.
				if (regValue == value) {
					RegBinAction action = null;
					if (item.isActionEnabled(RegBinAction.READ)) {
						action = RegBinAction.READ;
					} else if (item.isActionEnabled(RegBinAction.WRITE)) {
						action = RegBinAction.WRITE;
					}
					if (action != null) {
						head.setExeForNormalBoot(item.isExecutionRequiredForNormalBoot(action));
						head.setExeForStandyWakeup(item.isExecutionRequiredForStandbyWakeup(action));
					}
					// for Gpio Table
					String function = registerInfo.getPinMuxFunction();
					if (function.toUpperCase().startsWith("GPIO")) {
						GpioData gpio = null;
						ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
						for (int j = 0; j < gpioData.size(); j++) {
							if (gpioData.get(j).getGpioName().equals(function)) {
								gpio = new GpioData();
								gpio.setGpioName(function);

								{// set gpio direction & level
									int gpioDataAbsoluteAddr = gpioData.get(j).getGpioAbsoluteAddr();
									RegBinItem gpioItem = regBinData.seekForItem(gpioDataAbsoluteAddr);
									if (null == gpioItem) {
										gpio.setGpioDirection(DriectionConfig.Input);
										gpio.setGpioLevel(LevelConfig.NA);
									} else {
										gpio.setGpioDirection(DriectionConfig.Output);
										if (gpioItem.getValue() == 0) {
											gpio.setGpioLevel(LevelConfig.Low);
										} else if (gpioItem.getValue() == 1) {
											gpio.setGpioLevel(LevelConfig.High);
										}
									}
								}
								gpio.setPinDemuxHead(head);
								int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
										.getBaseGpioGroupAddress(function);

								gpio.setGpioGroupAddress(gpioGroupAddress);

								String gpioID = genGpioID(function,
										registerInfo.getPinDemuxHead().getPinMuxModuleName(),
										registerInfo.getPinMuxRegName());
								gpio.setGpioID(gpioID);
								pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
								// The allStartupSameSelected test keeps the GPIO table limited to
								// the startup shown in the combo.
								if (!selectGPIO.contains(gpioID) && allStartupSameSelected.equalsIgnoreCase(starup)) {
									selectGPIO.add(gpioID);
								}
								break;
							}// end if
						}// end for
					}// end if
					registerList.add(registerInfo);
				}
			}

		} else if (binDataObj instanceof CfgBinData) {
			mAddress = head.getPinMuxBaseAddress();
			CfgBinData cfgBinData = (CfgBinData) binDataObj;

			int offsetAddr = registerInfo.getPinMuxOffsetAddress();
			int startBit = registerInfo.getRegStartBit();
			CfgBinItem cfgBin = cfgBinData.seekForItemForBase(mAddress, offsetAddr, startBit);// cfg
			if (cfgBin != null) {
				CfgBinModule module = cfgBin.getModuleRef();
				// Same module-type rule as the single-list variant: WAKEUP and INIT give wakeup
				// only, and any other type gives both flags.
				if (module.getType() == CfgBinType.WAKEUP) {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(false);
				} else if (module.getType() == CfgBinType.INIT) {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(false);
				} else {
					head.setExeForStandyWakeup(true);
					head.setExeForNormalBoot(true);
				}

				int value = registerInfo.getPinMuxValue();
				if (cfgBin.getValue() == value) {
					// for Gpio Table
					if (registerInfo.getPinMuxFunction().toUpperCase().startsWith("GPIO")) {
						String function = registerInfo.getPinMuxFunction();
						GpioData gpio = null;
						ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
						for (int j = 0; j < gpioData.size(); j++) {
							if (gpioData.get(j).getGpioName().equals(function)) {
								gpio = new GpioData();
								gpio.setGpioName(function);

								// set gpio direction & levelS
								int gpioDataAbsoluteAddr = gpioData.get(j).getGpioAbsoluteAddr();
								CfgBinItem gpioCfgBin = cfgBinData.seekForItemForBase(baseAddr, gpioDataAbsoluteAddr, 0);
								if (null != gpioCfgBin) {
									// output
									gpio.setGpioDirection(DriectionConfig.Output);
									if (gpioCfgBin.getValue() == 0) {
										gpio.setGpioLevel(LevelConfig.Low);
									} else if (gpioCfgBin.getValue() == 1) {
										gpio.setGpioLevel(LevelConfig.High);
									}
								} else {
									// input
									gpio.setGpioDirection(DriectionConfig.Input);
									gpio.setGpioLevel(LevelConfig.NA);
								}
								gpio.setPinDemuxHead(head);
								int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
										.getBaseGpioGroupAddress(function);

								gpio.setGpioGroupAddress(gpioGroupAddress);
								String gpioID = genGpioID(function,
										registerInfo.getPinDemuxHead().getPinMuxModuleName(),
										registerInfo.getPinMuxRegName());
								gpio.setGpioID(gpioID);
								pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
								if (!selectGPIO.contains(gpioID) && allStartupSameSelected.equalsIgnoreCase(starup)) {
									selectGPIO.add(gpioID);
								}
								break;
							}// end if
						}// end for
					}// end if
					registerList.add(registerInfo);
				} // end if

			} // end if
		} else if (binDataObj instanceof BinData) {
			mAddress = head.getPinMuxBaseAddress();
			BinData binData = (BinData) binDataObj;
			int offsetAddr = registerInfo.getPinMuxOffsetAddress();
			int startBit = registerInfo.getRegStartBit();
			int pinMuxValue = registerInfo.getPinMuxValue();
			int absoluteAddr = mAddress + offsetAddr;
			RegBinAction regReadOrWrite = registerInfo.getRegReadOrWrite();
			int regBit = registerInfo.getRegBit();
			BinModuleType pinModuleType = registerInfo.getPinDemuxHead().getPinModuleType();

			BinItem binItem = binData.seekForItemForBase(absoluteAddr, offsetAddr, startBit, regBit,
					pinMuxValue, regReadOrWrite.ordinal(), pinModuleType);
			if (binItem != null) {
				BinModule module = binItem.getmModuleRef();
				if (null != module) {
					BinModuleHead binModuleHead = module.getBinModuleHead();
					if (null != binModuleHead) {
						int normalBoot = binModuleHead.getNormalBoot();
						int standbyWakeup = binModuleHead.getStandbyWakeup();
						BinModuleType moduleType = binModuleHead.getModuleType();
						int normalChip = binModuleHead.getNormalChip();
						head.setExeForStandyWakeup(PrepareSetting.convertIntToBoot(standbyWakeup));
						head.setExeForNormalBoot(PrepareSetting.convertIntToBoot(normalBoot));
						head.setPinModuleType(moduleType);
						head.setPinNormalChip(PrepareSetting.convertIntToBoot(normalChip));
					}
				}
				int value = registerInfo.getPinMuxValue();
				if (binItem.getValue() == value) {
					// Unlike the single-list variant, only GPIO-prefixed functions qualify here,
					// and the start bit is always the text after the last underscore, for example
					// "5" from "GPIO3_5", giving the key "GPIOX_5".
					if (registerInfo.getPinMuxFunction().toUpperCase().startsWith("GPIO")) {
						String function = registerInfo.getPinMuxFunction();
						GpioData gpio = null;
						ArrayList<GpioData> gpioData = excelData.getGpioParsedDataList();
						for (int j = 0; j < gpioData.size(); j++) {
							if (gpioData.get(j).getGpioName().equals(function)) {
								gpio = new GpioData();
								gpio.setGpioName(function);

								String gpioName = gpioData.get(j).getGpioName();
								String gpioStartBitStr = gpioName.substring(gpioName.lastIndexOf(UNDER_LINE)
										+ UNDER_LINE.length());
								String gpioDataNumStr = "GPIOX_" + gpioStartBitStr;
								int gpioDataValue = (Integer) GlobleInfo.getGpioXDataMap().get(gpioDataNumStr);
								int gpioGroupAddress = ExcelDataHelper.getExcelDataforImport().getExcelMainData()
										.getBaseGpioGroupAddress(function);

								int gpioDataAbsoluteAddr = gpioGroupAddress + gpioDataValue;
								int gpioStartBit = 0;
								try {
									gpioStartBit = Integer.parseInt(gpioStartBitStr);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								BinItem gpioBinItem = binData.seekForItemForGPIO(gpioDataAbsoluteAddr,
										BytesArrayUtils.get1LowBytesFromInt(gpioDataAbsoluteAddr), gpioStartBit,
										registerInfo.getPinDemuxHead());
								if (null != gpioBinItem) {
									// output
									gpio.setGpioDirection(DriectionConfig.Output);

									if (gpioBinItem.getValue() == 0) {
										gpio.setGpioLevel(LevelConfig.Low);
									} else if (gpioBinItem.getValue() == 1) {
										gpio.setGpioLevel(LevelConfig.High);
									}
								} else {
									// input
									gpio.setGpioDirection(DriectionConfig.Input);
									gpio.setGpioLevel(LevelConfig.NA);
								}
								gpio.setPinDemuxHead(head);

								gpio.setGpioGroupAddress(gpioGroupAddress);
								String gpioID = genGpioID(function,
										registerInfo.getPinDemuxHead().getPinMuxModuleName(),
										registerInfo.getPinMuxRegName());
								gpio.setGpioID(gpioID);
								pinDemuxInfo.setGpioMap(gpioID, gpio);// maps
								if (!selectGPIO.contains(gpioID) && allStartupSameSelected.equalsIgnoreCase(starup)) {
									selectGPIO.add(gpioID);
								}
								break;
							}// end if
						}// end for
					}// end if
					registerList.add(registerInfo);
				} // end if

			} // end if

		}
	}

	/**
	 * Loads spreadsheet defaults. For Demo data the combo items are refilled and the demo's
	 * startup is selected, exact match first and containment second. Then pinDemuxInfo,
	 * originalDemuxInfo, the row list and gpioParams are rebuilt for the combo's startup. Other
	 * types keep the combo as it is.
	 */
	private void CreateInitialPinDemux(String selectDemoName, PinDemuxType datatype,String volDvdd) {
		parsedMainData = ExcelDataHelper.getDemoParsedMainData();

		excelData = ExcelDataHelper.getExcelData();

		if (parsedMainData != null) {
			ArrayList<String> startupList = parsedMainData.getStartupList();
			if (startupList != null && datatype.equals(PinDemuxType.Demo)) {
				comboStartup.setItems(listToArray(startupList));
				String selectStartup = excelData.getComboStartup(selectDemoName);
				// A demo without a startup stops here, leaving the combo refilled but the data of
				// the previous load in place.
				if (selectStartup == null) {
					return;
				}
				String[] starups = comboStartup.getItems();
				boolean updateStartupSuccess = false;
				for(int i = 0; i < starups.length; i++) {
					if(starups[i].equalsIgnoreCase(selectStartup)){
						comboStartup.select(i);
						lastSelIndexForStartup=i;
						updateStartupSuccess = true;
						break;
					}
				}
				if(!updateStartupSuccess){
					for(int i = 0; i < starups.length; i++) {
						if(starups[i].contains(selectStartup)){
							comboStartup.select(i);
							lastSelIndexForStartup=i;
							break;
						}
					}
				}
			}
		}

		String starup=comboStartup.getText();
		StarupInfo starupInfo = new StarupInfo();
		starupInfo.setStartupItem(comboStartup.getItems());
		starupInfo.setStarup(starup);
		// With no spreadsheet data nothing is rebuilt, and the caller shows the previous rows
		// again.
		if (excelData != null) {
			// Hi3716MV410/420 look data up by startup name; other chips pass the full StarupInfo
			// and the DVDD voltage, with different flags for the working and the reference copy.
			if (RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")) {
				pinDemuxInfo = excelData.getPinDemuxInfo(selectDemoName, starup);
				originalDemuxInfo = excelData.getOriginalpinDemuxInfo(selectDemoName, starup);
			} else {
				pinDemuxInfo = excelData.getPinDemuxInfoByStartup(selectDemoName, starupInfo, true, false,volDvdd);
				originalDemuxInfo = excelData.getPinDemuxInfoByStartup(selectDemoName, starupInfo, false, true,volDvdd);
			}

			pinDemuxRegisterInfos = pinDemuxInfo.getPinDemuxRegisterList();

			// GPIO rows are rebuilt from rows flagged as GPIO; IDs with no map entry are skipped.
			List<String> selectGPIO = genEachGpioID();
			gpioParams = new ArrayList<GpioData>();
			map = pinDemuxInfo.getGpioMap();
			for (int j = 0; j < selectGPIO.size(); j++) {
				GpioData gpioDate = map.get(selectGPIO.get(j));
				if (gpioDate != null) {
					gpioParams.add(gpioDate);
				}
			}

		}
	}
	/**
	 * Returns one ID per row whose isGpio flag is set, in row order, skipping null rows. For
	 * function GPIO1_2, module M and register R the ID is "GPIO1_2+M+R".
	 */
	private List<String> genEachGpioID() {
		List<String> selectGPIO = new ArrayList<String>();
		for (int i = 0; i < pinDemuxRegisterInfos.size(); i++) {
			PinDemuxRegisterInfo pinDemuxRegisterInfo = pinDemuxRegisterInfos.get(i);
			if (pinDemuxRegisterInfo != null) {
				if (pinDemuxRegisterInfo.isGpio()) {
					String gpioID = genGpioID(pinDemuxRegisterInfo.getPinMuxFunction(),
							pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(),
							pinDemuxRegisterInfo.getPinMuxRegName());
					selectGPIO.add(gpioID);
				}
			}
		}
		return selectGPIO;
	}

	/**
	 * Creates the register table inside a bordered composite sized by TableColumnLayout, with at
	 * least 210 pixels of height. Only the Function column is editable; the cell modifier
	 * validates a new function before it updates the row and the GPIO table.
	 */
	private void CreatePinDemux(Composite parent) {
		Composite control = new Composite(parent, SWT.BORDER);
		TableColumnLayout tcl = new TableColumnLayout();
		control.setLayout(tcl);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.minimumHeight = 210;
		control.setLayoutData(layoutData);

		registerTableViewer = new TableViewer(control, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL);
		Table registerTable = registerTableViewer.getTable();
		registerTable.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));
		registerTableViewer.setContentProvider(new IStructuredContentProvider() {

			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public Object[] getElements(Object inputElement) {
				// Any Collection becomes the rows; a null input or any other input gives an empty
				// table.
				if (inputElement instanceof Collection) {
					@SuppressWarnings("unchecked")
					Collection<PinDemuxRegisterInfo> c = (Collection<PinDemuxRegisterInfo>) inputElement;
					return c.toArray(new Object[c.size()]);
				}
				return new Object[0];
			}
		});

		registerTableViewer.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void removeListener(ILabelProviderListener listener) {
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof PinDemuxRegisterInfo) {
					PinDemuxRegisterInfo pinDemux = (PinDemuxRegisterInfo) element;
					if (columnIndex == 0) {
						return pinDemux.getPinMuxRegName();
					} else if (columnIndex == 1) {
						return String.valueOf(pinDemux.getPinNum());
					} else if (columnIndex == 2) {
						String function = pinDemux.getPinMuxFunction();
						return function == null ? "" : function;
					} else if (columnIndex == 3) {
						return pinDemux.getPinMuxDriver();
					} else if (columnIndex == 4) {
						return pinDemux.getPinMuxSlewRate();
					} else if (columnIndex == 5) {
						// The PuPd column shows text only for the V120 register format; otherwise
						// it stays blank.
						if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
							if (pinDemux.getPinMuxPupd() != null) {
								return pinDemux.getPinMuxPupd();
							}
						}
					}
				}
				return "";
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});
		Table table = registerTableViewer.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Every painted row goes through handlePaintTableItem, which replaces the native selection
		// look with a red frame.
		table.addListener(SWT.PaintItem, new Listener() {
			public void handleEvent(Event event) {
				handlePaintTableItem(event);
			}
		});

		int minWeidth = 10;
		TableColumn column = new TableColumn(table, SWT.CENTER, 0);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(registerColumnNames[0]);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));

		column = new TableColumn(table, SWT.CENTER, 1);
		column.setResizable(false);
		column.setMoveable(true);
		// The static title array is changed before the column is labelled, so this and every later
		// table show the package-specific title.
		if (RegbinView.isHi3796MV200Series()) {
			registerColumnNames[1] = PIN_NUM_PACKAGE;
		}
		column.setText(registerColumnNames[1]);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));

		column = new TableColumn(table, SWT.CENTER, 2);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(registerColumnNames[2]);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));

		column = new TableColumn(table, SWT.CENTER, 3);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(registerColumnNames[3]);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));

		column = new TableColumn(table, SWT.CENTER, 4);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(registerColumnNames[4]);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));

		// Index 5 is always created, titled PuPd only in the V120 format, so the label provider's
		// column indexes stay the same in both formats.
		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
			column = new TableColumn(table, SWT.CENTER, 5);
			column.setResizable(false);
			column.setMoveable(true);
			column.setText(registerColumnNames[5]);
			column.setAlignment(SWT.CENTER);
			tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));
		} else {
			column = new TableColumn(table, SWT.CENTER, 5);
			column.setResizable(false);
			column.setMoveable(true);
			column.setAlignment(SWT.CENTER);
			tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, true));
		}
		// An extra untitled column closes the table; its weight data is not resizable, unlike the
		// others.
		column = new TableColumn(table, SWT.CENTER, 6);
		column.setResizable(false);
		column.setMoveable(true);
		column.setAlignment(SWT.CENTER);

		tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		registerTableViewer.setColumnProperties(registerColumnNames);

		registerTableViewer.setCellModifier(new ICellModifier() {

			@Override
			public boolean canModify(Object element, String property) {
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				PinDemuxRegisterInfo value = null;

				if (element instanceof PinDemuxRegisterInfo) {
					value = (PinDemuxRegisterInfo) element;
				} else {
					return null;
				}
				// Non-function properties return plain strings, but only the Function column has a
				// cell editor, so these values are not edited.
				if (property.equalsIgnoreCase(registerColumnNames[0])) {
					return value.getPinMuxRegName();
				} else if (property.equalsIgnoreCase(registerColumnNames[1])
						|| property.equalsIgnoreCase(PIN_NUM_PACKAGE)) {
					return String.valueOf(value.getPinNum());
				} else if (property.equalsIgnoreCase(registerColumnNames[2])) {
					// when selection box is select, fill the combo that is able
					// to select instead of setting all function value

					String curRegInModule = value.getPinDemuxHead().getPinMuxModuleName() + "_" + value.getPinMuxRegName()
							+ "_" + value.getPinNum();
					Map<String, List<FunctionParam>> registerFunction = GlobleInfo.getRegisterFunction();
					List<FunctionParam> functions = registerFunction.get(curRegInModule);

					if (functions != null) {
						String[] functionNameS = new String[functions.size()];

						for (int i = 0; i < functions.size(); i++) {
							String functionName = functions.get(i).getFunction();
							functionNameS[i] = functionName;
						}

						functionCellEditor.setItems(functionNameS);

						String[] items = functionCellEditor.getItems();
						String function = value.getPinMuxFunction();
						// Returns the index of the current function in the new option list and, as
						// a side effect, updates the row's GPIO flag; when the function is not
						// listed, or the key has no options, index 0 is returned.
						for (int i = 0; i < items.length; i++) {
							if (function.equals(items[i])) {
								if (function.toUpperCase().startsWith("GPIO")) {
									value.setGpio(true);
								} else {
									value.setGpio(false);
								}
								return i;
							}
						}
					}

					return 0;
				} else if (property.equalsIgnoreCase(registerColumnNames[3])) {
					String driver = value.getPinMuxDriver();
					return driver == null ? "" : driver;
				} else if (property.equalsIgnoreCase(registerColumnNames[4])) {
					String slewRate = value.getPinMuxSlewRate();
					return slewRate == null ? "" : slewRate;
				} else if (property.equalsIgnoreCase(registerColumnNames[5])) {
					if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
						String pinMuxPupd = value.getPinMuxPupd();
						return pinMuxPupd == null ? "" : pinMuxPupd;
					}
				}
				return value;
			}

			@Override
			public void modify(Object element, String property, Object value) {
				PinDemuxRegisterInfo item = null;
				// The viewer passes the TableItem, whose data is the PinDemuxRegisterInfo row; any
				// other element is ignored.
				if (element instanceof TableItem) {
					item = (PinDemuxRegisterInfo) ((TableItem) element).getData();
				} else {
					return;
				}
				String itemMuxModule = null;
				String itemRegName = null;
				if (item != null) {

					itemMuxModule = item.getPinDemuxHead().getPinMuxModuleName();
					itemRegName = item.getPinMuxRegName();
				}
				if (property.equalsIgnoreCase(registerColumnNames[2])) {
					int index = (Integer) value;
					// An index of -1 means nothing was chosen in the combo, and the first option
					// is used.
					if (index == -1) {
						index = 0;
					}
					String selectFunction = functionCellEditor.getItems()[index];

					String oldValue = item.getPinMuxFunction();
					// check if select function's register is used

					PinDemuxRegisterInfo registerInfo = getRegsiterInfo(itemMuxModule, itemRegName, selectFunction);

					// A function whose reference entry has no driver cannot be chosen; a function
					// without a reference entry passes this check.
					if (registerInfo != null) {
						String pinMuxDriver = registerInfo.getPinMuxDriver();
						if (pinMuxDriver == null || pinMuxDriver.isEmpty()) {
							MessageDialog.openWarning(parent.getShell(), Messages.Message_Error,
									Messages.Message_NotSelectFction + selectFunction);
							return;
						}
					}

					// Choosing the current function again, ignoring case, changes nothing.
					if (!oldValue.equalsIgnoreCase(selectFunction)) {
						if (pinDemuxRegisterInfos != null) {
							// checkout if select function's register is used
							Iterator<PinDemuxRegisterInfo> iterator = pinDemuxRegisterInfos.iterator();
							// A function already used by any row is rejected with the name of the
							// register using it.
							while (iterator.hasNext()) {
								PinDemuxRegisterInfo pinDemuxRegisterInfo = iterator.next();

								String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();
								if (selectFunction.equals(pinMuxFunction)) {
									String regName = pinDemuxRegisterInfo.getPinMuxRegName();
									MessageDialog.openWarning(parent.getShell(), Messages.Message_Error,
											NLS.bind(Messages.PinDemuxComposite_SelectFunctionValue, selectFunction,
													regName));
									return;
								}
							}

							// check out if select gpio is used
							if (gpioParams != null) {
								// A function already present in the GPIO table is rejected as
								// well, with the register that uses it, or null if no row does.
								for (int j = 0; j < gpioParams.size(); j++) {
									if (gpioParams.get(j) != null) {
										String gpioName = gpioParams.get(j).getGpioName();
										if (gpioName != null && gpioName.equals(selectFunction)) {
											String regName = null;
											if (pinDemuxRegisterInfos != null) {
												for (int i = 0; i < pinDemuxRegisterInfos.size(); i++) {
													if (pinDemuxRegisterInfos.get(i).getPinMuxFunction()
															.equals(selectFunction)) {
														regName = pinDemuxRegisterInfos.get(i).getPinMuxRegName();
														break;
													}
												}
											}
											MessageDialog.openWarning(parent.getShell(), Messages.Message_Error,
													NLS.bind(Messages.PinDemuxComposite_SelectFunctionValue,
															selectFunction, regName));
											return;
										}
									}
								}
							}
							// the replaced GPIO function is removed from the GPIO table
							if (oldValue.toUpperCase().startsWith("GPIO")) {
								for (int j = 0; j < gpioParams.size(); j++) {
									if (gpioParams.get(j).getGpioName().equals(oldValue)) {
										gpioParams.remove(j);
									}
								}
							}
							refreshGpio(item, selectFunction);

						}
						// Driver, slew rate, value and bit fields come from the reference entry of
						// the new function before the function itself is set; without a reference
						// entry the old attributes stay.
						refreshItemInOriginal(item, itemMuxModule, itemRegName, selectFunction);
						item.setPinMuxFunction(selectFunction);
						registerTableViewer.refresh();
					}
				}
			}

		});
		// Created after the modifier; its items stay empty until getValue loads the options of the
		// row being edited.
		functionCellEditor = new ComboBoxCellEditor(table, new String[] {}, SWT.READ_ONLY | SWT.CENTER);
		registerTableViewer.setCellEditors(new CellEditor[] { null, null, functionCellEditor, null, null, null });

	}
	/**
	 * find the value out of the original data
	 * 
	 * @param itemMuxModule
	 * @param itemRegName
	 * @param selectFunction
	 * @return
	 */
	private PinDemuxRegisterInfo getRegsiterInfo(String itemMuxModule, String itemRegName, String selectFunction) {
		// Returns the first reference entry matching module, function and register name, all
		// ignoring case; null when no reference data is loaded or nothing matches.
		PinDemuxRegisterInfo regsiterInfo = null;
		if (originalDemuxInfo != null) {
			ArrayList<PinDemuxRegisterInfo> infos = originalDemuxInfo.getPinDemuxRegisterList();
			for (int j = 0; j < infos.size(); j++) {
				String pinMuxRegName = infos.get(j).getPinMuxRegName();
				String pinMuxModuleName = infos.get(j).getPinDemuxHead().getPinMuxModuleName();
				String pinMuxFunction = infos.get(j).getPinMuxFunction();

				if (!itemMuxModule.equalsIgnoreCase(pinMuxModuleName)) {
					continue;
				} else {
					if (!pinMuxFunction.equalsIgnoreCase(selectFunction)) {
						continue;
					} else {
						if (!itemRegName.equalsIgnoreCase(pinMuxRegName)) {
							continue;
						} else {
							regsiterInfo = infos.get(j);
							return regsiterInfo; // out of the for and if
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * refresh new function-value (pur from original data)
	 * 
	 * @param item
	 * @param itemMuxModule
	 * @param itemRegName
	 * @param selectFunction
	 */
	private void refreshItemInOriginal(PinDemuxRegisterInfo item, String itemMuxModule, String itemRegName,
			String selectFunction) {
		// fetch register object from original data by the same function value
		PinDemuxRegisterInfo regsiterInfo = null;
		// Uses the same three-way, case-insensitive match as getRegsiterInfo, then copies the
		// hardware attributes. GPIO association is deliberately left to refreshGpio.
		if (originalDemuxInfo != null) {
			ArrayList<PinDemuxRegisterInfo> infos = originalDemuxInfo.getPinDemuxRegisterList();
			for (int j = 0; j < infos.size(); j++) {
				String pinMuxRegName = infos.get(j).getPinMuxRegName();
				String pinMuxModuleName = infos.get(j).getPinDemuxHead().getPinMuxModuleName();
				String pinMuxFunction = infos.get(j).getPinMuxFunction();

				if (!itemMuxModule.equalsIgnoreCase(pinMuxModuleName)) {
					continue;
				} else {
					if (!pinMuxFunction.equalsIgnoreCase(selectFunction)) {
						continue;
					} else {
						if (!itemRegName.equalsIgnoreCase(pinMuxRegName)) {
							continue;
						} else {
							regsiterInfo = infos.get(j);
							break; // out of the for
						}
					}
				}
			}
			/*
			 * refresh drive,slew,value attributes ,but not refresh gpio
			 * associate attribute (gpio0,gpio1)
			 */
			if (regsiterInfo != null) {
				item.setPinMuxDriver(regsiterInfo.getPinMuxDriver());
				item.setPinMuxSlewRate(regsiterInfo.getPinMuxSlewRate());
				item.setPinMuxValue(regsiterInfo.getPinMuxValue());
				item.setPinMuxPupd(regsiterInfo.getPinMuxPupd());
				item.setRegBit(regsiterInfo.getRegBit());
				item.setRegStartBit(regsiterInfo.getRegStartBit());
				item.setRegReadOrWrite(regsiterInfo.getRegReadOrWrite());
			}
		}

	}

	/**
	 * For a GPIO function the row is flagged as GPIO and its entry is taken from the working map.
	 * If the working map lacks it, the entry comes from the reference map and is then also put
	 * into the working map. Either way it is appended to gpioParams. A non-GPIO function only
	 * clears the flag.
	 */
	private void refreshGpio(PinDemuxRegisterInfo item, String selectFunction) {
		// for Gpio Table

		if (selectFunction.toUpperCase().startsWith("GPIO")) {
			// While the map field is null, even the GPIO flag is left unset and no row is added.
			if (map != null) {
				item.setGpio(true);
				if (pinDemuxInfo.getGpioMap() != null) {
					String gpioID = genGpioID(selectFunction, item.getPinDemuxHead().getPinMuxModuleName(),
							item.getPinMuxRegName());
					GpioData gpioData = pinDemuxInfo.getGpioMap().get(gpioID);
					if (gpioData != null) {
						gpioData.setGpioID(gpioID);
						gpioParams.add(gpioData);
					} else {
						gpioData = originalDemuxInfo.getGpioMap().get(gpioID);
						if (gpioData != null) {
							gpioData.setGpioID(gpioID);
							gpioParams.add(gpioData);
							pinDemuxInfo.getGpioMap().put(gpioID, gpioData);
						}
					}
				}
			}
		} else {
			item.setGpio(false);
		}
		// Resetting the input makes the GPIO table show the changed row list.
		if (gpioTableViewer != null) {
			gpioTableViewer.setInput(gpioParams);
		}

	}


	/**
	 * Clears the hot flag so that hovering draws no highlight. For selected rows it draws a red
	 * frame across the client width and clears the selected flag, so the native selection
	 * background is not painted. The colour is created and disposed within each paint event.
	 */
	protected void handlePaintTableItem(Event event) {
		event.detail &= ~SWT.HOT;
		if ((event.detail & SWT.SELECTED) == 0)
			return;
		Table table = (Table) event.widget;
		int clientWidth = table.getClientArea().width;
		GC gc = event.gc;
		Color oldForeground = gc.getForeground();
		Color oldBackground = gc.getBackground();
		Color forecolor = new Color(null, new RGB(255, 0, 0));
		gc.setForeground(forecolor);
		// The height is reduced by 2 so that the frame stays inside the row and does not overlap
		// the next row.
		gc.drawRectangle(0, event.y, clientWidth, event.height - 2);
		forecolor.dispose();
		gc.setForeground(oldForeground);
		gc.setBackground(oldBackground);
		event.detail &= ~SWT.SELECTED;
	}

	/**
	 * Creates the GPIO table, at least 120 pixels high, with name, direction and level columns
	 * followed by untitled filler columns; direction and level are edited through combo editors
	 * whose indexes map to DriectionConfig and LevelConfig values.
	 */
	private void CreateGPIO(Composite parent) {
		Composite controlGpio = new Composite(parent, SWT.BORDER);
		TableColumnLayout tclGpio = new TableColumnLayout();
		controlGpio.setLayout(tclGpio);

		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);

		layoutData.minimumHeight = 120;
		controlGpio.setLayoutData(layoutData);

		gpioTableViewer = new TableViewer(controlGpio, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL);

		gpioTableViewer.setContentProvider(new IStructuredContentProvider() {

			@Override
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			@Override
			public void dispose() {
			}

			@Override
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof Collection) {
					@SuppressWarnings("unchecked")
					Collection<GpioData> c = (Collection<GpioData>) inputElement;
					return c.toArray(new Object[c.size()]);
				}
				return new Object[0];
			}
		});

		gpioTableViewer.setLabelProvider(new ITableLabelProvider() {

			@Override
			public void removeListener(ILabelProviderListener listener) {
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof GpioData) {
					GpioData gpio = (GpioData) element;
					if (columnIndex == 0) {
						return gpio.getGpioName();
					} else if (columnIndex == 1) {
						DriectionConfig config = gpio.getGpioDirection();
						if (config.equals(DriectionConfig.Input)) {
							return Messages.PinDemuxDirectionInput;
						} else if (config.equals(DriectionConfig.Output)) {
							return Messages.PinDemuxDirectionOutput;
						}
					} else if (columnIndex == 2) {
						LevelConfig config = gpio.getGpioLevel();
						if (config.equals(LevelConfig.Low)) {
							return Messages.PinDemuxLevelLow;
						} else if (config.equals(LevelConfig.High)) {
							return Messages.PinDemuxLevelHigh;
						} else if (config.equals(LevelConfig.NA)) {
							return Messages.PinDemuxLevelNa;
						}
					}
				}
				return "";
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});

		Table gpioTable = gpioTableViewer.getTable();
		gpioTable.setHeaderVisible(true);
		gpioTable.setLinesVisible(true);

		gpioTable.addListener(SWT.PaintItem, new Listener() {
			public void handleEvent(Event event) {
				handlePaintTableItem(event);
			}
		});
		int minWeidth = 10;
		TableColumn column = new TableColumn(gpioTable, SWT.CENTER, 0);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(gpioColumnNames[0]);
		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 1);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(gpioColumnNames[1]);
		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 2);
		column.setResizable(false);
		column.setMoveable(true);
		column.setText(gpioColumnNames[2]);
		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 3);
		column.setResizable(false);
		column.setMoveable(true);

		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 4);
		column.setResizable(false);
		column.setMoveable(true);

		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 5);
		column.setResizable(false);
		column.setMoveable(true);
		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		column = new TableColumn(gpioTable, SWT.CENTER, 6);
		column.setResizable(false);
		column.setMoveable(true);
		column.setAlignment(SWT.CENTER);
		tclGpio.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

		gpioTableViewer.setColumnProperties(gpioColumnNames);

		gpioTableViewer.setCellModifier(new ICellModifier() {

			@Override
			public boolean canModify(Object element, String property) {
				return true;
			}

			@Override
			public Object getValue(Object element, String property) {
				GpioData value = null;

				if (element instanceof GpioData) {
					value = (GpioData) element;
				}
				if (property.equals(gpioColumnNames[0])) {
					String name = value.getGpioName();
					return name == null ? "" : name;
				} else if (property.equals(gpioColumnNames[1])) {
					DriectionConfig config = value.getGpioDirection();
					if (config.equals(DriectionConfig.Input)) {
						return 0;
					} else if (config.equals(DriectionConfig.Output)) {
						return 1;
					}
					return 0;
				} else if (property.equals(gpioColumnNames[2])) {
					// The level editor's items are reset for the row's direction before the index
					// is returned, so index 0 means Low for Output and NA for Input.
					DriectionConfig gpioDirection = value.getGpioDirection();

					LevelConfig config = value.getGpioLevel();
					updateLevelByDirection(gpioDirection);
					if (gpioDirection == DriectionConfig.Output) {
						if (config.equals(LevelConfig.Low)) {
							return 0;
						} else if (config.equals(LevelConfig.High)) {
							return 1;
						}
					} else if (config.equals(LevelConfig.NA)) {
						return 0;
					}
					return 0;
				}
				return value;
			}

			@Override
			public void modify(Object element, String property, Object value) {
				GpioData item = null;

				if (element instanceof TableItem) {
					// The viewer passes a TableItem whose data is the GpioData row.
					item = (GpioData) ((TableItem) element).getData();
				}
				if (property.equals(gpioColumnNames[1])) {

					Integer index = (Integer) value;
					if (index == -1) {
						index = 0;
					}
					// The chosen text is matched against the localized Input and Output messages,
					// and the row's direction is set to the matching value.
					String valueOf = direction.getItems()[index];

					DriectionConfig oldValue = item.getGpioDirection();

					if (!valueOf.equals(oldValue.name())) {
						if (valueOf.equals(Messages.PinDemuxDirectionInput)) {
							item.setGpioDirection(DriectionConfig.Input);

						} else if (valueOf.equals(Messages.PinDemuxDirectionOutput)) {
							item.setGpioDirection(DriectionConfig.Output);
						}
					}
					LevelConfig gpioLevel = item.getGpioLevel();

					// Changing to Output turns a level of NA into Low, and changing to Input
					// forces NA; for example, Input/NA becomes Output/Low, which keeps
					// checkAllValidValue satisfied.
					if (valueOf.equalsIgnoreCase(Messages.PinDemuxDirectionOutput)) {
						level.setItems(new String[] { Messages.PinDemuxLevelLow, Messages.PinDemuxLevelHigh });
						if (gpioLevel == LevelConfig.NA) {
							item.setGpioLevel(LevelConfig.Low);
						}
					} else {
						level.setItems(new String[] { Messages.PinDemuxLevelNa });
						if (gpioLevel != LevelConfig.NA) {
							item.setGpioLevel(LevelConfig.NA);
						}
					}

				} else if (property.equals(gpioColumnNames[2])) {
					Integer index = (Integer) value;
					if (index == -1) {
						index = 0;
					}
					// The index refers to whichever level items were set last, so it is turned
					// back into a level through the item text.
					String valueOf = level.getItems()[index];
					if (valueOf.equals(Messages.PinDemuxLevelNa)) {
						item.setGpioLevel(LevelConfig.NA);
					} else if (valueOf.equals(Messages.PinDemuxLevelLow)) {
						item.setGpioLevel(LevelConfig.Low);
					} else if (valueOf.equals(Messages.PinDemuxLevelHigh)) {
						item.setGpioLevel(LevelConfig.High);
					}
				}
				gpioTableViewer.refresh();
			}

			private void updateLevelByDirection(DriectionConfig gpioDirection) {
				if (gpioDirection == DriectionConfig.Output) {
					level.setItems(new String[] { Messages.PinDemuxLevelLow, Messages.PinDemuxLevelHigh });
				} else {
					level.setItems(new String[] { Messages.PinDemuxLevelNa });
				}

			}

		});
		direction = new ComboBoxCellEditor(gpioTable, new String[] { Messages.PinDemuxDirectionInput,
				Messages.PinDemuxDirectionOutput }, SWT.READ_ONLY | SWT.CENTER);

		level = new ComboBoxCellEditor(gpioTable, new String[] { Messages.PinDemuxLevelNa },
				SWT.READ_ONLY | SWT.CENTER);

		// Only direction and level get editors; the name column and any later columns stay
		// read-only.
		gpioTableViewer.setCellEditors(new CellEditor[] { null, direction, level, null });
	}

	/**
	 * Copies the list into an array in the same order; an empty list gives an empty array.
	 */
	private String[] listToArray(ArrayList<String> list) {
		String[] resStrings = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			String value = list.get(i);
			resStrings[i] = value;
		}

		return resStrings;

	}

	public Combo getComboStartup() {
		return comboStartup;
	}

	public TableViewer getRegisterTableViewer() {
		return registerTableViewer;
	}

	public TableViewer getGpioTableViewer() {
		return gpioTableViewer;
	}

	public ExcelData getExcelData() {
		return excelData;
	}

	public PinDemuxInfo getPinDemuxInfo() {
		return pinDemuxInfo;
	}

	public void setPinDemuxInfo(PinDemuxInfo pinDemuxInfo) {
		this.pinDemuxInfo = pinDemuxInfo;
	}

	/**
	 * Static accessor for the shared register rows, which are replaced on every refresh.
	 */
	public static ArrayList<PinDemuxRegisterInfo> getPinDemuxRegisterInfos() {
		return pinDemuxRegisterInfos;
	}

	public static void setPinDemuxRegisterInfos(ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfos) {
		PinDemuxComposite.pinDemuxRegisterInfos = pinDemuxRegisterInfos;
	}

	public Map<String, GpioData> getMap() {
		return this.map;
	}

	public void setMap(Map<String, GpioData> map) {
		this.map = map;
	}

	public PinDemuxInfo getOriginalDemuxInfo() {
		return originalDemuxInfo;
	}

	/**
	 * @param list
	 *            the gpioParams to set
	 */
	public void setGpioParams(List<GpioData> list) {
		this.gpioParams = list;
	}

	/**
	 * @return the gpioParams
	 */
	public List<GpioData> getGpioParams() {
		return gpioParams;
	}

	/**
	 * Joins function, module and register name with "+", for example ("GPIO0_1", "MOD", "REG5")
	 * gives "GPIO0_1+MOD+REG5"; a null part appears as "null".
	 */
	public static String genGpioID(String function, String moduleName, String regName) {

		return function + "+" + moduleName + "+" + regName;
	}
}
