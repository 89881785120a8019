/*
 * Builds an SWT settings panel for register-bin generation and keeps it in step with the parsed
 * spreadsheet. The panel has optional CA/noCA radios, one combo per DDR or frequency parameter,
 * DDR type, bus width and PCB-layer fields, and one network row per MAC. The constructor lays out
 * the groups, and refreshDemoInfoToUI then fills options and selections for a chosen demo and
 * rebuilds the network group. Combo data holds the parameter or MAC name used for matching, and
 * index i of every per-MAC list refers to the same row. getParam reads the state back into a
 * BaseParam for the register-details dialogs and the stored setting.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.Setting;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.CAConfig;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.GpioData;
import com.selnelor.hiregbin.model.reg.NetworkConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxType;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.excel.ExcelMainData;
import com.selnelor.hiregbin.model.reg.excel.MainPackage;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.views.RegbinView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The layout helpers, change listeners, width constants and bin-button setters called here are not
 * defined in this class and come from the superclass chain.
 */
public class BaseSettingComposite extends AbstractBaseComposite {

	/**
	 * Bounds that checkAllValidValue passes to checkComboValue for enabled GPIO bit and group
	 * combos; the warning built there reports the range as minimum to maximum.
	 */
	private static final int GPIO_BIT_MIN_VALUE = 0;

	private static final int GPIO_GROUP_MIN_VALUE = 0;

	private static final int GPIO_BIT_MAX_VALUE = 255;

	private static final int GPIO_GROUP_MAX_VALUE = 255;

	/**
	 * "NA" marks a MAC that is turned off, or a phy address of 255; getParam and
	 * checkAllValidValue turn a shown NA phy address into the hex text "ff".
	 */
	public static final String MAC_DEFAULT_NA = "NA";
	/**
	 * With an FE_PHY MAC value the row stays usable, but its GPIO group and bit combos are
	 * disabled.
	 */
	public static final String MAC_FE_PHY = "FE_PHY";
	/**
	 * "Default" is the last item of every GPIO group and bit combo, so selecting index
	 * getItemCount() - 1 picks it.
	 */
	public static final String MAC_DEFAULT_DEFAULT = "Default";

	public static final String MAC_DEFAULT_NA_HEXVALUE = "ff";
	/**
	 * Sent in place of a "Default" GPIO choice, and used to match a network config GPIO number of
	 * 255 to the "Default" item.
	 */
	public static final String MAC_DEFAULT_NA_VALUE = "255";

	/**
	 * Parameter names from the spreadsheet's combo map that get special visibility or enablement
	 * in createFrequencyGroup; they are compared ignoring case.
	 */
	private static final String CPU_FREQ = "CPUFreq";
	private static final String DDR_FREQ = "DDRFreq";
	private static final String PCBLayer = "PCBLayer";
	private static final String DDRLayers = "DDRLayers";
	private static final String PackageType = "PackageType";

	private Button btnCA;
	private Button btnNoCA;
	private Text textDdrType;
	private Combo comboDdrType;
	private Combo comboDdrPhy;
	private Text textDdrBuswidth;
	private Text textPCBLayers;
	private Button btnCARegisterInfo;
	private Button btnDdrRegisterInfo;
	private Button btnOtherRegisterInfo;
	private Button btnNetRegsiterInfo;
	/**
	 * Parallel per-MAC lists: createMacGroup appends one entry to each for every network config,
	 * so index i in every list, and "MAC" + i in getParam, name the same row. updateNetworkForUI
	 * clears them all before rebuilding.
	 */
	private ArrayList<Label> lblMacList = new ArrayList<Label>();
	private ArrayList<Label> lblMacPhyAddrList = new ArrayList<Label>();
	private ArrayList<Label> lblHexList = new ArrayList<Label>();
	private ArrayList<Label> lblMacGpioGroupList = new ArrayList<Label>();
	private ArrayList<Label> lblMacBinDemuxList = new ArrayList<Label>();
	private ArrayList<Label> lblMacGpioBitList = new ArrayList<Label>();
	private ArrayList<Combo> comboMacList = new ArrayList<Combo>();
	private ArrayList<Combo> comboGpioGroupNumList = new ArrayList<Combo>();
	private ArrayList<Combo> comboGpioBitsNumList = new ArrayList<Combo>();
	/**
	 * Holds one read-only combo per key of the spreadsheet's combo-parameter map, in map order,
	 * with the key as combo data. The same list is handed to every RegisterInfoDialog.
	 */
	private ArrayList<Combo> comboDdrParamList = new ArrayList<Combo>();
	private ArrayList<Text> textPhyAddressList = new ArrayList<Text>();
	private Group netConfigGroup;
	/**
	 * Set once createMacGroup has made the network details button. updateNetworkForUI resets it to
	 * false after disposing the group, so the rebuilt group gets a new button.
	 */
	private boolean regBtnExit;
	/**
	 * Replaced on each refreshDemoInfoToUI call. It feeds the DDR-type listener, the ddrphy table
	 * names and the phy address lookup in checkCurrentDemoState.
	 */
	private String selectDemoName;
	private PanelComposite panelComposite;
	/**
	 * Fixed items for any combo whose parameter name starts with VOL_DVDD3318; they replace
	 * whatever the spreadsheet lists for it.
	 */
	private final String[] voldvddArray = new String[] { "3V3_IO", "1V8_IO" };
	/**
	 * Last accepted voltage choice; the voltage listener restores it when isRefreshPinDemuxComsite
	 * returns false.
	 */
	private String volDvdd;
	/**
	 * GPIO bit choices 0 to 7 with "Default" last, matching the layout of the group combo.
	 */
	private String[] gpioBitArray = new String[] { "0", "1", "2", "3", "4",
			"5", "6", "7", "Default" };

	public BaseSettingComposite(Composite parent, Setting setting,
			String selectDemoName, PanelComposite panelComposite) {
		super(parent, setting);
		// Both fields are set before createContents, so the listeners created there see them when
		// they first fire.
		this.selectDemoName = selectDemoName;
		this.panelComposite = panelComposite;
		createContents();
	}

	protected void createContents() {
		// Groups are created in display order. The CA group exists only for spreadsheets not in
		// the v120 register format, so btnCA, btnNoCA and btnCARegisterInfo stay null otherwise
		// and are null-checked elsewhere.
		if (!ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper
				.getExcelData())) {
			createCAGroup();
		}
		createFrequencyGroup();
		createOtherGroup();
		createMacGroup();
	}

	private void createFrequencyGroup() {
		// Any exception while building is printed and reported with the temp-file load error
		// dialog, which can leave the group partly built.
		try {
			ParsedMainData parsedMainData = ExcelDataHelper
					.getParsedMainData();
			if (parsedMainData != null) {
				final LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = parsedMainData
						.getComboParamRegInfoMap();
				if (comboParamRegInfoMap != null) {
					// Build frequency Group
					Group frequencyGroup = new Group(this, SWT.NONE);
					frequencyGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING,
							true, false));
					// Eight columns hold four label/combo pairs per row; the details composite
					// below spans all eight.
					frequencyGroup.setLayout(new GridLayout(8, false));
					frequencyGroup.setBackground(GlobleInfo.white);
					frequencyGroup
							.setText(Messages.BaseSettingComposite_Frequency_Setting);

					// The DDR phy combo exists only for the v135 spreadsheet format. Its text
					// selects the mddrc table in the DDR details dialog, and refreshDdrType fills
					// it.
					if (ExcelDataHelper.isV135XlsFomatVersion(ExcelDataHelper
							.getExcelData())) {
						Label labDdrPhy = new Label(frequencyGroup, SWT.NONE);
						labDdrPhy
								.setText(Messages.BaseSettingComposite_DDR_Phy);
						fillHorizontalLabel(labDdrPhy, HORIZONTAL_30);

						comboDdrPhy = new Combo(frequencyGroup, SWT.READ_ONLY);
						comboDdrPhy.setBackground(GlobleInfo.white);
						// Its data is the combo itself rather than a name; it is not part of
						// comboDdrParamList and so is not keyed by getParam's parameter loop.
						comboDdrPhy.setData(comboDdrPhy);
						fillHorizontalCombo(comboDdrPhy);
						changeControlListener(comboDdrPhy);

						// for update demo name of ddr capacity
						comboDdrPhy
								.addSelectionListener(new SelectionListener() {

									@Override
									public void widgetSelected(
											SelectionEvent e) {
										panelComposite
												.updateCustomNameForDdrCapacity();
									}

									@Override
									public void widgetDefaultSelected(
											SelectionEvent e) {
									}
								});
					}

					// Each map key yields a label and a combo whose data is the key. Items are not
					// set here; updateComboParamForUI fills them on refresh.
					for (Entry<String, ArrayList<BaseRegisterInfo>> next : comboParamRegInfoMap
							.entrySet()) {
						final String paramName = next.getKey();
						Label label = new Label(frequencyGroup, SWT.NONE);
						label.setText(paramName);
						fillHorizontalLabel(label, HORIZONTAL_20);

						final Combo combo = new Combo(frequencyGroup,
								SWT.READ_ONLY);
						fillHorizontalCombo(combo);
						combo.setData(paramName);
						// DDRLayers and PCBLayer are hidden but stay in comboDdrParamList, so
						// getParam still reports their values. CPU frequency and package type are
						// disabled, and DDR frequency is enabled only when isHi3796CV300Series is
						// true.
						if (paramName.equalsIgnoreCase(DDRLayers)) {
							label.setVisible(false);
							combo.setVisible(false);
						}
						if (paramName.equalsIgnoreCase(CPU_FREQ)) {
							combo.setEnabled(false);
						}
						if (paramName.equalsIgnoreCase(DDR_FREQ)) {
							if (RegbinView.isHi3796CV300Series()) {
								combo.setEnabled(true);
							} else {
								combo.setEnabled(false);
							}
						}
						if (paramName.equalsIgnoreCase(PCBLayer)) {
							label.setVisible(false);
							combo.setVisible(false);
						}
						if (paramName.equalsIgnoreCase(PackageType)) {
							combo.setEnabled(false);
						}
						changeControlListener(combo);
						combo.addSelectionListener(new SelectionListener() {

							@Override
							public void widgetSelected(final SelectionEvent e) {
								// Voltage parameters gate a pin-demux refresh. If
								// isRefreshPinDemuxComsite allows it, the new choice is stored in
								// volDvdd and passed to the pin-demux panel; otherwise the combo
								// goes back to the previous volDvdd item. The DDR-capacity part of
								// the custom name is updated in either case.
								if (paramName.toUpperCase().startsWith(
										"VOL_DVDD3318")) {
									if (isRefreshPinDemuxComsite()) {
										volDvdd = combo.getItem(combo
												.getSelectionIndex());
										panelComposite
												.updataPinDemuxComposite(volDvdd);
									} else {
										combo.select(combo.indexOf(volDvdd));
									}
								}
								panelComposite.updateCustomNameForDdrCapacity();
							}

							@Override
							public void widgetDefaultSelected(SelectionEvent e) {
							}

						});

						// Because the map is a LinkedHashMap, combos are added in the
						// spreadsheet's insertion order.
						comboDdrParamList.add(combo);
					}

					Composite detailsComposite = new Composite(frequencyGroup,
							SWT.NONE);
					detailsComposite.setBackground(GlobleInfo.white);
					GridLayout layoutComposite = new GridLayout();
					layoutComposite.numColumns = 1;
					layoutComposite.marginTop = 0;
					detailsComposite.setLayout(layoutComposite);
					detailsComposite.setLayoutData(new GridData(SWT.RIGHT,
							SWT.CENTER, true, false, 8, 1));

					btnDdrRegisterInfo = new Button(detailsComposite, SWT.CENTER);
					GridData gridData = new GridData(GridData.GRAB_HORIZONTAL
							| GridData.HORIZONTAL_ALIGN_END);
					gridData.widthHint = WIDTH_HINT_70;
					btnDdrRegisterInfo.setLayoutData(gridData);
					btnDdrRegisterInfo
							.setText(Messages.BaseSettingComposite_Register_Details);
					btnDdrRegisterInfo.setEnabled(false); // enabled once demo
															// info is loaded
					btnDdrRegisterInfo.addSelectionListener(new SelectionAdapter() {

						public void widgetSelected(SelectionEvent e) {
							// Table names depend on the format flags. v135 sheets use the phy
							// combo's channel suffix, other v120 sheets use the DDR type, and
							// older sheets use the fixed pair below. If the combo needed is null
							// or disposed, tableNames is still null when the dialog opens.
							String[] tableNames = null;
							if (ExcelDataHelper
									.isV120RegFomatVersion(ExcelDataHelper
											.getExcelData())) {
								if (ExcelDataHelper
										.isV135XlsFomatVersion(ExcelDataHelper
												.getExcelData())) {
									if (comboDdrPhy != null
											&& !comboDdrPhy.isDisposed()) {
										String selectCombo = comboDdrPhy
												.getText();
										// Only the text after "Channel" is kept: a phy entry
										// "Channel1" gives "1" and the tables {"mddrc1",
										// "peri_cfg"}. Text without "Channel" is appended whole.
										if (selectCombo.indexOf("Channel") != -1) {
											selectCombo = selectCombo
													.substring(selectCombo
															.indexOf("Channel")
															+ "Channel"
																	.length());
										}
										tableNames = new String[] {
												"mddrc" + selectCombo,
												"peri_cfg" };
									}
								} else {
									if (comboDdrType != null
											&& !comboDdrType.isDisposed()) {
										String selectCombo = comboDdrType
												.getText();
										// if select combo value contains "x",
										// remove it
										if (selectCombo.toLowerCase().contains("x")) {
											// For example, "lpddr4x" becomes "lpddr4", giving the
											// table "mddrc_lpddr4".
											selectCombo = selectCombo.replace(
													"x", "");
										}

										tableNames = new String[] {
												"sys_clk",
												"mddrc_" + selectCombo,
												"clk_ssmod",
												"peri_cfg" };
									}
								}
							} else {
								tableNames = new String[] {
										"mddrc",
										"clk_ssmod" };
							}

							// getParam is given a fresh BaseParam so the dialog receives the
							// current selections; the same call also stores that BaseParam in the
							// setting.
							RegisterInfoDialog registerInfoDialog = new RegisterInfoDialog(
									Display.getDefault().getActiveShell(),
									tableNames,
									getCurrentExcelData(),
									comboDdrParamList,
									panelComposite.getLabCustomDemoName(),
									(BaseParam) getParam(new BaseParam(),
											"reg"));
							registerInfoDialog.open();
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(getShell(), Messages.Message_Error,
					Messages.PanelComposite_Load_TempFile_Error);
		}
	}

	private void createOtherGroup() {
		// Build other Group
		Group ddrGroup = new Group(this, SWT.SHADOW_ETCHED_OUT);
		ddrGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// Seven columns: three label/value pairs for DDR type, bus width and PCB layers, followed
		// by the details composite.
		ddrGroup.setLayout(new GridLayout(7, false));
		ddrGroup.setBackground(GlobleInfo.white);
		ddrGroup.setText(Messages.BaseSettingComposite_Other_Information);

		Label labDdrType = new Label(ddrGroup, SWT.NONE);
		labDdrType.setText(Messages.BaseSettingComposite_DDR_Type);
		fillHorizontalLabel(labDdrType, HORIZONTAL_30);
		// v120 sheets get a selectable DDR-type combo that is enabled only for two series checks.
		// Older sheets get a read-only text that setUIDdrMessage fills.
		if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper
				.getExcelData())) {
			comboDdrType = new Combo(ddrGroup, SWT.READ_ONLY);
			comboDdrType.setBackground(GlobleInfo.white);
			comboDdrType.setData(comboDdrType);
			if (RegbinView.isHi3716MV430Series()
					|| RegbinView.isHi3796CV300Series()) {
				comboDdrType.setEnabled(true);
			} else {
				comboDdrType.setEnabled(false);
			}
			comboDdrType.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// On a DDR type change, the capacity combo is reloaded for that type and a
					// table name is built from the new type and capacity. The frequency combos are
					// then aligned to the type's speed, and the table name is shown as the custom
					// demo name. updateDDRTypeForUI returns null when no capacity combo is
					// refilled.
					ParsedMainData parsedMainData = ExcelDataHelper
							.getParsedMainData();

					// update ddr capacity according to user's ddr type choice.
					String ddrCapacity = updateDDRTypeForUI(parsedMainData,
							selectDemoName, PinDemuxType.ImportBin,
							comboDdrType.getText());

					// update demoname according to user's ddr type choice.
					String tableName = DemoTypeSelectDialog.handleTableName(
							parsedMainData, selectDemoName, false,
							comboDdrType.getText(), ddrCapacity);
					updateDdrFreqForUI(parsedMainData, selectDemoName,
							comboDdrType.getText(), selectDemoName);

					panelComposite.getLabCustomDemoName().setText(tableName);
					panelComposite.update();
					panelComposite.layout();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			fillHorizontalCombo(comboDdrType);
			// This second listener runs after the first one has replaced the label, because SWT
			// notifies typed listeners in the order they were added.
			comboDdrType.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					panelComposite.updateCustomNameForDdrType();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			changeControlListener(comboDdrType);
		} else {
			textDdrType = new Text(ddrGroup, SWT.BORDER | SWT.READ_ONLY);
			textDdrType.setTextLimit(TEXT_LIMIT_8);
			fillHorizontalText(textDdrType, WIDTH_HINT_80);
			addLosesfocus(textDdrType);
		}

		Label labDdrBuswidth = new Label(ddrGroup, SWT.NONE);
		labDdrBuswidth.setText(Messages.BaseSettingComposite_DDR_Buswidth);
		fillHorizontalLabel(labDdrBuswidth, HORIZONTAL_30);

		textDdrBuswidth = new Text(ddrGroup, SWT.BORDER | SWT.READ_ONLY);
		textDdrBuswidth.setTextLimit(TEXT_LIMIT_8);
		fillHorizontalText(textDdrBuswidth, WIDTH_HINT_80);
		addLosesfocus(textDdrBuswidth);

		Label labPCBLayers = new Label(ddrGroup, SWT.NONE);
		labPCBLayers.setText(Messages.BaseSettingComposite_DDR_PCBLayers);
		fillHorizontalLabel(labPCBLayers, HORIZONTAL_30);

		textPCBLayers = new Text(ddrGroup, SWT.BORDER | SWT.READ_ONLY);
		textPCBLayers.setTextLimit(TEXT_LIMIT_8);
		fillHorizontalText(textPCBLayers, WIDTH_HINT_80);
		addLosesfocus(textPCBLayers);

		Composite detailsComposite = new Composite(ddrGroup, SWT.NONE);
		detailsComposite.setBackground(GlobleInfo.white);
		GridLayout layoutComposite = new GridLayout();
		layoutComposite.numColumns = 1;
		layoutComposite.marginTop = 0;
		detailsComposite.setLayout(layoutComposite);
		detailsComposite.setLayoutData(new GridData(SWT.RIGHT,
				SWT.CENTER, true, false, 8, 2));

		btnOtherRegisterInfo = new Button(detailsComposite, SWT.CENTER);
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = WIDTH_HINT_70;
		btnOtherRegisterInfo.setLayoutData(gridData);
		btnOtherRegisterInfo
				.setText(Messages.BaseSettingComposite_Register_Details);
		btnOtherRegisterInfo.setEnabled(false); // enabled once demo info is
												// loaded
		btnOtherRegisterInfo.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				String[] tableNames = null;
				// Holds the lowercased DDR type, or an empty string when the sheet has no DDR-type
				// combo.
				String selectDdrType = comboDdrType != null ? comboDdrType
						.getText().toLowerCase() : "";

				if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper
						.getExcelData())) {
					String workbookDdrWake = "ddr_wakeup";
					String ddrphyTableName = "ddrphy";
					String ddrPoweron = "ddr_poweron";
					// The type is normalised for table names, so "lpddr4x_2rank" becomes "lp4x".
					// Demos whose name contains "dma" use demoName_ddrphy_type, "LPDDR4_wakeup"
					// and "mddrc_poweron_LPDDR4". Other demos use demoName_ddrphy, "DDR4_wakeup"
					// and "mddrc_poweron_DDR4". Other series keep the three base names.
					if (RegbinView.isHi3796CV300Series()) {
						if (selectDdrType.contains("_2rank")) {
							selectDdrType = selectDdrType.replace("_2rank", "");
						}
						if (selectDdrType.contains("lpddr4x")) {
							selectDdrType = selectDdrType.replace("lpddr4x",
									"lp4x");
						}
						if (selectDemoName.toLowerCase().contains("dma")) {
							ddrphyTableName = selectDemoName
									+ "_"
									+ "ddrphy"
									+ "_"
									+ selectDdrType;
							workbookDdrWake = workbookDdrWake.replace("ddr",
									"LPDDR4");
							ddrPoweron = "mddrc_poweron_LPDDR4";
						} else {
							ddrphyTableName = selectDemoName
									+ "_"
									+ "ddrphy";
							workbookDdrWake = workbookDdrWake.replace("ddr",
									"DDR4");
							ddrPoweron = "mddrc_poweron_DDR4";
						}
					}

					tableNames = new String[] { ddrphyTableName, ddrPoweron,
							workbookDdrWake };
				} else {
					tableNames = new String[] { "ddrphy",
							"ddr_poweron",
							"ddr_wakeup" };
				}

				RegisterInfoDialog registerInfoDialog = new RegisterInfoDialog(
						Display.getDefault().getActiveShell(), tableNames,
						getCurrentExcelData(), comboDdrParamList,
						panelComposite.getLabCustomDemoName(),
						(BaseParam) getParam(new BaseParam(),
								"reg"));
				registerInfoDialog.open();
			}
		});
	}

	/**
	 * Returns the new DDR capacity text for a DDR-type choice, or null. It finds the imported demo
	 * by trimmed name, ignoring case. It delegates to getDDRCapacityItems only when that demo has
	 * a dynamic parameter, selectDdrType is non-null, a capacity combo exists and selectDdrType is
	 * one of comboDdrType's items.
	 */
	private String updateDDRTypeForUI(ParsedMainData parsedMainData,
			String importDemoName, PinDemuxType importType,
			String selectDdrType) {
		ArrayList<DemoBaseParam> demoList = parsedMainData.getDemoList();
		LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = parsedMainData
				.getComboParamRegInfoMap();
		String selectDDrFreq = null;
		// The iterator is created once and handed to getDDRCapacityItems, which advances it.
		Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator = comboParamRegInfoMap
				.entrySet().iterator();

		for (DemoBaseParam demoBaseParam : demoList) {
			String getDemoName = demoBaseParam.getDemoName();
			if (importDemoName.trim().equalsIgnoreCase(getDemoName)) {
				Map<String, String> dynamicParamMap = demoBaseParam
						.getDynamicParamMap();
				Iterator<Entry<String, String>> dynamicParamMapIt = dynamicParamMap
						.entrySet().iterator();
				// The while body runs at most once because of the trailing break. The entry
				// iterator is never advanced, so it only checks that the dynamic map is non-empty.
				while (dynamicParamMapIt.hasNext()) {
					for (int comboIndex = 0; comboIndex < comboDdrParamList
							.size(); comboIndex++) {
						Combo combo = comboDdrParamList.get(comboIndex);
						String comboName = (String) combo.getData();
						if (selectDdrType == null) {
							break;
						}
						if (comboName.equals(ExcelDataHelper.getDdrcapcity())) {
							String[] items = comboDdrType.getItems();
							for (String ddrType : items) {
								if (selectDdrType.equals(ddrType)) {
									selectDDrFreq = getDDRCapacityItems(
											iterator, selectDdrType,
											importDemoName, parsedMainData,
											combo);
									return selectDDrFreq;
								}
							}
						}
					}
					break;
				}
				// A matching demo always returns here, so later demos with the same name are not
				// examined.
				return selectDDrFreq;
			}
		}
		return selectDDrFreq;

	}

	/**
	 * Runs only when isHi3796CV300Series is true. In each combo whose data equals one of the
	 * demo's dynamic parameter names, it selects the items containing the four characters after
	 * the first "-" of the DDR type. With "DDR4-2400" that text is "2400", and the last item
	 * containing it stays selected. Only demoName is compared with the demo list.
	 */
	private void updateDdrFreqForUI(ParsedMainData parsedMainData,
			String selectDemoName, String selectDdrType, String demoName) {
		ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData
				.getDemoList();
		for (DemoBaseParam demoBaseParam : chipBaseParamList) {
			if (demoName.equalsIgnoreCase(demoBaseParam.getDemoName())) {
				if (selectDdrType != null && RegbinView.isHi3796CV300Series()) {
					Map<String, String> dynamicParamMap = demoBaseParam
							.getDynamicParamMap();
					Iterator<Entry<String, String>> dynamicParamMapIt = dynamicParamMap
							.entrySet().iterator();
					while (dynamicParamMapIt.hasNext()) {
						Entry<String, String> entry = dynamicParamMapIt.next();
						String paramName = entry.getKey();
						for (int comboIndex = 0; comboIndex < comboDdrParamList
								.size(); comboIndex++) {
							Combo combo = comboDdrParamList.get(comboIndex);
							String comboName = (String) combo.getData();
							String currentDdrNum = "";
							String[] strs = selectDdrType.split("-");
							if (strs.length >= 2) {
								int ddrNumIndex = 1;
								currentDdrNum = strs[ddrNumIndex].substring(0,
										4);
							}
							if (comboName.equals(paramName)) {
								String[] items = combo.getItems();
								for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
									if (items[itemsIndex]
											.contains(currentDdrNum)) {
										combo.select(itemsIndex);
									}
								}
							}
						}

					}
				}
			}
		}
	}

	/**
	 * Advances the shared iterator to the first entry keyed by the DDR capacity name and fills the
	 * combo. It uses the package-specific options when updateOptionsByPackage returns any,
	 * otherwise the spreadsheet functions for this DDR type. It then selects item 0 and returns
	 * its text. The result is null for a null or empty type or when no remaining entry matches.
	 */
	private String getDDRCapacityItems(
			Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator,
			String selectDdrType, String importDemoName,
			ParsedMainData parsedMainData, Combo combo) {
		if (selectDdrType != null && !selectDdrType.isEmpty()) {
			while (iterator.hasNext()) {
				Entry<String, ArrayList<BaseRegisterInfo>> entry = iterator
						.next();
				final String paramName = entry.getKey();
				ArrayList<BaseRegisterInfo> paramRegList = entry.getValue();

				if (ExcelDataHelper.getDdrcapcity().equals(paramName)) {
					String[] functionArray = ParsedMainData
							.getFunctionFromList(paramRegList, selectDdrType);
					String[] lastOptions = updateOptionsByPackage(
							parsedMainData, importDemoName, paramName,
							functionArray);

					if (lastOptions == null || lastOptions.length == 0) {
						combo.setItems(functionArray);
					} else {
						combo.setItems(lastOptions);
					}
					combo.select(0);
					return combo.getText();
				}
			}
		}
		return null;
	}

	/**
	 * Builds one ten-column row per network config: MAC label and combo, phy label, hex text and
	 * "(HEX)" label, pin-reuse label, GPIO group label and combo, GPIO bit label and combo. Each
	 * control is appended to its parallel list. Items are filled later by updateNetworkForUI, and
	 * nothing is added when parsedMainData is null.
	 */
	private void createMacGroup() {
		// Build MAC Group
		netConfigGroup = new Group(this, SWT.SHADOW_ETCHED_OUT);
		netConfigGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false,
				false));
		netConfigGroup.setLayout(new GridLayout(10, false));
		netConfigGroup.setBackground(GlobleInfo.white);
		netConfigGroup.setText(Messages.BaseSettingComposite_Network_Setting);

		ParsedMainData parsedMainData = ExcelDataHelper
				.getParsedMainData();
		if (parsedMainData != null) {

			ArrayList<NetworkConfig> netWorkConfigList = parsedMainData
					.getNetWorkConfigList();
			int netWorkConfigSize = netWorkConfigList.size();
			for (int netWorkConfigIndex = 0; netWorkConfigIndex < netWorkConfigSize; netWorkConfigIndex++) {
				NetworkConfig networkConfig = netWorkConfigList
						.get(netWorkConfigIndex);
				String netMacName = networkConfig.getNetMacName();
				Label labNetMac = new Label(netConfigGroup, SWT.NONE);
				fillHorizontalLabel(labNetMac, HORIZONTAL_30);
				String labName = netMacName;
				// Only the label swaps "MAC" for "ETH", so "MAC0" shows as "ETH0"; the combo and
				// text data keep the MAC name used for matching.
				if (netMacName.contains("MAC")) {
					labName = netMacName.replace("MAC", "ETH");
				}
				labNetMac.setText(labName);
				lblMacList.add(labNetMac);

				GridData gridData = new GridData();
				gridData.widthHint = WIDTH_HINT_70;

				final Combo comboNetMac = new Combo(netConfigGroup,
						SWT.READ_ONLY);
				comboNetMac.setBackground(GlobleInfo.white);
				comboNetMac.setData(netMacName);
				comboNetMac.setLayoutData(gridData);
				comboNetMac.addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						// The row index comes from the digits after "MAC" in the combo data, so
						// "MAC1" gives 1, and a failed parse falls back to row 0.
						// checkCurrentDemoState enables the row for any value but NA, so the
						// FE_PHY step must come after it to disable the GPIO combos again.
						String selectValue = comboNetMac.getText();
						String curMacName = (String) comboNetMac.getData();
						int comboIndex = 0;
						try {
							comboIndex = Integer.parseInt(curMacName
									.substring(curMacName.indexOf("MAC")
											+ "MAC".length()));
						} catch (Exception e2) {
							comboIndex = 0;
						}

						String[] items = comboNetMac.getItems();
						if (selectValue.equalsIgnoreCase(MAC_DEFAULT_NA)) {
							checkCurrentDemoState(false, comboIndex,
									parsedMainData.getDemoList(),
									PinDemuxType.ImportBin);
						} else {
							checkCurrentDemoState(true, comboIndex,
									parsedMainData.getDemoList(),
									PinDemuxType.ImportBin);
						}

						// fe-phy cannot select gpio group & gpio bit
						if (selectValue.equalsIgnoreCase(MAC_FE_PHY)) {
							Combo groupCombo = comboGpioGroupNumList
									.get(comboIndex);
							if (groupCombo != null) {
								groupCombo.setEnabled(false);
							}
							Combo bitCombo = comboGpioBitsNumList
									.get(comboIndex);
							if (bitCombo != null) {
								bitCombo.setEnabled(false);
							}
						}

						// Reselects the chosen item by text; when items repeat, the last equal one
						// ends up selected.
						for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
							if (items[itemsIndex].equals(selectValue)) {
								comboNetMac.select(itemsIndex);
							}
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
					}

				});
				fillHorizontalCombo(comboNetMac);

				comboMacList.add(comboNetMac);
				changeControlListener(comboNetMac);

				Label labMacPhyAddress = new Label(netConfigGroup, SWT.NONE);
				labMacPhyAddress.setText(Messages.BaseSettingComposite_Phy_Address);
				fillHorizontalLabel(labMacPhyAddress, HORIZONTAL_30);
				lblMacPhyAddrList.add(labMacPhyAddress);

				Text textMacPhyAddress = new Text(netConfigGroup, SWT.BORDER);
				textMacPhyAddress.setTextLimit(TEXT_LIMIT_8);
				fillHorizontalText(textMacPhyAddress, WIDTH_HINT_80);
				addLosesfocus(textMacPhyAddress);
				changeControlListener(textMacPhyAddress);
				textMacPhyAddress.setData(netMacName);
				textPhyAddressList.add(textMacPhyAddress);

				Label labHex = new Label(netConfigGroup, SWT.NONE);
				labHex.setText("(HEX)");
				fillHorizontalLabel(labHex, HORIZONTAL_0);
				lblHexList.add(labHex);

				// for pin reuse
				Label labMacBinDemux = new Label(netConfigGroup, SWT.NONE);
				labMacBinDemux.setText(Messages.BaseSettingComposite_Pin_Reuse);
				fillHorizontalLabel(labMacBinDemux, HORIZONTAL_30);
				lblMacBinDemuxList.add(labMacBinDemux);

				Label labMacGpioGroup = new Label(netConfigGroup, SWT.NONE);
				labMacGpioGroup.setText(Messages.BaseSettingComposite_GPIO_Group_Number);
				fillHorizontalLabel(labMacGpioGroup, HORIZONTAL_30);
				lblMacGpioGroupList.add(labMacGpioGroup);

				Combo comboMacGpio = new Combo(netConfigGroup,
						SWT.READ_ONLY);
				comboMacGpio.setBackground(GlobleInfo.white);
				fillHorizontalCombo(comboMacGpio);
				comboGpioGroupNumList.add(comboMacGpio);
				comboMacGpio.setData(netMacName);
				changeControlListener(comboMacGpio);

				Label labMacGpioBit = new Label(netConfigGroup, SWT.NONE);
				labMacGpioBit.setText(Messages.BaseSettingComposite_GPIO_Bit_Number);
				fillHorizontalLabel(labMacGpioBit, HORIZONTAL_15);
				lblMacGpioBitList.add(labMacGpioBit);

				Combo comboMacGpioBit = new Combo(netConfigGroup,
						SWT.READ_ONLY);
				comboMacGpioBit.setBackground(GlobleInfo.white);
				fillHorizontalCombo(comboMacGpioBit);
				comboGpioBitsNumList.add(comboMacGpioBit);
				comboMacGpioBit.setData(netMacName);
				changeControlListener(comboMacGpioBit);
			}

			// Ensures only one details button is made per build of the group.
			if (regBtnExit == false) {
				Composite detailsComposite = new Composite(netConfigGroup,
						SWT.NONE);
				detailsComposite.setBackground(GlobleInfo.white);
				GridLayout layoutComposite = new GridLayout();
				layoutComposite.numColumns = 1;
				layoutComposite.marginTop = 0;
				detailsComposite.setLayout(layoutComposite);
				detailsComposite.setLayoutData(new GridData(SWT.RIGHT,
						SWT.CENTER, true, false, 10, 1));

				btnNetRegsiterInfo = new Button(detailsComposite, SWT.CENTER);
				GridData MacGridData = new GridData(GridData.GRAB_HORIZONTAL
						| GridData.HORIZONTAL_ALIGN_END);
				MacGridData.widthHint = WIDTH_HINT_70;
				btnNetRegsiterInfo.setLayoutData(MacGridData);
				btnNetRegsiterInfo
						.setText(Messages.BaseSettingComposite_Register_Details);
				btnNetRegsiterInfo.setEnabled(false); // enabled once demo
														// info is loaded
				regBtnExit = true;
				btnNetRegsiterInfo.addSelectionListener(new SelectionAdapter() {

					public void widgetSelected(SelectionEvent e) {
						String[] tableNames = new String[] { "eth_phy_cfg" };
						RegisterInfoDialog registerInfoDialog = new RegisterInfoDialog(
								Display.getDefault().getActiveShell(),
								tableNames,
								getCurrentExcelData(),
								comboDdrParamList,
								panelComposite.getLabCustomDemoName(),
								(BaseParam) getParam(new BaseParam(),
										"reg"));
						registerInfoDialog.open();
					}
				});
			}

			// The group is hidden when the sheet defines no network configs, but the details
			// button is still created inside it.
			if (netWorkConfigSize > 0) {
				netConfigGroup.setVisible(true);
			} else {
				netConfigGroup.setVisible(false);
			}
		}
	}

	private void createCAGroup() {
		Group caGroup = new Group(this, SWT.SHADOW_ETCHED_OUT);
		caGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// Three columns: the CA radio, the noCA radio and the details button.
		caGroup.setLayout(new GridLayout(3, false));
		caGroup.setBackground(GlobleInfo.white);
		caGroup.setText(Messages.BaseSettingComposite_Security_Setting);

		btnCA = new Button(caGroup, SWT.RADIO);
		btnCA.setText(Messages.BaseSettingComposite_CA);
		btnCA.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons also fire on deselection, so the getSelection check limits the
				// work to the newly chosen button. CA enables both the reg and cfg bin buttons,
				// disables fastboot replacement and rewrites the label's capacity part.
				if (btnCA.getSelection()) {
					setBtnMakeRegBinEnable(true);
					setBtnMakeCfgBinEnable(true);

					// replace fastboot is not available with CA.
					setBtnReplaceFastbootEnable(false);
					updateLblCustomDemoName(panelComposite
							.getLabCustomDemoName(), CAConfig.CA.name());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		fillHorizontalLabel(btnCA, HORIZONTAL_30);
		changeControlListener(btnCA);

		btnNoCA = new Button(caGroup, SWT.RADIO);
		btnNoCA.setText(Messages.BaseSettingComposite_noCA);
		btnNoCA.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// noCA enables the reg bin button and fastboot replacement, and disables the cfg
				// bin button.
				if (btnNoCA.getSelection()) {
					setBtnMakeRegBinEnable(true);
					setBtnMakeCfgBinEnable(false);
					setBtnReplaceFastbootEnable(true);
					updateLblCustomDemoName(panelComposite
							.getLabCustomDemoName(), CAConfig.noCA.name());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		fillHorizontalLabel(btnNoCA, HORIZONTAL_30);
		changeControlListener(btnNoCA);

		btnCARegisterInfo = new Button(caGroup, SWT.NONE);
		btnCARegisterInfo.setText(Messages.BaseSettingComposite_Register_Details);
		GridData gridData = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_END);
		gridData.widthHint = WIDTH_HINT_70;
		btnCARegisterInfo.setLayoutData(gridData);
		btnCARegisterInfo.setEnabled(false); // enabled once demo info is
												// loaded
		btnCARegisterInfo.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Only index 0 is filled, from the selected radio and the format. Index 1 always
				// stays null, and both entries stay null when neither radio is selected.
				String[] tableNames = new String[2];
				if (btnNoCA.getSelection()) {
					if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper
							.getExcelData())) {
						tableNames[0] = "noCA";
					} else {
						tableNames[0] = "sysctrl_noCA";
					}
				}

				if (btnCA.getSelection()) {
					if (ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper
							.getExcelData())) {
						tableNames[0] = "CA";
					} else {
						tableNames[0] = "sysctrl_CA";
					}
				}

				RegisterInfoDialog registerInfoDialog = new RegisterInfoDialog(
						Display.getDefault().getActiveShell(), tableNames,
						getCurrentExcelData(), comboDdrParamList,
						panelComposite.getLabCustomDemoName(),
						(BaseParam) getParam(new BaseParam(),
								"reg"));
				registerInfoDialog.open();
			}
		});
	}

	// Gets the DDr capacity Combo control.
	public Combo getDDRCapacityCombo() {
		// Returns the first parameter combo whose data equals the spreadsheet's DDR capacity name,
		// or null when none does.
		for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
			Combo combo = comboDdrParamList.get(comboIndex);
			String comboName = (String) combo.getData();

			if (comboName.equals(ExcelDataHelper.getDdrcapcity())) {
				return comboDdrParamList.get(comboIndex);
			}
		}
		return null;
	}

	// update xlsname when select ca\noCA.
	public void updateLblCustomDemoName(Label labCustomDemoName, String ca) {
		// Replaces the first capacity item the label contains with the selected one. An empty
		// capacity combo, or one with nothing selected, leaves the label untouched.
		String labCustomDemoNameValue = labCustomDemoName.getText();
		String lowerStr = labCustomDemoNameValue.toLowerCase();
		for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
			Combo combo = (Combo) comboDdrParamList.get(comboIndex);
			String comboName = (String) combo.getData();
			if (comboName.equals(ExcelDataHelper.getDdrcapcity())) {
				String[] items = combo.getItems();
				int selectionIndex = combo.getSelectionIndex();
				if (items.length <= 0 || selectionIndex < 0) {
					return;
				}
				// With items {"1G","2G"}, "2G" selected and a label "demo_1G_4layers", "1G" is
				// found first and the label becomes "demo_2G_4layers".
				String selectDdrCapacity = items[selectionIndex];
				for (String ddrCapacity : items) {
					if (lowerStr.contains(ddrCapacity.toLowerCase())) {
						labCustomDemoNameValue = labCustomDemoNameValue
								.replace(ddrCapacity, selectDdrCapacity);
						break;
					}
				}
			}
		}

		labCustomDemoName.setText(labCustomDemoNameValue);
		labCustomDemoName.update();
	}

	/**
	 * The refresh order matters. Combo items are set before updateDemoBaseParamForUI selects
	 * values in them, and the network group is rebuilt before that method indexes comboMacList.
	 * The need-save flag is cleared last so the refresh itself does not leave the settings marked
	 * as changed. A null parsedMainData leaves the panel as it was.
	 */
	protected void refreshDemoInfoToUI(Composite parent,
			ParsedMainData parsedMainData, String importDemoName,
			PinDemuxType importType, boolean refreshDdr) {
		if (parsedMainData == null) {
			return;
		}
		selectDemoName = importDemoName;
		updateCustomNameForUI(parsedMainData);
		updateComboParamForUI(parsedMainData, importDemoName, refreshDdr);
		updateNetworkForUI(parsedMainData, importDemoName);
		updateDemoBaseParamForUI(parsedMainData, importDemoName, importType,
				refreshDdr);
		updateBtnRegisterInfo();
		panelComposite.updateCustomNameForDdrCapacity();
		panelComposite.updateCustomNameForDdrType();
		update();
		layout();
		GlobleInfo.setNeedSave(false);
	}

	/**
	 * The CA and network buttons are checked for null and disposal because the CA group is
	 * optional and the network button is recreated with each rebuild of its group.
	 */
	private void updateBtnRegisterInfo() {
		if (btnCARegisterInfo != null && !btnCARegisterInfo.isDisposed()
				&& !btnCARegisterInfo.isEnabled()) {
			btnCARegisterInfo.setEnabled(true);
		}

		if (btnDdrRegisterInfo.isEnabled() == false) {
			btnDdrRegisterInfo.setEnabled(true);
		}
		if (btnOtherRegisterInfo.isEnabled() == false) {
			btnOtherRegisterInfo.setEnabled(true);
		}

		if (btnNetRegsiterInfo != null && !btnNetRegsiterInfo.isDisposed()
				&& !btnNetRegsiterInfo.isEnabled()) {
			btnNetRegsiterInfo.setEnabled(true);
		}
	}

	/**
	 * For each map entry, options are the functions for the demo's DDR type, narrowed by package
	 * when updateOptionsByPackage returns any. With refreshDdr false the DDRCapacity entry is
	 * skipped, so its items and selection survive. Voltage combos get the two fixed items, with
	 * the demo's voltage selected and stored in volDvdd. Other selections are made later by
	 * updateDemoBaseParamForUI.
	 */
	private void updateComboParamForUI(ParsedMainData parsedMainData,
			String importDemoName, boolean refreshDdr) {
		LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = parsedMainData
				.getComboParamRegInfoMap();
		Iterator<Entry<String, ArrayList<BaseRegisterInfo>>> iterator = comboParamRegInfoMap
				.entrySet().iterator();
		ArrayList<DemoBaseParam> demoList = parsedMainData.getDemoList();
		String ddrType = null;
		String volType = null;
		// The demo is found by an exact, case-sensitive name match; DDR type and voltage stay null
		// when no demo matches.
		for (DemoBaseParam demoBaseParam : demoList) {
			if (importDemoName.equals(demoBaseParam.getDemoName())) {
				ddrType = demoBaseParam.getDdrType();
				volType = demoBaseParam.getVolDvdd(); // vol dvdd
				break;
			}
		}

		while (iterator.hasNext()) {
			Entry<String, ArrayList<BaseRegisterInfo>> entry = iterator.next();
			String paramName = entry.getKey();
			ArrayList<BaseRegisterInfo> paramRegList = entry.getValue();

			for (Combo combo : comboDdrParamList) {
				String comboKey = (String) combo.getData();
				if (refreshDdr == false && paramName.equalsIgnoreCase("DDRCapacity")) {
					break;
				}
				if (comboKey.equals(paramName)) {
					String[] functionArray = ParsedMainData
							.getFunctionFromList(paramRegList, ddrType);
					String[] lastOptions = updateOptionsByPackage(
							parsedMainData, importDemoName, paramName,
							functionArray);
					if (paramName.toUpperCase().startsWith(
							"VOL_DVDD3318")) {
						combo.setItems(voldvddArray);
						combo.select(combo.indexOf(volType));
						volDvdd = combo.getItem(combo.indexOf(volType));
						break;
					}
					if (lastOptions == null || lastOptions.length == 0) {
						combo.setItems(functionArray);
					} else {
						combo.setItems(lastOptions);
					}
				}
			}

		}
	}

	/**
	 * Returns the option list for the demo's package when the spreadsheet has a package entry
	 * named like this parameter. For "BGA21x21" or "BGA15x15", that package's list is returned
	 * only if containArray accepts it against functionArray. Otherwise the result is null and
	 * callers fall back to functionArray. The first qualifying entry wins.
	 */
	private String[] updateOptionsByPackage(ParsedMainData parsedMainData,
			String importDemoName, String paramName, String[] functionArray) {
		// mapping relation between ddr_capacity in demo param data and
		// capacity for different package in xls

		ExcelData excelData = ExcelDataHelper.getExcelData();
		ExcelMainData excelMainData = excelData.getExcelMainData();
		ArrayList<MainPackage> mainPackageList = excelMainData
				.getMainPackageList();
		if (mainPackageList == null || mainPackageList.isEmpty()) {
			return null;
		}
		for (MainPackage mainPackage : mainPackageList) {
			String packageParamName = mainPackage.getPackageName();
			if (!paramName.equalsIgnoreCase(packageParamName)) {
				continue;
			}

			ArrayList<DemoBaseParam> demoList = parsedMainData.getDemoList();
			for (DemoBaseParam demoBaseParam : demoList) {
				String demoName = demoBaseParam.getDemoName();
				if (importDemoName.equalsIgnoreCase(demoName)) {
					String selectPackage = demoBaseParam.getPackageStr();
					if (selectPackage != null) {
						if (selectPackage.equalsIgnoreCase("BGA21x21")) {
							List<String> bga21x21List = mainPackage
									.getBga21x21();
							String[] bga21x21Array = bga21x21List
									.toArray(new String[bga21x21List.size()]);
							boolean contain = containArray(bga21x21Array,
									functionArray);
							if (contain) {
								return bga21x21Array;
							}
						} else if (selectPackage.equalsIgnoreCase("BGA15x15")) {
							List<String> bga15x15List = mainPackage
									.getBga15x15();
							String[] bga15x15Array = bga15x15List
									.toArray(new String[bga15x15List.size()]);
							boolean contain = containArray(bga15x15Array,
									functionArray);
							if (contain) {
								return bga15x15Array;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * For each child, counts how many parent entries equal it ignoring case, and returns true when
	 * the total equals children.length. Counting happens only when children is shorter than
	 * parent; otherwise k stays 0. Example: children {"1G","2G"} and parent {"1G","2G","4G"} give
	 * k = 2, so the result is true.
	 */
	private boolean containArray(String[] children, String[] parent) {
		boolean flag = false;
		int k = 0;
		if (children.length < parent.length) {
			for (int i = 0; i < children.length; i++) {
				for (int j = 0; j < parent.length; j++) {
					if (children[i].equalsIgnoreCase(parent[j])) {
						k++;
					}
				}
			}
		}
		if (k == children.length) {
			flag = true;
		}
		return flag;
	}

	// For import txt or bin to modify panelComposite custom demo name
	private void updateCustomNameForUI(ParsedMainData parsedMainData) {
		String xlsVersion = parsedMainData.getXlsVersion();
		Label labCustomDemoName = panelComposite.getLabCustomDemoName();
		Text textCustomDemoName = panelComposite.getTextCustomDemoName();

		panelComposite.getLabDemoVersion().setText(xlsVersion);
		panelComposite.getLabDemoVersion().getParent().layout();

		// The editable text is made visible for every series except the one isHi3716V550Series
		// reports.
		if (!panelComposite.getTextCustomDemoName().isVisible()
				&& !RegbinView.isHi3716V550Series()) {
			panelComposite.getTextCustomDemoName().setVisible(true);
		}

		String customDemoName = parsedMainData.getCustomDemoName();
		if (customDemoName != null && !customDemoName.isEmpty()) {
			String toLabNameString = "";
			String toTextNameString = "";
			String lowerCustomDemoName = customDemoName.toLowerCase();

			if (RegbinView.isHi3716MV310Series()) {
				toLabNameString = customDemoName.substring(0, customDemoName
						.indexOf("layers")
						+ "layers".length());

				if (customDemoName.indexOf(".") != -1) {
					toTextNameString = customDemoName.substring(customDemoName
							.indexOf("layers")
							+ "layers".length(), customDemoName.lastIndexOf("."));
				}
			} else if (lowerCustomDemoName.contains("nand")
					|| lowerCustomDemoName.contains("spi")
					|| lowerCustomDemoName.contains("emmc")
					|| lowerCustomDemoName.contains("sd")) {
				if ((lowerCustomDemoName.contains("nand")
						|| lowerCustomDemoName.contains("spi") || lowerCustomDemoName
						.contains("emmc"))
						&& lowerCustomDemoName.contains(".")) {
					if (customDemoName.indexOf("nand") != -1) {
						toLabNameString = customDemoName.substring(0,
								customDemoName.lastIndexOf("nand")
										+ "nand".length());
						toTextNameString = customDemoName.substring(customDemoName
								.lastIndexOf("nand")
								+ "nand".length(), customDemoName.lastIndexOf("."));

					} else if (customDemoName.indexOf("spi") != -1) {
						toLabNameString = customDemoName.substring(0,
								customDemoName.lastIndexOf("spi")
										+ "spi".length());

						toTextNameString = customDemoName.substring(customDemoName
								.lastIndexOf("spi")
								+ "spi".length(), customDemoName.lastIndexOf("."));
					} else if (customDemoName.indexOf("emmc-phy") != -1) {
						// "emmc-phy" is tested before "emmc" so that the "-phy" suffix stays in
						// the label rather than the text.
						toLabNameString = customDemoName.substring(0,
								customDemoName.lastIndexOf("emmc-phy")
										+ "emmc-phy".length());

						toTextNameString = customDemoName.substring(customDemoName
								.lastIndexOf("emmc-phy")
								+ "emmc-phy".length(), customDemoName
								.lastIndexOf("."));

					} else if (customDemoName.indexOf("emmc") != -1) {
						toLabNameString = customDemoName.substring(0,
								customDemoName.lastIndexOf("emmc")
										+ "emmc".length());
						toTextNameString = customDemoName.substring(customDemoName
								.lastIndexOf("emmc")
								+ "emmc".length(), customDemoName.lastIndexOf("."));
					} else {
						// Reached when a keyword appears only in another letter case, such as
						// "demo_NAND.xls", since the checks above are case-sensitive. The label
						// then takes everything before the last dot.
						toLabNameString = customDemoName.substring(0, customDemoName
								.lastIndexOf("."));
						toTextNameString = "";
					}
				} else {
					// Names with only "sd", or without a dot, are shown whole in the label.
					toLabNameString = customDemoName;
				}
			} else {
				// Without "layers", both parts stay empty, so both controls are cleared.
				if (customDemoName.indexOf("layers") != -1) {
					toLabNameString = customDemoName.substring(0, customDemoName
							.indexOf("layers")
							+ "layers".length());

					if (customDemoName.indexOf(".") != -1) {
						toTextNameString = customDemoName
								.substring(customDemoName.indexOf("layers")
										+ "layers".length(), customDemoName
										.lastIndexOf("."));
					}
				}

			}

			if (RegbinView.isHi3716V550Series()) {
				// Hi3716V550 demo name: line('-') changed to underline('_').
				toLabNameString = toLabNameString.replace("-", "_");
				labCustomDemoName.setText(toLabNameString);
			} else {
				labCustomDemoName.setText(toLabNameString);
			}

			// A lone "_" left between the keyword and the extension counts as no custom suffix.
			if (toTextNameString.equalsIgnoreCase("_")) {
				toTextNameString = "";
			}
			textCustomDemoName.setText(toTextNameString);

			labCustomDemoName.update();
			textCustomDemoName.update();
		}

	}

	/**
	 * Disposes and rebuilds the whole network group, so every per-MAC list is cleared first.
	 * createMacGroup appends to them, and without the clear, indices would point at the old,
	 * disposed controls. Each config then fills its MAC combo, phy address and GPIO combos.
	 */
	private void updateNetworkForUI(ParsedMainData parsedMainData,
			String importDemoName) {
		if (netConfigGroup != null) {
			netConfigGroup.dispose();
		}
		lblMacList.clear();
		lblMacPhyAddrList.clear();
		lblHexList.clear();
		lblMacGpioGroupList.clear();
		lblMacBinDemuxList.clear();
		lblMacGpioBitList.clear();
		comboMacList.clear();
		textPhyAddressList.clear();
		comboGpioGroupNumList.clear();
		comboGpioBitsNumList.clear();

		regBtnExit = false;

		createMacGroup();
		ArrayList<NetworkConfig> netWorkConfigList = parsedMainData
				.getNetWorkConfigList();
		String[] gpioGroupArray = getGpioGroupArray(parsedMainData);

		for (int macIndex = 0; macIndex < netWorkConfigList.size(); macIndex++) {
			NetworkConfig networkConfig = netWorkConfigList.get(macIndex);
			String netMacName = networkConfig.getNetMacName();
			String netMacValue = networkConfig.getNetMacValue();
			int netPhyAddress = networkConfig.getNetPhyAddress();
			ArrayList<String> netMacValueList = networkConfig
					.getNetMacValueList();
			int netGpioGroupNumber = networkConfig.getNetGpioGroupNumber();
			int netGpioBitNumber = networkConfig.getNetGpioBitNumber();
			String labName = netMacName;
			if (netMacName.contains("MAC")) {
				labName = netMacName.replace("MAC", "ETH");
			}
			lblMacList.get(macIndex).setText(labName);

			String[] netMacValueArray = listToArray(netMacValueList);
			Combo comboMac = comboMacList.get(macIndex);

			GridData gridData = new GridData();
			gridData.widthHint = WIDTH_HINT_70;
			comboMac.setLayoutData(gridData);
			Text textPthAddress = textPhyAddressList.get(macIndex);
			Combo comboGpioGroupNum = comboGpioGroupNumList.get(macIndex);
			Combo comboGpioBitsNum = comboGpioBitsNumList.get(macIndex);

			// A MAC with no values gets its combo, phy text and GPIO combos disabled, and their
			// items left empty.
			if (netMacValueArray == null || netMacValueArray.length == 0) {
				comboMac.setEnabled(false);
				textPthAddress.setEditable(false);
				comboGpioGroupNum.setEnabled(false);
				comboGpioBitsNum.setEnabled(false);
			} else {
				String[] lastOptions = updateOptionsByPackage(parsedMainData,
						importDemoName, netMacName, netMacValueArray);

				if (lastOptions == null || lastOptions.length == 0) {
					comboMac.setItems(netMacValueArray);
				} else {
					netMacValueArray = lastOptions;
					comboMac.setItems(lastOptions);
				}
				// Selects the last item equal to the config value ignoring case, or item 0 when
				// none matches. NA disables the phy address and both GPIO combos; FE_PHY disables
				// only the GPIO combos.
				if (netMacValue != null) {
					int selectIndex = 0;
					for (int i = 0; i < netMacValueArray.length; i++) {
						if (netMacValue.equalsIgnoreCase(netMacValueArray[i])) {
							selectIndex = i;
						}
					}
					comboMac.select(selectIndex);
					// NA disables phy address and gpio; fe-phy cannot select
					// gpio group & gpio bit
					if (netMacValue.equalsIgnoreCase(MAC_DEFAULT_NA)) {
						textPthAddress.setEnabled(false);
						comboGpioGroupNum.setEnabled(false);
						comboGpioBitsNum.setEnabled(false);
					} else if (netMacValue.equalsIgnoreCase(MAC_FE_PHY)) {
						comboGpioGroupNum.setEnabled(false);
						comboGpioBitsNum.setEnabled(false);
					}
				} else {
					if (comboMac.getItemCount() > 0) {
						comboMac.select(0);
					}
				}

				// 255 is shown as "NA", and other addresses as lowercase hex without a prefix, so
				// 31 becomes "1f".
				if (netPhyAddress == 255) {
					textPthAddress.setText(MAC_DEFAULT_NA);
				} else {
					textPthAddress.setText(Integer.toHexString(netPhyAddress));
				}

				// "Default" is last, so it is selected first. It stays selected when the config
				// number is -1 or 255 or matches no item; otherwise the item equal to the decimal
				// number is chosen, so group 3 selects "3".
				comboGpioGroupNum.setItems(gpioGroupArray);
				comboGpioGroupNum.select(comboGpioGroupNum.getItemCount() - 1);
				if (netGpioGroupNumber != -1 && netGpioGroupNumber != 255) {
					String[] items = comboGpioGroupNum.getItems();
					for (int i = 0; i < items.length; i++) {
						String gpioGroup = items[i];
						if (gpioGroup.equalsIgnoreCase(String
								.valueOf(netGpioGroupNumber))) {
							comboGpioGroupNum.select(i);
						}
					}
				}

				// Bits follow the same scheme: 0 to 7 select their own index, and any other number
				// keeps "Default".
				comboGpioBitsNum.setItems(gpioBitArray);
				comboGpioBitsNum.select(comboGpioBitsNum.getItemCount() - 1);
				if (netGpioBitNumber != -1 && netGpioBitNumber != 255) {
					String[] items = comboGpioBitsNum.getItems();
					for (int i = 0; i < items.length; i++) {
						String gpioGroup = items[i];
						if (gpioGroup.equalsIgnoreCase(String
								.valueOf(netGpioBitNumber))) {
							comboGpioBitsNum.select(i);
						}
					}
				}
			}
		}
	}

	/**
	 * For the demo whose trimmed name matches ignoring case, shows its demo type, bus width, PCB
	 * layers and CA choice. It then selects each dynamic parameter's value in the combo whose data
	 * equals the parameter name. For Demo imports the MAC combos are also set from that map. With
	 * refreshDdr the DDR type list is reloaded, and refreshDdrType then handles the phy combo.
	 */
	private void updateDemoBaseParamForUI(ParsedMainData parsedMainData,
			String importDemoName, PinDemuxType importType, boolean refreshDdr) {
		ArrayList<DemoBaseParam> demoList = parsedMainData.getDemoList();
		for (DemoBaseParam demoBaseParam : demoList) {
			String getDemoName = demoBaseParam.getDemoName();
			if (importDemoName.trim().equalsIgnoreCase(getDemoName)) {
				String demoType = demoBaseParam.getDemoType();
				String ddrBuswidth = demoBaseParam.getDdrBuswidth();
				String ddrPCBLayers = demoBaseParam.getDdrPCBLayers();
				CAConfig caStr = demoBaseParam.getCa();
				Map<String, String> dynamicParamMap = demoBaseParam
						.getDynamicParamMap();
				setUIDdrMessage(demoType, ddrBuswidth, ddrPCBLayers, caStr);

				Iterator<Entry<String, String>> dynamicParamMapIt = dynamicParamMap
						.entrySet().iterator();
				while (dynamicParamMapIt.hasNext()) {
					Entry<String, String> entry = dynamicParamMapIt.next();
					String paramName = entry.getKey();
					String selectValue = entry.getValue();
					for (int comboIndex = 0; comboIndex < comboDdrParamList
							.size(); comboIndex++) {
						Combo combo = comboDdrParamList.get(comboIndex);
						String comboName = (String) combo.getData();

						if (comboName.equals(paramName)) {
							String[] items = combo.getItems();
							// Selects the matching item and stops. Each non-matching item before
							// it selects index 1, so a value missing from the items leaves item 1
							// selected; SWT ignores select for an out-of-range index.
							for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
								if (items[itemsIndex].equals(selectValue)) {
									combo.select(itemsIndex);
									break;
								} else {
									combo.select(1);
								}
							}
						}
					}

					// Applies only to Demo imports; imported bins keep the MAC values set by
					// updateNetworkForUI. The NA, enable and FE_PHY handling mirrors the MAC combo
					// listener.
					if (importType == PinDemuxType.Demo) {
						for (int comboIndex = 0; comboIndex < comboMacList
								.size(); comboIndex++) {
							Combo combo = comboMacList.get(comboIndex);
							String comboName = (String) combo.getData();
							if (comboName.equals(paramName)) {
								String[] items = combo.getItems();
								if (selectValue
										.equalsIgnoreCase(MAC_DEFAULT_NA)) {
									checkCurrentDemoState(false, comboIndex,
											demoList, importType);
								} else {
									checkCurrentDemoState(true, comboIndex,
											demoList, importType);
								}
								// fe-phy cannot select gpio group & gpio bit
								if (selectValue.equalsIgnoreCase(MAC_FE_PHY)) {
									Combo groupCombo = comboGpioGroupNumList
											.get(comboIndex);
									if (groupCombo != null) {
										groupCombo.setEnabled(false);
									}
									Combo bitCombo = comboGpioBitsNumList
											.get(comboIndex);
									if (bitCombo != null) {
										bitCombo.setEnabled(false);
									}
								}

								for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
									if (items[itemsIndex].equals(selectValue)) {
										combo.select(itemsIndex);
									}
								}
							}
						}
					}

				}

				if (refreshDdr && comboDdrType != null
						&& !comboDdrType.isDisposed()) {
					ArrayList<String> ddrTypeList = parsedMainData
							.getDdrTypeList();

					if (ddrTypeList != null) {
						// A copy is filtered so the list held by parsedMainData keeps every type.
						// Demo names containing "tsa" drop each type containing "LPDDR", and names
						// containing "dma" drop "DDR4-3200".
						List<String> tempDdrTypeList = new ArrayList<String>();
						for (String ddrType : ddrTypeList) {
							tempDdrTypeList.add(ddrType);
						}

						for (Iterator<String> it = tempDdrTypeList.iterator(); it
								.hasNext();) {
							String curDdrType = it.next();
							if (importDemoName.contains("tsa")) {
								if (curDdrType.contains("LPDDR")) {
									it.remove();
								}
							}
							if (importDemoName.contains("dma")) {
								if (curDdrType.equalsIgnoreCase("DDR4-3200")) {
									it.remove();
								}
							}
						}

						comboDdrType.setItems(listToArray(tempDdrTypeList));
						String ddrType = demoBaseParam.getDdrType();
						// A comma-separated DDR type selects its first entry, so
						// "DDR4-2400,LPDDR4" selects "DDR4-2400", matched ignoring case.
						if (ddrType.contains(",")) {
							String[] ddrTypes = ddrType.split(",");
							ddrType = ddrTypes[0];
						}

						String[] items = comboDdrType.getItems();
						for (int i = 0; i < items.length; i++) {
							String string = items[i];
							if (string.equalsIgnoreCase(ddrType)) {
								comboDdrType.select(i);
								break;
							}
						}
					}
				}
				refreshDdrType(parsedMainData, importType, demoBaseParam);
			}
		}
	}

	/**
	 * Copies demo values into the DDR text fields and CA radios, and null values leave fields
	 * unchanged. The bin buttons then follow the selected radio: CA disables reg bin and enables
	 * cfg bin, and noCA does the reverse.
	 */
	private void setUIDdrMessage(String demoType, String ddrBuswidth,
			String ddrPCBLayers, CAConfig caStr) {
		if (textDdrType != null && !textDdrType.isDisposed()) {
			textDdrType.setText(demoType);
		}

		if (ddrBuswidth != null) {
			textDdrBuswidth.setText(ddrBuswidth);
		}

		if (ddrPCBLayers != null) {
			// A trailing dot drops everything from the first dot, so "4." becomes "4".
			if (ddrPCBLayers.endsWith(".")) {
				ddrPCBLayers = ddrPCBLayers.substring(0, ddrPCBLayers
						.indexOf("."));
			}
			textPCBLayers.setText(ddrPCBLayers);
		}

		if (caStr != null) {
			if (caStr == CAConfig.noCA) {
				if (btnCA != null && !btnCA.isDisposed()) {
					btnCA.setSelection(false);
				}
				if (btnNoCA != null && !btnNoCA.isDisposed()) {
					btnNoCA.setSelection(true);
				}
			} else if (caStr == CAConfig.CA) {
				if (btnCA != null && !btnCA.isDisposed()) {
					btnCA.setSelection(true);
				}
				if (btnNoCA != null && !btnNoCA.isDisposed()) {
					btnNoCA.setSelection(false);
				}
			}
		}

		if (btnCA != null && !btnCA.isDisposed() && btnCA.getSelection()) {
			setBtnMakeRegBinEnable(false);
			setBtnMakeCfgBinEnable(true);
		}

		if (btnNoCA != null && !btnNoCA.isDisposed() && btnNoCA.getSelection()) {
			setBtnMakeRegBinEnable(true);
			setBtnMakeCfgBinEnable(false);
		}
	}

	/**
	 * Demo imports fill the phy combo from the sheet's phy list and select the demo's phy,
	 * ignoring case. Other imports read the channel mode from the custom demo name label: the part
	 * before "layers" is split on "_", and the first token containing "dch" or "sch" sets the
	 * capacity. For example, "demo_dch2G_4layers" yields the token "dch2G".
	 */
	private void refreshDdrType(ParsedMainData parsedMainData,
			PinDemuxType importType, DemoBaseParam demoBaseParam) {
		if (importType == PinDemuxType.Demo) {
			if (comboDdrPhy != null && !comboDdrPhy.isDisposed()) {
				ArrayList<String> ddrPhyList = parsedMainData.getDdrPhyList();
				if (ddrPhyList != null) {
					comboDdrPhy.setItems(listToArray(ddrPhyList));
					String ddrPhy = demoBaseParam.getDdrPhy();
					String[] items = comboDdrPhy.getItems();
					for (int i = 0; i < items.length; i++) {
						String string = items[i];
						if (string.equalsIgnoreCase(ddrPhy)) {
							comboDdrPhy.select(i);
						}
					}
					return;
				}
			}
		}

		else {
			if (comboDdrPhy != null && !comboDdrPhy.isDisposed()) {
				ArrayList<String> ddrPhyList = parsedMainData.getDdrPhyList();
				if (ddrPhyList != null) {
					Label labCustomDemoName = panelComposite
							.getLabCustomDemoName();
					if (labCustomDemoName != null) {
						String customDemoName = labCustomDemoName.getText();
						if (customDemoName.indexOf("layers") != -1) {
							String subCustomDemoName = customDemoName
									.substring(0, customDemoName
											.indexOf("layers"));
							String[] names = subCustomDemoName.split("_");
							for (String name : names) {
								if (name.toLowerCase().contains("dch")) {
									updatePhyCapacityByImport(name, "dch");
									return;
								} else if (name.toLowerCase().contains("sch")) {
									updatePhyCapacityByImport(name, "sch");
									return;
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * The capacity is the text after phyName: "dch2G" with "dch" gives "2G", which is selected in
	 * every parameter combo whose data ends with "dch".
	 */
	private void updatePhyCapacityByImport(String name, String phyName) {
		String phyInfo = name;
		String ddrCapacity = phyInfo.substring(phyInfo.indexOf(phyName)
				+ phyName.length());
		for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
			Combo combo = comboDdrParamList.get(comboIndex);
			String comboName = (String) combo.getData();
			if (comboName.endsWith(phyName)) {
				String[] items = combo.getItems();
				for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
					if (items[itemsIndex].equals(ddrCapacity)) {
						combo.select(itemsIndex);
					}
				}
			}
		}

	}

	/**
	 * Group items are the sheet's GPIO item numbers in list order followed by "Default". With no
	 * GPIO list the combo offers only "Default".
	 */
	private String[] getGpioGroupArray(ParsedMainData parsedMainData) {
		ArrayList<GpioData> gpioList = parsedMainData.getGpioList();
		ArrayList<String> gpioGroupList = new ArrayList<String>();
		if (gpioList != null) {
			for (int i = 0; i < gpioList.size(); i++) {
				String gpioNum = gpioList.get(i).getGpioItemNum();
				gpioGroupList.add(gpioNum);
			}
		}

		gpioGroupList.add(MAC_DEFAULT_DEFAULT);
		String[] gpioGroupArray = listToArray(gpioGroupList);
		return gpioGroupArray;
	}

	/**
	 * Sets one MAC row's phy address text and GPIO combos for an enabled or disabled MAC, then
	 * enables or disables all three. Disabled rows show "NA" and "Default". Enabled rows get
	 * values only for Demo imports: the phy address comes from getDemoParsedMainData's config,
	 * overridden by the demo's phy list entry when that list has one entry per MAC and the entry
	 * is not "NA".
	 */
	private void checkCurrentDemoState(boolean currentDemoMacState, int index,
			ArrayList<DemoBaseParam> demoList, PinDemuxType importType) {
		ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
		ArrayList<NetworkConfig> netWorkConfigList = parsedMainData
				.getNetWorkConfigList();

		NetworkConfig networkConfig = netWorkConfigList.get(index);
		Text textPhyAddress = textPhyAddressList.get(index);
		if (textPhyAddress != null) {
			if (currentDemoMacState == false) {
				textPhyAddress.setText(MAC_DEFAULT_NA);
			} else {
				int netPhyAddress = networkConfig.getNetPhyAddress();
				if (importType == PinDemuxType.Demo) {
					for (DemoBaseParam demoBaseParam : demoList) {
						String getDemoName = demoBaseParam.getDemoName();
						if (selectDemoName.trim().equalsIgnoreCase(getDemoName)) {
							ArrayList<String> phyAddrList = demoBaseParam
									.getPhyAddrList();
							if (phyAddrList != null) {
								try {
									if (demoBaseParam.getPhyAddrList().size() == netWorkConfigList
											.size()) {
										String curMacAndDemoPhyAddr = demoBaseParam
												.getPhyAddrList().get(index);
										if (!curMacAndDemoPhyAddr
												.equalsIgnoreCase("NA")) {
											// The list entry is parsed as decimal and shown in hex
											// below, so "16" appears as "10". A parse failure
											// shows an error and keeps the config's address.
											netPhyAddress = Integer
													.parseInt(curMacAndDemoPhyAddr);
										}
									}
								} catch (Exception e) {
									MessageDialog
											.openError(
													getShell(),
													Messages.Message_HiRegBin,
													Messages.BaseSettingComposite_GetTempPhyAddr_Failed);
								}
							}
						}
					}

					if (netPhyAddress == 255) {
						textPhyAddress.setText(MAC_DEFAULT_NA);
					} else {
						textPhyAddress.setText(Integer
								.toHexString(netPhyAddress));
					}
				}
			}
			textPhyAddress.setEnabled(currentDemoMacState);
		}

		if (comboGpioGroupNumList.get(index) != null) {
			if (currentDemoMacState == false) {
				comboGpioGroupNumList.get(index).select(
						comboGpioGroupNumList.get(index).getItemCount() - 1);
			} else {
				if (importType == PinDemuxType.Demo) {
					int netGpioGroupNumber = networkConfig
							.getNetGpioGroupNumber();
					Combo comboGpioGroup = comboGpioGroupNumList.get(index);
					String[] items = comboGpioGroup.getItems();
					for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
						String itemValue = items[itemsIndex];
						// "Default" is compared as "255", so a config number of 255 selects
						// "Default".
						if (itemValue.equalsIgnoreCase(MAC_DEFAULT_DEFAULT)) {
							itemValue = MAC_DEFAULT_NA_VALUE;
						}
						if (itemValue.equalsIgnoreCase(String
								.valueOf(netGpioGroupNumber))) {
							comboGpioGroup.select(itemsIndex);
						}
					}
				}
			}
			comboGpioGroupNumList.get(index).setEnabled(currentDemoMacState);
		}

		if (comboGpioBitsNumList.get(index) != null) {
			if (currentDemoMacState == false) {
				comboGpioBitsNumList.get(index).select(
						comboGpioBitsNumList.get(index).getItemCount() - 1);
			} else {
				if (importType == PinDemuxType.Demo) {
					int netGpioBitNumber = networkConfig.getNetGpioBitNumber();
					Combo comboGpioBits = comboGpioBitsNumList.get(index);
					String[] items = comboGpioBits.getItems();
					for (int itemsIndex = 0; itemsIndex < items.length; itemsIndex++) {
						String itemValue = items[itemsIndex];
						if (itemValue.equalsIgnoreCase(MAC_DEFAULT_DEFAULT)) {
							itemValue = MAC_DEFAULT_NA_VALUE;
						}
						if (itemValue.equalsIgnoreCase(String
								.valueOf(netGpioBitNumber))) {
							comboGpioBits.select(itemsIndex);
						}
					}
				}
			}
			comboGpioBitsNumList.get(index).setEnabled(currentDemoMacState);
		}
	}

	// collect the selected values into baseParam
	@Override
	protected Object getParam(final BaseParam baseParam, String regOrCfg) {
		// Parameter combos are keyed by their data name, and MAC rows by "MAC" plus their list
		// index rather than the combo data. A shown "NA" phy address becomes "ff", and "Default"
		// GPIO choices become "255". The filled BaseParam is also stored in the PrepareSetting, so
		// opening any register-details dialog updates the setting.
		for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
			Combo combo = comboDdrParamList.get(comboIndex);
			String paramName = (String) combo.getData();
			String selectParamValue = combo.getText();
			baseParam.putSelectDdrParamValueMap(paramName, selectParamValue);
		}

		for (int macIndex = 0; macIndex < comboMacList.size(); macIndex++) {
			String macName = "MAC" + macIndex;
			Combo combo = comboMacList.get(macIndex);
			String selectMac = combo.getText();
			baseParam.putSelectMacValueMap(macName, selectMac);
		}

		for (int macIndex = 0; macIndex < textPhyAddressList.size(); macIndex++) {
			String macName = "MAC" + macIndex;
			Text textPhyAddr = textPhyAddressList.get(macIndex);
			String phyAddrValue = textPhyAddr.getText();
			if (phyAddrValue.equalsIgnoreCase(MAC_DEFAULT_NA)) {
				phyAddrValue = MAC_DEFAULT_NA_HEXVALUE;
			}
			baseParam.putSelectPhyAddrValueMap(macName, phyAddrValue);
		}

		for (int macIndex = 0; macIndex < comboGpioGroupNumList.size(); macIndex++) {
			String macName = "MAC" + macIndex;
			Combo comboGpioGroupNum = comboGpioGroupNumList.get(macIndex);
			String gpioGroupValue = comboGpioGroupNum.getText();
			if (gpioGroupValue.equalsIgnoreCase(MAC_DEFAULT_DEFAULT)) {
				gpioGroupValue = MAC_DEFAULT_NA_VALUE;
			}
			baseParam.putSelectGpioGroupNumValueMap(macName, gpioGroupValue);
		}

		for (int macIndex = 0; macIndex < comboGpioBitsNumList.size(); macIndex++) {
			String macName = "MAC" + macIndex;
			Combo comboGpioBitsNum = comboGpioBitsNumList.get(macIndex);
			String GpioBitsNumValue = comboGpioBitsNum.getText();
			if (GpioBitsNumValue.equalsIgnoreCase(MAC_DEFAULT_DEFAULT)) {
				GpioBitsNumValue = MAC_DEFAULT_NA_VALUE;
			}
			baseParam.putSelectGpioBitsValueMap(macName, GpioBitsNumValue);
		}

		// The DDR type is the selected combo item, or null when nothing is selected; without a
		// combo, the read-only text's value is used.
		if (comboDdrType != null && !comboDdrType.isDisposed()) {
			int selectionIndex = comboDdrType.getSelectionIndex();
			String selectDdrType = null;
			if (selectionIndex != -1) {
				try {
					selectDdrType = comboDdrType.getItem(selectionIndex);
				} catch (Exception e) {
					baseParam.setSelectDdrType(selectDdrType);
				}
			}
			baseParam.setSelectDdrType(selectDdrType);
		} else if (textDdrType != null && !textDdrType.isDisposed()) {
			baseParam.setSelectDdrType(textDdrType.getText());
		}

		if (comboDdrPhy != null && !comboDdrPhy.isDisposed()) {
			int selectionIndex = comboDdrPhy.getSelectionIndex();
			String selectDdrPhy = null;
			if (selectionIndex != -1) {
				try {
					selectDdrPhy = comboDdrPhy.getItem(selectionIndex);
				} catch (Exception e) {
					baseParam.setSelectDdrPhy(selectDdrPhy);
				}
			}
			baseParam.setSelectDdrPhy(selectDdrPhy);
		}

		// The result is null when the CA group does not exist or neither radio is selected.
		CAConfig selectCA = null;
		if (btnCA != null && !btnCA.isDisposed() && btnCA.getSelection()) {
			selectCA = CAConfig.CA;
		}

		if (btnNoCA != null && !btnNoCA.isDisposed() && btnNoCA.getSelection()) {
			selectCA = CAConfig.noCA;
		}
		baseParam.setSelectCA(selectCA);
		baseParam.setSelectDemoName(selectDemoName);
		getSetting().setParamObj(baseParam);
		return baseParam;
	}

	/**
	 * Copies the list into a new array in the same order; an empty list gives an empty array.
	 */
	private String[] listToArray(List<String> list) {
		String[] resStrings = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String value = list.get(i);
			resStrings[i] = value;
		}
		return resStrings;
	}

	/**
	 * The cast assumes the constructor was given a PrepareSetting; any other Setting makes it
	 * throw ClassCastException.
	 */
	@Override
	public PrepareSetting getSetting() {
		return (PrepareSetting) super.getSetting();
	}

	public Button getBtnCA() {
		return btnCA;
	}

	public Button getBtnNoCA() {
		return btnNoCA;
	}

	public Button getBtnDdrRegisterInfo() {
		return btnDdrRegisterInfo;
	}

	/**
	 * Checks phy addresses first, then GPIO groups, then GPIO bits, and the first failure shows a
	 * message and returns false. Disposed phy texts are skipped, and "NA" is checked as hex "ff".
	 * Disabled GPIO combos are skipped; enabled ones must be non-empty and pass checkComboValue
	 * against 0 and 255.
	 */
	@Override
	protected boolean checkAllValidValue() {
		for (Text phyAddressText : textPhyAddressList) {
			if (phyAddressText.isDisposed()) {
				continue;
			}
			String phyAddressTextValue = phyAddressText.getText();
			if (phyAddressTextValue == null || phyAddressTextValue.equals("")) {
				MessageDialog.openInformation(getShell(),
						Messages.Message_Warning,
						NLS.bind(Messages.ValidityCheck_Address,
								Messages.BaseSettingComposite_Phy_Address));
				return false;
			}
			if (phyAddressTextValue.equalsIgnoreCase(MAC_DEFAULT_NA)) {
				phyAddressTextValue = MAC_DEFAULT_NA_HEXVALUE;
			}
			if (!isValidHexString(phyAddressTextValue)) {
				MessageDialog.openInformation(getShell(),
						Messages.Message_Warning,
						NLS.bind(Messages.ValidityCheck_Must_Hex_Number,
								Messages.BaseSettingComposite_Phy_Address));
				return false;
			}
		}

		for (Combo gpioGroupText : comboGpioGroupNumList) {
			if (!gpioGroupText.getEnabled()) {
				continue;
			} else if (gpioGroupText.getText() == null
					|| gpioGroupText.getText().equals("")) {
				MessageDialog
						.openInformation(
								getShell(),
								Messages.Message_Warning,
								NLS
										.bind(
												Messages.ValidityCheck_Address,
												Messages.BaseSettingComposite_GPIO_Group_Number));
				return false;
			}

			if (!checkComboValue(gpioGroupText, GPIO_GROUP_MIN_VALUE,
					GPIO_GROUP_MAX_VALUE)) {
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.Message_Warning,
						Messages.BaseSettingComposite_GPIO_Group_Number
								+ Messages.ValidityCheck_EnterIntNumbers_Range
								+ String.valueOf(GPIO_GROUP_MIN_VALUE) + " "
								+ Messages.ValidityCheck_EnterIntNumbers_To
								+ " "
								+ String.valueOf(GPIO_GROUP_MAX_VALUE) + "!");
				return false;
			}
		}

		for (Combo gpioBitsText : comboGpioBitsNumList) {
			if (!gpioBitsText.getEnabled()) {
				continue;
			} else if (gpioBitsText.getText() == null
					|| gpioBitsText.getText().equals("")) {
				MessageDialog
						.openInformation(
								getShell(),
								Messages.Message_Warning,
								NLS
										.bind(
												Messages.ValidityCheck_Address,
												Messages.BaseSettingComposite_GPIO_Bit_Number));
				return false;
			}
			if (!checkComboValue(gpioBitsText, GPIO_BIT_MIN_VALUE,
					GPIO_BIT_MAX_VALUE)) {
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), Messages.Message_Warning,
						Messages.BaseSettingComposite_GPIO_Bit_Number
								+ Messages.ValidityCheck_EnterIntNumbers_Range
								+ String.valueOf(GPIO_BIT_MIN_VALUE) + " "
								+ Messages.ValidityCheck_EnterIntNumbers_To
								+ " "
								+ String.valueOf(GPIO_BIT_MAX_VALUE) + "!");
				return false;
			}
		}
		return true;
	}

	@Override
	protected Control createControl(Composite parent) {
		return null;
	}

	/**
	 * Returns the live list, not a copy. updateNetworkForUI clears and refills the per-MAC lists
	 * in place, so holders of these lists see the rebuilt controls.
	 */
	public ArrayList<Combo> getComboDdrParamList() {
		return comboDdrParamList;
	}

	public ArrayList<Combo> getComboMacList() {
		return comboMacList;
	}

	public ArrayList<Combo> getComboGpioGroupNumList() {
		return comboGpioGroupNumList;
	}

	public ArrayList<Combo> getComboGpioBitsNumList() {
		return comboGpioBitsNumList;
	}

	public ArrayList<Text> getTextPhyAddressList() {
		return textPhyAddressList;
	}

	public Combo getComboDdrPhy() {
		return comboDdrPhy;
	}

	public Combo getComboDdrType() {
		return comboDdrType;
	}

}
