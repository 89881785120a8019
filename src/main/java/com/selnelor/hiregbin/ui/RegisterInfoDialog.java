/*
 * Shows a read-only dialog with one tab per named register table, listing each register's offset,
 * value, delay, read/write action, bit and start bit, and marking cells whose value differs from a
 * demo reference. For each table, createContents first reads the selected DDR parameter options
 * from the caller's combos. It then calls updateCurrentDemoValue, which writes demo values, and
 * for network PHY-address and reset-pin registers also current values, into the register objects
 * taken from the workbooks. Next, filterCurrentRegList drops registers that belong to DDR
 * parameter options the user did not select. The remaining list feeds a TableViewer whose label
 * provider paints differing cells red on yellow, and selecting a row lists the demo values in a
 * status label. A demo field of -1, or RegBinAction.INVALID for read/write, means no demo value is
 * known and never counts as a difference.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.reg.BaseRegisterInfo;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.NetworkConfig;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.bin.RegBinAction;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.excel.ExcelWorkbookInfo;
import com.selnelor.hiregbin.model.reg.excel.MainDdrParam;
import com.selnelor.hiregbin.model.reg.excel.MainNetconfig;
import com.selnelor.hiregbin.model.reg.excel.MainRegInfo;
import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.LayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class RegisterInfoDialog extends Dialog {
    /**
     * Prefix put before the hex text in the Offset Address and Value columns; for example, an
     * offset of 256 shows as 0x100.
     */
    private static final String HEX_STR = "0x";
    private static final String EMPTY = " ";
    /**
     * Order must match the column indices 0 to 6 used by TableLabelProvider. The same strings also
     * serve as the viewer's column properties, which the cell modifier compares against, so
     * reordering or renaming breaks both.
     */
    private static String[] registerColumnNames = { "Register", "Offset Address", "Value",
            "Delay", "Read or Write", "Bit",
            "Start Bit" };
    /**
     * Each combo's getData holds a DDR parameter name and its text holds the selected option. They
     * are read once, when the contents are built.
     */
    private ArrayList<Combo> comboDdrParamList;
    /**
     * Supplies the user's GPIO group, GPIO bit and PHY address selections, each keyed by network
     * config name.
     */
    private BaseParam baseParam;
    private TabFolder tabFolder;

    /**
     * Module names, one tab per name. A tab is created only if the name is non-null and has a
     * workbook. The loop index is passed to helpers, which read tableNames[tableIndex] again.
     */
    private String[] tableNames;
    private ExcelData currentExcelData;
    /**
     * The text before the first underscore of this label names the demo whose values are compared
     * against.
     */
    private Label labCustomDemoName;

    /**
     * Create the dialog.
     * 
     * @param parentShell
     */
    protected RegisterInfoDialog(Shell parentShell, String[] tableNames,
            ExcelData currentExcelData, ArrayList<Combo> comboDdrParamList,
            Label labCustomDemoName, BaseParam baseParam) {
        super(parentShell);
        // Only stores references; widgets are built later in createContents, so the combos and the
        // label must still be undisposed when the dialog opens.
        this.tableNames = tableNames;
        this.currentExcelData = currentExcelData;
        this.comboDdrParamList = comboDdrParamList;
        this.labCustomDemoName = labCustomDemoName;
        this.baseParam = baseParam;
    }

    @Override
    protected final int getShellStyle() {
        // The style has no RESIZE or MAX bit, so the user cannot resize the shell; its size is
        // fixed in createContents.
        return SWT.CLOSE | SWT.MIN;
    }

    /**
     * Create contents of the dialog.
     * 
     * @param parent
     */
    @Override
    protected Control createContents(org.eclipse.swt.widgets.Composite parent) {
        // This override does not call super, so no button bar is built and the dialog is closed
        // only through the shell's close box. The returned tab folder is the whole content.
        parent.getShell().setText(Messages.RegisterInfoDialog_ShellName);
        parent.setSize(800, 450);
        parent.setLayout(new GridLayout(1, false));

        // Runs after setSize, so the fixed 800x450 size is already in place when the shell is
        // centred.
        LayoutUtils.centerShell(parent.getDisplay(), parent.getShell());

        tabFolder = new TabFolder(parent, SWT.NONE);
        tabFolder.setLayout(new GridLayout(1, false));
        tabFolder.setBackground(GlobleInfo.white);

        GridData gd_tabFolder = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        tabFolder.setLayoutData(gd_tabFolder);

        // Built once and shared by every tab. If two combos carry the same parameter name, the
        // later combo's text wins.
        Map<String, String> selectDdrParamValueMap = new HashMap<String, String>();
        for (int comboIndex = 0; comboIndex < comboDdrParamList.size(); comboIndex++) {
            Combo combo = comboDdrParamList.get(comboIndex);
            String paramName = (String) combo.getData();
            String selectParamValue = combo.getText();
            selectDdrParamValueMap.put(paramName, selectParamValue);
        }

        // Skipped names leave no tab, so a tab's position can be lower than its tableIndex.
        for (int tableIndex = 0; tableIndex < tableNames.length; tableIndex++) {
            String tableName = tableNames[tableIndex];
            if (tableName == null) {
                continue;
            }
            ExcelWorkbookInfo currentWorkBook = currentExcelData
                    .getExcelWorkbookInfoByModuleName(tableNames[tableIndex]);
            if (currentWorkBook == null) {
                continue;
            }

            ArrayList<BaseRegisterInfo> baseRegisterInfoList = currentWorkBook
                    .getBaseRegisterInfoList();

            // Must run before filtering and before setInput, so the label provider's colour checks
            // and the selection text see the updated demo and network values.
            updateCurrentDemoValue(tableIndex);

            // Returns a new list, so the workbook's own list keeps every register; only the table
            // shows the reduced set.
            ArrayList<BaseRegisterInfo> filterCurrentRegList = filterCurrentRegList(
                    selectDdrParamValueMap, tableIndex, baseRegisterInfoList);

            int baseAddress = currentWorkBook.getBaseAddress();

            TabItem baseSettingItem = new TabItem(tabFolder, SWT.NONE);
            baseSettingItem.setText(tableNames[tableIndex]);

            Composite baseComposite = new Composite(tabFolder, SWT.NONE);
            baseComposite.setLayout(new GridLayout(3, false));
            GridData gd_baseComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
            baseComposite.setLayoutData(gd_baseComposite);
            baseComposite.setBackground(GlobleInfo.white);
            baseSettingItem.setControl(baseComposite);

            // 创建 label 、 text
            Label labAddress = new Label(baseComposite, SWT.NONE);
            labAddress.setText(Messages.RegisterInfoDialog_BaseAddress);
            GridData labAddressGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1);
            labAddress.setLayoutData(labAddressGD);

            labAddress.setBackground(GlobleInfo.white);

            Text textAddress = new Text(baseComposite, SWT.BORDER);
            GridData textAddressGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 1, 1);
            textAddressGD.horizontalIndent = 15;
            textAddressGD.widthHint = 150;
            textAddress.setLayoutData(textAddressGD);
            textAddress.setBackground(GlobleInfo.white);
            textAddress.setEnabled(false);
            // Shown as lowercase hex in a disabled text; for example, a base address of 4096 shows
            // as 0x1000.
            textAddress.setText("0x" + Integer.toHexString(baseAddress));

            // Starts empty. The selection listener below fills it and switches its colour.
            Label stateLabel = new Label(baseComposite, SWT.NONE);
            GridData stateLabelGD = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1);
            stateLabelGD.horizontalIndent = 20;
            stateLabel.setLayoutData(stateLabelGD);
            stateLabel.setText("");
            stateLabel.setBackground(GlobleInfo.white);

            Composite tableComposite = new Composite(baseComposite, SWT.NONE);
            TableColumnLayout tcl = new TableColumnLayout();
            tableComposite.setLayout(tcl);
            GridData tableCompositeGD = new GridData(SWT.FILL, SWT.FILL, true, true, 10, 1);
            // Keeps at least 220 pixels of height for the register table inside the tab.
            tableCompositeGD.minimumHeight = 220;
            tableComposite.setLayoutData(tableCompositeGD);

            // 创建一个表格，绑定数据
            final TableViewer registerTableViewer = new TableViewer(tableComposite,
                    SWT.FULL_SELECTION | SWT.BORDER);
            Table table = registerTableViewer.getTable();

            registerTableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

            table.setHeaderVisible(true);
            table.setLinesVisible(true);

            // Paints a red frame around the selected row; see handlePaintTableItem.
            table.addListener(SWT.PaintItem, new Listener() {
                public void handleEvent(Event event) {
                    handlePaintTableItem(event);
                }
            });

            int minWeidth = 20;

            // create Table Column
            TableColumn tableColumn = new TableColumn(table, SWT.CENTER, 0);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[0]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(4, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 1);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[1]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(3, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 2);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[2]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(3, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 3);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[3]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(3, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 4);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[4]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(3, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 5);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[5]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(2, 20, true));

            tableColumn = new TableColumn(table, SWT.CENTER, 6);
            tableColumn.setMoveable(true);
            tableColumn.setResizable(true);
            tableColumn.setText(registerColumnNames[6]);
            tableColumn.setAlignment(SWT.CENTER);
            tcl.setColumnData(tableColumn, new ColumnWeightData(2, 20, true));

            // The property strings given to the cell modifier are these column names, which
            // getValue matches one by one.
            registerTableViewer.setColumnProperties(registerColumnNames);

            // add options for modify
            registerTableViewer.setCellModifier(new ICellModifier() {

                @Override
                public void modify(Object element, String property, Object value) {
                }

                // Returns the register field for the named column as a string; a name matching no
                // column returns the element itself.
                @Override
                public Object getValue(Object element, String property) {
                    BaseRegisterInfo baseRegisterInfo = null;
                    if (element instanceof BaseRegisterInfo) {
                        baseRegisterInfo = (BaseRegisterInfo) element;
                    }

                    if (property.equals(registerColumnNames[0])) {
                        String regName = baseRegisterInfo.getRegName();
                        return regName == null ? "" : regName;
                    }

                    if (property.equals(registerColumnNames[1])) {
                        String regOffsetAddress = String.valueOf(baseRegisterInfo
                                .getRegOffsetAddress());
                        return regOffsetAddress;
                    }

                    if (property.equals(registerColumnNames[2])) {
                        String regValue = String.valueOf(baseRegisterInfo.getRegValue());
                        return regValue;
                    }

                    if (property.equals(registerColumnNames[3])) {
                        String regDelay = String.valueOf(baseRegisterInfo.getRegDelay());
                        return regDelay;
                    }

                    if (property.equals(registerColumnNames[4])) {
                        String regReadOrWrite = String.valueOf(baseRegisterInfo
                                .getRegReadOrWrite());
                        return regReadOrWrite;
                    }

                    if (property.equals(registerColumnNames[5])) {
                        String regBit = String.valueOf(baseRegisterInfo.getRegBit());
                        return regBit;
                    }

                    if (property.equals(registerColumnNames[6])) {
                        String regStartBit = String.valueOf(baseRegisterInfo.getRegStartBit());
                        return regStartBit;
                    }

                    // no need to do anything at this point
                    // just return the object to test whether
                    // canModify to do its thing
                    return baseRegisterInfo;

                }

                @Override
                public boolean canModify(Object element, String property) {
                    // No modification allowed
                    return false;

                }
            });

            // JFace checks for a content provider in setInput, so both providers are set before
            // the input.
            registerTableViewer.setContentProvider(new ContentProvider());
            registerTableViewer.setLabelProvider(new TableLabelProvider());
            registerTableViewer.setInput(filterCurrentRegList);
            // Seven null editors, one per column; together with canModify returning false, the
            // table stays read-only.
            registerTableViewer.setCellEditors(new CellEditor[7]);

            // On each selection, builds a "Demo Info:" line naming every field whose demo value is
            // known and differs from the current value.
            registerTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
                @Override
                public void selectionChanged(SelectionChangedEvent event) {
                    IStructuredSelection selection = (IStructuredSelection) registerTableViewer
                            .getSelection();
                    Object firstElement = selection.getFirstElement();

                    if (firstElement instanceof BaseRegisterInfo) {
                        BaseRegisterInfo baseRegisterInfo = (BaseRegisterInfo) firstElement;

                        StringBuilder stateString = new StringBuilder();
                        String demoInfoString = "Demo Info: ";
                        stateString.append(demoInfoString);
                        // Example: a demo value of 32 against a current value of 16 appends "
                        // Value: 0x20"; a demo value of -1 appends nothing.
                        if (baseRegisterInfo.getDemoRegValue() != -1
                                && (baseRegisterInfo.getDemoRegValue() != baseRegisterInfo
                                        .getRegValue())) {
                            stateString.append(" ");
                            stateString
                                    .append("Value: 0x" + Integer.toHexString(baseRegisterInfo
                                            .getDemoRegValue()));
                        }

                        if (baseRegisterInfo.getDemoRegDelay() != -1
                                && (baseRegisterInfo.getDemoRegDelay() != baseRegisterInfo
                                        .getRegDelay())) {

                            stateString.append(" ");
                            stateString.append(" ");
                            stateString.append("Delay: " + baseRegisterInfo.getDemoRegDelay());
                        }

                        // INVALID plays the role that -1 plays for the numeric fields: no demo
                        // action known.
                        if (baseRegisterInfo.getDemoRegReadOrWrite() != RegBinAction.INVALID
                                && (baseRegisterInfo.getDemoRegReadOrWrite() != baseRegisterInfo
                                        .getRegReadOrWrite())) {
                            stateString.append(" ");
                            stateString.append(" ");
                            stateString.append("Read Or Write: "
                                    + baseRegisterInfo.getDemoRegReadOrWrite().name().toLowerCase());
                        }

                        if (baseRegisterInfo.getDemoRegBit() != -1
                                && (baseRegisterInfo.getDemoRegBit() != baseRegisterInfo.getRegBit())) {
                            stateString.append(" ");
                            stateString.append(" ");
                            stateString.append("Bit: " + baseRegisterInfo.getDemoRegBit());

                        }

                        if (baseRegisterInfo.getDemoRegStartBit() != -1
                                && (baseRegisterInfo.getDemoRegStartBit() != baseRegisterInfo
                                        .getRegStartBit())) {
                            stateString.append(" ");
                            stateString.append(" ");
                            stateString.append("Start Bit: " + baseRegisterInfo.getDemoRegStartBit());
                        }

                        // The builder always starts with the prefix, so the first test never
                        // holds. When only the prefix remains, the label keeps its earlier text
                        // but is drawn white on the white background, which hides it.
                        if (stateString.toString().isEmpty()
                                || stateString.toString().equalsIgnoreCase(demoInfoString)) {

                            stateLabel.setForeground(GlobleInfo.white);
                        } else {
                            stateLabel.setText(stateString.toString());
                            stateLabel.setForeground(GlobleInfo.red);
                        }
                    }
                }
            });
        }
        return tabFolder;
    }

    /**
     * Keeps each register, in its original order, unless some DDR parameter in the main data marks
     * it as an unselected option. The loop stops at the first parameter that does. With no DDR
     * parameters, every register is kept.
     */
    private ArrayList<BaseRegisterInfo> filterCurrentRegList(
            Map<String, String> selectDdrParamValueMap, int tableIndex,
            ArrayList<BaseRegisterInfo> baseRegisterInfoList) {
        ArrayList<BaseRegisterInfo> newBaseRegisterList = new ArrayList<BaseRegisterInfo>();

        for (int regIndex = 0; regIndex < baseRegisterInfoList.size(); regIndex++) {
            BaseRegisterInfo baseRegsiterInfo = baseRegisterInfoList.get(regIndex);
            ArrayList<MainDdrParam> mainDdrParamList = currentExcelData.getExcelMainData()
                    .getMainDdrParamList();

            boolean filterSelectDdrParamResult = false;

            for (int paramIndex = 0; paramIndex < mainDdrParamList.size(); paramIndex++) {
                MainDdrParam mainDdrParam = mainDdrParamList.get(paramIndex);
                // Register and parameter lists are re-read from the main data for each register;
                // the result depends only on the current mainDdrParam.
                filterSelectDdrParamResult = filterSelectDdrParam(tableNames[tableIndex],
                        baseRegsiterInfo, mainDdrParamList,
                        selectDdrParamValueMap, mainDdrParam);

                if (filterSelectDdrParamResult) {
                    break;
                }
            }

            if (!filterSelectDdrParamResult) {
                newBaseRegisterList.add(baseRegsiterInfo);
            }

        }
        return newBaseRegisterList;
    }

    /**
     * Works in three passes over the table tableNames[tableIndex]. First, it copies demo register
     * fields into same-named registers as demo values, using only the demo option chosen for each
     * parameter. Second, for the eth_phy_cfg table, it sets every demo field equal to the current
     * field. Third, it overwrites PHY-address and reset-pin registers with the user's network
     * selections as current values and the demo network config as demo values. The order matters:
     * the third pass runs after the second, so its demo values are not erased.
     */
    protected void updateCurrentDemoValue(int tableIndex) {

        String customName = labCustomDemoName.getText();
        // The label text must contain an underscore; for example, "demoA_2" yields "demoA". With
        // no underscore, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        String customDemoName = customName.substring(0, customName.indexOf("_"));
        ParsedMainData parsedMainData = ExcelDataHelper.getDemoParsedMainData();
        LinkedHashMap<String, ArrayList<BaseRegisterInfo>> comboParamRegInfoMap = parsedMainData
                .getComboParamRegInfoMap();
        Iterator<Map.Entry<String, ArrayList<BaseRegisterInfo>>> comboParamRegIterator = comboParamRegInfoMap
                .entrySet().iterator();
        while (comboParamRegIterator.hasNext()) {
            Map.Entry<String, ArrayList<BaseRegisterInfo>> comboParamRegNext = comboParamRegIterator.next();
            String paramName = comboParamRegNext.getKey();
            ArrayList<BaseRegisterInfo> paramRegList = comboParamRegNext.getValue();

            ArrayList<DemoBaseParam> demoList = ExcelDataHelper.getExcelData().getExcelMainData()
                    .getDemoList();

            // Demo names are compared ignoring case. Every matching demo is applied, so a later
            // duplicate overwrites the values an earlier one set.
            for (int demoIndex = 0; demoIndex < demoList.size(); demoIndex++) {
                DemoBaseParam demoBaseParam = demoList.get(demoIndex);
                String demoName = demoBaseParam.getDemoName();
                if (demoName.equalsIgnoreCase(customDemoName)) {
                    Map<String, String> dynamicParamMap = demoBaseParam.getDynamicParamMap();
                    Iterator<Map.Entry<String, String>> dynamicParamIterator = dynamicParamMap
                            .entrySet().iterator();
                    while (dynamicParamIterator.hasNext()) {

                        Map.Entry<String, String> dynamicParamNext = dynamicParamIterator.next();
                        String dynamicParamName = dynamicParamNext.getKey();
                        String dynamicParamFuction = dynamicParamNext.getValue();
                        // The demo's option for this parameter selects which of the parameter's
                        // option registers supply demo values: only those whose function equals
                        // that option, ignoring case. Registers with no function are skipped.
                        if (dynamicParamName.equalsIgnoreCase(paramName)) {
                            for (BaseRegisterInfo paramRegInfo : paramRegList) {
                                String regFunction = paramRegInfo.getRegFunction();
                                if (regFunction != null
                                        && (regFunction.equalsIgnoreCase(dynamicParamFuction))) {
                                    // Both branches pass the same workbook data, because the first
                                    // branch runs only when the helper's data is the same object
                                    // as currentExcelData.
                                    if (ExcelDataHelper.getExcelData() == currentExcelData) {

                                        ExcelData excelData = ExcelDataHelper.getExcelData();
                                        refreshDemoRegValue(tableIndex, excelData, paramRegInfo);
                                    } else {
                                        refreshDemoRegValue(tableIndex,
                                                currentExcelData, paramRegInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        ArrayList<BaseRegisterInfo> baseRegisterInfoList = null;

        // Selects this tab's register list for the remaining passes. If the table has no workbook,
        // the method returns and the network adjustments are skipped.
        if (ExcelDataHelper.getExcelData() == currentExcelData) {
            ExcelWorkbookInfo demoExcelWorkbook = ExcelDataHelper.getExcelData()
                    .getExcelWorkbookInfoByModuleName(tableNames[tableIndex]);
            if (demoExcelWorkbook == null) {
                return;
            }
            baseRegisterInfoList = demoExcelWorkbook.getBaseRegisterInfoList();
        } else {
            ExcelWorkbookInfo currentDemoExcelWorkbook = currentExcelData
                    .getExcelWorkbookInfoByModuleName(tableNames[tableIndex]);
            if (currentDemoExcelWorkbook == null) {
                return;
            }
            baseRegisterInfoList = currentDemoExcelWorkbook.getBaseRegisterInfoList();
        }

        // Indexed in step with mainNetconfigList by macIndex below, so it must have at least as
        // many entries.
        ArrayList<NetworkConfig> netWorkConfigList = parsedMainData.getNetWorkConfigList();

        // eth_phy_cfg 表中 reg的各属性的Demo值 都设为当前值
        for (BaseRegisterInfo baseRegisterInfo : baseRegisterInfoList) {

            // In this table every demo field equals the current field, so no cell is marked. The
            // only exception is the network registers that the next loop changes.
            if (tableNames[tableIndex].equalsIgnoreCase("eth_phy_cfg")) {
                baseRegisterInfo.setDemoRegBit(baseRegisterInfo.getRegBit());
                baseRegisterInfo.setDemoRegDelay(baseRegisterInfo.getRegDelay());
                baseRegisterInfo.setDemoRegReadOrWrite(baseRegisterInfo.getRegReadOrWrite());
                baseRegisterInfo.setDemoRegStartBit(baseRegisterInfo.getRegStartBit());
                baseRegisterInfo.setDemoRegValue(baseRegisterInfo.getRegValue());
            }
        }

        // Each map is keyed by network config name; a config missing from a map leaves its
        // registers unchanged.
        Map<String, String> selectGpioGroupNumValueMap = baseParam.getSelectGpioGroupNumValueMap();
        Map<String, String> selectGpioBitsValueMap = baseParam.getSelectGpioBitsValueMap();
        Map<String, String> selectPhyAddrValueMap = baseParam.getSelectPhyAddrValueMap();

        ArrayList<MainNetconfig> mainNetconfigList = ExcelDataHelper.getExcelData()
                .getExcelMainData().getMainNetconfigList();

        for (BaseRegisterInfo baseRegisterInfo : baseRegisterInfoList) {
            String regName = baseRegisterInfo.getRegName();
            for (int macIndex = 0; macIndex < mainNetconfigList.size(); macIndex++) {
                MainNetconfig mainNetconfig = mainNetconfigList.get(macIndex);
                NetworkConfig demoNetworkConfig = netWorkConfigList.get(macIndex);
                String netMacName = mainNetconfig.getNetconfigName();
                MainRegInfo netPhyAddr = mainNetconfig.getNetPhyAddr();
                MainRegInfo netResetPin = mainNetconfig.getNetResetPin();

                String netPhyAddressReg = netPhyAddr.getRegName();
                String netResetPinReg = netResetPin.getRegName();

                // Register names are compared ignoring case. The current value comes from the
                // user's PHY-address selection and the demo value from the demo network config, so
                // the cell is marked whenever the two differ.
                if (regName.equalsIgnoreCase(netPhyAddressReg)) {
                    String phyAddr = null;
                    if (selectPhyAddrValueMap.containsKey(netMacName)) {
                        phyAddr = selectPhyAddrValueMap.get(netMacName);
                        int netPhyAddress = demoNetworkConfig.getNetPhyAddress();

                        baseRegisterInfo.setRegValue(BitUtils.parseLongToInt32(phyAddr, true));
                        baseRegisterInfo.setDemoRegValue(netPhyAddress);
                    }

                }

                // This is a substring test, not an equality test, so any register whose name
                // occurs within the reset-pin register name matches. The "_BIT" suffix check below
                // then decides whether it takes the bit or the group number.
                if (netResetPinReg.contains(regName)) {
                    String gpioGroupNum = null;
                    String gpioBitsNum = null;
                    // Both the group and the bit selections must exist for this config; otherwise
                    // the register is left as it is.
                    if (selectGpioGroupNumValueMap.containsKey(netMacName)
                            && selectGpioBitsValueMap.containsKey(netMacName)) {

                        gpioGroupNum = selectGpioGroupNumValueMap.get(netMacName);
                        gpioBitsNum = selectGpioBitsValueMap.get(netMacName);

                        int netGpioGroupNumber = demoNetworkConfig.getNetGpioGroupNumber();
                        int netGpioBitNumber = demoNetworkConfig.getNetGpioBitNumber();

                        // 通过魔法字符串 判断是不是 _BIT
                        if (regName.endsWith("_BIT")) {
                            // parseInt reads decimal text; a non-numeric selection throws
                            // NumberFormatException and stops the dialog from being built.
                            baseRegisterInfo.setRegValue(Integer.parseInt(gpioBitsNum));
                            baseRegisterInfo.setDemoRegValue(netGpioBitNumber);
                        } else {
                            baseRegisterInfo.setRegValue(Integer.parseInt(gpioGroupNum));
                            baseRegisterInfo.setDemoRegValue(netGpioGroupNumber);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies all five fields of the demo option register into the demo fields of every register in
     * this table with the same name, ignoring case. Current fields are not touched. If the table
     * has no workbook, nothing changes.
     */
    private void refreshDemoRegValue(int tableIndex, ExcelData demoExcelData,
            BaseRegisterInfo paramRegInfo) {
        int regBit = paramRegInfo.getRegBit();
        int regDelay = paramRegInfo.getRegDelay();
        int regValue = paramRegInfo.getRegValue();
        int regStartBit = paramRegInfo.getRegStartBit();
        RegBinAction regReadOrWrite = paramRegInfo.getRegReadOrWrite();
        String paramRegName = paramRegInfo.getRegName();

        ExcelWorkbookInfo demoExcelWorkbook = demoExcelData
                .getExcelWorkbookInfoByModuleName(tableNames[tableIndex]);
        if (demoExcelWorkbook == null) {
            return;
        }
        ArrayList<BaseRegisterInfo> baseRegisterInfoList = demoExcelWorkbook
                .getBaseRegisterInfoList();
        for (BaseRegisterInfo baseRegisterInfo : baseRegisterInfoList) {
            String regName = baseRegisterInfo.getRegName();
            if (regName.equalsIgnoreCase(paramRegName)) {
                baseRegisterInfo.setDemoRegBit(regBit);
                baseRegisterInfo.setDemoRegDelay(regDelay);
                baseRegisterInfo.setDemoRegReadOrWrite(regReadOrWrite);
                baseRegisterInfo.setDemoRegStartBit(regStartBit);
                baseRegisterInfo.setDemoRegValue(regValue);
            }
        }
    }

    /**
     * Draws a red frame around the selected table row.
     */
    protected void handlePaintTableItem(Event event) {

        // Ignore the hot (hover) state
        event.detail &= ~SWT.HOT;
        // Unselected items return here with the default drawing left as it is.
        if ((event.detail & SWT.SELECTED) == 0)
            return; /* item not selected */
        Table table = (Table) event.widget;
        // SWT sends PaintItem once per cell, so this full-width rectangle, starting at x 0, is
        // drawn again for each column of the selected row.
        int clientWidth = table.getClientArea().width;
        GC gc = event.gc;
        Color oldForeground = gc.getForeground();
        Color oldBackground = gc.getBackground();
        // The colour is created and disposed on every paint, because an SWT Color holds an OS
        // resource. The GC's colours are then restored so later painting with the same GC is
        // unaffected.
        Color forecolor = new Color(null, new RGB(255, 0, 0));
        gc.setForeground(forecolor);
        gc.drawRectangle(0, event.y, clientWidth, event.height - 2);
        forecolor.dispose();
        gc.setForeground(oldForeground);
        gc.setBackground(oldBackground);
        // Clears the selected bit from the event detail after the frame is drawn.
        event.detail &= ~SWT.SELECTED;
    }

    /**
     * Turns an ArrayList input into the table's rows in list order; any other input, including
     * null, gives an empty table.
     */
    static class ContentProvider implements IStructuredContentProvider {

        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }

        @Override
        public Object[] getElements(Object inputElement) {

            // Only the outer type is checked; the elements are cast to BaseRegisterInfo later, by
            // the label and colour providers.
            if (inputElement instanceof ArrayList<?>) {
                @SuppressWarnings("unchecked")
                ArrayList<BaseRegisterInfo> baseRegisterInfoList = (ArrayList<BaseRegisterInfo>) inputElement;
                return baseRegisterInfoList.toArray();
            }

            return new Object[0];
        }

    }

    /**
     * Supplies the text and colours for each cell. Columns 2 to 6 are marked in red on yellow when
     * a known demo value differs from the current value; columns 0 and 1 are never marked.
     */
    static class TableLabelProvider extends LabelProvider implements ITableLabelProvider,
            ITableColorProvider {

        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        @Override
        public String getColumnText(Object element, int columnIndex) {
            BaseRegisterInfo baseRegisterInfo = null;

            if (element instanceof BaseRegisterInfo) {
                baseRegisterInfo = (BaseRegisterInfo) element;

                if (columnIndex == 0) {
                    return baseRegisterInfo.getRegName();
                }

                if (columnIndex == 1) {
                    return String.valueOf(HEX_STR + Integer.toHexString(baseRegisterInfo
                            .getRegOffsetAddress()));
                }

                if (columnIndex == 2) {
                    // The value is shown as lowercase hex with no padding; for example, 255 shows
                    // as 0xff.
                    return String.valueOf(HEX_STR + Integer.toHexString(baseRegisterInfo
                            .getRegValue()));
                }

                if (columnIndex == 3) {
                    return String.valueOf(baseRegisterInfo.getRegDelay());
                }

                if (columnIndex == 4) {
                    // The enum constant's name is shown in lower case; for example, INVALID shows
                    // as "invalid".
                    return baseRegisterInfo.getRegReadOrWrite().name().toLowerCase();
                }

                if (columnIndex == 5) {
                    return String.valueOf(baseRegisterInfo.getRegBit());
                }

                if (columnIndex == 6) {
                    return String.valueOf(baseRegisterInfo.getRegStartBit());
                }

            }

            return "";
        }

        /**
         * Returns red text for a differing cell in columns 2 to 6, using the same -1 and INVALID
         * tests as the selection text, and black for every other cell.
         */
        @Override
        public Color getForeground(Object element, int columnIndex) {
            if (element instanceof BaseRegisterInfo) {
                BaseRegisterInfo baseRegisterInfo = (BaseRegisterInfo) element;

                switch (columnIndex) {
                case 2:
                    int demoRegValue = baseRegisterInfo.getDemoRegValue();
                    int currentRegValue = baseRegisterInfo.getRegValue();

                    System.out.println("demoRegValue: " + demoRegValue);
                    System.out.println("currentRegValue: " + currentRegValue);
                    if (demoRegValue != -1) {

                        if ((demoRegValue != currentRegValue)) {
                            return Display.getDefault().getSystemColor(SWT.COLOR_RED);
                        }
                    }
                    break;

                case 3:

                    if (baseRegisterInfo.getDemoRegDelay() != -1
                            && (baseRegisterInfo.getDemoRegDelay() != baseRegisterInfo.getRegDelay())) {

                        return Display.getDefault().getSystemColor(SWT.COLOR_RED);
                    }
                    break;

                case 4:
                    if (baseRegisterInfo.getDemoRegReadOrWrite() != RegBinAction.INVALID
                            && (baseRegisterInfo.getDemoRegReadOrWrite() != baseRegisterInfo
                                    .getRegReadOrWrite())) {

                        return Display.getDefault().getSystemColor(SWT.COLOR_RED);
                    }
                    break;

                case 5:
                    if (baseRegisterInfo.getDemoRegBit() != -1
                            && (baseRegisterInfo.getDemoRegBit() != baseRegisterInfo.getRegBit())) {

                        return Display.getDefault().getSystemColor(SWT.COLOR_RED);
                    }

                    break;

                case 6:
                    if (baseRegisterInfo.getDemoRegStartBit() != -1
                            && (baseRegisterInfo.getDemoRegStartBit() != baseRegisterInfo
                                    .getRegStartBit())) {

                        return Display.getDefault().getSystemColor(SWT.COLOR_RED);
                    }

                    break;
                default:
                    break;
                }

            }

            return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
        }

        /**
         * Returns a yellow background under the same conditions that give red text in
         * getForeground, and white otherwise, so a differing cell stands out as red on yellow.
         */
        @Override
        public Color getBackground(Object element, int columnIndex) {
            BaseRegisterInfo baseRegisterInfo = (BaseRegisterInfo) element;

            switch (columnIndex) {
            case 2:
                if (baseRegisterInfo.getDemoRegValue() != -1
                        && (baseRegisterInfo.getDemoRegValue() != baseRegisterInfo
                                .getRegValue())) {

                    return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
                }
                break;

            case 3:
                if (baseRegisterInfo.getDemoRegDelay() != -1
                        && (baseRegisterInfo.getDemoRegDelay() != baseRegisterInfo
                                .getRegDelay())) {

                    return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
                }
                break;

            case 4:
                if (baseRegisterInfo.getDemoRegReadOrWrite() != RegBinAction.INVALID
                        && (baseRegisterInfo.getDemoRegReadOrWrite() != baseRegisterInfo
                                .getRegReadOrWrite())) {

                    return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
                }
                break;

            case 5:
                if (baseRegisterInfo.getDemoRegBit() != -1
                        && (baseRegisterInfo.getDemoRegBit() != baseRegisterInfo.getRegBit())) {
                    return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
                }

                break;

            case 6:
                if (baseRegisterInfo.getDemoRegStartBit() != -1
                        && (baseRegisterInfo.getDemoRegStartBit() != baseRegisterInfo
                                .getRegStartBit())) {
                    return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
                }
                break;

            default:
                break;
            }

            return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
        }
    }

    /**
     * Returns true, meaning the register is left out of the table, only when three things hold.
     * The register is listed in this DDR parameter's register list on a page equal to the workbook
     * name, ignoring case, with an exact-case name. The parameter has a combo selection. The
     * register's function differs from that selection, ignoring case. Example: a listed register
     * with function "b" while the combo shows "a" is dropped; with function "a" it is kept. A
     * register not listed under this parameter returns false.
     */
    private boolean filterSelectDdrParam(String currentWorkbookName,
            BaseRegisterInfo baseRegsiterInfo,
            ArrayList<MainDdrParam> mainDdrParamList,
            Map<String, String> selectDdrParamValueMap, MainDdrParam mainDdrParam) {
        String ddrParamName = mainDdrParam.getDdrParamName();

        ArrayList<MainRegInfo> ddrRegList = mainDdrParam.getDdrRegList();
        boolean isIgnoreRegsiterInfo = false;

        String regName = baseRegsiterInfo.getRegName();

        for (MainRegInfo mainRegInfo : ddrRegList) {
            String mainRegName = mainRegInfo.getRegName();

            String mainRegPage = mainRegInfo.getRegPage();

            // List entries without a name or a page are skipped, so they can never cause a
            // register to be dropped.
            if (mainRegName != null
                    && mainRegPage != null
                    && currentWorkbookName.equalsIgnoreCase(mainRegPage)
                    && regName.equals(mainRegName)) {
                // 判断当前的reg是不是该DDR参数中的reg

                String currentRegFunction = baseRegsiterInfo.getRegFunction();
                for (Iterator<Map.Entry<String, String>> iterator = selectDdrParamValueMap.entrySet()
                        .iterator(); iterator
                                .hasNext();) {
                    Map.Entry<String, String> entry = iterator.next();
                    String paramName = entry.getKey();
                    // The parameter names are compared case-sensitively, unlike the page and
                    // function checks.
                    if (paramName.equals(ddrParamName)) {
                        String selectValue = entry.getValue();
                        // 不是 当前选择的值 把当前的reg 添加到 不需要的reg中去
                        if (!(currentRegFunction.equalsIgnoreCase(selectValue))) {
                            isIgnoreRegsiterInfo = true;
                            return isIgnoreRegsiterInfo;
                        }
                    }

                }
            }
        }

        return isIgnoreRegsiterInfo;
    }
}
