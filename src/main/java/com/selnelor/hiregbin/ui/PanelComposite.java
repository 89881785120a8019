/*
 * Builds the main register-table editing panel and runs every import into it. The panel holds a
 * template-path row, a row of import and output buttons, a row showing the output table name, two
 * tabs whose content belongs to BaseSettingComposite and PinDemuxComposite, and an optional
 * MultiperTableComposite. Each import (demo dialog, .config text file, .reg, .cfg or fastboot
 * image) parses its file, loads it into the ExcelData import model, turns that into
 * ParsedMainData, stores it through ExcelDataHelper and refreshes both tabs. labCustomDemoName is
 * shared state: handleTableName builds it, the update methods edit it in place, and getParam reads
 * it back into the output file name. Batch output calls initUi, then setCurrentDemo and setParam
 * for each combination.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.BatchParameter;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.PinDemuxHead;
import com.selnelor.hiregbin.model.Setting;
import com.selnelor.hiregbin.model.StarupInfo;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.DriectionConfig;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.LevelConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxInfo;
import com.selnelor.hiregbin.model.reg.PinDemuxRegisterInfo;
import com.selnelor.hiregbin.model.reg.PinDemuxType;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.model.reg.bin.RegBinData;
import com.selnelor.hiregbin.model.reg.cfg.CfgBinData;
import com.selnelor.hiregbin.model.reg.excel.DdrType;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.MultiperTable;
import com.selnelor.hiregbin.preferences.PanelPreferences;
import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.BytesUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.FileUtils;
import com.selnelor.hiregbin.utility.HiToolUtils;
import com.selnelor.hiregbin.utility.TextReader;
import com.selnelor.hiregbin.views.RegbinView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.DocumentException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class PanelComposite extends AbstractBaseComposite {
	/**
	 * Prefixes for the warning shown when a bin import stops at one register; the full message is
	 * a prefix plus the register name, or a prefix plus the failing value with the register name
	 * in brackets.
	 */
	private static final String[] IMPORT_BIN_ERROR = { "Cannot find the data item: ", "Invalid value: ", "Cannot find the module item: ",
			"Cannot find the data item: ", "Invalid value: " };

	/**
	 * Minimum content width in pixels for the outer scrolled area and for both tab scrolled areas;
	 * a narrower view gets scrollbars instead of squeezing the controls.
	 */
	private static final int MINWIDTH = 980;
	
	/**
	 * Keys into DemoBaseParam.getDynamicParamMap(); CPUFreq supplies the "cpu" part of the table
	 * name in handleTableNameHi3751V550.
	 */
	public static final String CELL_KEY_DEMOCONFIG_DDRFREQ = "DDRFreq";
	public static final String CELL_KEY_DEMOCONFIG_CPUFREQ = "CPUFreq";
	
	/**
	 * Per-channel capacity splits, paired by index with the totals in CAPACITYTITLE_LIST; for
	 * example, index 1 pairs "1024Mch0_512Mch1" with "1536M" because 1024 + 512 = 1536.
	 */
	private static final String[] CAPACITYTITLE_TITLE_LIST = { "1024Mch0" + "_" + "1024Mch1", "1024Mch0" + "_" + "512Mch1",
			"512Mch0" + "_" + "512Mch1", "512Mch0" + "_" + "256Mch1", "256Mch0" + "_" + "256Mch1" };
	
	/**
	 * Totals that match CAPACITYTITLE_TITLE_LIST by index; getCapacityTitleList maps one combo
	 * capacity value to one index of both arrays.
	 */
	private static final String[] CAPACITYTITLE_LIST = { "2048M",  "1536M", "1024M", "768M", "512M" };
	
	private TabFolder tabFolder;
	private TabItem baseSettingItem;
	private TabItem pinDemuxItem;
	
	private Label labDemoVersion;
	private Label labCustomDemoName;
	private Text textCustomDemoName;
	protected Button btnDemoImport;
	protected Button btnImportRegBin;
	protected Button btnImportFastbootBin;
	protected Button btnImportCfgBin;
	protected Button btnImportConfig;
	/**
	 * Demo chosen by the demo dialog, a config file or batch mode; passed to PinDemuxComposite
	 * refreshes and to getPinDemuxInfoByStartup during config import.
	 */
	protected String selectDemoName;
	/**
	 * User suffix for the table name; the modify listener keeps it equal to textCustomDemoName,
	 * placeholder text included.
	 */
	private String customAddStr;
	private Composite baseComposite;
	private Composite pinComposite;
	
	private BaseSettingComposite baseSettingComposite;
	private PinDemuxComposite pinDemuxComposite;
	private ScrolledComposite baseScrolledComposite;
	private ScrolledComposite pinDemuxScrolledCom;
	private Composite tabComposite;


	/**
	 * Also assigns setting on this class after the superclass constructor runs, so the child
	 * composites built in createControl receive it.
	 */
	public PanelComposite(Composite parent, Setting setting) {
		super(parent, setting);
		this.setting = setting;
	}
	
	/**
	 * Builds the whole panel. The controls are laid out top to bottom in the order they are
	 * created: template row, import buttons, name row, tab folder, then the optional multiper
	 * table.
	 */
	@Override
	protected Control createControl(Composite parent) {
		
		parent.setBackground(GlobleInfo.white);
		
		// The demo and config listeners capture this instance, so they keep using the template
		// data loaded now and never re-read ExcelDataHelper after later imports call
		// setParsedMainData.
		final ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
		// The outer scrolled area grows to fill the view but never shrinks below 980 by 768; below
		// that size scrollbars appear.
		final ScrolledComposite scrolledCom = new ScrolledComposite(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledCom.setLayoutData(new GridData(GridData.FILL_BOTH));
		scrolledCom.setExpandHorizontal(true);
		scrolledCom.setExpandVertical(true);
		scrolledCom.setMinWidth(MINWIDTH);
		scrolledCom.setMinHeight(768);
		scrolledCom.setLayout(new GridLayout(1, false));
		

		final Composite composite = new Composite(scrolledCom, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		scrolledCom.setContent(composite);
		
		final Composite compositeTempFile = new Composite(composite, SWT.NONE);
		compositeTempFile.setLayout(new GridLayout(3, false));
		compositeTempFile.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		compositeTempFile.setBackground(GlobleInfo.white);
		
		Label labDemoType = new Label(compositeTempFile, SWT.NONE);
		labDemoType.setText(Messages.PanelComposite_TempPath);
		GridData labDemoTypeGD = new GridData();
		labDemoTypeGD.horizontalIndent = 0;
		labDemoType.setLayoutData(labDemoTypeGD);
		labDemoType.setBackground(GlobleInfo.white);
		
		// The template path is display only; it is disabled, so the only way to change it is the
		// load button next to it.
		final Text imageText = new Text(compositeTempFile, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		gridData.verticalIndent = 2;
		imageText.setLayoutData(gridData);
		
		String tempFilePath = PanelPreferences.CONFIG.getTempFilePath();
		imageText.setText(tempFilePath);
		imageText.setToolTipText(tempFilePath);
		imageText.setEnabled(false);
		
		gridData = new org.eclipse.swt.layout.GridData();
		gridData.widthHint = 130;
		
		Button loadBtn = new Button(compositeTempFile, SWT.NONE);
		loadBtn.setText(Messages.PanelComposite_TempFile_Load);
		loadBtn.setLayoutData(gridData);
		// Template reload: this only works when the RegbinView is open in the active page, and
		// otherwise the click does nothing.
		loadBtn.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				IViewPart view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(RegbinView.ID);
				
				if (view != null && view instanceof RegbinView) {
					RegbinView regbinView = (RegbinView) view;
					
					try {
						// keep asking until a template file has been selected
						while(!regbinView.selectTempFile(true)) {
						}
						
						// deviceChanged applies the newly chosen template, and it is skipped once
						// the view reports that it is closed. A DocumentException from either step
						// is only printed to the console.
						if (!regbinView.isClose()) {
							regbinView.deviceChanged();
						}
						
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					
				}
			}
		});
		
		// Writes back the path read above when the panel is built; a later template change goes
		// through the view, not through this line.
		PanelPreferences.CONFIG.setTempFilePath(tempFilePath);

		final Composite compositeImport = new Composite(composite, SWT.NONE);
		compositeImport.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		compositeImport.setBackground(GlobleInfo.white);
		compositeImport.setLayout(new GridLayout(4, false));

		// Demo import. getParam first assembles the current values so that tipNeedSaveData can
		// warn about unsaved changes; a true return cancels the import before the dialog opens.
		btnDemoImport = new Button(compositeImport, SWT.NONE);
		btnDemoImport.setText(Messages.PanelComposite_DemoSettingImport);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL);
		gridData.widthHint = 130;
		btnDemoImport.setLayoutData(gridData);
		btnDemoImport.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				BaseParam baseParam = new BaseParam();
				Object paramObj = getParam(baseParam, ".reg");
				if(tipNeedSaveData(paramObj)){
					return;
				}
				
				// The dialog opens only when checkParseMainData accepts the template data; a
				// Cancel or close leaves every field as it was.
				if(checkParseMainData(parsedMainData)){
					DemoTypeSelectDialog demoTypeSelectDialog = new DemoTypeSelectDialog(Display.getCurrent().getActiveShell(), parsedMainData, customAddStr,
							customDemoName, selectDemoName);
					int open = demoTypeSelectDialog.open();
					if (open != Window.OK) {
						return;
					}
					
					// Switches the current data back to the template, not the import model,
					// because a demo comes from the template and not from an imported bin.
					setCurrentExcelData(ExcelDataHelper.getExcelData());
					customAddStr = demoTypeSelectDialog.getCustomAddStr();
					customDemoName = demoTypeSelectDialog.getCustomDemoName();
					selectDemoName = demoTypeSelectDialog.getSelectDemoName();
					
					if (selectDemoName != null) {
						// The label is rebuilt from the template row for the selected demo. The
						// suffix field and customAddStr are cleared first, so customDemoName ends
						// as the bare table name.
						String tableName = handleTableName(parsedMainData, selectDemoName);
						customDemoName = tableName;
						labCustomDemoName.setText(customDemoName);
						textCustomDemoName.setText("");
						customAddStr = "";
						if (customAddStr != null && !customAddStr.isEmpty()) {
							customDemoName = tableName + "_" + customAddStr;
						} else {
							customDemoName = tableName;
						}
						
						// Both tabs reload as PinDemuxType.Demo with DDR refresh on. The button
						// state is updated last because it reads the CA radio buttons that this
						// refresh sets.
						baseSettingComposite.refreshDemoInfoToUI(baseComposite, parsedMainData, selectDemoName, PinDemuxType.Demo, true);
						pinDemuxComposite.refreshDemoInfoToUI(selectDemoName, null, null, PinDemuxType.Demo, null);
						importRefreshBtnState();
					}
				}
				
				
				
			}
		});

		// The config-file import appears only for the V120 register format and only when
		// RegbinView.isHi3716V550Series() is false.
		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData()) && RegbinView.isHi3716V550Series() == false) {
			btnImportConfig = new Button(compositeImport, SWT.NONE);
			btnImportConfig.setText(Messages.PanelComposite_ConfigImport);
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL);
			gridData.widthHint = 130;
			btnImportConfig.setLayoutData(gridData);
			btnImportConfig.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				BaseParam baseParam = new BaseParam();
				Object paramObj = getParam(baseParam, ".reg");
				if(tipNeedSaveData(paramObj)){
					return;
				}
					// Accepts *.config. A null path means the dialog was cancelled, and an empty
					// path or a missing file stops with a message before anything is read.
					FileDialog fd = new FileDialog(getShell());
					fd.setFilterExtensions(new String[] { "*.config", "*.*" });
					String filePath = fd.open();

					if (filePath == null) {
						return;
					}

					if (filePath.length() <= 0) {
						MessageDialog.openInformation(getShell(), Messages.Message_Error, Messages.PanelComposite_TempFile_Isvalid);
						return;
					}

					final File file = new File(filePath);
					if (null != file && !file.exists()) {
						MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
								Messages.ValidityCheck_Import_param_isNull);
						return;
					}

					try {
						// TextReader looks up values by section and key; the demo name sits under
						// section "ConfigName", key "ConfigName", and a null value stops the
						// import.
						TextReader textReader = new TextReader(filePath);
						String configDemoName = textReader.getValue("ConfigName", "ConfigName");
						if (configDemoName == null) {
							MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
									Messages.ValidityCheck_Import_param_isNull);
							return;
						}
						
						// Outside the V135 format, the DDR token is the first "_"-separated part
						// of the name that contains "ddr" in any case; for example "demo_x_ddr4_y"
						// gives "ddr4", and a name with no such part gives "".
						if (!ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())) {
							String[] names = configDemoName.split("_");
							String curDdrName = "";
							for (String name : names) {
								if (name.toLowerCase().contains("ddr")) {
									curDdrName = name;
									break;
								}
							}

							// On this series the DDR type combo must already have a selection, and
							// its text must equal the token exactly (case-sensitive) before the
							// config is applied.
							if (RegbinView.isHi3716MV430Series()) {
								Combo comboDdrType = baseSettingComposite.getComboDdrType();
								if (comboDdrType.getSelectionIndex() == -1) {
									MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
											Messages.Message_HAVATO_IMPORT_DEMO);
									return;
								}

								if (comboDdrType.getItemCount() > 0) {
									if (!comboDdrType.getText().equals(curDdrName)) {
										MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
												Messages.Message_DDR_NOT_MATCH);
										return;
									}
								}
							}

							// updateDdrNameAddFreq may swap the token for the DDR type that the
							// template lists for this demo, and the swapped name is what
							// refreshDemoInfoByConfig then parses.
							String updateDdrNameAddFreq = updateDdrNameAddFreq(configDemoName, parsedMainData.getDemoList(), curDdrName);
							configDemoName = configDemoName.replace(curDdrName, updateDdrNameAddFreq);
						}

						// The order matters. The demo refresh rebuilds the combos of both tabs,
						// and the later steps then pick values in those rebuilt combos. Pin mux
						// comes after startup because it reads the startup combo and
						// selectDemoName, and the DDR PHY step applies only to V135 data.
						refreshDemoInfoByConfig(parsedMainData, configDemoName);
						refreshConfigurableParamByConfig(textReader);
						refreshMacByConfig(textReader);
						refreshPhyAddressByConfig(textReader);
						refreshGpioGroupNumByConfig(textReader);
						refreshGpioBitsByConfig(textReader);
						refreshStartupByConfig(textReader);
						refreshPinMuxByConfig(textReader);
						
						if (ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData())) {
							refreshDdrPhyByConfig(textReader);
						}
					
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
								Messages.ValidityCheck_Import_param_isNull);
						return;
					} catch (NullPointerException e2) {
						e2.printStackTrace();
						MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
								Messages.ValidityCheck_Import_param_isNull);
						return;
					}

				}

			});
		}

		// Register bin import. It is blocked until RegbinView reports that the import template has
		// loaded, and it is then guarded by the same unsaved-data prompt as the demo import.
		btnImportRegBin = new Button(compositeImport, SWT.NONE);
		btnImportRegBin.setText(Messages.PanelComposite_Import_From_RegBin);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL);
		gridData.widthHint = 130;
		btnImportRegBin.setLayoutData(gridData);
		btnImportRegBin.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(RegbinView.isNotLoadImportExcelDataSuccess()){
					MessageDialog.openInformation(getShell(), Messages.Message_Warning, Messages.PanelComposite_Wait_Import_ExcelData_Load_Success);
					return;
				}
				
				BaseParam baseParam = new BaseParam();
				Object paramObj = getParam(baseParam, ".reg");
				if(tipNeedSaveData(paramObj)){
					return;
				}
				
				// The button state and the switch to the import data model run after
				// openRegBinFile returns, even when it returned early on cancel or error.
				openRegBinFile();
				importRefreshBtnState();
				setCurrentExcelData(ExcelDataHelper.getExcelDataforImport());

			}
		});

		// For the V120 format the make-reg-bin button replaces the cfg and fastboot imports. It
		// reuses the GridData object from the reg bin import button, which already has width 130.
		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
			setBtnMakeRegBin(new Button(compositeImport, SWT.NONE));
			getBtnMakeRegBin().setText(Messages.AbstractBaseComposite_MakeRegBin);
			gridData.widthHint = 130;
			getBtnMakeRegBin().setLayoutData(gridData);
			getBtnMakeRegBin().addListener(SWT.Selection, new MakeRegBinListener());
			if (RegbinView.isHi3716V550Series()) {
				// Batch button, added only on the V550 series: a second MakeRegBinListener with
				// its batch flag set.
				Button btnMakeAllRegBin = new Button(compositeImport, SWT.NONE);
				btnMakeAllRegBin.setText("Create All Reg");
				btnMakeAllRegBin.setLayoutData(gridData);
				MakeRegBinListener makeRegBinListener = new MakeRegBinListener();
				makeRegBinListener.setBatch(true);
				btnMakeAllRegBin.addListener(SWT.Selection, makeRegBinListener);
			}
				
		} else {
			// Formats other than V120 get cfg bin and fastboot imports instead; both use the same
			// template-loaded check and unsaved-data prompt as the reg bin import.
			btnImportCfgBin = new Button(compositeImport, SWT.NONE);
			btnImportCfgBin.setText(Messages.PanelComposite_Import_From_CfgBin);
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL);
			gridData.widthHint = 130;
			btnImportCfgBin.setLayoutData(gridData);
			btnImportCfgBin.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(RegbinView.isNotLoadImportExcelDataSuccess()){
						MessageDialog.openInformation(getShell(), Messages.Message_Warning, Messages.PanelComposite_Wait_Import_ExcelData_Load_Success);
						return;
					}
					
					BaseParam baseParam = new BaseParam();
					Object paramObj = getParam(baseParam, ".reg");
					if(tipNeedSaveData(paramObj)){
						return;
					}
					openCfgBinFile();
					importRefreshBtnState();
					setCurrentExcelData(ExcelDataHelper.getExcelDataforImport());
				}
			});
			
			btnImportFastbootBin = new Button(compositeImport, SWT.NONE);
			btnImportFastbootBin.setText(Messages.PanelComposite_Import_From_Fastboot);
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL);
			gridData.widthHint = 130;
			btnImportFastbootBin.setLayoutData(gridData);
			btnImportFastbootBin.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(RegbinView.isNotLoadImportExcelDataSuccess()){
						MessageDialog.openInformation(getShell(), Messages.Message_Warning, Messages.PanelComposite_Wait_Import_ExcelData_Load_Success);
						return;
					}
					
					BaseParam baseParam = new BaseParam();
					Object paramObj = getParam(baseParam, ".reg");
					if(tipNeedSaveData(paramObj)){
						return;
					}
					openRegBinFromFastboot();
					importRefreshBtnState();
					setCurrentExcelData(ExcelDataHelper.getExcelDataforImport());
				}
			});
		}

		// Name row with three columns: caption, generated name label and suffix field on the first
		// row, then the version caption and value, which wrap onto the next row.
		final Composite customNameComposite = new Composite(composite, SWT.NONE);
		customNameComposite.setLayout(new GridLayout(3, false));
		customNameComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		customNameComposite.setBackground(GlobleInfo.white);
		
		
		Label labCustomTableName = new Label(customNameComposite, SWT.NONE);
		labCustomTableName.setText(Messages.PanelComposite_CustomRegTableName);
		GridData labCustomTableNameGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		labCustomTableName.setLayoutData(labCustomTableNameGD);
		labCustomTableName.setBackground(GlobleInfo.white);
		
		// Starts empty and is filled by handleTableName or the import paths; getParam later reads
		// its text back as the base of the output file name.
		labCustomDemoName = new Label(customNameComposite, SWT.NONE);
		labCustomDemoName.setText("");
		final GridData customDemoNameGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		customDemoNameGD.widthHint = 700;
		labCustomDemoName.setLayoutData(customDemoNameGD);
		labCustomDemoName.setBackground(GlobleInfo.white);
		labCustomDemoName.setToolTipText(labCustomDemoName.getText());
		
		// The suffix field is limited to TEXT_LIMIT_32 characters and starts as gray placeholder
		// text; setVisible(false) hides it, but getParam and checkAllValidValue still read its
		// text.
		textCustomDemoName = new Text(customNameComposite, SWT.BORDER);

		final GridData textCustomDemoNameGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		textCustomDemoNameGD.widthHint = 300;
		textCustomDemoName.setTextLimit(TEXT_LIMIT_32);
		textCustomDemoName.setText(Messages.PanelComposite_CustomName);
		textCustomDemoName.setForeground(GlobleInfo.gray);
		textCustomDemoName.setLayoutData(textCustomDemoNameGD);
		textCustomDemoName.setVisible(false);

		// Shows the placeholder in gray and real input in black (compared ignoring case), and
		// copies every change into customAddStr.
		textCustomDemoName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				String text = textCustomDemoName.getText();
				if (text == null) {
					return;
				}

				if (text.equalsIgnoreCase(Messages.PanelComposite_CustomName)) {
					textCustomDemoName.setForeground(GlobleInfo.gray);
				} else {
					textCustomDemoName.setForeground(GlobleInfo.black);
				}
				
				customAddStr = textCustomDemoName.getText();
				
			}
		});
		
		// Placeholder handling: focus gained clears the field when it shows the placeholder, and
		// focus lost with an empty field puts the placeholder back. update() forces an immediate
		// repaint.
		textCustomDemoName.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				String text = textCustomDemoName.getText();
				if (text.isEmpty() || text.equalsIgnoreCase("")) {
					textCustomDemoName.setText(Messages.PanelComposite_CustomName);
					textCustomDemoName.setForeground(GlobleInfo.gray);
					textCustomDemoName.update();
				}
				
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				String text = textCustomDemoName.getText();
				if(text.equalsIgnoreCase(Messages.PanelComposite_CustomName)) {
					textCustomDemoName.setText("");
					textCustomDemoName.update();
				}
			}
		});
		
		Label labVersion = new Label(customNameComposite, SWT.NONE);
		labVersion.setText(Messages.PanelComposite_Tabel_Version);
		GridData labVersionGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		labVersion.setLayoutData(labVersionGD);
		labVersion.setBackground(GlobleInfo.white);
		
		labDemoVersion = new Label(customNameComposite, SWT.NONE);
		GridData labDemoVersionGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
		labDemoVersion.setText("");
		labDemoVersion.setLayoutData(labDemoVersionGD);
		labDemoVersion.setBackground(GlobleInfo.white);
		

		tabComposite = new Composite(composite, SWT.NONE);
		GridData tabCompositeGD = new GridData(GridData.FILL_BOTH);
		tabComposite.setLayoutData(tabCompositeGD);
		tabComposite.setLayout(new GridLayout(1, false));
		tabComposite.setBackground(GlobleInfo.white);
		
		
		// Two tabs, base settings and pin multiplexing, each wrapped in its own scrolled area with
		// a minimum of 980 by 380, so long forms scroll inside the tab.
		tabFolder = new TabFolder(tabComposite, SWT.NONE);
		GridData layoutData = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(layoutData);
		tabFolder.setLayout(new GridLayout(1, false));

		baseScrolledComposite = new ScrolledComposite(tabFolder, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		baseScrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		baseScrolledComposite.setBackground(GlobleInfo.white);
		baseScrolledComposite.setExpandHorizontal(true);
		baseScrolledComposite.setExpandVertical(true);
		baseScrolledComposite.setMinWidth(MINWIDTH);
		baseScrolledComposite.setMinHeight(380);
		baseScrolledComposite.setLayout(new GridLayout(1, true));
		
		baseSettingItem = new TabItem(tabFolder, SWT.None);
		baseSettingItem.setText(Messages.PanelComposite_BaseSetting);
		baseSettingItem.setControl(baseScrolledComposite);


		baseComposite = new Composite(baseScrolledComposite, SWT.NONE);
		baseComposite.setLayout(new FillLayout());
		baseComposite.setBackground(GlobleInfo.white);
		baseScrolledComposite.setContent(baseComposite);

		// Receives the current selectDemoName (null unless it was set before construction) and
		// this panel, so it can call back into the name-update methods.
		baseSettingComposite = new BaseSettingComposite(baseComposite, setting, selectDemoName, this);
		baseSettingComposite.setLayout(new FillLayout());
		baseSettingComposite.setBackground(GlobleInfo.white);
		
		pinDemuxItem = new TabItem(tabFolder, SWT.None);
		pinDemuxItem.setText(Messages.PanelComposite_PinReuseSetting);
		
		pinDemuxScrolledCom = new ScrolledComposite(tabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
		pinDemuxScrolledCom.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pinDemuxScrolledCom.setBackground(GlobleInfo.white);
		pinDemuxScrolledCom.setExpandHorizontal(true);
		pinDemuxScrolledCom.setExpandVertical(true);
		pinDemuxScrolledCom.setMinWidth(MINWIDTH);
		pinDemuxScrolledCom.setMinHeight(380);
		pinDemuxScrolledCom.setLayout(new GridLayout(1, false));
				
		pinDemuxItem.setControl(pinDemuxScrolledCom);
		

		pinComposite = new Composite(pinDemuxScrolledCom, SWT.NONE);
		pinComposite.setLayoutData(new FillLayout());

		pinComposite.setLayout(new GridLayout(1, false));
		pinComposite.setBackground(GlobleInfo.white);
		pinDemuxScrolledCom.setContent(pinComposite);
		// Gets the shared name label, so a startup change in that tab can rewrite the startup part
		// of the name (see setParam).
		pinDemuxComposite = new PinDemuxComposite(pinComposite, setting, labCustomDemoName);

		pinDemuxComposite.setLayout(new GridLayout(1, false));
		pinDemuxComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		
		// The multiper table view is added only for V120 data outside the V550 series, and only
		// when the template defines a multiper table list. Otherwise multiperTableComposite stays
		// unset, and openRegBinFromFastboot stops after parsing.
		ExcelData excelData = ExcelDataHelper.getExcelData();
		if (excelData != null && !RegbinView.isHi3716V550Series() &&
				ExcelDataHelper.isV120RegFomatVersion(excelData)) {

			if (ExcelDataHelper.getExcelData().getExcelMainData() != null && ExcelDataHelper.getExcelData().getExcelMainData().getMultiperTableList() != null) {

				setMultiperTableComposite(new MultiperTableComposite(composite, SWT.NONE, ExcelDataHelper.getExcelData().getExcelMainData().getMultiperTableList(), this));
				multiperTableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				multiperTableComposite.setBackground(GlobleInfo.white);
			}
		}
		
		// Links the panel to its help context ID in the workbench help system.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.selnelor.hiregbin.hiregbin_context");
		
		return composite; 
	}

	/**
	 * Sets the output buttons from the CA radio buttons: No CA enables fastboot replace, reg bin
	 * and Excel export but not cfg bin; CA enables reg bin, cfg bin and Excel export but not
	 * fastboot replace. With neither selected, nothing changes.
	 */
	protected void importRefreshBtnState() {
		if (baseSettingComposite.getBtnNoCA() != null && baseSettingComposite.isDisposed() == false && baseSettingComposite.getBtnNoCA().getSelection() == true) {
			setBtnReplaceFastbootEnable(true);
			setBtnMakeRegBinEnable(true);
			setBtnMakeCfgBinEnable(false);
			setBtnExportExcelEnable(true);
		}

		if (baseSettingComposite.getBtnCA() != null && baseSettingComposite.isDisposed() == false && baseSettingComposite.getBtnCA().getSelection() == true) {
			setBtnReplaceFastbootEnable(false);
			setBtnMakeRegBinEnable(true);
			setBtnMakeCfgBinEnable(true);
			setBtnExportExcelEnable(true);
		}

	}
	
	/**
	 * Builds the name as demo_layers_cpu<CPUFreq>_<ddrType>_<total>_<split>_<startup>, with "-" in
	 * the DDR type turned into "_". For example, "1GB" adds "1024M_512Mch0_512Mch1". A capacity
	 * outside the five known values adds nothing, so the result stays the builder's current
	 * content, which is empty when called from handleTableName.
	 */
	private String handleTableNameHi3751V550(DemoBaseParam demoBaseParam, StringBuilder result, String demoName) {
		String ddrCapacity = demoBaseParam.getDdrCapacity();
		List<String> capacityTitleList = getCapacityTitleList(ddrCapacity);
		String ddrPCBLayers = demoBaseParam.getDdrPCBLayers();

		Map<String, String> dynamicParamMap = demoBaseParam.getDynamicParamMap();
		String cpuFreq = dynamicParamMap.get(CELL_KEY_DEMOCONFIG_CPUFREQ);

		String startup = demoBaseParam.getStartup();

		String ddrType = demoBaseParam.getDdrType();
		if (capacityTitleList.size() > 0) {
			result.append(demoName).append("_").append(ddrPCBLayers).append("_").append("cpu").append(cpuFreq)
					.append("_").append(ddrType.replace("-", "_")).append("_").append(capacityTitleList.get(1))
					.append("_").append(capacityTitleList.get(0)).append("_").append(startup);
		}

		return result.toString();
	}
	
	/**
	 * Returns the generated table name of the first demo whose name matches ignoring case; returns
	 * null for null data and an empty string when no demo matches. Default layout:
	 * demo_chip_type_capacity_buswidth_layers, and for three named chips an extra _startup.
	 */
	private String handleTableName(ParsedMainData parsedMainData, String demoName) {
		StringBuilder result = new StringBuilder();
		if (parsedMainData == null) {
			return null;
		}
		ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
		for (DemoBaseParam demoBaseParam : chipBaseParamList) {
			if (demoName.equalsIgnoreCase(demoBaseParam.getDemoName())) {
				String chipName = demoBaseParam.getChipName();
				// An empty chip name falls back to the first CHIP_NAME_SIZE characters of the demo
				// name, so the demo name must be at least that long.
				if (chipName.isEmpty()) {
					chipName = demoName.substring(0, CHIP_NAME_SIZE);
				}

				if (RegbinView.isHi3716V550Series()) {
					return handleTableNameHi3751V550(demoBaseParam, result, demoName);
				}

				String ddrBuswidth = demoBaseParam.getDdrBuswidth();
				String ddrPCBLayers = demoBaseParam.getDdrPCBLayers();

				String demoType = demoBaseParam.getDemoType();

				String ddrCapacity = demoBaseParam.getDdrCapacity();

				String startup = demoBaseParam.getStartup();
				result.append(demoName).append("_");
				result.append(chipName).append("_");
				result.append(demoType).append("_");
				// In V135 data the capacity part depends on the DDR PHY channel: the text after
				// the first "_" in the PHY value is matched against the text after the first "_"
				// in each dynamic key. For example, PHY "p_ch1" and key "k_ch1" with value "1GB"
				// give "ch11GB_"; with no match, the part is left out.
				if (ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper.getExcelData()) == true) {
					String curDdrPhy = demoBaseParam.getDdrPhy();
					Map<String, String> map = demoBaseParam.getDynamicParamMap();
					for (Map.Entry<String, String> entity : map.entrySet()) {
						String key = entity.getKey();
						if (key.indexOf("_") != -1 && curDdrPhy.indexOf("_") != -1) {
							String keyChannel = key.substring(key.indexOf("_") + "_".length());
							String phyChannel = curDdrPhy.substring(curDdrPhy.indexOf("_") + "_".length());
							if (keyChannel.equalsIgnoreCase(phyChannel)) {
								String curDdrCapacity = entity.getValue();
								
								String curDdrCapacityInfo = phyChannel + curDdrCapacity;
								result.append(curDdrCapacityInfo).append("_");
								break;
							}

						}
					}

				} else {
					result.append(ddrCapacity).append("_");
				}
				result.append(ddrBuswidth).append("_");
				result.append(ddrPCBLayers);

				// The startup suffix is added only when RegbinView's current chip is one of the
				// three listed here (compared ignoring case).
				if (RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")
						|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")
						|| RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV330")) {
					result.append("_");
					result.append(startup);
				}
				break;
			}
		}
		return result.toString();
	}

	/**
	 * Prepares batch output by loading the first demo, so that the startup and DDR capacity combos
	 * are filled. It returns null when there are no demos or either combo is empty; the item
	 * counts let the caller step through every combination.
	 */
	@Override
	protected BatchParameter initUi() {

		ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
		String[] demoNames = initDemoName(parsedMainData);
		if (demoNames == null || demoNames.length == 0) {
			return null;
		}

		setCurrentDemo(demoNames[0]);

		Combo startup = pinDemuxComposite.getComboStartup();
		if (startup == null || startup.getItemCount() == 0) {
			return null;
		}

		Combo ddrCapacity = baseSettingComposite.getDDRCapacityCombo();
		if (ddrCapacity == null || ddrCapacity.getItemCount() == 0) {
			return null;
		}

		BatchParameter batchParameter = new BatchParameter();
		batchParameter.setDemoName(demoNames);
		batchParameter.setStarupItemCount(startup.getItemCount());
		batchParameter.setDdrCapacityItemCount(ddrCapacity.getItemCount());

		return batchParameter;
	}
	
	/**
	 * Loads one demo for batch output: it switches to the template data, rebuilds the table name
	 * into the label and refreshes both tabs as PinDemuxType.Demo.
	 */
	@Override
	protected void setCurrentDemo(String demoName) {
		ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
		setCurrentExcelData(ExcelDataHelper.getExcelData());
		selectDemoName = demoName;
		customDemoName = handleTableName(parsedMainData, demoName);

		labCustomDemoName.setText(customDemoName);
		
		baseSettingComposite.refreshDemoInfoToUI(baseComposite, parsedMainData, demoName, PinDemuxType.Demo, true);
		pinDemuxComposite.refreshDemoInfoToUI(demoName, null, null, PinDemuxType.Demo, null);
	}

	/**
	 * Applies one batch combination. The capacity is selected first so that
	 * updateCustomNameForDdrCapacity can rewrite the name. The startup is selected next, and
	 * PinDemuxComposite rewrites the startup part of the same label.
	 */
	@Override
	protected void setParam(int ddrCapacityItemIndex, int starupItemIndex) {
		
		Combo ddrCapacity = baseSettingComposite.getDDRCapacityCombo();
		if (ddrCapacity == null) {
			return;
		}
		ddrCapacity.select(ddrCapacityItemIndex);
		updateCustomNameForDdrCapacity();

		Combo startup = pinDemuxComposite.getComboStartup();
		startup.select(starupItemIndex);
		
		String selectName = startup.getText();
		if (selectName != null) {
			pinDemuxComposite.updateLblCustomDemoName(labCustomDemoName, selectName);
		}

	}

	/**
	 * Builds the output name and gathers every parameter. Only the label text after its first ":"
	 * is used; with no colon, indexOf returns -1, so the whole text is kept. Example: label "A_B_"
	 * with an empty suffix gives "A_B.reg"; with suffix "x" it gives "A_B_x.reg". The name is also
	 * stored in customDemoName as a side effect.
	 */
	@Override
	protected Object getParam(BaseParam baseParam, String regOrCfg) {
		
		String labCustomDemoNameValue = labCustomDemoName.getText().trim();
		labCustomDemoNameValue = labCustomDemoNameValue.substring(labCustomDemoNameValue.indexOf(":") + ":".length());
		
		String text = textCustomDemoName.getText();
		if (text == null || text.isEmpty()) {
			if (labCustomDemoNameValue.endsWith("_")) {
				labCustomDemoNameValue = labCustomDemoNameValue.substring(0, labCustomDemoNameValue.lastIndexOf("_"));
			}
			
			customDemoName = labCustomDemoNameValue.trim();
		} else {
			if (!text.equalsIgnoreCase(Messages.PanelComposite_CustomName)) {
				customDemoName = labCustomDemoNameValue + textCustomDemoName.getText();
			} else {
				customDemoName = labCustomDemoNameValue;
			}
		}
			
		if (!customDemoName.isEmpty()) {
			if (customDemoName.endsWith("_")) {
				customDemoName = customDemoName.substring(0, customDemoName.lastIndexOf("_"));
			}
			// Adds the extension when it is missing. When the name already ends with it, an
			// underscore just before it is removed, so "A_.reg" becomes "A.reg".
			if (!customDemoName.endsWith(regOrCfg)) {
				customDemoName = customDemoName.concat(regOrCfg);
			} else if (customDemoName.substring(0, customDemoName.lastIndexOf(regOrCfg)).endsWith("_")) {
				customDemoName = customDemoName.substring(0, customDemoName.lastIndexOf("_")).concat(regOrCfg);
			}
		}
		// When the label shows the cfg no-version text and a .reg is being written, the template's
		// xls version is used instead.
		String tableVersion = labDemoVersion.getText();
		if (tableVersion.equals(Messages.PanelComposite_Cfg_NoVersion) && regOrCfg.equalsIgnoreCase(".reg")) {
			tableVersion = ExcelDataHelper.getExcelData().getExcelMainData().getXlsVersion();
		}
		
		if (pinDemuxComposite != null && !pinDemuxComposite.isDisposed()) {
			if (pinDemuxComposite.getComboStartup() != null && !pinDemuxComposite.getComboStartup().isDisposed()) {
				String startup = pinDemuxComposite.getComboStartup().getText();
				baseParam.setSelectStartup(startup);
			}
		}
		
		baseParam.setCustomDemoName(customDemoName);
		if(pinDemuxComposite != null) {
			baseParam.setPinDemuxInfo(getPinDemuxParam());
		}
		//Version of excel
		baseParam.setTableVersion(tableVersion);
		// BaseSettingComposite fills in the remaining values and returns the object that the
		// caller checks and writes.
		return baseSettingComposite.getParam(baseParam, regOrCfg);
	}

	@Override
	protected boolean checkInfo(Object objParam) {
		return true;
	}

	/**
	 * Validates the suffix, then the base tab, then the pin tab, and stops at the first failure. A
	 * suffix is rejected if it contains any character in U+4E00..U+9FA5 or fails the inherited
	 * EnglishAndNumberPattern; empty or placeholder text is not checked.
	 */
	@Override
	protected boolean checkAllValidValue() {
		if (textCustomDemoName != null && !textCustomDemoName.isDisposed()) {
			String customDemoName = textCustomDemoName.getText();
			if (customDemoName != null && !customDemoName.equalsIgnoreCase(Messages.PanelComposite_CustomName) && !customDemoName.isEmpty()) {
				Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
				Matcher matcher = pattern.matcher(customDemoName);
				if (matcher.find()) {
					MessageDialog.openWarning(getShell(), Messages.Message_Warning, Messages.CustomDemoNameIsInvalid);
					return false;
				}

				if (!EnglishAndNumberPattern.matcher(customDemoName).matches()) {
					MessageDialog.openWarning(getShell(), Messages.Message_Warning, Messages.CustomDemoNameIsInvalid);
					return false;
				}
			}
		}
		
		boolean bool = true;
		bool = baseSettingComposite.checkAllValidValue();
		if (!bool) {
			return false;
		}

		bool = pinDemuxComposite.checkAllValidValue();
		if (!bool) {
			return false;
		}

		return bool;
	}
	
	public String getSelectDemoName() {
		return selectDemoName;
	}

	public void setSelectDemoName(String selectDemoName) {
		this.selectDemoName = selectDemoName;
	}
	
	/**
	 * Imports register data from a fastboot image. For V120 data, getBinDataFromBoot splits the
	 * image into multiper tables and one table is imported. For other formats, the reg bin region
	 * is cut out to a temporary file and parsed as a RegBinData.
	 */
	protected void openRegBinFromFastboot(){
		FileDialog fd = new FileDialog(getShell());
		fd.setFilterExtensions(new String[] { "*.bin", "*.*" });
		String filePath = fd.open();

		if (filePath == null) {
			return;
		}

		File file = new File(filePath);
		if (null != file && !file.exists()) {
			MessageDialog.openError(getShell(), Messages.Message_Error, Messages.MultiperTableComposite_import_reg_file_is_not_exist);
			return;
		}

		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
			if (getBinDataFromBoot(filePath) == false) {
				return;
			}
			// Remembers the image path only after the tables parsed successfully.
			lastInputBoot = filePath;
			if (multiperTableComposite == null) {
				return;
			}
			List<MultiperTable> multiperTableList = multiperTableComposite.getMultiperTableList();
			if (multiperTableList == null || multiperTableList.isEmpty()) {
				return;
			}
			
			MultiperTable defaultMultiperTable = multiperTableList.get(0);
			BinData binData = null;
			// Table 0 holds the default form and is supported only for single-form images; for a
			// multi-form image, the first extra form, table 1, is imported instead, so the list
			// needs at least two entries.
			if (defaultMultiperTable.isSupport()) {
				binData = defaultMultiperTable.getBinData();
			} else {
				binData = multiperTableList.get(1).getBinData();
			}
			
			if(binData == null){
				return;
			}
			
			ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
			if (excelData == null) {
				MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
				return;
			}

			ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);

			// A failed import does not stop here. After the warning, the partly filled data is
			// still stored and shown. A RegBinAction.NONE register triggers an extra early refresh
			// before the warning.
			if (!excelData.importBinData(excelData, binData, pmd, true)) {
				BaseRegisterInfo reg = excelData.getErrorRegister();
				if (reg == null) {
					MessageDialog.openError(getShell(), "Error", Messages.ImportFileFormatError);
					return;
				}
				
				if(reg.getRegReadOrWrite() == RegBinAction.NONE){
					baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), PinDemuxType.ImportBin, true);
					pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), binData, binData.getHeadData().getBinName(), PinDemuxType.ImportBin, null);
					multiperTableComposite.redraw();
				}
				
				String errorStr = null;
				// ERROR_REGBIN_NOITEMMATCHED reports only the register name; any other code adds the offending
				// value followed by the name in brackets.
				if (excelData.getErrorCode() == ExcelData.ERROR_REGBIN_NOITEMMATCHED) {
					errorStr = IMPORT_BIN_ERROR[0] + reg.getRegName();
				} else {
					errorStr = IMPORT_BIN_ERROR[0] + excelData.getErrorValue() + "(" + reg.getRegName() + ")";
				}

				MessageDialog.openWarning(getShell(), "Error", errorStr);
				
				
			}
			
			ExcelDataHelper.setParsedMainData(pmd);

			baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), PinDemuxType.ImportBin, true);
			pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), binData, binData.getHeadData().getBinName(), PinDemuxType.ImportBin, null);

			// Remembers the current table selection so the multiper view can compare it against
			// later selections.
			multiperTableComposite.setLastSelection((IStructuredSelection) multiperTableComposite.getViewer().getSelection());

		} else {
			// Copies FASTBOOT_REGBIN_LEN bytes from FASTBOOT_REGBIN_START into a file; null means
			// the image could not supply that region.
			File fastbootRegBin = readFastbootRegBin(filePath, FASTBOOT_REGBIN_START, FASTBOOT_REGBIN_LEN);
			if (fastbootRegBin == null ) {
				MessageDialog.openError(getShell(), "Error", "The input file '" + filePath + "' is invalid.");
				return;
			}
			
			String fastbootRegBinPath = fastbootRegBin.getPath();
			RegBinData binData = new RegBinData();
			if (binData.fromFile(fastbootRegBinPath) == false) {
				if(fastbootRegBin.exists()){
					FileUtils.deleteFile(fastbootRegBin);
				}
				MessageDialog.openError(getShell(), "Error", "The input file '" + filePath + "' is invalid.");
				return;
			}
			// The register data is in memory now, so the extracted file goes before any later
			// return.
			FileUtils.deleteFile(fastbootRegBin);
			
			ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
			if (excelData == null) {
				MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
				return;
			}

			ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);

			// The same partial-import handling as the V120 branch applies, except that a failure
			// without an error register returns silently.
			if (!excelData.importRegBin(excelData, pmd, binData, true)) {
				BaseRegisterInfo reg = excelData.getErrorRegister();
				if (reg == null) {
					return;
				}
				
				if(reg.getRegReadOrWrite() == RegBinAction.NONE){
					baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getmName()), PinDemuxType.ImportBin, true);
					pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getmName()), binData, binData.getmName(), PinDemuxType.ImportBin, null);
				}
				
				String errorStr = null;
				if (excelData.getErrorCode() == ExcelData.ERROR_REGBIN_NOITEMMATCHED) {
					errorStr = IMPORT_BIN_ERROR[0] + reg.getRegName();
				} else {
					errorStr = IMPORT_BIN_ERROR[0] + excelData.getErrorValue() + "(" + reg.getRegName() + ")";
				}

				MessageDialog.openWarning(getShell(), "Error", errorStr);
				
			}
			
			ExcelDataHelper.setParsedMainData(pmd);

			baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getmName()), PinDemuxType.ImportBin, true);
			pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getmName()), binData, binData.getmName(), PinDemuxType.ImportBin, null);
		}
	}
	
	/**
	 * Start of the multiper tables in the image: HEAD_AREA_LENGTH plus three little-endian 32-bit
	 * lengths read at AUX_AREA_LENGTH_3716mv430, RESERVED_AREA_LENGTH and BOOT_AREA_LENGTH. For
	 * example, lengths 0x1000, 0 and 0x20000 give HEAD_AREA_LENGTH + 0x21000. A null buffer gives
	 * 0.
	 */
	private int getHi3798MV300TableStartAddr(byte[] inputBootBuffer){
		if (inputBootBuffer == null) {
			return 0;
		}
		
		final int multipleTableStartAddr = HEAD_AREA_LENGTH;// 12K
		byte[] auxareaBytes = BytesUtils.genSubBytes(inputBootBuffer, AUX_AREA_LENGTH_3716mv430, 4);
		final int auxareaLen = BytesArrayUtils.getInt(auxareaBytes, 0, ByteOrder.LITTLE_ENDIAN);  

		byte[] ascareaBytes = BytesUtils.genSubBytes(inputBootBuffer, RESERVED_AREA_LENGTH, 4);
		final int ascarealen = BytesArrayUtils.getInt(ascareaBytes, 0, ByteOrder.LITTLE_ENDIAN);
		
		byte[] areaBytes = BytesUtils.genSubBytes(inputBootBuffer, BOOT_AREA_LENGTH, 4);
		final int areaLen = BytesArrayUtils.getInt(areaBytes, 0, ByteOrder.LITTLE_ENDIAN);
	
		return multipleTableStartAddr + auxareaLen + ascarealen + areaLen;
	}
	
	/**
	 * Reads the whole image, chooses offsets for the current chip series, decides whether the
	 * image carries several forms, and parses form 0 into table 0 and forms 1..MULTIPER_MAX_COUNT
	 * into the following tables. It returns true only when the multiper view exists to show them.
	 */
	private boolean getBinDataFromBoot(String filePath){
		byte[] inputBootBuffer = FileUtils.readAllBytes(filePath);
		if (inputBootBuffer == null) {
			return false;
		}
		

		// Default header offsets; the series branches below overwrite some of them.
		int multiformAddrFlag = MULTI_FORM_FLAG;
		int formLenFlag = FORM_LEN_FLAG;
		int formAddrFlag = FORM_ADDR_FLAG;
		int defaultFormFlag = DEFAULT_FORM_LEN_FLAG;
		int securityFlag = SECURITY_FLAG;
		int headAreaLength = HEAD_AREA_LENGTH; 
		int auxAreaFlag = AUX_AREA_LENGTH;
		int bootAreaFlag = BOOT_AREA_LENGTH;
		int securityMulitFlag = SECURITY_MULIT_FLAG;
		int securityFormLenFlag = SECURITY_FORM_LEN_FLAG; 
		
		int formAddr = 0;
		int hlsLen = 0;
		if (RegbinView.isHi3796CV300Series()) {
			multiformAddrFlag = MULTI_FORM_FLAG_96CV300;
			formAddrFlag = FORM_LEN_FLAG_96CV300;
			formLenFlag = FORM_LEN_FLAG_96CV300;
			defaultFormFlag = DEFAULT_FORM_LEN_FLAG_96CV300;
		} else if (RegbinView.isHi3798MV310Series()) {
			multiformAddrFlag = MULTI_FORM_FLAG_98MV310;
			formLenFlag = FORM_LEN_FLAG_98MV310;
			defaultFormFlag = DEFAULT_FORM_LEN_FLAG_98MV310;
		} else if (RegbinView.isHi3716MV430Series()) {
			
			//Add HLS
			byte[] keyRightsFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, HLS_FLAG, 4);
			// When the word at HLS_FLAG is not KEY_RIGHTS, an HSL block is present, and the
			// form-length, default-form and multiform offsets used below all move by HSL bytes.
			int keyRightsValue = BytesArrayUtils.getInt(keyRightsFlagBytes, 0, ByteOrder.LITTLE_ENDIAN);
			if (keyRightsValue != KEY_RIGHTS) {
				hlsLen = HSL;
			}
			
			formLenFlag = FORM_LEN_FLAG_98MV310;
			defaultFormFlag = DEFAULT_FORM_LEN_FLAG_98MV310 + hlsLen;
			multiformAddrFlag = MULTI_FORM_FLAG_98MV310 + hlsLen;
		} else if (RegbinView.isHi3796MV200Series()) {
			// On this series the offsets always move by HSL, with no check of the image.
			multiformAddrFlag += HSL;
			formLenFlag += HSL;
			formAddrFlag += HSL;
			defaultFormFlag = DEFAULT_FORM_LEN_FLAG_Hi3796MV200;
		}
		boolean securityMulit = false;
		// A security multi-form marker makes the form length come from a different field, and
		// later the form start is computed from the area lengths instead of being read.
		if (RegbinView.isHi3798MV200Series()) {
			byte[] securityFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, securityFlag, 4);
			int securityValue = BytesArrayUtils.getInt(securityFlagBytes, 0, ByteOrder.LITTLE_ENDIAN);
			if (securityValue == securityMulitFlag) {
				formLenFlag = securityFormLenFlag;
				securityMulit = true;
			}
		}
		
		// The image must at least reach the multiform flag offset before any header word is read.
		if (inputBootBuffer.length <= 0 || inputBootBuffer.length < multiformAddrFlag) {
			MessageDialog.openError(getShell(), Messages.Message_Error, NLS.bind(Messages.ImportFileFormatError, filePath));
			return false;
		}

		byte[] multiFormFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, multiformAddrFlag, 4);
		int multiFormFlag = BytesArrayUtils.getInt(multiFormFlagBytes, 0, ByteOrder.LITTLE_ENDIAN);
		boolean isSupportMutiForm = false;
		int multiFormFlagValue = 0;
		// Multi-form detection: on three series the word must equal a fixed marker; on all other
		// series multiFormFlagValue stays 0, so any non-zero word means multi-form.
		if (RegbinView.isHi3796CV300Series()) {
			multiFormFlagValue = 0x3C7896E1;
			if (multiFormFlag == multiFormFlagValue) {
				isSupportMutiForm = true;
			}
		} else if (RegbinView.isHi3798MV310Series() || RegbinView.isHi3716MV430Series()) {
			multiFormFlagValue = MULTI_FORM_FLAG_VALUE;
			if (multiFormFlag == multiFormFlagValue) {
				isSupportMutiForm = true;
			}
		} else {
			if (multiFormFlag != multiFormFlagValue) {// has multiform
				isSupportMutiForm = true;
			}
		}
		
		byte[] defaultFormData = null;
		int singleFormLen = 0;
		int writeSingleFormLen_96CV300 = 0;
		// On these two series the default form has a fixed length: formLenFlag is used as the byte
		// count here, not as an offset.
		if (RegbinView.isHi3798MV310Series() || RegbinView.isHi3716MV430Series() ) {
			defaultFormData = BytesUtils.genSubBytes(inputBootBuffer, defaultFormFlag, formLenFlag);
		} else {
			int headData = 0;
			if (RegbinView.isHi3796CV300Series()) {
				headData = HEAD_DATA_96CV300;
			}
			byte[] singleFormLenBytes = BytesUtils.genSubBytes(inputBootBuffer, formLenFlag, 4);
			// Elsewhere, the form length is read from the header, minus the per-form header on one
			// series; it must lie in 1..file length or the import stops.
			singleFormLen = BytesArrayUtils.getInt(singleFormLenBytes, 0, ByteOrder.LITTLE_ENDIAN) - headData;
			
			final File file = new File(filePath);
			long fileLen = file.length();
			if (singleFormLen <= 0 || singleFormLen > fileLen) {
				MessageDialog.openError(getShell(), Messages.Message_Error, NLS.bind(Messages.GetBootFormLength_Failed, file.getName()));
				return false;
			}
			
			byte[] formAddrBytes = BytesUtils.genSubBytes(inputBootBuffer, formAddrFlag, 4);
			if (securityMulit) {
				byte[] auxAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, auxAreaFlag, 4);
				int auxAreaLength = BytesArrayUtils.getInt(auxAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
				
				byte[] bootAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, bootAreaFlag, 4);
				int bootAreaLength = BytesArrayUtils.getInt(bootAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
				
				formAddr = headAreaLength + auxAreaLength + bootAreaLength;
			} else {
				formAddr = BytesArrayUtils.getInt(formAddrBytes, 0, ByteOrder.LITTLE_ENDIAN);
			}
			// The form start must be positive and, except on one series, inside the file.
			if (formAddr <= 0 || (formAddr > fileLen && !RegbinView.isHi3796CV300Series())) {
				
				MessageDialog.openError(getShell(), Messages.Message_Error, NLS.bind(Messages.GetBootFormStartAddr_Failed, file.getName()));
				return false;
			}
			
			defaultFormData = BytesUtils.genSubBytes(inputBootBuffer, defaultFormFlag, singleFormLen);
		}
		
		// The template's multiper table list receives the parsed forms, and without it nothing can
		// be shown.
		final ArrayList<MultiperTable> multiperTableList = ExcelDataHelper.getExcelData().getExcelMainData().getMultiperTableList();
		if (multiperTableList != null && !multiperTableList.isEmpty()) {
			BinData defaultBinData = new BinData();

			boolean result = true;
			try {
				int pointer = 0;
				// Any exception while parsing the default form counts as a format error.
				result = defaultBinData.fromFile(defaultFormData, pointer);
			} catch (Exception e) {
				result = false;
			}

			if (result == false) {
				MessageDialog.openError(getShell(), Messages.Message_Error, Messages.ImportDateFileFormatError);
				return false;
			}

			MultiperTable defaultMultiperTable = multiperTableList.get(0);
			defaultMultiperTable.setBinData(defaultBinData);
			defaultMultiperTable.setTableName(defaultBinData.getHeadData().getBinName());
			defaultMultiperTable.setTableFile(null);
			// The support flags are opposite: table 0 is supported only for single-form images,
			// and the extra tables only for multi-form images.
			if (isSupportMutiForm) {
				defaultMultiperTable.setSupport(false);
			} else {
				defaultMultiperTable.setSupport(true);
			}

			if (isSupportMutiForm) {
				
				// Multi-form start address and per-form length are taken again from the
				// series-specific header fields. On other series the values computed above are
				// kept.
				if (RegbinView.isHi3798MV310Series()) {
					formAddr = getHi3798MV300TableStartAddr(inputBootBuffer);
					
					byte[] mTableLengthBytes = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN, 4);
					singleFormLen = BytesArrayUtils.getInt(mTableLengthBytes, 0, ByteOrder.LITTLE_ENDIAN);
					
				} else if (RegbinView.isHi3716MV430Series()) {
					formAddr = getHi3716MV430TableStartAddr(inputBootBuffer);
					
					byte[] formLenByte = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN + hlsLen, 4);
					singleFormLen = BytesArrayUtils.getInt(formLenByte, 0, ByteOrder.LITTLE_ENDIAN);
					
				} else if (RegbinView.isHi3796CV300Series()) {
					formAddr = getHi3796CV300TableStartAddr(inputBootBuffer);
					
					byte[] mTableLengthBytes = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN_FLAG_96CV300, 4);
					singleFormLen = (BytesArrayUtils.getInt(mTableLengthBytes, 0, ByteOrder.LITTLE_ENDIAN)) - HEAD_DATA_96CV300;
				}
				
				byte[] curMultiperFormData;
				int multiperFormStart = 0;
				// Form i starts at formAddr + i * singleFormLen, plus i * HEAD_DATA_96CV300 on one
				// series for i above 0. For example, formAddr 0x8000 and length 0x1000 put form 2
				// at 0xA000. Table 1 + i is written, so the list needs MULTIPER_MAX_COUNT + 1
				// entries.
				for (int i = 0; i < MULTIPER_MAX_COUNT; i++) {
					if (RegbinView.isHi3796CV300Series() && i > 0) {
						multiperFormStart = formAddr + i * singleFormLen + i * HEAD_DATA_96CV300;
					} else {
						multiperFormStart = formAddr + i * singleFormLen;
					}
					curMultiperFormData = BytesUtils.genSubBytes(inputBootBuffer, multiperFormStart, singleFormLen);
					MultiperTable multiperTable = multiperTableList.get(1 + i);
					if (isSupportMutiForm) {
						multiperTable.setSupport(true);
					} else {
						multiperTable.setSupport(false);
					}

					// a table consisting only of zero bytes is treated as empty
					boolean isEmpty = true;
					for (int j = 0; j < curMultiperFormData.length; j++) {
						if (curMultiperFormData[j] != 0) {
							isEmpty = false;
							break;
						}
					}

					// An empty slot clears any data, name and file left from an earlier import.
					if (isEmpty) {
						multiperTable.setBinData(null);
						multiperTable.setTableName("");
						multiperTable.setTableFile(null);
					} else {
						BinData binData = new BinData();
						int pointer = 0;
						result = binData.fromFile(curMultiperFormData, pointer);
						// One unparsable form aborts the whole import, while the tables already
						// filled in this loop keep their new data.
						if (result == false) {
							MessageDialog.openError(getShell(), Messages.Message_Error, Messages.ImportDateFileFormatError);
							return false;
						}
						multiperTable.setBinData(binData);
						multiperTable.setTableName(binData.getHeadData().getBinName());
						multiperTable.setTableFile(null);
					}
				}
			}

			// The view is fed the updated list, and its first usable row is selected: row 1 for
			// multi-form images, row 0 otherwise.
			if (multiperTableComposite != null) {
				multiperTableComposite.setMultiperTableList(multiperTableList);
				TableViewer itemViewer = multiperTableComposite.getItemViewer();
				itemViewer.setInput(multiperTableList);
				multiperTableComposite.updateBackground(itemViewer, multiperTableList);
				if (isSupportMutiForm) {
					itemViewer.getTable().select(1);
				} else {
					itemViewer.getTable().select(0);
				}
				itemViewer.refresh();
				multiperTableComposite.getItemViewer().setInput(multiperTableList);
				multiperTableComposite.getItemViewer().refresh();
				
				return true;
			} else 
				MessageDialog.openError(getShell(), Messages.Message_Error, Messages.MultiperTableComposite_Not_Exist);
			return false;
			
		} else
			MessageDialog.openError(getShell(), Messages.Message_Error, Messages.PanelComposite_Not_Found_Multiper_In_MainTemp);
		return false;

	}
	
	/**
	 * Imports a .reg file into the import model. On one series the DDR type combo must be selected
	 * and must equal the first "_"-separated part of the full path that contains "ddr". For
	 * example, ".../A_ddr4_x.reg" must match "ddr4"; directory names containing "_" are split too.
	 */
	protected void openRegBinFile() {
		FileDialog fd = new FileDialog(getShell());
		fd.setFilterExtensions(new String[] { "*.reg", "*.*" });
		
		String filePath = fd.open();

		if (filePath == null) {
			return;
		}

		final File file = new File(filePath);
		if (null != file && !file.exists()) {
			MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
					Messages.ValidityCheck_Import_param_isNull);
			return;
		}
		
		if (RegbinView.isHi3716MV430Series()) {
			Combo comboDdrType = baseSettingComposite.getComboDdrType();
			if (comboDdrType.getSelectionIndex() == -1) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
						Messages.Message_HAVATO_IMPORT_DEMO);
				return;
			}
			
			String[] names = filePath.split("_");
			String curDdrName = "";
			for (String name : names) {
				if (name.toLowerCase().contains("ddr")) {
					curDdrName = name;
					break;
				}
			}
			if (comboDdrType.getItemCount() > 0) {
				if (!comboDdrType.getText().equals(curDdrName)) {
					MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
							Messages.Message_DDR_NOT_MATCH);
					return;
				}
			}
		}

		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())) {
			BinData binData = new BinData();
			boolean result = true;
			try {
				byte[] binDataBytes = FileUtils.readAllBytes(filePath);

				int pointer = 0;
				// V120 register files are parsed from raw bytes as BinData, and any exception
				// counts as a format error.
				result = binData.fromFile(binDataBytes, pointer);
			} catch (Exception e2) {
				result = false;
			}

			if (result == false) {
				MessageDialog.openError(getShell(), Messages.Message_Error, Messages.ImportDateFileFormatError);
				return;
			}

			ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
			if (excelData == null) {
				MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
				return;
			}

			ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);

			if (!excelData.importBinData(excelData, binData, pmd, true)) {
				return;
			}
			// On this series the DDR combos keep the user's choice, because the file was already
			// checked against it.
			boolean refreshDdr = true;
			if (RegbinView.isHi3716MV430Series()) {
				refreshDdr = false;
			}
			ExcelDataHelper.setParsedMainData(pmd);

			baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), PinDemuxType.ImportBin, refreshDdr);
			pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), binData, binData.getHeadData().getBinName(), PinDemuxType.ImportBin, null);

		} else {
			RegBinData binData = new RegBinData();
			if (binData.fromFile(filePath) == false) {
				MessageDialog.openError(getShell(), "Error", "The input file '" + filePath + "' is invalid.");
				return;
			}

			ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
			if (excelData == null) {
				MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
				return;
			}

			ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);
			if (!excelData.importRegBin(excelData, pmd, binData, true)) {
				return;
			}

			ExcelDataHelper.setParsedMainData(pmd);

			baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getmName()), PinDemuxType.ImportBin, true);
			pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getmName()), binData, binData.getmName(), PinDemuxType.ImportBin, null);
		}

		
		// The file is read a second time only to warn when it exceeds the series length limit;
		// this is informational, and the import has already been applied.
		byte[] binDataBytes = FileUtils.readAllBytes(filePath);
		if ((RegbinView.isHi3796MV200Series() || RegbinView.isHi3716MV430Series()) && (binDataBytes.length > ExcelDataHelper.HI3796MV200_HI3716MV430_LIMITREGLENGTH)) {
			MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
					NLS.bind(Messages.PanelComposite_Import_From_RegBin_Overlength, ExcelDataHelper.HI3796MV200_HI3716MV430_LIMITREGLENGTH, binDataBytes.length));
		}
		
		if (RegbinView.isHi3796CV300Series() && (binDataBytes.length > ExcelDataHelper.HI3796CV300_LIMITREGLENGTH)) {
			MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
					NLS.bind(Messages.PanelComposite_Import_From_RegBin_Overlength, ExcelDataHelper.HI3796CV300_LIMITREGLENGTH, binDataBytes.length));
		}
	}
	
	
	/**
	 * Imports a .cfg file: it parses it as CfgBinData, imports it into the import model, stores
	 * the parsed data and refreshes both tabs as PinDemuxType.ImportBin. Any failure before
	 * storing leaves the current UI as it was.
	 */
	protected void openCfgBinFile() {
		FileDialog fd = new FileDialog(getShell());
		fd.setFilterExtensions(new String[] { "*.cfg", "*.*" });
		String filePath = fd.open();

		if (filePath == null) {
			return;
		}
		
		CfgBinData binData = new CfgBinData();
		if (binData.fromFile(filePath) == false) {
			MessageDialog.openError(getShell(), "Error", "The input file '" + filePath + "' is invalid.");
			return;
		}
		
		ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
		if (excelData == null) {
			MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
			return;
		}

		ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);

		if (!excelData.importCfgBin(excelData, binData, pmd, true)) {
			return;
		}
		ExcelDataHelper.setParsedMainData(pmd);

		baseSettingComposite.refreshDemoInfoToUI(baseComposite, pmd, ExcelDataHelper.extractDeviceName(binData.getmName()), PinDemuxType.ImportBin, true);
		pinDemuxComposite.refreshDemoInfoToUI(ExcelDataHelper.extractDeviceName(binData.getmName()), binData, binData.getmName(), PinDemuxType.ImportBin, null);
	}

	@Override
	protected PinDemuxInfo getPinDemuxParam() {
		return pinDemuxComposite.getPinDemuxParam();
	}
	
	/**
	 * Each DDR parameter combo carries its config key as widget data; the value is looked up under
	 * section "DdrParamters", and the matching item is selected. A missing key matches nothing and
	 * keeps the current selection. The name label is then updated for capacity and DDR type.
	 */
	private void refreshConfigurableParamByConfig(TextReader textReader) {
		ArrayList<Combo> comboDdrParamList = baseSettingComposite.getComboDdrParamList();
		for (Combo combo : comboDdrParamList) {
			String comboKey = (String) combo.getData();
			String[] items = combo.getItems();

			String value = textReader.getValue("DdrParamters", comboKey);
			for (int i = 0; i < items.length; i++) {
				String comboValue = items[i];
				if (comboValue.equals(value)) {
					combo.select(i);	
				}
			}
		}
		
		updateCustomNameForDdrCapacity();
		updateCustomNameForDdrType(); 
		labCustomDemoName.update();
	}
	
	/**
	 * Same lookup as the DDR parameters, under section "MacName".
	 */
	private void refreshMacByConfig(TextReader textReader) {
		ArrayList<Combo> comboMacList = baseSettingComposite.getComboMacList();
		for (Combo combo : comboMacList) {
			String comboKey = (String) combo.getData();
			String[] items = combo.getItems();

			String value = textReader.getValue("MacName", comboKey);
			for (int i = 0; i < items.length; i++) {
				String comboValue = items[i];
				if (comboValue.equals(value)) {
					combo.select(i);
				}
			}
		}

	}
	
	/**
	 * Phy address texts are paired by index with the MAC combos, so the MAC list must be at least
	 * as long. "ff" or "0xff" is shown as "NA", and a text stays disabled while its MAC combo
	 * shows "NA".
	 */
	private void refreshPhyAddressByConfig(TextReader textReader) {
		ArrayList<Text> textPhyAddressList = baseSettingComposite.getTextPhyAddressList();
		for (int i = 0; i < textPhyAddressList.size(); i++) {
			Text text = textPhyAddressList.get(i);
			String macKey = (String) text.getData();
			String value = textReader.getValue("PhyAddress", macKey);
			
			if (value != null && !value.isEmpty()) {
				if (value.equalsIgnoreCase("ff") || value.equalsIgnoreCase("0xff")) {
					value = "NA";
				}
				
				text.setText(value);
			}
			
			Combo macCombo = baseSettingComposite.getComboMacList().get(i);
			if (macCombo != null) {
				String macComboValue = macCombo.getText();
				if (macComboValue != null) {
					if (macComboValue.equalsIgnoreCase("NA")) {
						text.setEnabled(false);
					} else {
						text.setEnabled(true);
					}
				} else {
					text.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * GPIO group combos are paired by index with the MAC combos; a MAC of "NA" or "FE_PHY"
	 * disables the group combo.
	 */
	private void refreshGpioGroupNumByConfig(TextReader textReader) {
		ArrayList<Combo> comboGpioGroupNumList = baseSettingComposite.getComboGpioGroupNumList();
		for (int j = 0; j < comboGpioGroupNumList.size(); j++) {
			Combo combo = comboGpioGroupNumList.get(j);
			String comboKey = (String) combo.getData();
			String[] items = combo.getItems();

			String value = textReader.getValue("GpioGroupNum", comboKey);
			for (int i = 0; i < items.length; i++) {
				String comboValue = items[i];
				if (comboValue.equals(value)) {
					combo.select(i);	
				}
			}
			
			Combo macCombo = baseSettingComposite.getComboMacList().get(j);
			if (macCombo != null) {
				String macComboValue = macCombo.getText();
				if (macComboValue != null) {
					if (macComboValue.equalsIgnoreCase("NA") || macComboValue.equalsIgnoreCase("FE_PHY")) {
						combo.setEnabled(false);
					} else {
						combo.setEnabled(true);
					}
				} else {
					combo.setEnabled(true);
				}
			}
		}
	}
	
	
	/**
	 * Same rule as the group numbers, for the GPIO bit combos under section "GpioBits".
	 */
	private void refreshGpioBitsByConfig(TextReader textReader) {
		ArrayList<Combo> comboGpioBitsNumList = baseSettingComposite.getComboGpioBitsNumList();
		for (int j = 0; j < comboGpioBitsNumList.size(); j++) {
			Combo combo = comboGpioBitsNumList.get(j);
			String comboKey = (String) combo.getData();
			String[] items = combo.getItems();

			String value = textReader.getValue("GpioBits", comboKey);
			for (int i = 0; i < items.length; i++) {
				String comboValue = items[i];
				if (comboValue.equals(value)) {
					combo.select(i);
				}
			}
			
			Combo macCombo = baseSettingComposite.getComboMacList().get(j);
			if (macCombo != null) {
				String macComboValue = macCombo.getText();
				if (macComboValue != null) {
					if (macComboValue.equalsIgnoreCase("NA") || macComboValue.equalsIgnoreCase("FE_PHY")) {
						combo.setEnabled(false);
					} else {
						combo.setEnabled(true);
					}
				} else {
					combo.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Selects the startup stored under section "Startup", key "Startup"; an unknown value leaves
	 * the current selection.
	 */
	private void refreshStartupByConfig(TextReader textReader) {
		Combo comboStartup = pinDemuxComposite.getComboStartup();
		String[] items = comboStartup.getItems();

		String value = textReader.getValue("Startup", "Startup");
		for (int i = 0; i < items.length; i++) {
			String comboValue = items[i];
			if (comboValue.equals(value)) {
				comboStartup.select(i);
			}
		}
		
	}
	
	/**
	 * Runs only for V135 data; with no PHY combo there is nothing to set.
	 */
	private void refreshDdrPhyByConfig(TextReader textReader) {
		Combo comboDdrPhy = baseSettingComposite.getComboDdrPhy();
		if (comboDdrPhy == null) {
			return;
		}
		
		String comboKey = (String) comboDdrPhy.getData();
		String[] items = comboDdrPhy.getItems();

		String value = textReader.getValue("DdrPhy", comboKey);
		for (int i = 0; i < items.length; i++) {
			String comboValue = items[i];
			if (comboValue.equals(value)) {
				comboDdrPhy.select(i);
			}
		}
		
	}
	
	/**
	 * Rebuilds the pin multiplexing from the config. For each startup in the parsed data, the
	 * template registers of the selected demo are fetched, and for each startup combo item only
	 * registers whose function equals the config value (section = startup, key = register name)
	 * are kept. Each outer pass replaces the map entries, so the last startup in the list decides
	 * them.
	 */
	private void refreshPinMuxByConfig(TextReader textReader) {
		final ExcelData excelData = pinDemuxComposite.getExcelData();
		if (excelData == null) {
			return;
		}

		final Combo comboStartup = pinDemuxComposite.getComboStartup();
		final ParsedMainData parsedMainData = ExcelDataHelper.getParsedMainData();
		if (parsedMainData == null) {
			return ;
		}
		
		ArrayList<String> startupList = parsedMainData.getStartupList();

		String[] startups = comboStartup.getItems();
		
		// A fresh PinDemuxInfo is installed first, so nothing from the previous selection remains
		// in the map being filled.
		pinDemuxComposite.setPinDemuxInfo(new PinDemuxInfo());
		PinDemuxInfo pinDemuxInfo = pinDemuxComposite.getPinDemuxInfo();
		Map<String, ArrayList<PinDemuxRegisterInfo>> pinDemuxForFlashMap = pinDemuxInfo.getPinDemuxForFlashMap();
		StarupInfo starupInfo = new StarupInfo();
		starupInfo.setStartupItem(startups);
		
		for (String customStartup : startupList) {
			starupInfo.setStarup(customStartup);
			PinDemuxInfo processPinDemuxInfo = excelData.getPinDemuxInfoByStartup(selectDemoName, starupInfo, false, true, null);
			Map<String, ArrayList<PinDemuxRegisterInfo>> originalPinDemuxForFlashMap = processPinDemuxInfo.getPinDemuxForFlashMap();
			ArrayList<PinDemuxRegisterInfo> registerList;
			for (int startupIndex = 0; startupIndex < startups.length; startupIndex++) {
				registerList = new ArrayList<PinDemuxRegisterInfo>();
				
				String startup = startups[startupIndex];
				if (originalPinDemuxForFlashMap.containsKey(startup)) {
					ArrayList<PinDemuxRegisterInfo> startupPinDemuxRegList = originalPinDemuxForFlashMap.get(startup);
					for (PinDemuxRegisterInfo pinDemuxRegisterInfo : startupPinDemuxRegList) {
						PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
						pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
						String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();
						String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();
						
						String value = textReader.getValue(startup, pinMuxRegName);
						if (pinMuxFunction.equalsIgnoreCase(value)) {
							registerList.add(pinDemuxRegisterInfo);
							// Functions starting with "GPIO" also read their direction and level
							// from the config.
							if (pinMuxFunction.toUpperCase().startsWith("GPIO")) {
								String genGpioID = PinDemuxComposite.genGpioID(pinMuxFunction, pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(), pinMuxRegName);
								
								updateGpioByConfig(textReader, genGpioID, pinMuxFunction);
							}
						} 
					}
				}
				pinDemuxForFlashMap.put(startup, registerList);
			}
			
			// pin_mux_drv_aon, pin_mux_drv, fp_pin_mux_drv
			if (originalPinDemuxForFlashMap.containsKey("pin_mux_drv_aon")) {
				// The drive sections are filtered the same way under their own section names; only
				// the always-on section also treats functions starting with "AON" as GPIOs.
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegList = originalPinDemuxForFlashMap.get("pin_mux_drv_aon");
				registerList = new ArrayList<PinDemuxRegisterInfo>();
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegList) {
					PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
					pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
					String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();
					String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();
					
					String value = textReader.getValue("pin_mux_drv_aon", pinMuxRegName);
					if (pinMuxFunction.equalsIgnoreCase(value)) {
						registerList.add(pinDemuxRegisterInfo);
						if (pinMuxFunction.toUpperCase().startsWith("GPIO") || pinMuxFunction.toUpperCase().startsWith("AON")) {
							String genGpioID = PinDemuxComposite.genGpioID(pinMuxFunction, pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(), pinMuxRegName);
							
							updateGpioByConfig(textReader, genGpioID, pinMuxFunction);
						} 
					} 
					
					pinDemuxForFlashMap.put("pin_mux_drv_aon", registerList);
				}
				
			}
			
			if (originalPinDemuxForFlashMap.containsKey("pin_mux_drv")) {
				ArrayList<PinDemuxRegisterInfo> pinDemuxRegList = originalPinDemuxForFlashMap.get("pin_mux_drv");
				registerList = new ArrayList<PinDemuxRegisterInfo>();
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : pinDemuxRegList) {
					PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
					pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
					String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();
					String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();
					
					String value = textReader.getValue("pin_mux_drv", pinMuxRegName);
					if (pinMuxFunction.equalsIgnoreCase(value)) {
						registerList.add(pinDemuxRegisterInfo);
						if (pinMuxFunction.toUpperCase().startsWith("GPIO")) {
							String genGpioID = PinDemuxComposite.genGpioID(pinMuxFunction, pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(), pinMuxRegName);
							
							updateGpioByConfig(textReader, genGpioID, pinMuxFunction);
						} 
					} 
					
					pinDemuxForFlashMap.put("pin_mux_drv", registerList);
				}
				
			}
			
			if (originalPinDemuxForFlashMap.containsKey("fp_pin_mux_drv")) {
				ArrayList<PinDemuxRegisterInfo> fpPinDemuxRegList = originalPinDemuxForFlashMap.get("fp_pin_mux_drv");
				registerList = new ArrayList<PinDemuxRegisterInfo>();
				for (PinDemuxRegisterInfo pinDemuxRegisterInfo : fpPinDemuxRegList) {
					PinDemuxHead pinDemuxHead = pinDemuxRegisterInfo.getPinDemuxHead();
					pinDemuxRegisterInfo.setPinDemuxHead(pinDemuxHead);
					String pinMuxRegName = pinDemuxRegisterInfo.getPinMuxRegName();
					String pinMuxFunction = pinDemuxRegisterInfo.getPinMuxFunction();
					
					String value = textReader.getValue("fp_pin_mux_drv", pinMuxRegName);
					if (pinMuxFunction.equalsIgnoreCase(value)) {
						registerList.add(pinDemuxRegisterInfo);
						if (pinMuxFunction.toUpperCase().startsWith("GPIO")) {
							String genGpioID = PinDemuxComposite.genGpioID(pinMuxFunction, pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(), pinMuxRegName);
							
							updateGpioByConfig(textReader, genGpioID, pinMuxFunction);
						} 
					} 
					
					pinDemuxForFlashMap.put("fp_pin_mux_drv", registerList);
				}
				
			}
		}
		
		// When no GPIO entries were collected, the composite's current GPIO map is copied in.
		Map<String, GpioData> gpioMap = pinDemuxInfo.getGpioMap();
		if (gpioMap.size() == 0) {
			Map<String, GpioData> map = pinDemuxComposite.getMap();
			for (Map.Entry<String, GpioData> entity : map.entrySet()) {
				String key = entity.getKey();
				GpioData value = entity.getValue();
				pinDemuxInfo.setGpioMap(key, value);
			}
		}
	
		// Copies the registers of the selected startup into the flat register list that the
		// register table displays.
		excelData.copyPinDemuxReg(comboStartup.getText(), pinDemuxInfo, false, comboStartup.getItems());
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterList = pinDemuxInfo.getPinDemuxRegisterList();
		pinDemuxInfo.setPinDemuxRegisterList(pinDemuxRegisterList);
		PinDemuxComposite.setPinDemuxRegisterInfos(pinDemuxInfo.getPinDemuxRegisterList());
		
		pinDemuxComposite.getRegisterTableViewer().setInput(PinDemuxComposite.getPinDemuxRegisterInfos());
		pinDemuxComposite.getRegisterTableViewer().refresh();
		
		// The GPIO table lists one entry per GPIO register, looked up by the same ID that
		// genGpioID builds.
		List<String> selectGPIO = new ArrayList<String>();
		ArrayList<PinDemuxRegisterInfo> pinDemuxRegisterInfos = PinDemuxComposite.getPinDemuxRegisterInfos();
		for (int i = 0; i < pinDemuxRegisterInfos.size(); i++) {
			PinDemuxRegisterInfo pinDemuxRegisterInfo = pinDemuxRegisterInfos.get(i);
			
			if (pinDemuxRegisterInfo != null && pinDemuxRegisterInfo.isGpio()) {
				String gpioID = PinDemuxComposite.genGpioID(pinDemuxRegisterInfo.getPinMuxFunction(), pinDemuxRegisterInfo.getPinDemuxHead().getPinMuxModuleName(), pinDemuxRegisterInfo.getPinMuxRegName());

				selectGPIO.add(gpioID);
			}
		}
		
		List<GpioData> gpioParams = new ArrayList<GpioData>();
		for (int j = 0; j < selectGPIO.size(); j++) {
			gpioParams.add(pinDemuxComposite.getMap().get(selectGPIO.get(j)));
		}
		pinDemuxComposite.setGpioParams(gpioParams);
		
		pinDemuxComposite.getGpioTableViewer().setInput(pinDemuxComposite.getGpioParams());
		pinDemuxComposite.getGpioTableViewer().refresh();
		
		// A freshly imported config counts as unmodified, so no save prompt follows right after
		// it.
		GlobleInfo.setNeedSave(false);
	}


	/**
	 * Reads a GPIO setting from section "GPIO" using the generated ID; keys are matched ignoring
	 * case. Missing or "NA" sets Input with level NA. Any other value sets Output, with High only
	 * for "high" in any case; for example, "1" gives Low.
	 */
	private void updateGpioByConfig(TextReader textReader, String genGpioID, String pinMuxFunction) {
		String gpioLevelConfig = textReader.getValue("GPIO", genGpioID);
		
		if (gpioLevelConfig == null) {
			gpioLevelConfig = "NA";
		}
		
		if (gpioLevelConfig.equalsIgnoreCase("NA")) {
			if (pinDemuxComposite == null) {
				return ;
			}
			if (pinDemuxComposite.getMap() == null) {
				return ;
			}
			
			Map<String, GpioData> map = pinDemuxComposite.getMap();
			if (map != null) {
				for (Map.Entry<String, GpioData> entity : map.entrySet()) {
					String key = entity.getKey();
					if (key.equalsIgnoreCase(genGpioID)) {
						GpioData gpioData = entity.getValue();
						if (gpioData != null) {
							gpioData.setGpioDirection(DriectionConfig.Input);
							gpioData.setGpioLevel(LevelConfig.NA);
							break;
						}
					}
				}
			}
		} else {
			if (pinDemuxComposite == null) {
				return ;
			}
			if (pinDemuxComposite.getMap() == null) {
				return ;
			}
			
			Map<String, GpioData> map = pinDemuxComposite.getMap();
			if (map != null) {
				for (Map.Entry<String, GpioData> entity : map.entrySet()) {
					String key = entity.getKey();
					if (key.equalsIgnoreCase(genGpioID)) {
						GpioData gpioData = entity.getValue();
						gpioData.setGpioDirection(DriectionConfig.Output);
						if (gpioLevelConfig.equalsIgnoreCase(LevelConfig.High.name())) {
							gpioData.setGpioLevel(LevelConfig.High);
						} else {
							gpioData.setGpioLevel(LevelConfig.Low);
						}
						
						break;
					}
				}
			}
		}
	}


	/**
	 * Takes the demo part of the config name (before the first "_", which must exist). For every
	 * matching demo, the token is replaced by that demo's DDR type when
	 * HiToolUtils.equalsIgnoreCaseDDR accepts it; the last matching demo decides. Otherwise the
	 * token is returned unchanged.
	 */
	private String updateDdrNameAddFreq(String regBinName, ArrayList<DemoBaseParam> demoList, String ddrTypeName) {
		String importDemoName = regBinName.substring(0, regBinName.indexOf("_"));
		
		for (DemoBaseParam demoBaseParam : demoList) {
			String demoName = demoBaseParam.getDemoName();
			if (demoName.equalsIgnoreCase(importDemoName)) {
				String ddrType = demoBaseParam.getDdrType();
				if (HiToolUtils.equalsIgnoreCaseDDR(ddrTypeName)) {
					ddrTypeName = ddrType;
				}
				
			}
		}
		
		return ddrTypeName;
	}


	/**
	 * Applies the demo named in a config. The name must start with some demo name
	 * (case-sensitive), or an information dialog ends the step. DDR type, "mbyte" and "gbyte"
	 * spellings are normalised, and the demo is the text before the first "_".
	 */
	private void refreshDemoInfoByConfig(ParsedMainData parsedMainData, String configDemoName) {
		if (configDemoName == null || parsedMainData == null) {
			return;
		}

		ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
		int demoSize = chipBaseParamList.size();
		boolean isMatch = false;
		for (int i = 0; i < demoSize; i++) {
			DemoBaseParam demoBaseParam = chipBaseParamList.get(i);
			String curDemoName = demoBaseParam.getDemoName();
			if (configDemoName.startsWith(curDemoName)) {
				isMatch = true;
				break;
			}
		}
		
		if (!isMatch) {
			MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin, NLS.bind(Messages.PanelComposite_CurDemoNameNotMatchCustomer, configDemoName));
			return;
		}

		setCurrentExcelData(ExcelDataHelper.getExcelData());

		configDemoName = updateDddForCapital(configDemoName);
		if (configDemoName.indexOf("mbyte") != -1) {
			configDemoName = configDemoName.replace("mbyte", "MB");
		}
		
		if(configDemoName.indexOf("gbyte") != -1){
			configDemoName = configDemoName.replace("gbyte", "GB");
		}

		selectDemoName = configDemoName.substring(0, configDemoName.indexOf("_"));
		customDemoName = configDemoName;
		if (selectDemoName != null) {
			// With "layers" in the name, the label keeps everything up to and including "layers",
			// and the rest up to the last "." becomes the suffix; for example "A_4layers_x.cfg"
			// gives label "A_4layers" and suffix "_x". Without a ".", customAddStr keeps its
			// earlier value.
			if (customDemoName.indexOf("layers") != -1) {

				labCustomDemoName.setText(customDemoName.substring(0, customDemoName.indexOf("layers") + "layers".length()));
				if (customDemoName.indexOf(".") != -1) {
					customAddStr = customDemoName.substring(customDemoName.indexOf("layers") + "layers".length(), customDemoName.lastIndexOf("."));
				}
				textCustomDemoName.setText(customAddStr);
			}

			else {
				// Without "layers", the name is generated from the template as in the demo import,
				// and any existing suffix is appended with "_".
				String tableName = handleTableName(parsedMainData, selectDemoName);

				customDemoName = tableName;
				labCustomDemoName.setText(customDemoName);
				if (customAddStr != null && !customAddStr.isEmpty()) {
					customDemoName = tableName + "_" + customAddStr;
				} else {
					customDemoName = tableName;
				}

			}

		}

		
		if (selectDemoName != null) {
			boolean refreshDdr = true;
			if (RegbinView.isHi3716MV430Series()) {
				refreshDdr = false;
			}
			baseSettingComposite.refreshDemoInfoToUI(baseComposite, parsedMainData, selectDemoName, PinDemuxType.Demo, refreshDdr);
			pinDemuxComposite.refreshDemoInfoToUI(selectDemoName, null, null, PinDemuxType.Demo, null);
			importRefreshBtnState();	
		}

	}


	/**
	 * Restores enum spelling for the first DDRTYPE constant whose lowercase name occurs in the
	 * name, replacing every occurrence. Declaration order decides, so an earlier constant that is
	 * contained in a later one wins.
	 */
	private String updateDddForCapital(String configDemoName) {

		for (DdrType.DDRTYPE ddrType : DdrType.DDRTYPE.values()) {
			String lowerCaseName = ddrType.name().toLowerCase();
			if (configDemoName.indexOf(lowerCaseName) != -1) {
				configDemoName = configDemoName.replace(lowerCaseName, ddrType.name());
				break;
			}
		}

		return configDemoName;
	}
	
	/**
	 * Puts the selected DDR type into the displayed name, in place of another item of the combo
	 * or of a "ddrx" placeholder. A DDR type must be selected, since index -1 is used as an array
	 * index.
	 */
	public void updateCustomNameForDdrType() {
		// Only one replacement is made: the first other item found (ignoring case) in the label,
		// or else a "ddrx" placeholder. When the label already holds the selected type, nothing
		// changes.
		final Combo comboDdrType = baseSettingComposite.getComboDdrType();
		if (comboDdrType == null || comboDdrType.isDisposed()) {
			return;
		}
		
		String labCustomDemoNameValue = labCustomDemoName.getText();
		String lowerStr = labCustomDemoNameValue.toLowerCase();
		
		String[] items = comboDdrType.getItems();
		if (items.length <= 0) {
			return;
		}
		
		int selectionIndex = comboDdrType.getSelectionIndex();
		String selectDdrType = items[selectionIndex];

		for (String comboDdrTypeValue : items) {
			if (!comboDdrTypeValue.equals(selectDdrType)) {
				if (lowerStr.contains(comboDdrTypeValue.toLowerCase())) {
					labCustomDemoNameValue = labCustomDemoNameValue.replace(comboDdrTypeValue, selectDdrType);
					break;
				} else if (lowerStr.contains("ddrx")) {
					labCustomDemoNameValue = labCustomDemoNameValue.replace("ddrx", selectDdrType);
					break;
				}
			}
		}
		
		labCustomDemoName.setText(labCustomDemoNameValue);
		labCustomDemoName.update();
		setCustomDemoName(labCustomDemoNameValue);
	}

	/**
	 * Maps a capacity to [split, total]: "2GB", "1.5GB", "1GB", "768M" and "512M" (ignoring case)
	 * give index 0 to 4 of the two arrays, and any other value gives an empty list. For example,
	 * "768M" gives ["512Mch0_256Mch1", "768M"].
	 */
	private List<String> getCapacityTitleList(String ddrCapacity) {
		List<String> capacityTitleList = new ArrayList<>();
		if (ddrCapacity.equalsIgnoreCase("2GB")) {
			capacityTitleList.add(CAPACITYTITLE_TITLE_LIST[0]);
			capacityTitleList.add(CAPACITYTITLE_LIST[0]);
		} else if (ddrCapacity.equalsIgnoreCase("1.5GB")) {
			capacityTitleList.add(CAPACITYTITLE_TITLE_LIST[1]);
			capacityTitleList.add(CAPACITYTITLE_LIST[1]);
		} else if (ddrCapacity.equalsIgnoreCase("1GB")) {
			capacityTitleList.add(CAPACITYTITLE_TITLE_LIST[2]);
			capacityTitleList.add(CAPACITYTITLE_LIST[2]);
		} else if (ddrCapacity.equalsIgnoreCase("768M")) {
			capacityTitleList.add(CAPACITYTITLE_TITLE_LIST[3]);
			capacityTitleList.add(CAPACITYTITLE_LIST[3]);
		} else if (ddrCapacity.equalsIgnoreCase("512M")) {
			capacityTitleList.add(CAPACITYTITLE_TITLE_LIST[4]);
			capacityTitleList.add(CAPACITYTITLE_LIST[4]);
		}

		return capacityTitleList;
	}

	/**
	 * Finds the combo item whose split title appears in the label, then replaces both its total
	 * and its split with those of the selected capacity. For example, "1536M_1024Mch0_512Mch1"
	 * becomes "1024M_512Mch0_512Mch1" for "1GB". Every item and the selection must be one of the
	 * five known capacities.
	 */
	private String handleTitleDdrCapacity(String labCustomDemoNameValue, String lowerStr, String selectDdrCapacity, String[] items) {

		List<String> capacityTitleList = getCapacityTitleList(selectDdrCapacity);

		for (String capacity : items) {
			List<String> oldCapacityTitleList = getCapacityTitleList(capacity);
			if (lowerStr.contains(oldCapacityTitleList.get(0).toLowerCase())) {
				labCustomDemoNameValue = labCustomDemoNameValue.replace(oldCapacityTitleList.get(1), capacityTitleList.get(1))
						.replace(oldCapacityTitleList.get(0), capacityTitleList.get(0));
				break;
			}
		}

		return labCustomDemoNameValue;
	}


	/**
	 * Reloads the pin tab for the current demo with the given voltage value, passed through to
	 * PinDemuxComposite.
	 */
	public void updataPinDemuxComposite(String volDvdd){
		pinDemuxComposite.refreshDemoInfoToUI(selectDemoName, null, null, PinDemuxType.Demo, volDvdd);
	}
	
	/**
	 * Rewrites the capacity part of the label after a DDR capacity change. The combo whose key
	 * equals ExcelDataHelper.getDdrcapcity() replaces the first item found in the label.
	 * Per-channel combos, whose keys start with that key, are enabled only for the selected PHY
	 * channel, and they rewrite the channel-plus-capacity token.
	 */
	public void updateCustomNameForDdrCapacity() {
		String labCustomDemoNameValue = labCustomDemoName.getText();
		String lowerStr = labCustomDemoNameValue.toLowerCase();

		// search demo setting's value
		ArrayList<Combo> comboDdrParamList = baseSettingComposite.getComboDdrParamList();
		for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
			Combo combo = comboDdrParamList.get(comboIndex);

			String comboName = (String) combo.getData();

			if (comboName.equals(ExcelDataHelper.getDdrcapcity())) { // update capacity of reg name according selection from demo parameter
				String[] items = combo.getItems();
				if (items.length <= 0) {
					return;
				}

				int selectionIndex = combo.getSelectionIndex();
				String selectDdrCapacity = items[selectionIndex];

				if (RegbinView.isHi3716V550Series()) {
					labCustomDemoNameValue = handleTitleDdrCapacity(labCustomDemoNameValue, lowerStr, selectDdrCapacity, items);
				} else {
					for (String ddrCapacity : items) {
						// Items are tried in combo order, and the first one contained in the label
						// is replaced. When it matches only ignoring case, the whole label is
						// lowercased before the replacement.
						if (lowerStr.contains(ddrCapacity.toLowerCase())) {
							if (labCustomDemoNameValue.contains(ddrCapacity)) {
								labCustomDemoNameValue = labCustomDemoNameValue.replace(ddrCapacity, selectDdrCapacity);
							} else {
								labCustomDemoNameValue = labCustomDemoNameValue.toLowerCase().replace(ddrCapacity.toLowerCase(), selectDdrCapacity.toLowerCase());
							}
							break;
						}
					}
				}

				labCustomDemoName.setText(labCustomDemoNameValue);
				labCustomDemoName.update();
			} else if (comboName.startsWith(ExcelDataHelper.getDdrcapcity())) {
				Combo comboDdrPhy = baseSettingComposite.getComboDdrPhy();

				String selectDdrPhy;
				if (comboDdrPhy != null && !comboDdrPhy.isDisposed()) {
					// only the capacity combo of the selected DDR PHY channel is enabled
					selectDdrPhy = comboDdrPhy.getItem(comboDdrPhy.getSelectionIndex());
					String selectDdrPhyChannel = selectDdrPhy.substring(selectDdrPhy.indexOf("_") + "_".length());
					String comboNameChannel = comboName.substring(comboName.indexOf("_") + "_".length());

					if (selectDdrPhyChannel.equalsIgnoreCase(comboNameChannel)) {
						String[] items = combo.getItems();
						if (items.length <= 0) {
							return;
						}
						combo.setEnabled(true);
						int selectionIndex = combo.getSelectionIndex();
						String selectDdrCapacity = items[selectionIndex];
						String curDdrCapacityInfo = selectDdrPhy.substring(selectDdrPhy.indexOf("_") + "_".length()) + selectDdrCapacity;
						
						
						
						// The old token is the part after the first "ddr", one extra character and
						// the next "_", up to the following "_". For example,
						// "a_ddr4_ch0512mb_16bit" gives "ch0512mb", which is then replaced by
						// channel plus the new capacity. It is taken from the lowercased label,
						// hence the lowercase fallback.
						int ddrIndex = lowerStr.indexOf("ddr");
						if (ddrIndex != -1) {
							String secondPart = lowerStr.substring(ddrIndex + "ddr".length()+1);
							String thirdPart = secondPart.substring(secondPart.indexOf("_") + "_".length());
							String oldDdrCapacityInfo = thirdPart.substring(0, thirdPart.indexOf("_"));
							
							if (labCustomDemoNameValue.contains(oldDdrCapacityInfo)) {
								labCustomDemoNameValue = labCustomDemoNameValue.replace(oldDdrCapacityInfo, curDdrCapacityInfo);
							} else {
								labCustomDemoNameValue = labCustomDemoNameValue.toLowerCase().replace(oldDdrCapacityInfo.toLowerCase(), curDdrCapacityInfo.toLowerCase());
							}
							labCustomDemoName.setText(labCustomDemoNameValue);
							labCustomDemoName.update();
						}
					}else {
						combo.setEnabled(false);	
					}
					
				}
			}
		}
	}


	public Label getLabDemoVersion() {
		return labDemoVersion;
	}


	public void setLabDemoVersion(Label labDemoVersion) {
		this.labDemoVersion = labDemoVersion;
	}


	/**
	 * Shared with PinDemuxComposite and read back by getParam; its text is the base of every
	 * output file name.
	 */
	public Label getLabCustomDemoName() {
		return labCustomDemoName;
	}


	public void setLabCustomDemoName(Label labCustomDemoName) {
		this.labCustomDemoName = labCustomDemoName;
	}


	public Text getTextCustomDemoName() {
		return textCustomDemoName;
	}


	public void setTextCustomDemoName(Text textCustomDemoName) {
		this.textCustomDemoName = textCustomDemoName;
	}


	public String getCustomAddStr() {
		return customAddStr;
	}


	public void setCustomAddStr(String customAddStr) {
		this.customAddStr = customAddStr;
	}


	/**
	 * Parent of BaseSettingComposite; refreshDemoInfoToUI receives it so the base tab can rebuild
	 * inside it.
	 */
	public Composite getBaseComposite() {
		return baseComposite;
	}


	public BaseSettingComposite getBaseSettingComposite() {
		return baseSettingComposite;
	}


	public PinDemuxComposite getPinDemuxComposite() {
		return pinDemuxComposite;
	}

	public ScrolledComposite getBaseScrolledComposite() {
		return baseScrolledComposite;
	}

	public TabFolder getTabFolder() {
		return tabFolder;
	}

	public TabItem getBaseSettingItem() {
		return baseSettingItem;
	}

	public TabItem getPinDemuxItem() {
		return pinDemuxItem;
	}
	
	
	
}
