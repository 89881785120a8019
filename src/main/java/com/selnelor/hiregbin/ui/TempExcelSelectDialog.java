/*
 * A resizable dialog for picking a template or Excel file path, prefilled from the panel
 * preferences. A Modify listener keeps tempFilePath equal to the text field. The Browse button
 * accepts a chosen file only if it exists and shows a warning otherwise. The constructor's suffix
 * array sets which file filter the Browse dialog lists first.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.preferences.PanelPreferences;
import com.selnelor.hiregbin.utility.LayoutUtils;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Select temp file or excel file Dialog
 */

public class TempExcelSelectDialog extends Dialog {

    /**
     * excelSuffix is copied, so later changes to the caller's array have no effect; a null array
     * throws NullPointerException in setExcelSuffix.
     */
    public TempExcelSelectDialog(Shell parentShell, String[] excelSuffix) {
        super(parentShell);
        setExcelSuffix(excelSuffix);
    }

    @Override
    protected int getShellStyle() {
        // Adds resizing and a maximize button to the default dialog shell style.
        return super.getShellStyle() | SWT.RESIZE | SWT.MAX;
    }

    private String tempFilePath;
    private Text imageText;
    /**
     * The two lists differ only in order; the first filter is the one the file dialog starts with,
     * so BIN favours .bin files and TEMP favours .xlsm.
     */
    private static final String EXCEL_SUFFIX_BIN[] = {"*.bin", "*.xlsm", "*.*"};
    private static final String EXCEL_SUFFIX_TEMP[] = {"*.xlsm", "*.bin", "*.*"};
    private String[] excelSuffix = EXCEL_SUFFIX_BIN;

    @Override
    protected Control createContents(Composite parent) {
        parent.getShell().setText(Messages.PanelComposite_TempPath_Title);
        parent.setSize(650, 180);
        parent.setLayout(new GridLayout(1, false));
        LayoutUtils.centerShell(parent.getDisplay(), parent.getShell());
        Composite compositeDemo = new Composite(parent, SWT.NONE);
        compositeDemo.setLayout(new GridLayout(3, false));
        compositeDemo.setLayoutData(new GridData(GridData.FILL_BOTH));
        Label labDemoType = new Label(compositeDemo, SWT.NONE);
        labDemoType.setText(Messages.PanelComposite_TempPath);
        GridData labDemoTypeGD = new GridData();
        labDemoTypeGD.horizontalIndent = 0;
        labDemoType.setLayoutData(labDemoTypeGD);
        imageText = new Text(compositeDemo, SWT.BORDER);
        // The listener is added before the preference value is set at the next steps, so that
        // value also reaches tempFilePath; a value given through setTempFilePath before the dialog
        // opens is overwritten here.
        imageText.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event event) {
                tempFilePath = imageText.getText();
                imageText.setToolTipText(tempFilePath);
            }
        });
        GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true,
            false);
        gridData.verticalIndent = 2;
        imageText.setLayoutData(gridData);
        String temp = PanelPreferences.CONFIG.getTempFilePath();
        imageText.setText(temp);
        imageText.setToolTipText(temp);
        Button button = new Button(compositeDemo, SWT.NONE);
        button.setText(Messages.PanelComposite_TempFile_Browse);
        button.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                dialog.setFilterExtensions(excelSuffix);
                dialog.setFileName(imageText.getText());
                String open = dialog.open();
                if (open == null) {
                    return;
                }
                // If the chosen file does not exist, a warning is shown and the field keeps its
                // old text; a typed path is not checked this way.
                if (checkTempFilePath(open)) {
                    imageText.setText(open);
                }
            }
        });
        return super.createContents(parent);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // OK is the default button, so Enter confirms the dialog.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    /**
     * Returns false, after a warning, for a null or empty name or a path that does not exist; the
     * warning is parented to the active shell rather than to this dialog.
     */
    public boolean checkTempFilePath(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Message_Warning,
                Messages.PanelComposite_TempFile_Isvalid);
            return false;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.Message_Warning,
                Messages.PanelComposite_TempFile_Not_Exist);
            return false;
        }
        return true;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    /**
     * The arrays are cloned so callers cannot change the shared static lists.
     */
    public static String[] getExcelSuffixBin() {
        return EXCEL_SUFFIX_BIN.clone();
    }

    public static String[] getExcelSuffixTemp() {
        return EXCEL_SUFFIX_TEMP.clone();
    }

    private void setExcelSuffix(String[] excelSuffix) {
        this.excelSuffix = excelSuffix.clone();
    }

}
