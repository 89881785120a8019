/*
 * Builds a JFace table of MultiperTable rows (id, voltage, table name, file path) with per-row
 * Load and Delete buttons, and links those rows to the Excel data and sibling panels held by a
 * PanelComposite. The constructor stores the list and panel, then createContents builds the table
 * through createItemTable and reads the viewer back from the control's data. Selecting a supported
 * row places a Load and a Delete button on it through two TableEditors: Load parses a chosen file
 * into BinData and attaches it to the row, and Delete clears the row. Double-clicking a row that
 * has bin data can first save pending edits through tipNeedSaveData and then, after confirmation,
 * imports that bin data and refreshes the base-setting and pin-demux panels. The last imported row
 * is kept in lastSelection, which the save prompt uses and which a declined import restores.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Activator;
import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxType;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.MultiperTable;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MultiperTableComposite extends Composite {
    /**
     * Column indices; they must match the order the columns are created in createItemTable, the
     * label provider's switch and the cell editor array positions.
     */
    private static final int COL_NUMBER = 0;
    private static final int COL_VOLTAGE = 1;
    private static final int COL_TABLENAME = 2;
    private static final int COL_TABLE_FILE_PATH = 3;
    private static final int COL_LOAD = 4;
    private static final int COL_DELETE = 5;

    /**
     * Header texts, also used as the viewer's column properties, so the cell modifier tells
     * columns apart by these strings and they must stay distinct.
     */
    private static final String[] COLUMNS = { Messages.MultiperTableComposite_TABLE_COLOMN_NUMBER,
            Messages.MultiperTableComposite_TABLE_COLOMN_VOLTAGE, Messages.MultiperTableComposite_TABLE_COLOMN_TABLENAME,
            Messages.MultiperTableComposite_TABLE_COLOMN_TABLE_FILE_PATH,
            Messages.MultiperTableComposite_TABLE_COLOMN_LOAD, Messages.MultiperTableComposite_TABLE_COLOMN_DELETE };

    /**
     * The table viewer built by createItemTable; createContents stores the same object in
     * itemViewer, so both fields refer to one viewer.
     */
    private TableViewer viewer;
    /**
     * Vertical scroll bar visibility read once at creation, before any rows are shown; it is not
     * updated later.
     */
    private boolean vBarVisibility;
    private int labelWidth;
    private TableViewer itemViewer;

    /**
     * The caller's list, stored by reference, so Load and Delete change the caller's MultiperTable
     * objects in place.
     */
    protected List<MultiperTable> multiperTableList;
    /**
     * Supplies the parameters, the setting object and the sibling panels used by the save prompt
     * and the import.
     */
    private PanelComposite panelComposite;
    /**
     * The row last imported by double-click; the save prompt refers to it and a declined import
     * restores it.
     */
    private IStructuredSelection lastSelection;

    public MultiperTableComposite(Composite parent, int style, List<MultiperTable> multiperTableList,
            PanelComposite panelComposite) {

        super(parent, style);
        this.multiperTableList = multiperTableList;
        this.panelComposite = panelComposite;
        // The table composite is built on parent, not on this composite, so its layout data
        // belongs to parent's layout.
        createContents(parent);
    }

    private void createContents(Composite parent) {
        Composite tableControl = createItemTable(parent);
        itemViewer = (TableViewer) tableControl.getData();
        // getMultiperTableList replaces a null list with an empty one, so the field is non-null
        // when updateBackground reads it on the next line.
        itemViewer.setInput(getMultiperTableList());
        // Must run after setInput, because it colours table items by position and those items
        // exist only once the viewer has its input.
        updateBackground(itemViewer, multiperTableList);
        itemViewer.refresh();

        GridData layoutData2 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
        // Gives the table at least 230 pixels of height while it still fills the width.
        layoutData2.minimumHeight = 230;
        tableControl.setLayoutData(layoutData2);
    }

    protected Composite createItemTable(Composite parent) {
        // The viewer is stored as this control's data at the end, which is how createContents gets
        // at it.
        Composite control = new Composite(parent, SWT.BORDER);
        TableColumnLayout tcl = new TableColumnLayout();
        control.setLayout(tcl);

        viewer = new TableViewer(control, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.NO_SCROLL);
        viewer.setContentProvider(createContentProvider());
        viewer.setLabelProvider(createLabelProvider());
        final Table table = viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        // Every painted row passes through handlePaintTableItem, which outlines the selected row
        // in red.
        table.addListener(SWT.PaintItem, new Listener() {

            public void handleEvent(Event event) {
                handlePaintTableItem(event);
            }
        });

        // The four text columns share the space left after the two 50-pixel button columns in the
        // ratio 2:1:7:7, each at least 20 pixels; with 340 pixels left they get 40, 20, 140 and
        // 140.
        int minWeidth = 20;
        TableColumn column = null;
        column = new TableColumn(table, SWT.CENTER, COL_NUMBER);
        column.setResizable(false);
        column.setMoveable(false);
        column.setText(COLUMNS[COL_NUMBER]);
        column.setAlignment(SWT.CENTER);
        tcl.setColumnData(column, new ColumnWeightData(2, minWeidth, false));

        column = new TableColumn(table, SWT.CENTER, COL_VOLTAGE);
        column.setResizable(false);
        column.setMoveable(false);
        column.setText(COLUMNS[COL_VOLTAGE]);
        column.setAlignment(SWT.CENTER);
        tcl.setColumnData(column, new ColumnWeightData(1, minWeidth, false));

        column = new TableColumn(table, SWT.CENTER, COL_TABLENAME);
        column.setResizable(true);
        column.setMoveable(false);
        column.setText(COLUMNS[COL_TABLENAME]);
        column.setAlignment(SWT.CENTER);
        tcl.setColumnData(column, new ColumnWeightData(7, minWeidth, false));

        column = new TableColumn(table, SWT.CENTER, COL_TABLE_FILE_PATH);
        column.setResizable(true);
        column.setMoveable(false);
        column.setText(COLUMNS[COL_TABLE_FILE_PATH]);
        column.setAlignment(SWT.CENTER);
        tcl.setColumnData(column, new ColumnWeightData(7, minWeidth, false));

        // Load button column
        TableColumn loadCol = new TableColumn(table, SWT.CENTER, COL_LOAD);
        loadCol.setAlignment(SWT.CENTER);
        loadCol.setResizable(false);
        loadCol.setMoveable(false);
        loadCol.setText(COLUMNS[COL_LOAD]);
        tcl.setColumnData(loadCol, new ColumnPixelData(50, false));

        TableViewerColumn loadColumn = new TableViewerColumn(viewer, loadCol);
        // Keeps the cell text blank so only the editor button appears in this column.
        loadColumn.setLabelProvider(new CellLabelProvider() {
            @Override
            public void update(ViewerCell cell) {

            }
        });

        // One editor holds at most one Load button; the selection listener disposes the old button
        // before placing a new one.
        final TableEditor loadEditor = new TableEditor(table);
        loadEditor.horizontalAlignment = SWT.LEFT;
        loadEditor.grabHorizontal = true;
        loadEditor.minimumWidth = 50;
        // Every selection change removes the previous Load button; a new one is added only for
        // rows whose isSupport is true, so grey rows never get one.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                Control oldEditor = loadEditor.getEditor();
                if (oldEditor != null) {
                    oldEditor.dispose();
                }

                TableItem[] selection = viewer.getTable().getSelection();
                if (selection.length == 0) {
                    return;
                }

                final TableItem item = selection[0];
                if (item == null) {
                    return;
                }

                // Identify the selected row
                MultiperTable multiperTable = (MultiperTable) item.getData();
                if (multiperTable.isSupport()) {
                    Button loadEditorBtn = new Button(table, SWT.NONE);
                    loadEditorBtn.setImage(Activator.getImage("icons/add.gif"));
                    loadEditorBtn.addSelectionListener(new SelectionListener() {

                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            // The value read from the item is replaced by the viewer's first
                            // selected element; since itemViewer is this same viewer, that is the
                            // selected row, and nothing happens if the selection is empty.
                            MultiperTable data = (MultiperTable) item.getData();
                            IStructuredSelection selection = (IStructuredSelection) itemViewer.getSelection();
                            if (selection.isEmpty()) {
                                return;
                            }
                            data = (MultiperTable) selection.getFirstElement();
                            FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                            dialog.setFilterExtensions(new String[] { "*.reg", "*.bin", "*.*" });
                            // Pre-fills the dialog with the row's current file so the user starts
                            // from it.
                            if (data.getTableFile() != null) {
                                dialog.setFileName(data.getTableFile().getAbsolutePath());
                            }
                            String open = dialog.open();
                            // A cancelled dialog returns null, which ends the action with the row
                            // unchanged.
                            if (open == null || open.isEmpty()) {
                                return;
                            }

                            File file = new File(open);

                            if (file != null && file.exists()) {
                                boolean result = true;
                                BinData binData = new BinData();

                                try {
                                    // The whole file is read into memory and parsed from offset 0;
                                    // any exception is treated the same as fromFile returning
                                    // false and shows the format error.
                                    byte[] readAllBytes = FileUtils.readAllBytes(file.getAbsolutePath());
                                    int pointer = 0;
                                    result = binData.fromFile(readAllBytes, pointer);
                                } catch (Exception e2) {
                                    result = false;
                                }

                                if (!result) {
                                    MessageDialog.openError(getShell(), Messages.Message_Error,
                                            Messages.ImportDateFileFormatError);
                                    return;
                                }

                                // File, name and bin data are replaced only after a successful parse.
                                data.setTableFile(file);
                                data.setTableName(file.getName());
                                data.setBinData(binData);
                                // The full refresh updates the labels, so the name and path
                                // columns show the new file.
                                itemViewer.refresh(true);
                                control.layout();

                            } else {
                                MessageDialog.openError(getShell(), Messages.Message_Error,
                                        Messages.MultiperTableComposite_import_reg_file_is_not_exist);
                            }
                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent e) {

                        }
                    });

                    loadEditor.setEditor(loadEditorBtn, item, COL_LOAD);
                }
            }
        });

        // Delete button column
        TableColumn deleteCol = new TableColumn(table, SWT.CENTER, COL_DELETE);
        deleteCol.setAlignment(SWT.CENTER);
        deleteCol.setResizable(false);
        deleteCol.setMoveable(false);
        deleteCol.setText(COLUMNS[COL_DELETE]);
        tcl.setColumnData(deleteCol, new ColumnPixelData(50, false));

        TableViewerColumn deleteColumn = new TableViewerColumn(viewer, deleteCol);
        deleteColumn.setLabelProvider(new CellLabelProvider() {
            @Override
            public void update(ViewerCell cell) {

            }
        });

        // Holds at most one Delete button, managed the same way as the Load editor.
        final TableEditor deleteEditor = new TableEditor(table);
        deleteEditor.horizontalAlignment = SWT.LEFT;
        deleteEditor.grabHorizontal = true;
        deleteEditor.minimumWidth = 50;

        // Set before the viewer has input, so it starts empty; the first double-click then passes
        // null to tipNeedSaveData, which clears any need-save flag without asking.
        lastSelection = (IStructuredSelection) viewer.getSelection();

        viewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                // A double-click also removes the Delete button currently shown; the next
                // selection change adds one again.
                Control oldEditor = deleteEditor.getEditor();
                if (oldEditor != null) {
                    oldEditor.dispose();
                }

                TableItem[] tableItems = viewer.getTable().getSelection();
                if (tableItems.length == 0) {
                    return;
                }

                final TableItem item = tableItems[0];
                if (item == null) {
                    return;
                }

                // Captured before any dialog opens, so a confirmed import records this row as
                // lastSelection.
                IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();

                MultiperTable multiperTable = (MultiperTable) item.getData();
                if (multiperTable == null) {
                    return;
                }
                String tableName = multiperTable.getTableName();

                BinData binData = multiperTable.getBinData();
                // Rows without loaded bin data cannot be imported, so the double-click does
                // nothing for them.
                if (binData == null) {
                    return;
                }

                BaseParam baseParam = new BaseParam();
                Object paramObj = panelComposite.getParam(baseParam, ".reg");
                // The save prompt concerns the previously imported row, not the one just
                // double-clicked; when the user saves, this double-click ends there and a second
                // double-click reaches the import prompt.
                boolean saveDate = tipNeedSaveData(paramObj,
                        (MultiperTable) lastSelection.getFirstElement());
                if (!saveDate) {
                    boolean openConfirm = MessageDialog.openConfirm(getShell(), Messages.Message_HiRegBin,
                            NLS.bind(Messages.MultiperTableComposite_Confirm_Import_reg_file_to_composite,
                            tableName));
                    if (openConfirm) {
                        // Import needs Excel data already open; without it an error is shown and
                        // no state changes.
                        ExcelData excelData = ExcelDataHelper.getExcelDataforImport();
                        if (excelData == null) {
                            MessageDialog.openError(getShell(), "Error", "Please open an Excel data file first.");
                            return;
                        }

                        // The parsed main data is built from the current Excel data, passed to
                        // importBinData together with the bin data, and only then made current, so
                        // the panels below refresh from the updated object.
                        ParsedMainData pmd = ExcelDataHelper.toParsedMainDataNew(excelData);
                        excelData.importBinData(excelData, binData, pmd, true);
                        ExcelDataHelper.setParsedMainData(pmd);
                        // Both panels get the device name taken from the bin header name and are
                        // told the source is an imported bin.
                        panelComposite.getBaseSettingComposite().refreshDemoInfoToUI(
                                panelComposite.getBaseComposite(), pmd,
                                ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()),
                                PinDemuxType.ImportBin, true);
                        panelComposite.getPinDemuxComposite().refreshDemoInfoToUI(
                                ExcelDataHelper.extractDeviceName(binData.getHeadData().getBinName()), binData,
                                binData.getHeadData().getBinName(), PinDemuxType.ImportBin, null);

                        // Makes this row the one the next save prompt refers to.
                        lastSelection = selection;
                    } else {
                        // On refusal the selection returns to the last imported row; setSelection
                        // fires the selection listeners, so the Load and Delete buttons move back
                        // to that row too.
                        viewer.setSelection(lastSelection);
                        viewer.refresh();
                    }

                }
            }
        });

        // Mirrors the Load listener: removes the old Delete button and adds one only for supported
        // rows.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                Control oldEditor = deleteEditor.getEditor();
                if (oldEditor != null) {
                    oldEditor.dispose();
                }

                TableItem[] selection = viewer.getTable().getSelection();
                if (selection.length == 0) {
                    return;
                }

                final TableItem item = selection[0];
                if (item == null) {
                    return;
                }

                // Identify the selected row
                MultiperTable multiperTable = (MultiperTable) item.getData();
                if (multiperTable.isSupport()) {
                    Button btnDeleteEditor = new Button(table, SWT.NONE);
                    btnDeleteEditor.setImage(Activator.getImage("icons/remove.png"));
                    btnDeleteEditor.addSelectionListener(new SelectionListener() {

                        @Override
                        public void widgetSelected(SelectionEvent e) {
                            MultiperTable data = (MultiperTable) item.getData();
                            // As with Load, the row acted on is the viewer's first selected
                            // element, not the item captured when the button was made.
                            IStructuredSelection selection = (IStructuredSelection) itemViewer.getSelection();
                            if (selection.isEmpty()) {
                                return;
                            }
                            data = (MultiperTable) selection.getFirstElement();

                            BinData binData = data.getBinData();
                            // A row with no bin data has nothing to clear, so no confirmation is
                            // shown.
                            if (binData == null) {
                                return;
                            }

                            // Yes and No are the only buttons, and index 0 makes Yes the default.
                            MessageDialog dialog = new MessageDialog(getShell(), Messages.Message_HiRegBin,
                                    null, Messages.MultiperTableComposite_Confirm_Delete_Form,
                                    MessageDialog.QUESTION_WITH_CANCEL, new String[] { IDialogConstants.YES_LABEL,
                                            IDialogConstants.NO_LABEL },
                                    0);

                            int open = dialog.open();
                            // Only Yes (button index 0) clears; No, Escape or closing the dialog
                            // leaves the row untouched.
                            if (open != 0) {
                                return;
                            }
                            // The name becomes an empty string rather than null; the file and bin
                            // data become null, which the label provider shows as an empty path.
                            data.setTableFile(null);
                            data.setTableName("");
                            data.setBinData(null);
                            itemViewer.refresh(true);

                        }

                        @Override
                        public void widgetDefaultSelected(SelectionEvent e) {

                        }
                    });

                    deleteEditor.setEditor(btnDeleteEditor, item, COL_DELETE);
                }
            }
        });

        table.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {

            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }
        });

        // Some platforms give a table no vertical bar, so a null bar leaves the flag false.
        ScrollBar verticalBar = table.getVerticalBar();
        if (verticalBar != null) {
            vBarVisibility = verticalBar.isVisible();
        }

        viewer.setColumnProperties(COLUMNS);

        // canModify answers false for every property, so no cell editing starts even though the
        // path column has a text editor.
        viewer.setCellModifier(new ICellModifier() {

            public boolean canModify(Object element, String property) {
                if (COLUMNS[COL_NUMBER].equals(property)) {
                    return false;
                }

                if (COLUMNS[COL_VOLTAGE].equals(property)) {
                    return false;
                }

                if (COLUMNS[COL_TABLENAME].equals(property)) {
                    return false;
                }

                if (COLUMNS[COL_TABLE_FILE_PATH].equals(property)) {
                    return false;
                }

                return false;
            }

            // Accepts either the row element or its TableItem, returning id, voltage or name with
            // null shown as an empty string; for any other property, such as the file path, it
            // returns the MultiperTable itself.
            public Object getValue(Object element, String property) {
                MultiperTable value = null;
                if (element instanceof MultiperTable) {
                    value = (MultiperTable) element;
                } else if (element instanceof TableItem) {
                    value = (MultiperTable) ((TableItem) element).getData();
                }

                if (value != null) {
                    if (property.equals(COLUMNS[COL_NUMBER])) {
                        String name = value.getTableId();
                        return (String) (name == null ? "" : name);
                    } else if (property.equals(COLUMNS[COL_VOLTAGE])) {
                        String voltage = value.getTableVoltage();
                        return (String) (voltage == null ? "" : voltage);
                    } else if (property.equals(COLUMNS[COL_TABLENAME])) {
                        String tabletableName = value.getTableName();
                        return (String) (tabletableName == null ? "" : tabletableName);
                    }
                }

                return value;
            }

            public void modify(Object element, String property, Object value) {
            }
        });

        // The array is indexed by column, so the text editor sits at COL_TABLE_FILE_PATH (3) and
        // all other columns have none.
        TextCellEditor filePathEditor = new TextCellEditor(table);
        viewer.setCellEditors(new CellEditor[] { null, null, null, filePathEditor, null, null });

        // createContents reads the viewer back from here; the control's data must stay this
        // viewer.
        control.setData(viewer);

        return control;
    }

    /**
     * Returns true only when the need-save flag was set and the user agreed to save. Whenever the
     * flag was set, it is cleared on every path but a failed save, which shows the error and
     * returns false. If paramObj is null, the flag is cleared without asking.
     */
    public boolean tipNeedSaveData(Object paramObj, MultiperTable multiperTable) {
        boolean isNeedSave = false;

        if (GlobleInfo.isNeedSave()) {
            if (paramObj == null) {
                GlobleInfo.setNeedSave(false);
                return false;
            }

            if (multiperTable != null) {
                // The table name becomes the name passed when saving the Excel data as bin data,
                // while the prompt shows only the table id.
                String regNumber = multiperTable.getTableId();
                String regName = multiperTable.getTableName();
                isNeedSave = MessageDialog.openQuestion(getShell(), Messages.Message_Information,
                        NLS.bind(Messages.AbstractBaseComposite_TipNeedSave_Current_RegData_To_Boot, regNumber));

                if (isNeedSave) {
                    PrepareSetting prepareSetting = (PrepareSetting) panelComposite.setting;
                    try {
                        // Bin data is regenerated only for the V120 register format; for other
                        // formats nothing is saved, yet the flag is cleared and true returned.
                        boolean v120RegFomatVersion = ExcelDataHelper
                                .isV120RegFomatVersion(ExcelDataHelper.getExcelData());
                        if (v120RegFomatVersion) {
                            // save the current Excel data as bin data
                            BinData binData = prepareSetting.saveBinDataByCurExcelData(regName);
                            // A null result leaves the row's existing bin data in place.
                            if (binData != null) {
                                multiperTable.setBinData(binData);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MessageDialog.openError(getShell(), Messages.Message_Error, e.getMessage());
                        return false;
                    }
                    GlobleInfo.setNeedSave(false);
                    return true;
                } else {
                    GlobleInfo.setNeedSave(false);
                    return false;
                }

            } else {
                GlobleInfo.setNeedSave(false);
                return false;
            }

        }

        // Without a pending save, no dialog is shown and false is returned.
        return false;
    }

    protected void handlePaintTableItem(Event event) {
        event.detail &= ~SWT.HOT;
        // Only selected rows get the outline; other rows keep their default drawing.
        if ((event.detail & SWT.SELECTED) == 0)
            return; /* item not selected */

        Table table = (Table) event.widget;
        int clientWidth = table.getClientArea().width;
        GC gc = event.gc;
        Color oldForeground = gc.getForeground();
        // The graphics context is shared with the table's own painting, so its colours are saved
        // here and restored after drawing.
        Color oldBackground = gc.getBackground();

        // A new red colour is allocated for each paint and disposed right after use, so no colour
        // resource outlives the event.
        Color forecolor = new Color(null, new RGB(255, 0, 0));
        gc.setForeground(forecolor);

        // The outline spans the whole client width from x 0 and is two pixels shorter than the
        // row, so a 20-pixel row gets an 18-pixel-high rectangle that stays inside the row.
        gc.drawRectangle(0, event.y, clientWidth, event.height - 2);

        forecolor.dispose();

        gc.setForeground(oldForeground);
        gc.setBackground(oldBackground);
        event.detail &= ~SWT.SELECTED;
    }

    protected IBaseLabelProvider createLabelProvider() {
        return new ViewerLabelProvider();
    }

    protected IContentProvider createContentProvider() {
        return new ViewerContentProvider();
    }

    /**
     * Creates and keeps an empty list when none was given, so the content provider never sees
     * null.
     */
    public List<MultiperTable> getMultiperTableList() {
        if (multiperTableList == null) {
            multiperTableList = new ArrayList<MultiperTable>();
        }
        return multiperTableList;
    }

    /**
     * Colours item i from list element i, grey for rows that are not supported and white for the
     * rest; the table needs at least as many items as the list, since getItem throws for an index
     * out of range.
     */
    public void updateBackground(TableViewer itemViewer, List<MultiperTable> multiperTableList) {
        for (int i = 0; i < multiperTableList.size(); i++) {
            MultiperTable multiperTable = multiperTableList.get(i);
            TableItem item = itemViewer.getTable().getItem(i);
            if (!multiperTable.isSupport()) {
                // System colours belong to the display, so they are not disposed here.
                item.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_GRAY));
            } else {
                item.setBackground(getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE));
            }
        }
    }

    public TableViewer getItemViewer() {
        return itemViewer;
    }

    public boolean isvBarVisibility() {
        return vBarVisibility;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    /**
     * Replaces only the reference; the table shows the new list after the next viewer refresh,
     * because the content provider reads it anew each time.
     */
    public void setMultiperTableList(List<MultiperTable> multiperTableList) {
        this.multiperTableList = multiperTableList;
    }

    /**
     * Supplies text for the four data columns; the Load and Delete columns use their own blank
     * providers instead.
     */
    private static class ViewerLabelProvider extends LabelProvider implements ITableLabelProvider {
        public Image getColumnImage(Object element, int columnIndex) {

            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String result = "";
            if (element instanceof MultiperTable) {
                MultiperTable item = (MultiperTable) element;
                switch (columnIndex) {
                    case COL_NUMBER:
                        result = item.getTableId();
                        break;
                    case COL_VOLTAGE:
                        String tableVoltage = item.getTableVoltage();
                        result = tableVoltage == null ? "" : tableVoltage;
                        break;
                    case COL_TABLENAME:
                        String tableName = item.getTableName();
                        result = tableName == null ? "" : tableName;
                        break;
                    case COL_TABLE_FILE_PATH:
                        // A row with no file shows an empty path instead of calling
                        // getAbsolutePath on null.
                        if (item.getTableFile() == null) {
                            return "";
                        } else {
                            String tableFilePath = item.getTableFile().getAbsolutePath();
                            result = tableFilePath == null ? "" : tableFilePath;
                        }
                        break;
                    default:
                        result = "";
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Non-static so it can read the outer list; it ignores the viewer input and returns the
     * current list on every refresh.
     */
    private class ViewerContentProvider implements IStructuredContentProvider {
        public void dispose() {
        }

        public Object[] getElements(Object inputElement) {
            return getMultiperTableList().toArray();
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
    }

    public TableViewer getViewer() {
        return viewer;
    }

    /**
     * Lets other code read the row last imported by double-click.
     */
    public IStructuredSelection getLastSelection() {
        return lastSelection;
    }

    /**
     * Replacing this changes which row the next save prompt refers to and which selection a
     * declined import restores.
     */
    public void setLastSelection(IStructuredSelection lastSelection) {
        this.lastSelection = lastSelection;
    }

}
