/*
 * A modal dialog that collects an input boot image path and an output boot image path, and shows
 * whether the input image has its multi-form flag set. The two text fields keep the inputBoot and
 * outputBoot fields current through Modify listeners, and the getters return those fields after
 * the dialog closes. The flag is read from the input file by checkMultiformFlag, both when the
 * dialog opens with a preset path and after each Browse choice. The result is written to a
 * disabled checkbox and to isSupportMutiForm. OK is refused while either path is empty.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.BytesUtils;
import com.selnelor.hiregbin.utility.FileUtils;
import com.selnelor.hiregbin.utility.LayoutUtils;
import com.selnelor.hiregbin.views.RegbinView;

import java.io.File;
import java.nio.ByteOrder;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ReplaceRegDialog extends Dialog {

    private Label labInputBoot;
    private Label labOutputBoot;
    private Text textInputBoot;
    private Text textOutputBoot;

    private Button btnInputBoot;

    private Button btnOutputBoot;

    /**
     * Display-only checkbox: it is created disabled, so only checkMultiformFlag changes its state.
     */
    private Button btnIsSupportMutiForm;

    /**
     * Current text of the two path fields, also seeded from the constructor arguments; may be null
     * if no path was given and nothing was typed.
     */
    private String inputBoot;
    private String outputBoot;

    /**
     * Raw 32-bit value read from the input image; zero means multi-form is off and any other value
     * means on.
     */
    private int multiFormFlag;
    private boolean isSupportMutiForm;

    protected ReplaceRegDialog(Shell parentShell, String inputBoot, String outputBoot) {
        super(parentShell);
        this.inputBoot = inputBoot;
        this.outputBoot = outputBoot;
    }

    @Override
    protected void okPressed() {
        // Only emptiness is checked here, not whether the files exist; on error the method returns
        // before super.okPressed, so the dialog stays open and the user can correct the path.
        if (inputBoot == null || inputBoot.isEmpty()) {
            MessageDialog.openError(getShell(), Messages.Message_Error,
                NLS.bind(Messages.File_Cannot_Empty, Messages.ReplaceRegDialog_InputBoot));
            return;
        }
        if (outputBoot == null || outputBoot.isEmpty()) {
            MessageDialog.openError(getShell(), Messages.Message_Error,
                NLS.bind(Messages.File_Cannot_Empty, Messages.ReplaceRegDialog_OutputBoot));
            return;
        }
        // Sets the OK return code and closes the dialog; the getters stay usable afterwards
        // because they read plain fields, not widgets.
        super.okPressed();
    }

    @Override
    protected Control createContents(Composite parent) {
        parent.getShell().setText(Messages.ReplaceRegDialog_Title);
        parent.setSize(600, 220);
        parent.setLayout(new GridLayout(1, false));
        LayoutUtils.centerShell(parent.getDisplay(), parent.getShell());
        Composite compositeDemo = new Composite(parent, SWT.NONE);
        // Three columns per row: label, text field, Browse button.
        compositeDemo.setLayout(new GridLayout(3, false));
        compositeDemo.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridData labelGD = new GridData();
        labelGD.widthHint = 100;
        Label labMutiForm = new Label(compositeDemo, SWT.NONE);
        labMutiForm.setText(Messages.GetSupport_MultipleForm + ":");
        labMutiForm.setLayoutData(labelGD);

        GridData btnIsSupportMutiFormGD = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
        btnIsSupportMutiFormGD.horizontalIndent = 5;
        // Spanning two columns fills the rest of the label's row, so the input row below starts on
        // a fresh line.
        btnIsSupportMutiFormGD.horizontalSpan = 2;
        btnIsSupportMutiForm = new Button(compositeDemo, SWT.CHECK);
        btnIsSupportMutiForm.setLayoutData(btnIsSupportMutiFormGD);
        btnIsSupportMutiForm.setEnabled(false);
        btnIsSupportMutiForm.setSelection(false);

        GridData comboGD = new GridData();
        comboGD.horizontalIndent = 5;
        comboGD.widthHint = 50;
        comboGD.horizontalSpan = 2;
        labInputBoot = new Label(compositeDemo, SWT.NONE);
        labInputBoot.setText(Messages.ReplaceRegDialog_InputBoot + ":");
        labInputBoot.setLayoutData(labelGD);
        GridData textGD = new GridData(SWT.FILL, SWT.BEGINNING, true,
            false);
        textGD.horizontalIndent = 5;
        textInputBoot = new Text(compositeDemo, SWT.BORDER);
        if (inputBoot != null) {
            textInputBoot.setText(inputBoot);
            textInputBoot.setToolTipText(inputBoot);
            // The checkbox was already created above, so the flag read at open time is shown in it
            // immediately.
            checkMultiformFlag(inputBoot);
        }
        // Typing a path only updates inputBoot; the multi-form flag is re-read only at open time
        // and after a Browse choice, so a typed path keeps the previous flag.
        textInputBoot.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event event) {
                inputBoot = textInputBoot.getText();
                textInputBoot.setToolTipText(inputBoot);
            }
        });
        textInputBoot.setLayoutData(textGD);
        btnInputBoot = new Button(compositeDemo, SWT.NONE);
        btnInputBoot.setText(Messages.PanelComposite_TempFile_Browse);
        btnInputBoot.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
                dialog.setFilterExtensions(new String[]{"*.bin", "*"});
                dialog.setFileName(textInputBoot.getText());
                String open = dialog.open();
                if (open == null) {
                    return;
                }
                // setText fires the Modify listener synchronously, so inputBoot already holds the
                // chosen path when it is checked and passed on below.
                textInputBoot.setText(open);
                if (inputBoot == null || inputBoot.isEmpty()) {
                    MessageDialog.openError(getShell(), Messages.Message_Error,
                        NLS.bind(Messages.File_Cannot_Empty, Messages.ReplaceRegDialog_InputBoot));
                    return;
                }
                checkMultiformFlag(inputBoot);
            }
        });

        labOutputBoot = new Label(compositeDemo, SWT.NONE);
        labOutputBoot.setText(Messages.ReplaceRegDialog_OutputBoot + ":");
        labOutputBoot.setLayoutData(labelGD);
        textOutputBoot = new Text(compositeDemo, SWT.BORDER);
        if (outputBoot != null) {
            textOutputBoot.setText(outputBoot);
        }
        textOutputBoot.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event event) {
                outputBoot = textOutputBoot.getText();
                textOutputBoot.setToolTipText(outputBoot);
            }
        });
        textOutputBoot.setLayoutData(textGD);
        btnOutputBoot = new Button(compositeDemo, SWT.NONE);
        btnOutputBoot.setText(Messages.PanelComposite_TempFile_Browse);
        btnOutputBoot.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // A SAVE dialog allows naming a file that does not exist yet; no flag check is
                // done for the output path.
                FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
                dialog.setFilterExtensions(new String[]{"*.bin", "*"});
                dialog.setFileName(textOutputBoot.getText());
                String open = dialog.open();
                if (open == null) {
                    return;
                }
                textOutputBoot.setText(open);
            }
        });
        // The superclass builds the dialog area and the OK/Cancel button bar after the custom
        // rows.
        return super.createContents(parent);
    }

    /**
     * Reads the whole input file and takes four bytes at the flag offset as a little-endian int.
     * If the file is missing or reads as empty, it shows an error and leaves multiFormFlag and
     * isSupportMutiForm at their previous values.
     */
    private void checkMultiformFlag(String inputBoot) {
        File file = new File(inputBoot);
        if (file == null || !file.exists()) {
            MessageDialog.openError(getShell(), Messages.Message_Error,
                Messages.MultiperTableComposite_import_reg_file_is_not_exist + "\n" + inputBoot);
            return;
        }

        byte[] inputBootBuffer = FileUtils.readAllBytes(inputBoot);
        if (inputBootBuffer == null || inputBootBuffer.length <= 0) {
            MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
                Messages.AbstractBaseComposite_read_File_failed);
            return;
        }
        // offset of the multi-form flag in the boot image
        int multiformAddrFlag = AbstractBaseComposite.MULTI_FORM_FLAG;
        if (RegbinView.isHi3796MV200Series()) {
            multiformAddrFlag = multiformAddrFlag + AbstractBaseComposite.HSL;
        }
        byte[] multiFormFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, multiformAddrFlag, 4);
        // For example, the bytes 01 00 00 00 at the offset give 1, so multi-form counts as
        // supported; 00 00 00 00 gives 0, so it does not.
        multiFormFlag = BytesArrayUtils.getInt(multiFormFlagBytes, 0, ByteOrder.LITTLE_ENDIAN);

        if (multiFormFlag == 0) {
            // The checkbox update is skipped if the widget is gone, but the boolean field is still
            // set so isSupportMutiForm() reports the result.
            if (!(btnIsSupportMutiForm == null || btnIsSupportMutiForm.isDisposed())) {
                btnIsSupportMutiForm.setSelection(false);
            }
            isSupportMutiForm = false;
        } else {
            if (!(btnIsSupportMutiForm == null || btnIsSupportMutiForm.isDisposed())) {
                btnIsSupportMutiForm.setSelection(true);
            }
            isSupportMutiForm = true;
        }
    }

    public String getInputBoot() {
        return inputBoot;
    }

    public String getOutputBoot() {
        return outputBoot;
    }

    public boolean isSupportMutiForm() {
        return isSupportMutiForm;
    }

}
