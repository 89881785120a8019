/*
 * Base SWT composite for the register-configuration panels. A subclass builds its form in
 * createControl and reports its values through getParam. This class adds action buttons that turn
 * those values, plus the shared ExcelData, into a Reg.bin, a cfg file, an Excel export or a
 * patched fastboot image. The buttons and the current ExcelData sit in static fields, so all panel
 * instances share them. changeControlListener sets the GlobleInfo need-save flag, which
 * tipNeedSaveData reads and the listeners clear. Each listener validates through prepareWork,
 * picks a path, confirms overwrites and reports the PrepareSetting status.
 */
package com.selnelor.hiregbin.ui;

import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.model.BaseParam;
import com.selnelor.hiregbin.model.BatchParameter;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.Setting;
import com.selnelor.hiregbin.model.reg.DemoBaseParam;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.PinDemuxInfo;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.BinData;
import com.selnelor.hiregbin.model.reg.hi98cv200bin.MultiperTable;
import com.selnelor.hiregbin.preferences.PanelPreferences;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.utility.BitUtils;
import com.selnelor.hiregbin.utility.BytesArrayUtils;
import com.selnelor.hiregbin.utility.BytesUtils;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.FileUtils;
import com.selnelor.hiregbin.utility.HiToolUtils;
import com.selnelor.hiregbin.views.RegbinView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Abstract composite
 * 
 */
public abstract class AbstractBaseComposite extends Composite {
	//Text control test limit
	protected static final int TEXT_LIMIT_4 = 4;
	protected static final int TEXT_LIMIT_8 = 8;

	public static final int HORIZONTAL_0 = 0;
	public static final int HORIZONTAL_1 = 1;
	public static final int HORIZONTAL_2 = 2;
	public static final int HORIZONTAL_15 = 15;
	public static final int HORIZONTAL_20 = 20;
	public static final int HORIZONTAL_30 = 30;
	/**
	 * Upper bound used by checkParseMainData: exactly 30 demos pass, while 31 or more are rejected
	 * with an error dialog.
	 */
	public static final int DEMO_NAME_NUM = 30;
	
	public static final int WIDTH_HINT_70 = 70;
	public static final int WIDTH_HINT_80 = 80;
	public static final String UNDER_LINE = "_";
	public static final int CHIP_NAME_SIZE = 7;
	public static final int TEXT_LIMIT_32 = 32;
	//Bootargs 起始地址
	protected static final int FASTBOOT_REGBIN_START = 0x040;
	/**
	 * The reg.bin area spans bytes 0x40 to 0x203F of the fastboot image.
	 */
	protected static final int FASTBOOT_REGBIN_LEN = 0x2000;
	
	//hls_flag
	public static final int HLS_FLAG = 0x210;
	/**
	 * Value expected in the little-endian word at HLS_FLAG. Any other value makes the
	 * table-address code shift its reads and results by HSL.
	 */
	public static final int KEY_RIGHTS = 0x3C78962D;
	public static final int MULTI_FORM_FLAG_98MV310 = 0x428;
	public static final int MULTI_FORM_FLAG_96CV300 = 0x10830;
	/**
	 * Offset of the little-endian per-table length word, read when an image using the
	 * MULTI_FORM_FLAG_98MV310 layout reports multi-form support.
	 */
	public static final int FORM_LEN = 0x42C;
	public static final int FORM_NUMBER = 0x430;
	/**
	 * Default offset of the multi-form flag word, used by layouts that have no branch of their own
	 * in replaceFastbootRegFor98cv200.
	 */
	public static final int MULTI_FORM_FLAG = 0x2FE0;
	
	//多表起始地址标识
	public static final int FORM_ADDR_FLAG = 0x2fe4;
	public static final int FORM_LEN_FLAG_98MV310 = 0x2A00;
	public static final int FORM_LEN_FLAG_96CV300 = 0x10834;
	public static final int SINGLE_FORM_LEN_96CV300 = 0x2800;
	public static final int HEAD_DATA_96CV300 = 16;//表头16个字节
	
	/**
	 * Default offset of the single-form length word. replaceFastbootRegFor98cv200 also requires
	 * the input image to be at least this offset plus 4 bytes (0x2FEC) long.
	 */
	public static final int FORM_LEN_FLAG = 0x2FE8;
	public static final int DEFAULT_FORM_LEN_FLAG_98MV310 = 0x04B0;
	public static final int DEFAULT_FORM_LEN_FLAG_96CV300 = 0x108C0;
	/**
	 * Used as the file offset at which replaceDefaultReg writes the default table when no
	 * series-specific value applies; the other DEFAULT_FORM_LEN_FLAG constants play the same role.
	 */
	public static final int DEFAULT_FORM_LEN_FLAG = 0x480;
	public static final int MULTIPER_MAX_COUNT = 6;
	/**
	 * Value the multi-form flag word must equal for the layouts read at MULTI_FORM_FLAG_98MV310 to
	 * count as multi-form; it is the same number as SECURITY_MULIT_FLAG.
	 */
	public static final int MULTI_FORM_FLAG_VALUE = 0x83855248;
	/**
	 * Offset shift of 0x10000 bytes. It is added to the default offsets for one layout and, when
	 * the key-rights word mismatches, to every offset of the KEY_RIGHTS-checked layout.
	 */
	public static final int HSL = 0x10000;
	public static final int DEFAULT_FORM_LEN_FLAG_Hi3796MV200 = 0x104B0;
	public static final int SECURITY_FLAG = 0x40C;
	/**
	 * Size of the leading head area. Every computed multi-table start address begins from it and
	 * then adds length words read from the image.
	 */
	public static final int HEAD_AREA_LENGTH = 0x3000;
	public static final int AUX_AREA_LENGTH = 0x218;   //辅助区  hsl+AUX_AREA_LENGTH
	public static final int AUX_AREA_LENGTH_3716mv430 = 0x214;  // 3716mv430区分 hsl+AUX_AREA_LENGTH_3716mv430
	public static final int RESERVED_AREA_LENGTH = 0x218;     // 长度预留区  hsl+RESERVED_AREA_LENGTH
	public static final int BOOT_AREA_LENGTH = 0x408; //hsl+BOOT_AREA_LENGTH
	
	/**
	 * Value at SECURITY_FLAG that marks a multi-form secure-area image. On a match, the form
	 * length is read at SECURITY_FORM_LEN_FLAG and the form address is summed from the area
	 * lengths.
	 */
	public static final int SECURITY_MULIT_FLAG = 0x83855248;
	
	//安全区多形态表格长度标识
	public static final int SECURITY_FORM_LEN_FLAG = 0x410;
	
	/**
	 * Whole-string pattern for 0x followed by one to eight hex digits, such as 0x1F or 0x1234ABCD;
	 * an uppercase 0X prefix does not match.
	 */
	protected static final Pattern hexDataPatternWithPerfix = Pattern.compile("0x[0-9a-fA-F]{1,8}");
	protected static final Pattern hexDataPattern = Pattern.compile("[0-9a-fA-F]{1,8}");
	protected static final Pattern EnglishAndNumberPattern = Pattern.compile("[0-9a-zA-Z_-]{1,32}");// 最长32位
	/**
	 * matches() succeeds only for a single character in the U+4E00 to U+9FA5 range, so detecting
	 * such a character inside longer text needs find().
	 */
	protected static final Pattern ChinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
	
	/**
	 * An common button for creating reg data file, it can be reused.
	 */
	private static Button btnMakeRegBin;
	/**
	 * These are static, so each new PanelComposite replaces the button that the enable setters act
	 * on. All four are created disabled and are enabled from outside through those setters.
	 */
	private static Button btnMakeCfgBin;
	private static Button btnReplaceFastboot;
	private static Button btnExportExcel;
	
	/**
	 * Shared by all instances. Every build, export and replace listener passes it to
	 * PrepareSetting, and the import button refreshes it after loading from fastboot.
	 */
	private static ExcelData currentExcelData; 
	/**
	 * Every listener casts this to PrepareSetting, so it must be one for the buttons to work.
	 */
	protected Setting setting;
	
	/** customDemoName is the demo name which is used to update output-name of Hi98CV200**.reg */
	protected String customDemoName; 
	/**
	 * Carries the IOException message from the export worker thread to the error dialog opened
	 * through syncExec. It is never reset, so it keeps the last message.
	 */
	private String exportErrString = "";
	
	protected String lastInputBoot;   //上一次导入的bootargs
	
	/**
	 * Together with lastInputBoot, pre-fills ReplaceRegDialog on the next replace. Both are
	 * assigned once the table writes finish, before the result is checked.
	 */
	private String lastOutputBoot;   //上一次替换的Fastboot
	/**
	 * Set through setMultiperTableComposite. When it is null, the multi-form replace writes
	 * nothing and ends with the not-imported error.
	 */
	protected MultiperTableComposite multiperTableComposite;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            a widget which will be the parent of the new instance (cannot be null)
	 */
	public AbstractBaseComposite(Composite parent,Setting setting) {
		super(parent, SWT.NONE);
		// Assigned before createContents runs, so a subclass's createControl can already read
		// setting.
		this.setting = setting;
		// setLayout is overridden as a no-op, so the layout has to go through _setLayout to reach
		// Composite.
		_setLayout(new GridLayout());
		createContents(this);
	}

	/**
	 * Create common layout to widget groups.
	 * 
	 * @param parent
	 */
	private void createContents(Composite parent) {
		// The subclass form fills the whole composite. A null return only means there is no form;
		// the buttons are still added.
		Control control = createControl(parent);
		if (control != null) {
			control.setBackground(GlobleInfo.white);
			control.setLayoutData(new GridData(GridData.FILL_BOTH));
		}

		// This series gets no button row at all, so no action button of this class exists for such
		// a panel.
		if (RegbinView.isHi3716V550Series()) {
			return;
		}
		// Only PanelComposite instances get buttons; other subclasses show their form alone.
		if (this instanceof PanelComposite) {
			final PanelComposite panelComposite = (PanelComposite) this;
			Composite buttonArea = new Composite(parent, SWT.NONE);
			buttonArea.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
			buttonArea.setBackground(GlobleInfo.white);
			GridData gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
			// The V120 register format gets two buttons, import from fastboot and replace
			// fastboot, in a three-column grid. Other formats get the four build, cfg, replace and
			// export buttons, created disabled in a four-column grid.
			if(ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())){
				//直接从FastBoot . bin 加载Reg
				final Button btnImportFastbootBin = new Button(buttonArea, SWT.NONE);
				btnImportFastbootBin.setText(Messages.PanelComposite_Import_From_Fastboot);
				gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
				gridData.widthHint = 130;
				btnImportFastbootBin.setLayoutData(gridData);
				btnImportFastbootBin.addSelectionListener(new SelectionAdapter() {
					
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Importing is refused while the Excel data import is still loading.
						if(RegbinView.isNotLoadImportExcelDataSuccess()){
							MessageDialog.openInformation(getShell(), 
									Messages.Message_Warning, 
									Messages.PanelComposite_Wait_Import_ExcelData_Load_Success);
							return;
						}
						
						BaseParam baseParam = new BaseParam();	
						// Pending edits are first offered for a Reg.bin build. The fastboot is
						// opened only when tipNeedSaveData returns false, that is when nothing was
						// pending, the parameters were incomplete or the user declined.
						Object paramObj = getParam(baseParam,".reg");
						if (!tipNeedSaveData(paramObj)) {
							panelComposite.openRegBinFromFastboot();
							
							panelComposite.importRefreshBtnState();
							//每次设置值的时候更新
							setCurrentExcelData(ExcelDataHelper.getExcelDataforImport());
						}
						
					}
				});
				
				// Shares the 130-pixel gridData of the import button and runs the same
				// ReplaceFastbootRegBinListener as the four-button layout.
				final Button btnMakeFastboot = new Button(buttonArea, SWT.NONE);
				btnMakeFastboot.setText(Messages.AbstractBaseComposite_ReplaceFastboot);
				btnMakeFastboot.addListener(SWT.Selection, new ReplaceFastbootRegBinListener());
				btnMakeFastboot.setLayoutData(gridData);
				
				GridLayout gridLayout = new GridLayout(3, false);
				buttonArea.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER));
				buttonArea.setLayout(gridLayout);
			}else{
				GridLayout gridLayout = new GridLayout(4, false);
				buttonArea.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER));
				buttonArea.setLayout(gridLayout);
				
				// Set through the setter so that the static field used by tipNeedSaveData and
				// setBtnMakeRegBinEnable points at this button.
				setBtnMakeRegBin(new Button(buttonArea, SWT.NONE));
				btnMakeRegBin.setText(Messages.AbstractBaseComposite_MakeRegBin);
				gridData.widthHint = 130;
				btnMakeRegBin.setLayoutData(gridData);
				btnMakeRegBin.setEnabled(false); // active button there
				btnMakeRegBin.addListener(SWT.Selection, new MakeRegBinListener());
				
				btnMakeCfgBin = new Button(buttonArea, SWT.NONE);
				btnMakeCfgBin.setText(Messages.AbstractBaseComposite_MakeCfgBin);
				gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
				gridData.widthHint = 130;
				btnMakeCfgBin.setLayoutData(gridData);
				btnMakeCfgBin.setEnabled(false); // active button there
				btnMakeCfgBin.addListener(SWT.Selection, new MakeCfgBinListener());
				
				btnReplaceFastboot = new Button(buttonArea, SWT.NONE);
				btnReplaceFastboot.setText(Messages.AbstractBaseComposite_ReplaceFastboot);
				gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
				gridData.widthHint = 130;
				btnReplaceFastboot.setLayoutData(gridData);
				btnReplaceFastboot.setEnabled(false); // active button there
				btnReplaceFastboot.addListener(SWT.Selection, new ReplaceFastbootRegBinListener());
				
				btnExportExcel = new Button(buttonArea, SWT.NONE);
				btnExportExcel.setText(Messages.AbstractBaseComposite_ExportExcel);
				gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER);
				gridData.widthHint = 130;
				btnExportExcel.setEnabled(false);
				btnExportExcel.setLayoutData(gridData);
				btnExportExcel.addListener(SWT.Selection, new ExportExcelListener());
			}
		}
	}

	/**
	 * Any selection or modify event sets the GlobleInfo need-save flag, which tipNeedSaveData
	 * later reads to decide whether to prompt.
	 */
	protected static void changeControlListener(Control control) {
		control.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				GlobleInfo.setNeedSave(true);
			}
		});
		
		control.addListener(SWT.Modify, new Listener() {
			public void handleEvent(Event e) {
				GlobleInfo.setNeedSave(true);
			}
		});
	}

	public Setting getSetting() {
		return this.setting;
	}

	/**
	 * Batch-build hook. MakeRegBinListener calls it with the current DDR-capacity and startup
	 * indexes before getParam, so a subclass can select those items; the default ignores them.
	 */
	protected void setParam(int ddrCapacityItemIndex, int starupItemIndex) {}

	/**
	 * Subclasses fill baseParam and return a parameter object. The default null makes every
	 * prepareWork show the missing-demo error, and makes tipNeedSaveData clear the flag without
	 * prompting.
	 */
	protected Object getParam(BaseParam baseParam,String regOrCfg) {
		return null;
	}
	
	protected PinDemuxInfo getPinDemuxParam() {
		return null;
	}

	/**
	 * Ignores any layout set from outside, so the GridLayout chosen in the constructor stays in
	 * place.
	 */
	@Override
	public void setLayout(Layout layout) {}

	protected abstract Control createControl(Composite parent);

	 /**
	  * The only route to Composite.setLayout, used by the constructor.
	  */
	 public void _setLayout(Layout layout) {
	        super.setLayout(layout);
	    }
	/**
	 * On focus loss, the control's current value is written back to itself through
	 * setCurrentParam; focus gain does nothing.
	 */
	public static void addLosesfocus(Control contorl) {
		contorl.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				setCurrentParam((Control) e.getSource());
			}

			@Override
			public void focusGained(FocusEvent e) {}
		});
	
	}
	/**
	 * Text, Combo and Button get their text, selection index or selection state re-set to the
	 * current value. Other control types are left untouched.
	 */
	private static void setCurrentParam(Control control) {
		if (control instanceof Text) {
			final Text text = (Text) control;
			text.setText(text.getText());
		}
		if (control instanceof Combo) {
			final Combo combo = (Combo) control;
			combo.select(combo.getSelectionIndex());
		}
		if (control instanceof Button) {
			final Button button = (Button) control;
			button.setSelection(button.getSelection());
		}
	}
		
	/**
	 * On both platforms the combo keeps its natural size with a minimum width of 75 pixels; on
	 * Linux a 115-pixel width hint is added.
	 */
	protected static GridData fillHorizontalCombo(Control control) {
		GridData layoutData = null; 
		if (HiToolUtils.isLinux()) {
			layoutData = new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false);
			layoutData.widthHint = 115; //The combo is too short in Linux
		}else {
			layoutData = new GridData(SWT.BEGINNING, SWT.BEGINNING,false,false);
		}
		layoutData.minimumWidth = 75;
		control.setLayoutData(layoutData);

		return layoutData;
	}

	/**
	 * Fixes the width to widthHint and keeps the control at the top left of its cell without
	 * grabbing extra space.
	 */
	protected static GridData fillHorizontalText(Control control, int widthHint) {
		GridData layoutData = new GridData(SWT.BEGINNING, SWT.BEGINNING,false,false);
		layoutData.widthHint = widthHint;
		control.setLayoutData(layoutData);

		return layoutData;
	}

	/**
	 * Also paints the label white to match the panel background.
	 */
	protected static GridData fillHorizontalLabel(Control control, int horizontalIndent) {
		control.setBackground(GlobleInfo.white);
		GridData layoutData = new GridData();
		layoutData.horizontalIndent = horizontalIndent;
		control.setLayoutData(layoutData);

		return layoutData;
	}
	
	/**
	 * Returns true when the path does not exist or the user answers Yes (index 0) to overwriting;
	 * answering No (index 1) returns false. The file is only checked here, so the caller's later
	 * write replaces it.
	 */
	protected boolean checkExitBeforeSave(String savePath) {
		File saveFile = new File(savePath);
		int open = 1;
		while (saveFile != null && saveFile.exists() && open == 1) {
			MessageDialog dialog2 = new MessageDialog(getShell(), Messages.Message_HiRegBin, null,
					org.eclipse.osgi.util.NLS.bind(Messages.Composite_msg_file_exists_already_whether_to_overwrite_it,
							saveFile.getAbsolutePath()), MessageDialog.QUESTION_WITH_CANCEL, new String[] { IDialogConstants.YES_LABEL,
							IDialogConstants.NO_LABEL }, 0);
			open = dialog2.open();

			if (open == 1) {
				return false;
			}
		}
		
		if (open == 2) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * @param fastbootFile 原始fastboot.bin
	 * @param regbinFile 产物Reg.bin
	 * @return 替换了reg.bin的boot.bin，与原fastboot同目录；失败时返回null
	 */
	protected File replaceFastbootRegBin(File fastbootFile, File regbinFile,int replaceStart,int replaceLen){
		RandomAccessFile inFile = null;
		RandomAccessFile outFile = null;
		File tmpFile = null;
		try {
			inFile = new RandomAccessFile(regbinFile,"r");
			String regBinFileName = "";
			String fastbootPath = fastbootFile.getAbsolutePath();
			// The output sits beside the input and is split at the first .bin in the path. For
			// example, fastboot.bin becomes fastboot.new.bin, while a name without .bin, such as
			// image, becomes imagenew.bin.
			if(fastbootPath.endsWith(".bin")){
				regBinFileName = fastbootPath.substring(0, fastbootPath.indexOf(".bin")) + ".new.bin";	
			}else{
				regBinFileName = fastbootFile.getAbsolutePath() + "new.bin";
			}
			tmpFile = new File(regBinFileName);

			// The whole reg file is read into memory, with its length cast to int.
			int regBinFileLen = (int) regbinFile.length();
			byte[] regBinFileData = new byte[regBinFileLen];
			inFile.seek(0);
			inFile.read(regBinFileData);
			// A leftover output from an earlier run is deleted so that the copy starts fresh.
			if(tmpFile.exists()){
				FileUtils.deleteFile(tmpFile);
			}
			FileUtils.copy(fastbootFile,tmpFile);			
			outFile = new RandomAccessFile(tmpFile,"rw");
			
			// The replaceLen-byte window is zeroed first, so old bytes beyond the new reg data
			// become zero. For example, with start 0x40 and length 0x2000, a 0x800-byte reg fills
			// 0x40 to 0x83F and 0x840 to 0x203F is zeroed.
			outFile.seek(replaceStart);
			outFile.write(BitUtils.genBytesWithZero(replaceLen));
			outFile.seek(replaceStart);
			outFile.write(regBinFileData, 0, regBinFileLen);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing reg file, returns null, which the legacy replace
			// reports as a file-creation error.
			return null;  
		}finally{
			if(inFile != null){
				try {
					inFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(outFile != null){
				try {
					outFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		return tmpFile;
	}
	/**
	 * 判断信息是否填完整
	 * @param objParam 芯片参数封装类
	 * @return 是否填入完整
	 */
	protected boolean checkInfo(Object objParam) {
		return false;
	}
	/**
	 * 从fastboot中读取bootargs
	 */
	protected File readFastbootRegBin(String filePath,int readStart,int readLen) {
		RandomAccessFile inFile = null;
		RandomAccessFile outFile = null;
		File tmpFile = null;
		try {
			File file = new File(filePath);
			inFile = new RandomAccessFile(file, "r");

			String hiToolPath = HiToolUtils.getInstallPath();
			// The copy goes to the tool's install directory under the input's name plus .tmp, for
			// example fastboot.bin.tmp, replacing any earlier copy.
			tmpFile = new File(
					hiToolPath + File.separator + file.getName() + ".tmp");

			byte[] regBinFileData = new byte[readLen];
			inFile.seek(readStart);
			// Only the bytes actually read are written, so an input that ends before readStart
			// plus readLen yields a shorter temp file.
			int readLength = inFile.read(regBinFileData);
			if (tmpFile.exists()) {
				FileUtils.deleteFile(tmpFile);
			}
			 
			outFile = new RandomAccessFile(tmpFile, "rw");
			outFile.seek(0);	
			outFile.write(regBinFileData, 0, readLength);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (inFile != null) {
				try {
					inFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outFile != null) {
				try {
					outFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return tmpFile;
	}
	
	/**
	 * Returns true when the user chooses Yes to refreshing the pin-demux panel.
	 */
	protected boolean isRefreshPinDemuxComsite() {
		return MessageDialog.openQuestion(
				 getShell(),
				 Messages.Message_Information,
				 Messages.PinDemuxComposite_Refresh);
	}
	
	/**
	 * Check current data is saved or not.
	 * 
	 * @return The current data has created reg data file
	 */
	protected boolean tipNeedSaveData(Object paramObj){
		// Nothing happens unless edits are pending. When they are, the flag is cleared on every
		// path, so the user is asked at most once per round of edits.
		if (GlobleInfo.isNeedSave()) {
			String tipString = "Reg.bin";
			// A null parameter object, or one missing the DDR type or the demo name, counts as
			// nothing worth saving, and the flag is dropped without asking.
			if(paramObj == null){
				GlobleInfo.setNeedSave(false);
				return false;
			}else if (paramObj instanceof BaseParam) {
				BaseParam baseParam = (BaseParam) paramObj;
				if (baseParam.getSelectDdrType() == null || baseParam.getSelectDemoName() == null) {
					GlobleInfo.setNeedSave(false);
					return false;
				}
			}
			
			boolean openConfirm = MessageDialog.openQuestion(getShell(), Messages.Message_Information,
					Messages.AbstractBaseComposite_TipNeedSave + tipString);
			if (openConfirm) {
				// Yes fires the Make Reg.bin button's listeners directly, running the full build
				// with its file dialog. It then returns true so the caller skips its own action.
				Event e=new Event();
				btnMakeRegBin.notifyListeners(SWT.Selection, e);
				GlobleInfo.setNeedSave(false);
				return true;
			} else {
				GlobleInfo.setNeedSave(false);
				return false;
			}
		} else {
			return false;
		}
	}

	
	/**
	 * 限制DemoName个数为30个，超过则提示错误
	 * @param parsedMainData
	 */
	protected boolean checkParseMainData(ParsedMainData parsedMainData) {
		// Exactly 30 demos pass; 31 or more show the error and return false.
		ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
		int demoSize = chipBaseParamList.size();
		if (demoSize > DEMO_NAME_NUM) {
			MessageDialog.openError(getShell(), Messages.Message_Error, Messages.PanelComposite_DemoNameNumber_Error);
			return false;
		}
		return true;
	}
	
	/**
	 * Empty text passes. With a 0x prefix only the digits after it are parsed, and both forms are
	 * read as hex, so 0x1F and 1F both give 31 and pass a 0 to 255 range. Text of ten or more
	 * characters fails before parsing, ten being the digit count of Integer.MAX_VALUE.
	 */
	protected boolean checkHexTextValue(Text text,int min,int max){
		String textStr = text.getText();
		if (!textStr.isEmpty()) {
			int hexValue = 0;
			if (textStr.startsWith("0x")) {
				//校验0x后面的值
				textStr = textStr.substring(2);
				if(textStr.length() >= String.valueOf(Integer.MAX_VALUE).length()){
					return false;
				}
				hexValue = Integer.parseInt(textStr,16);
				if(hexValue < min || hexValue > max){
					return false;
				}
			}else { //校验无前缀0x的值
				if (text.getText().length() >= String.valueOf(Integer.MAX_VALUE).length()) {
				return false;
			}
			Integer value = Integer.valueOf(textStr, 16);
				if (value < min || value > max) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 校验字符串text的长度，长度不超过maxLen
	 * @param text 要校验的字符串
	 * @param minLen 最小长度
	 * @param maxLen 最大长度
	 * @return 校验结果
	 */
	protected boolean checkStringTextLen(Text text,int minLen,int maxLen){
		// Empty text passes; otherwise text longer than maxLen fails, for example 33 characters
		// against a maxLen of 32.
		String textStr = text.getText();
		if(!textStr.isEmpty()){
			if (text.getText().length() > maxLen) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 十进制数校验值的范围在 min到max之间
	 * @param text
	 * @param min
	 * @param max
	 * @return
	 */
	protected boolean checkTextValue(Text text,int min,int max){
		// NA and Default, in any letter case, are treated as 255, so they pass only when 255 lies
		// between min and max. The length limit applies to the original text, and any other text
		// is parsed as decimal.
		String textStr = text.getText();
		if(textStr.equalsIgnoreCase("NA")||textStr.equalsIgnoreCase("Default")){
			textStr = "255";
		}
		if (!textStr.isEmpty()) {
			if (text.getText().length() >= String.valueOf(Integer.MAX_VALUE).length()) {
				return false;
			}
			Integer value = Integer.valueOf(textStr);
			if (value < min || value > max) {
				return false;
			}
		}
		return true;
	}
	/**
	 * 校验combo的值是否在min到max间
	 * @param combo
	 * @param min
	 * @param max
	 * @return
	 */
	protected boolean checkComboValue(Combo combo,int min,int max){
		// Same rule as checkTextValue, applied to the combo's text: NA or Default count as 255 and
		// therefore fail a 0 to 100 range.
		String textStr = combo.getText();
		if(textStr.equalsIgnoreCase("NA")||textStr.equalsIgnoreCase("Default")){
			textStr = "255";
		}
		if (!textStr.isEmpty()) {
			if (combo.getText().length() >= String.valueOf(Integer.MAX_VALUE).length()) {
				return false;
			}
			Integer value = Integer.valueOf(textStr);
			if (value < min || value > max) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 校验所有数据
	 * @return
	 */
	protected boolean checkAllValidValue(){
		return true;
	}
	
	/**
	 * Check hex string is valid or not.
	 * 
	 * @param hexString
	 *            string to be checked
	 * @return valid hex string
	 */
	public static boolean isValidHexString(String hexString,boolean prefix) {
		// Uses matches(), so the whole string must have the chosen form: with prefix, 0x1F passes
		// and 1F fails; without prefix, the reverse.
		if(prefix){
			return hexDataPatternWithPerfix.matcher(hexString).matches();
		}else{
			return hexDataPattern.matcher(hexString).matches();
		}
	}
	public static boolean isValidHexString(String str){
		// Accepts either form, such as 1F or 0x1F; nine hex digits fail both patterns.
		boolean result = isValidHexString(str,false)||isValidHexString(str,true);
		return result;
	}

	public void setCustomDemoName(String customDemoName) {
		this.customDemoName = customDemoName;
	}

	public static ExcelData getCurrentExcelData() {
		return currentExcelData;
	}

	/**
	 * Replaces the data for all instances at once.
	 */
	public static void setCurrentExcelData(ExcelData currentExcelData) {
		AbstractBaseComposite.currentExcelData = currentExcelData;
	}

	public static Button getBtnMakeRegBin() {
		return btnMakeRegBin;
	}

	public static void setBtnMakeRegBin(Button btnMakeRegBin) {
		AbstractBaseComposite.btnMakeRegBin = btnMakeRegBin;
	}


	/**
	 * Skips a button that was never created or is already disposed, so these setters can be called
	 * before a panel exists or after it is gone.
	 */
	public static void setBtnMakeRegBinEnable(boolean bool) {
		if (btnMakeRegBin != null && !btnMakeRegBin.isDisposed()) {
			btnMakeRegBin.setEnabled(bool);
		}
		
	}
	
	public static void setBtnMakeCfgBinEnable(boolean bool) {
		if (btnMakeCfgBin != null && !btnMakeCfgBin.isDisposed()) {
			btnMakeCfgBin.setEnabled(bool);
		}
	}
	
	public static void setBtnReplaceFastbootEnable(boolean bool) {
		if (btnReplaceFastboot != null && !btnReplaceFastboot.isDisposed()) {
			btnReplaceFastboot.setEnabled(bool);
		}
	}
	
	public static void setBtnExportExcelEnable(boolean bool){
		if(btnExportExcel != null && !btnExportExcel.isDisposed()){
			btnExportExcel.setEnabled(bool);
		}
	}
	
	/**
	 * 获取所有DemoName
	 * @param parsedMainData
	 * @return DemoName数组，parsedMainData为空时返回null
	 */
	protected String[] initDemoName(ParsedMainData parsedMainData) {
		// Names come back in list order, one per demo. A null input gives null rather than an
		// empty array.
		if (parsedMainData == null) {
			return null;
		}
		ArrayList<DemoBaseParam> chipBaseParamList = parsedMainData.getDemoList();
		int demoSize = chipBaseParamList.size();
		String[] demoNames = new String[demoSize];
		for (int i = 0; i < demoSize; i++) {
			demoNames[i] = chipBaseParamList.get(i).getDemoName();
		}
		return demoNames;
	}
	
	/**
	 * Batch-build hook for switching the panel to another demo; the default does nothing.
	 */
	protected void setCurrentDemo(String demoName) {}
	
	/**
	 * Builds a Reg.bin from the panel's parameters. In batch mode it repeats the build for every
	 * demo, DDR-capacity and startup combination taken from initUi.
	 */
	final class MakeRegBinListener implements Listener {
		/**
		 * False unless set through setBatch. The button created in this class never sets it, so a
		 * click makes one interactive build.
		 */
		private boolean batch;
		
		public boolean isBatch() {
			return batch;
		}

		public void setBatch(boolean batch) {
			this.batch = batch;
		}

		public void handleEvent(Event event) {
			Setting setting = getSetting();
			
			// initUi returns null by default, so batch mode does nothing unless a subclass
			// supplies a BatchParameter. The number of builds is demos times DDR items times
			// startup items; for example, 2 by 3 by 2 gives 12 files.
			if (batch) {
				BatchParameter batchParameter = initUi();
				if (batchParameter != null) {
					//DemoName -> DDRCapacity -> StarupMode
					for (int i = 0; i < batchParameter.getDemoName().length; i++) {
						// The first demo name is never applied: the loop starts with whatever demo
						// is current and switches only for the later names.
						if(i != 0 ) {
							setCurrentDemo(batchParameter.getDemoName()[i]);
						}
						
						for(int ddrCapacityItemIndex=0; ddrCapacityItemIndex<batchParameter.getDdrCapacityItemCount(); ddrCapacityItemIndex++) {
							
							for(int starupItemIndex=0; starupItemIndex<batchParameter.getStarupItemCount(); starupItemIndex++) {
								saveInFileSystem(setting, ddrCapacityItemIndex, starupItemIndex);
							}
						}
					}
				}
			}
			else {
				saveInFileSystem(setting, 0, 0);
			}
		}
		
		/**
		 * Validates, derives the output name from customDemoName, and picks a path (through a
		 * dialog, or beside the template in batch mode). It then confirms any overwrite and calls
		 * PrepareSetting, whose status decides which dialog the user sees.
		 */
		public void saveInFileSystem(Setting setting, int ddrCapacityItemIndex, int starupItemIndex){
			if (!prepareWork(ddrCapacityItemIndex, starupItemIndex)) 
				return;
			
			// The .reg suffix is added to customDemoName itself, so the field keeps it for later
			// actions.
			if (!customDemoName.endsWith(".reg")) {
				customDemoName = customDemoName.concat(".reg");
			}
			

			StringBuffer customName = new StringBuffer();
			
			// For the three listed chip checks the demo name is used as is. Otherwise only the
			// first of _spi, _nand, _emmc or _sd, tested in that order, is cut out once; for
			// example, board_spi_ddr3.reg becomes board_ddr3.reg.
			if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")||RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")
					||RegbinView.isHi3716V550Series()){
				//这些芯片直接使用DemoName作为文件名
				customName = customName.append(customDemoName);
			}else{
				//若DemoName中含有_spi、_nand、_emmc或_sd字段，将其剥离后作为文件名
				if(customDemoName.contains("_spi")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_spi")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_spi")+"_spi".length())));		
				}else if(customDemoName.contains("_nand")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_nand")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_nand")+"_nand".length())));	
				}else if(customDemoName.contains("_emmc")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_emmc")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_emmc")+"_emmc".length())));				
				}else if(customDemoName.contains("_sd")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_sd")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_sd")+"_sd".length())));	
				}else{
					customName.append(customDemoName);
				}
			}
				
			
			String savePath = null;
			// The template path comes from PanelPreferences, and its parent directory receives
			// every batch file; same-named files are still confirmed one by one.
			if (batch) {
				
				// Batch files go next to the template and skip the file dialog.
				savePath = new File(PanelPreferences.CONFIG.getTempFilePath()).getParent() + File.separator + customName.toString();
			} else {
				// A cancelled dialog returns null and ends the action without touching the
				// need-save flag.
				FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
				dialog.setFilterExtensions(new String[] { "*.reg", "*.*" });
				dialog.setFileName(customName.toString());
				//java 文件弹窗
				savePath = dialog.open();				
			}

			if (savePath != null) {

				// The flag is cleared before the build runs, so a failed build still counts as
				// saved.
				GlobleInfo.setNeedSave(false);
				String configFileName = "";
				ExcelData excelData = ExcelDataHelper.getExcelData();
				File file = new File(savePath);
				String fileName = file.getName();
				System.out.println(file.length());
				// "board.reg" gives "board.config"; a name without a dot, "board", gives the same.
				int extIndex = fileName.lastIndexOf(".");
				configFileName = (extIndex < 0 ? fileName : fileName.substring(0, extIndex)) + ".config";
				
				//检查是否存在同名文件，并进行提示
				boolean checkExitBeforeSaveResult = checkExitBeforeSave(savePath);
				if(!checkExitBeforeSaveResult){
					return;
				}
				// produce Reg.bin
				IStatus create = Status.CANCEL_STATUS;
				// create starts as CANCEL_STATUS, which is not OK, so an IOException from either
				// builder lands in the failure branch.
				PrepareSetting prepareSetting = (PrepareSetting) setting;
				try {
					// The V120 register format is built by make98cv200Bin; older formats go
					// through makeRegBin. Both receive the stripped name.
					if(ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())){
						create = prepareSetting.make98cv200Bin(savePath, currentExcelData,customName.toString());
					}else{
						create = prepareSetting.makeRegBin(savePath, currentExcelData,customName.toString());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				//获取文件长度
				if (create != null && !create.isOK()) {
					// On failure the bin data is rebuilt only to measure it. If it exceeds the
					// series limit from ExcelDataHelper, the too-long message shows the limit and
					// the actual size; otherwise the generic failure message appears.
					BinData binData = prepareSetting.save98MV200BinDataByCurExcelData(savePath, excelData, configFileName);
					byte[] binDataArray = binData.binDataArray();
					System.out.println("binDataArray长度:"+binDataArray.length);
					if (RegbinView.isHi3796MV200Series() || RegbinView.isHi3716MV430Series()) {
						if(binDataArray.length > ExcelDataHelper.HI3796MV200_HI3716MV430_LIMITREGLENGTH){
							MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin, 
									org.eclipse.osgi.util.NLS.bind(Messages.Message_Create_TooLong_With_RegAndConfig, ExcelDataHelper.HI3796MV200_HI3716MV430_LIMITREGLENGTH, binDataArray.length));
							return ;
						}
					}else if(RegbinView.isHi3796CV300Series()){
						if(binDataArray.length > ExcelDataHelper.HI3796CV300_LIMITREGLENGTH){
							MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin, 
									org.eclipse.osgi.util.NLS.bind(Messages.Message_Create_TooLong_With_RegAndConfig, ExcelDataHelper.HI3796CV300_LIMITREGLENGTH, binDataArray.length));
							return ;
						}
					}
					MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.PrepareSetting_Create_Failed);
				} else {
					// Success for the V120 format names both the reg file and its derived .config
					// file.
					if(ExcelDataHelper.isV120RegFomatVersion(excelData)){
						MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
								org.eclipse.osgi.util.NLS.bind(Messages.Message_Create_Success_With_RegAndConfig,fileName,configFileName));
					}else{
						MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
								Messages.Message_Create_Success);

					}
				}
			}
		}

		
		/**
		 * Validation runs only for PanelComposite. In batch mode, setParam pushes the current
		 * indexes into the panel before getParam reads them; a null result stops the build with
		 * the missing-demo error.
		 */
		private boolean prepareWork(int ddrCapacityItemIndex, int starupItemIndex) {
			boolean bool = true;
			if(AbstractBaseComposite.this instanceof PanelComposite){
				bool = checkAllValidValue();
				if(!bool){
					return false;
				}
			}
			BaseParam baseParam = new BaseParam();
			if(batch){
				setParam(ddrCapacityItemIndex, starupItemIndex);
			}
			Object paramObj = getParam(baseParam,".reg");
			if (paramObj == null) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.AbstractBaseComposite_GetDemoInfo);
				return false;
			}
			return true;
		}
	}

	
	/**
	 * Builds a cfg file from the same parameters, always interactively through a save dialog.
	 */
	private final class MakeCfgBinListener implements Listener {

		public void handleEvent(Event event) {
			Setting setting = getSetting();
			
			saveInFileSystem(setting);
		}

		public void saveInFileSystem(Setting setting){
			if (!prepareWork())
				return;

			FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
			dialog.setFilterExtensions(new String[] { "*.cfg", "*.*" });
			dialog.setFilterNames(new String[] { "*.cfg" });

			// If demoName doesn't contain "_spi", "_nand" or "_emmc", the selected startup
			// is inserted after "layers" in the output name
			if(!customDemoName.contains("_spi") && !customDemoName.contains("_nand") && !customDemoName.contains("_emmc")) {
				// getParam is called here only to fill baseParam with the selected startup. For
				// example, board_layers_x with startup emmc becomes board_layers_emmc_x, stored
				// back into customDemoName, and the .cfg suffix is added afterwards.
				BaseParam baseParam = new BaseParam();
				getParam(baseParam,".cfg");
				String selectStartup = baseParam.getSelectStartup();
				if (selectStartup != null) {
					if (customDemoName.contains("layers")) {
						customDemoName = customDemoName.replaceFirst("layers", "layers_" + selectStartup);
					}
				}
			}
			
			if (!customDemoName.endsWith(".cfg")) {
				customDemoName = customDemoName.concat(".cfg");
			}
			dialog.setFileName(customDemoName);

			String savePath = dialog.open();
			// Make cfg.bin
			if (savePath != null) {
				boolean checkExitBeforeSaveResult = checkExitBeforeSave(savePath);
				if(!checkExitBeforeSaveResult){
					return;
				}

				// An IOException leaves CANCEL_STATUS in place, and its message becomes the error
				// text.
				IStatus create = Status.CANCEL_STATUS;
				PrepareSetting prepareSetting = (PrepareSetting) setting;
				String errString = "";
				try {
					create = prepareSetting
							.makeCfgBin(savePath, currentExcelData);
				} catch (IOException e) {
					errString = e.getMessage();
					e.printStackTrace();
				}

				if (create != null && !create.isOK()) {
					MessageDialog.openError(getShell(), Messages.Message_HiRegBin, errString);
				} else {
					MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
							Messages.Message_Create_Success);
				}
			}
		}

		/**
		 * Same checks as the Reg.bin version, but getParam is asked for .cfg and setParam is never
		 * called.
		 */
		private boolean prepareWork() {
			boolean bool = true;
			if(AbstractBaseComposite.this instanceof PanelComposite){
				bool = checkAllValidValue();
				if(!bool){
					return false;
				}
			}
			BaseParam baseParam = new BaseParam();
			Object paramObj = getParam(baseParam,".cfg");
			if (paramObj == null) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.AbstractBaseComposite_GetDemoInfo);
				return false;
			}
			return true;
		}

	}
	
	/**
	 * Listener of replacing the reg data in fastboot.
	 * 
	 * 
	 */
	private final class ReplaceFastbootRegBinListener implements Listener {

		/**
		 * The V120 format writes tables into a user-chosen input and output image. Older formats
		 * splice a freshly built Reg.bin into a fixed window of a picked fastboot file.
		 */
		public void handleEvent(Event event) {
			Setting setting = getSetting();

			if(ExcelDataHelper.isV120RegFomatVersion(ExcelDataHelper.getExcelData())){
				//入参检查
				if(multiperTableComposite != null){
					List<MultiperTable> multiperTableList = multiperTableComposite.getMultiperTableList();
					if(multiperTableList != null && multiperTableList.size() > 0){
						// A non-empty table list must hold at least one imported table with
						// BinData; otherwise the user is told to import from fastboot first. An
						// empty list skips this check.
						boolean isNotImport = true;
						for(MultiperTable multiperTable :multiperTableList){
							if(multiperTable != null){
								BinData binData = multiperTable.getBinData();
								if(binData != null){
									//存在一个表BinData不为空
									isNotImport = false;
								}
							}
						}
						if(isNotImport){
							MessageDialog.openWarning(getShell(), Messages.Message_Warning, Messages.AbstractBaseComposite_is_not_import_fastboot);
							return;
						}
					}
				}
				
				if(multiperTableComposite != null){
					// Offers to save pending edits for the table selected in the viewer before
					// writing; the replace continues whatever the answer.
					BaseParam baseParam = new BaseParam();	
					TableViewer viewer = multiperTableComposite.getViewer();
					if(viewer != null){
						IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
						MultiperTable multiperTable = (MultiperTable) selection.getFirstElement();
						Object paramObj = getParam(baseParam,".reg");
						multiperTableComposite.tipNeedSaveData(paramObj, multiperTable);
					}
				}
				
				//替换fastboot中的表格
				replaceFastbootRegFor98cv200();
			}else{
				saveInFileSystem(setting);
			}
			
		}
		
		/**
		 * 替换fastboot中的默认表格和多形态表格
		 */
		public void replaceFastbootRegFor98cv200(){

			// The dialog is pre-filled with the paths of the last replace, and return code 0 means
			// the user confirmed.
			ReplaceRegDialog replaceRegDialog = 
					new ReplaceRegDialog(Display.getCurrent().getActiveShell(),lastInputBoot,lastOutputBoot);
			
			int open = replaceRegDialog.open();
			if(open == 0){
				String inputBoot = replaceRegDialog.getInputBoot();
				String outputBoot = replaceRegDialog.getOutputBoot();
				
				try {
					//入参检查
					File inputBootFile = new File(inputBoot);
					//	1 如果未导入的bootargs不存在 弹窗提示
					boolean checkInputBootFile = inputBootFile != null && !inputBootFile.exists();
					// A missing input file is reported together with its absolute path.
					if(checkInputBootFile){
						MessageDialog.openError(getShell(),
								Messages.Message_Error, 
								Messages.MultiperTableComposite_import_reg_file_is_not_exist
								+ "\n" + inputBootFile.getAbsolutePath());
						return;
					}
					
					//检查是否存在同名文件，并进行提示
					boolean checkExitBeforeSaveResult = checkExitBeforeSave(outputBoot);
					if(!checkExitBeforeSaveResult){
						return;
					}
					
					//读bootargs字节数组
					byte[] inputBootBuffer = FileUtils.readAllBytes(inputBoot);
					
					//读取bootrag字节数组，如果为空 ,则弹窗表示读取bootargs文件失败
					boolean invaidInputBootBuffer = inputBootBuffer == null || inputBootBuffer.length <= 0 
							|| inputBootBuffer.length < FORM_LEN_FLAG+4;
					// The image must reach at least FORM_LEN_FLAG plus 4 bytes (0x2FEC) so the
					// default flag words can be read. Shorter or unreadable files stop here.
					if(invaidInputBootBuffer){
						MessageDialog.openError(getShell(),
								Messages.Message_HiRegBin,
								Messages.AbstractBaseComposite_read_File_failed);
						return;
					}
					// Defaults for layouts without a branch of their own; the chip branches below
					// override these offsets.
					int multiformAddrFlag = MULTI_FORM_FLAG;
					int formLenFlag = FORM_LEN_FLAG;
					int formAddrFlag =FORM_ADDR_FLAG;
					
					//安全区判断 增加安全区的标识
					int securityFlag = SECURITY_FLAG;   //安全区的标识
					int securityMulitFlag = SECURITY_MULIT_FLAG;  //多形态安全区的标识
					int securityFormLenFlag = SECURITY_FORM_LEN_FLAG;

					int auxAreaFlag = AUX_AREA_LENGTH;  //辅助区
					int bootAreaFlag = BOOT_AREA_LENGTH;  //boot args 长度flag
					int headAreaLength = HEAD_AREA_LENGTH;
					
					// formAddr and singleFormLen are filled by the branches below, and both stay 0
					// when none of them sets a value.
					int formAddr = 0;
					int singleFormLen = 0;
					
					//key rights标识不匹配时，需要加上HSL区域长度
					int hlsLen = 0;
					// Each branch sets the offsets for its layout. One uses the
					// MULTI_FORM_FLAG_98MV310 offsets, one shifts the default offsets by HSL, one
					// shifts by HSL only when the key-rights word mismatches, and one uses the
					// 0x10830 offsets.
					if (RegbinView.isHi3798MV310Series()) {
						multiformAddrFlag = MULTI_FORM_FLAG_98MV310;
						formLenFlag = FORM_LEN_FLAG_98MV310;
						singleFormLen = DEFAULT_FORM_LEN_FLAG_98MV310;
					}else if(RegbinView.isHi3796MV200Series()){
						multiformAddrFlag = MULTI_FORM_FLAG+HSL;
						formLenFlag  = FORM_LEN_FLAG+HSL;
						formAddrFlag = FORM_ADDR_FLAG+HSL;
					}else if(RegbinView.isHi3716MV430Series()){
						//多形态开关标识
						multiformAddrFlag = MULTI_FORM_FLAG_98MV310;
						
						//默认形态长度
						singleFormLen = DEFAULT_FORM_LEN_FLAG_98MV310;
						
						//读取key rights标识
						byte[] keyRightsFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, HLS_FLAG, 4);
						int keyRightsValue = BytesArrayUtils.getInt(keyRightsFlagBytes, 0,ByteOrder.LITTLE_ENDIAN);
						if(keyRightsValue != KEY_RIGHTS){
							hlsLen = HSL;
						}
						
						// With a mismatched key-rights word, both values move by 0x10000. For
						// example, the default length 0x4B0 becomes 0x104B0 and the flag offset
						// 0x428 becomes 0x10428.
						singleFormLen += hlsLen;
						multiformAddrFlag += hlsLen;
					}else if(RegbinView.isHi3796CV300Series()){
	    				multiformAddrFlag = MULTI_FORM_FLAG_96CV300;
	    				formAddrFlag = FORM_LEN_FLAG_96CV300;
	    				formLenFlag = FORM_LEN_FLAG_96CV300;
					}
					
					//Hi3798MV200 系列：0x40C处为多形态安全区标识时，表格长度取自0x410
					boolean securityMulit = false;
					// Only this series checks the secure-area word at 0x40C. On a match, the
					// length is read at 0x410 instead, and the start address is summed from the
					// area lengths further down.
					if(RegbinView.isHi3798MV200Series()){
						byte[] securityFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, securityFlag, 4);
						int securityValue = BytesArrayUtils.getInt(securityFlagBytes, 0,ByteOrder.LITTLE_ENDIAN);
						if(securityValue == securityMulitFlag){
							formLenFlag = securityFormLenFlag;
							securityMulit = true;
						}
					}
					
					//检测多形态开关标识
					boolean isSupportMutiForm = false;
					// All flag and length words are read as four little-endian bytes at the given
					// offset.
					byte[] multiFormFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, multiformAddrFlag, 4);
					int multiFormFlag = BytesArrayUtils.getInt(multiFormFlagBytes, 0, ByteOrder.LITTLE_ENDIAN);
					int multiFormFlagValue = 0;
					// Two series need the exact MULTI_FORM_FLAG_VALUE and one needs its own
					// literal. For every other series multiFormFlagValue stays 0, so any non-zero
					// word counts as multi-form.
					if(RegbinView.isHi3798MV310Series()||RegbinView.isHi3716MV430Series()){
						multiFormFlagValue = MULTI_FORM_FLAG_VALUE;
						if(multiFormFlag == multiFormFlagValue){
							isSupportMutiForm = true;
						}
					}else if(RegbinView.isHi3796CV300Series()){
						multiFormFlagValue = 1014535905;
						if(multiFormFlag == multiFormFlagValue){
							isSupportMutiForm = true;
						}
					}else{
						if(multiFormFlag != multiFormFlagValue){
							isSupportMutiForm = true;
						}
					}
					
					//支持多形态时，读取表格起始地址和单形态长度
					if(isSupportMutiForm){
						if(RegbinView.isHi3798MV310Series()){
							//获得mtable起始地址和长度
							formAddr = getHi3798MV300TableStartAddr(inputBootBuffer);
							
							byte[] mTableLengthBytes = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN, 4);
							singleFormLen = BytesArrayUtils.getInt(mTableLengthBytes, 0, ByteOrder.LITTLE_ENDIAN);
						
						}else if(RegbinView.isHi3716MV430Series()){
							formAddr = getHi3716MV430TableStartAddr(inputBootBuffer);
							
							// The length word moves by the same HSL shift as the flag word.
							byte[] formLenByte = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN + hlsLen, 4);
							singleFormLen = BytesArrayUtils.getInt(formLenByte, 0, ByteOrder.LITTLE_ENDIAN);
							
						}else if(RegbinView.isHi3796CV300Series()){
							//获得mtable起始地址
							formAddr = getHi3796CV300TableStartAddr(inputBootBuffer);
							singleFormLen = SINGLE_FORM_LEN_96CV300;
						}else{
							byte[] singleFormLenBytes = BytesUtils.genSubBytes(inputBootBuffer, formLenFlag, 4);
							singleFormLen = BytesArrayUtils.getInt(singleFormLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
							boolean singleFormLenInviad = singleFormLen  <= 0 || singleFormLen > inputBootFile.length();
							if(singleFormLenInviad){
								MessageDialog.openError(getShell(),
										Messages.Message_Error,
										org.eclipse.osgi.util.NLS.bind(Messages.GetBootFormLength_Failed,inputBootFile.getName()));
								return;
							}
						}
					}					
					
					//补充读表的起始地址实际值
					if(!RegbinView.isHi3798MV310Series()) {
						// Only layouts without their own start-address helper read formAddr here.
						// It is either the word at formAddrFlag or, for a secure multi-form image,
						// the head area plus the aux and boot lengths, for example 0x3000 + 0x200
						// + 0x1000 = 0x4200. The result must lie between 1 and the file length.
						if(!RegbinView.isHi3716MV430Series()) {
							if(!RegbinView.isHi3796CV300Series()) {
								byte[] formAddrBytes = BytesUtils.genSubBytes(inputBootBuffer, formAddrFlag, 4);
								if(securityMulit){
									byte[] auxAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, auxAreaFlag, 4);
									int auxAreaLength = BytesArrayUtils.getInt(auxAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
									byte[] bootAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, bootAreaFlag, 4);
									int bootAreaLength = BytesArrayUtils.getInt(bootAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
									
									formAddr = headAreaLength + auxAreaLength + bootAreaLength;
								}else{
									formAddr = BytesArrayUtils.getInt(formAddrBytes, 0, ByteOrder.LITTLE_ENDIAN);
								}
								boolean invaid = formAddr <= 0 || formAddr > inputBootFile.length();
								if(invaid){
									MessageDialog.openError(getShell(),
											Messages.Message_Error,
											org.eclipse.osgi.util.NLS.bind(Messages.GetBootFormStartAddr_Failed,inputBootFile.getName()));
									return;
								}
							}
						}
					}
					
					
					//真正开始替换，首先确定替换逻辑，获得单形态长度flag,
					//记录替换标志
					boolean result = true;
					// Replacing starts by copying the whole input to the output path, so tables
					// not written below keep their original bytes.
					if(multiperTableComposite != null){
						List<MultiperTable> multiperTableList = multiperTableComposite.getMultiperTableList();
						boolean checkMultiperTableList = multiperTableList != null && multiperTableList.size() > 0;
						if(checkMultiperTableList) {
							//复制fastboot到输出文件
							File outputBootFile = new File(outputBoot);
							FileUtils.copy(inputBootFile, outputBootFile);
							
							if(isSupportMutiForm) {
								//获得mtable起始地址
								if(RegbinView.isHi3798MV310Series()){
									// The start address and length are read again from the same
									// buffer, giving the same values as the earlier read.
									formAddr = getHi3798MV300TableStartAddr(inputBootBuffer);
									byte[] mTableLengthBytes = BytesUtils.genSubBytes(inputBootBuffer, FORM_LEN, 4);
									singleFormLen = BytesArrayUtils.getInt(mTableLengthBytes, 0, ByteOrder.LITTLE_ENDIAN);
								}
								
								for(int i = 0; i < multiperTableList.size(); i ++) {
									MultiperTable multiperTable = multiperTableList.get(i);
									String tableId = multiperTable.getTableId();
									// A table with id Single goes to the default-table offset;
									// every other table goes to a multi-form slot.
									if(tableId.equals("Single")) {
										//默认表格
										result = replaceDefaultReg(outputBootFile,inputBootFile,singleFormLen, multiperTable);
										if(!result){
											MessageDialog.openError(getShell(),
													Messages.Message_HiRegBin,
													org.eclipse.osgi.util.NLS.bind(Messages.AbstractBaseComposite_replace_failed,multiperTable.getTableName()));
											return;
										}
									}else {
										//多表   
										int curMutiperTableIndex = 0;   //当前的多表下标
										// The slot index is the list position minus one, so the
										// entry after Single at position 1 fills slot 0 at
										// formAddr. Position 0 with a non-Single id also maps to
										// slot 0.
										if(i > 0){ curMutiperTableIndex = i - 1; }
										
										//3796cv300中，每个多表都有个表头长度
										int headData = 0;
										// For the layout with 16-byte table headers, the header
										// size is taken off the stride here, and replaceMutiperReg
										// adds it back per slot.
										if(RegbinView.isHi3796CV300Series()){
											headData = HEAD_DATA_96CV300;
										}
										
										result = replaceMutiperReg(outputBootFile,inputBootFile,singleFormLen - headData, formAddr, multiperTable,tableId,curMutiperTableIndex);
										if(!result){
											MessageDialog.openError(getShell(),
													Messages.Message_HiRegBin,
													org.eclipse.osgi.util.NLS.bind(Messages.AbstractBaseComposite_replace_failed,multiperTable.getTableName()));
											return;
										}
									}
								}
							}else{
								// Without multi-form support, only the first list entry is
								// written, and only when it is the Single table.
								MultiperTable multiperTable = multiperTableList.get(0);   //默认表格
								String tableId = multiperTable.getTableId();
								if(tableId.equals("Single")) {
									result = replaceDefaultReg(outputBootFile,inputBootFile,singleFormLen, multiperTable);
									if(!result){
										MessageDialog.openError(getShell(),
												Messages.Message_HiRegBin,
												org.eclipse.osgi.util.NLS.bind(Messages.AbstractBaseComposite_replace_failed,multiperTable.getTableName()));
										return;
									}
								}
							}
						}else{
							// An empty list or a missing table composite yields result false,
							// which leads to the not-imported error.
							result = false;
						}
				
					}else{
						result = false;
					}
					
					//记录本次替换的输入输出路径
					lastInputBoot = inputBoot;
					lastOutputBoot = outputBoot;
					if (!result) {
						MessageDialog.openError(getShell(), Messages.Message_HiRegBin,
								Messages.AbstractBaseComposite_is_not_import_fastboot);
						return;
					}
					
					String newFastbootRegBinName = outputBoot;
					// 3 提示替换成功
					MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
							Messages.Message_ReplaceFastboot_Success + "[" + newFastbootRegBinName + "]");
						
				} catch (Exception e) {
					// Any exception from the checks, reads or copies is shown with its message.
					MessageDialog.openError(getShell(),
							Messages.Message_HiRegBin,
							e.getMessage());
				}
			}
		}
		/**
		 * 获得多表起始地址
		 * @param inputBootBuffer  fastboot字节数组
		 * @return
		 */
		private int getHi3798MV300TableStartAddr(byte[] inputBootBuffer){
			// Start address = HEAD_AREA_LENGTH plus three little-endian length words read at
			// AUX_AREA_LENGTH_3716mv430, RESERVED_AREA_LENGTH and BOOT_AREA_LENGTH. For example,
			// 0x3000 + 0x400 + 0x200 + 0x8000 = 0xB600. A null buffer gives 0.
			if(inputBootBuffer == null){
				return 0;
			}
			//前12k
			int multipleTableStartAddr = HEAD_AREA_LENGTH;
			
			//辅助区(AUX) (read only) 的最大长度
			byte[] auxareaBytes = BytesUtils.genSubBytes(inputBootBuffer, AUX_AREA_LENGTH_3716mv430, 4);
			int auxareaLen = BytesArrayUtils.getInt(auxareaBytes, 0, ByteOrder.LITTLE_ENDIAN);
			multipleTableStartAddr += auxareaLen;
			
			//长度预留区(ASC) (read only) 的最大长度
			byte[] ascareaBytes = BytesUtils.genSubBytes(inputBootBuffer, RESERVED_AREA_LENGTH, 4);
			int ascarealen  = BytesArrayUtils.getInt(ascareaBytes, 0, ByteOrder.LITTLE_ENDIAN);
			multipleTableStartAddr += ascarealen;
			
			//boot区的长度
			byte[] areaBytes = BytesUtils.genSubBytes(inputBootBuffer, BOOT_AREA_LENGTH, 4);
			int areaLen  = BytesArrayUtils.getInt(areaBytes, 0, ByteOrder.LITTLE_ENDIAN);
			multipleTableStartAddr += areaLen;
			
			return multipleTableStartAddr;
		}
		
		/**
		 * 替换表格，从基地址formAddr 向后偏singleFormLen，在表尾写入新的表格buffer
		 * @param outputBootFile 替换后的输出文件
		 * @param inputBootFile fastboot文件
		 * @param singleFormLen 单形态长度
		 * @param formAddr 基地址
		 * @param multiperTable 一个新的ui表格
		 * @param tableId 表名
		 * @param regIndex 当前替换到的index
		 * @return 替换结果
		 */
		private boolean replaceMutiperReg(File outputBootFile,File inputBootFile,int singleFormLen,int formAddr,MultiperTable multiperTable,String tableId,int regIndex){
			// Slot k starts at formAddr + k * singleFormLen; in the header layout each earlier
			// slot also adds 16 header bytes. For example, with formAddr 0x20000, length 0x27F0
			// and k 2, the plain layout gives 0x24FE0 and the header layout gives 0x24FE0 + 32 =
			// 0x25000.
			boolean result = true;
			
			final int HEAD_DATA = 16;
			int replaceStart = 0;
			if(RegbinView.isHi3796CV300Series() && regIndex > 0){
				replaceStart = formAddr + (regIndex * singleFormLen) + (regIndex * HEAD_DATA);
			}else{
				replaceStart = formAddr + (regIndex * singleFormLen);
			}
			BinData binData = multiperTable.getBinData();
			// The temp file sits beside the output and is named after the slot, for example
			// out.bin.2.
			String tempRegFilePath = outputBootFile.getPath() + "." + regIndex;
			
			if(binData != null){
				result = replaceBinData(outputBootFile,inputBootFile, replaceStart, binData,tempRegFilePath);
				if(!result){
					MessageDialog.openError(getShell(),
							Messages.Message_HiRegBin,
							org.eclipse.osgi.util.NLS.bind(Messages.AbstractBaseComposite_replace_failed,tableId));
					return result;
				}
			}else{
				// A table without imported data clears its slot with singleFormLen zero bytes.
				result = replaceDefaultEmptyData(outputBootFile, inputBootFile, singleFormLen, replaceStart,tempRegFilePath);
				if(!result){
					MessageDialog.openError(getShell(),
							Messages.Message_HiRegBin,
							Messages.AbstractBaseComposite_replace_failed);
					return result;
				}
			}
			
			return result;
		}
		
		/***
		 * 根据入参是否非空来判断是否替换默认表格
		 * @param outputBootFile 输出文件
		 * @param inputBootFile 输入fastboot
		 * @param singleFormLen 默认表长度
		 * @param multiperTable 默认表
		 * @return 替换结果
		 */
		private boolean replaceDefaultReg(File outputBootFile,File inputBootFile,int singleFormLen,MultiperTable multiperTable){
			// defaultFormFlag is the file offset of the default table. The shared default is
			// overridden per series, and for one series the passed length itself serves as the
			// offset.
			boolean result = true;
			//默认表
			int defaultFormFlag = DEFAULT_FORM_LEN_FLAG;
			if(RegbinView.isHi3796MV200Series()){
				defaultFormFlag = DEFAULT_FORM_LEN_FLAG_Hi3796MV200;
			}
			else if(RegbinView.isHi3798MV310Series()){
				defaultFormFlag = DEFAULT_FORM_LEN_FLAG_98MV310;
			}
			else if(RegbinView.isHi3716MV430Series()){
				defaultFormFlag = singleFormLen;
			}

			else if(RegbinView.isHi3796CV300Series()){
				defaultFormFlag = DEFAULT_FORM_LEN_FLAG_96CV300;
				// In the header layout, the zero-fill length excludes the 16 header bytes.
				singleFormLen -= HEAD_DATA_96CV300;
			}
			
			
			// 判断是否存在默认表
			BinData defaultBinData = multiperTable.getBinData();
			// The temp file is named out.bin.Single, beside the output.
			String tempRegFilePath = outputBootFile.getPath() + "." + "Single";
			if(defaultBinData != null){
				result = replaceBinData(outputBootFile,inputBootFile,defaultFormFlag, defaultBinData,tempRegFilePath);
				if(!result){
					MessageDialog.openError(getShell(),
							Messages.Message_HiRegBin,
							org.eclipse.osgi.util.NLS.bind(Messages.AbstractBaseComposite_replace_failed,"Single"));
					return result;
				}
			}else{
				result = replaceDefaultEmptyData(outputBootFile, inputBootFile, singleFormLen, defaultFormFlag,tempRegFilePath);
				if(!result){
					MessageDialog.openError(getShell(),
							Messages.Message_HiRegBin,
							Messages.AbstractBaseComposite_replace_failed);
					return result;
				}
			}	
			
			return result;
		}
		
		/**
		 * 如果表中的数据为空，则写入长度为singleFormLen，且值全为0的数组
		 * @param outputBootFile 输出文件
		 * @param inputBootFile 输入文件
		 * @param singleFormLen 替换长度
		 * @param replaceStart 替换的起始偏移
		 * @param tempRegFilePath 临时文件路径
		 * @return
		 */
		private boolean replaceDefaultEmptyData(File outputBootFile,File inputBootFile,int singleFormLen,int replaceStart,String tempRegFilePath){
			boolean result;
			// Zeros are written to a temp file first so that the same copy routine handles both
			// empty and real tables. The temp file is then deleted whether the copy succeeded or
			// failed.
			byte[] genBytesWithZero = BitUtils.genBytesWithZero(singleFormLen);
			File inputRegFile = new File(tempRegFilePath);
			
			//写默认表格
			if(!inputRegFile.exists()){
				FileUtils.createFile(inputRegFile);
			}
			result = FileUtils.writeAllBytes(genBytesWithZero, tempRegFilePath);
			if(result){
				result = copyRegFileToOutputBoot(outputBootFile, replaceStart,tempRegFilePath);
			}
			FileUtils.deleteFile(inputRegFile);
			return result;
		}
		
		/**
		 * 将binData写入outputfile中
		 * @param outputBootFile 替换后的文件
		 * @param inputBootFile 原始的文件
		 * @param replaceStart replace的起始地址
		 * @param binData 要替换的数据
		 * @return 替换结果
		 */
		private boolean replaceBinData(File outputBootFile,File inputBootFile,int replaceStart,BinData binData,String tempRegFilePath) {
			//替换表格，写入tmp文件,并拷贝
			boolean result = binData.toFile(tempRegFilePath);
			// The copy runs only when BinData was able to write its temp file.
			if(result){
				result = copyRegFileToOutputBoot(outputBootFile, replaceStart, tempRegFilePath);
			}
			
			return result;
		}
		
		/**
		 * 将reg拷贝到outputFile中
		 * @param outputBootFile 目标输出文件
		 * @param replaceStart reg输入起始偏移量
		 * @return 是否拷贝成功
		 */
		private boolean copyRegFileToOutputBoot(File outputBootFile,int replaceStart,String tempRegFilePath){
			File inputRegFile = new File(tempRegFilePath);
			// The output is opened in rw mode, so the rest of the image stays in place and the
			// file grows only if a table runs past its end.
			int replaceLen = (int) inputRegFile.length();
			
			RandomAccessFile inFile = null;
			RandomAccessFile outFile = null;
			try {
				inFile = new RandomAccessFile(inputRegFile,"r");
				int regBinFileLen = (int) inputRegFile.length();
				byte[] regBinFileData = new byte[regBinFileLen];
				inFile.seek(0);
				inFile.read(regBinFileData);
				
				outFile = new RandomAccessFile(outputBootFile,"rw");
				
				outFile.seek(replaceStart);
				outFile.write(BitUtils.genBytesWithZero(replaceLen));
				outFile.seek(replaceStart);
				outFile.write(regBinFileData, 0, regBinFileLen);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				if(inFile != null){
					try {
						inFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(outFile != null){
					try {
						outFile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
			
			// Reached only on success; after an exception the temp file stays and false is
			// returned.
			FileUtils.deleteFile(inputRegFile);
			return true;
		}

		/**
		 * Legacy path: builds a Reg.bin in the install directory and splices it into the 0x40 to
		 * 0x203F window of the picked fastboot file. It then deletes the temp reg and reports the
		 * outcome.
		 */
		public void saveInFileSystem(Setting setting){
			if (!prepareWork())
				return;
			
			FileDialog fd = new FileDialog(getShell());
			
			fd.setFilterExtensions(new String[] { "*.bin", "*.*" });
			fd.setFilterNames(new String[] { "*.bin", "*.*" });

			String filePath = fd.open();

			if (filePath == null) {
				return;
			} 
			
			// The need-save flag is cleared as soon as a file is picked, before the build runs.
			GlobleInfo.setNeedSave(false);
			
			File fastbootFile = new File(filePath);
			if(fastbootFile == null || !fastbootFile.exists()){
					MessageDialog.openError(getShell(), "Error", "The input file '" + filePath + "' is invalid.");
					return;
			}
			
			File regBinFile = null;
			String newFastbootRegBinName = null;
			String hiToolPath = HiToolUtils.getInstallPath();
			// The temp reg path is the install directory plus the fastboot name plus .tempRegbin.
			regBinFile = new File(
					hiToolPath + File.separator + fastbootFile.getName() + ".tempRegbin");

			
			// produce Reg.bin
			IStatus create = Status.CANCEL_STATUS;
			PrepareSetting prepareSetting = (PrepareSetting) setting;
			
			//查找当前的demoname
			if (!customDemoName.endsWith(".reg")) {
				customDemoName = customDemoName.concat(".reg");
			}
			
			StringBuffer customName = new StringBuffer();
			
			// Name stripping here tests only _spi, _nand and _emmc, with the same single-cut rule
			// as the Reg.bin button.
			if(RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV410")||RegbinView.getCurrentChip().equalsIgnoreCase("Hi3716MV420")){
				//这些芯片直接使用DemoName作为文件名
				customName = customName.append(customDemoName);
			}else{
				//若DemoName中含有_spi、_nand或_emmc字段，将其剥离后作为文件名
				if(customDemoName.contains("_spi")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_spi")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_spi")+"_spi".length())));		
				}else if(customDemoName.contains("_nand")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_nand")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_nand")+"_nand".length())));	
				}else if(customDemoName.contains("_emmc")){
					customName.append(customDemoName.substring(0, customDemoName.indexOf("_emmc")));
					customName.append(customDemoName.substring((customDemoName.indexOf("_emmc")+"_emmc".length())));				
				}else{
					customName.append(customDemoName);
				}
			}
				
			
			try {
				create = prepareSetting.makeRegBin(regBinFile.getPath(), currentExcelData,customName.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}			

			//处理临时bootargs
			File newFastbootRegBin = replaceFastbootRegBin(fastbootFile, regBinFile,FASTBOOT_REGBIN_START,FASTBOOT_REGBIN_LEN);
			
			//删除Reg.bin tmp 文件
			if (regBinFile.exists()) {
				FileUtils.deleteFile(regBinFile);
			}
			newFastbootRegBinName = newFastbootRegBin == null ? null : newFastbootRegBin.getName();
			if (create != null && !create.isOK()) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, create.getMessage());
			} else if (newFastbootRegBin == null) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.FileCreateFailed);
			} else {
				MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
						Messages.Message_ReplaceFastboot_Success + "[" + newFastbootRegBinName + "]");
			}

		}

		private boolean prepareWork() {
			boolean bool = true;
			if(AbstractBaseComposite.this instanceof PanelComposite){
				bool = checkAllValidValue();
				if(!bool){
					return false;
				}
			}
			BaseParam baseParam = new BaseParam();
			Object paramObj = getParam(baseParam,".reg");
			if (paramObj == null) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.AbstractBaseComposite_GetDemoInfo);
				return false;
			}
			return true;
		}
	}
		
	/**
	 * Listener of exporting excel.
	 * 
	 * 
	 */
	private final class ExportExcelListener implements Listener {

		public void handleEvent(Event event) {
			Setting setting = getSetting();
			
			saveInFileSystem(setting);
		}

		/**
		 * Exports to .xlsx after the usual validation, save dialog and overwrite check; the export
		 * itself runs inside a ProgressMonitorDialog.
		 */
		public void saveInFileSystem(Setting setting) {
			if (!prepareWork())
				return;
			FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
			dialog.setFilterExtensions(new String[] { "*.xlsx", "*.*" });
			dialog.setFilterNames(new String[] { "*.xlsx" });
			
			// As with the other listeners, the suffix is stored back into the customDemoName
			// field.
			if (!customDemoName.endsWith(".xlsx")) {
				customDemoName = customDemoName.concat(".xlsx");
			}
			dialog.setFileName(customDemoName);

			final String savePath = dialog.open();
			if (savePath != null) {
				//检查是否存在同名文件，并进行提示
				boolean checkExitBeforeSaveResult = checkExitBeforeSave(savePath);
				if(!checkExitBeforeSaveResult){
					return;
				}
				// fork true runs the export on a worker thread, and cancelable false hides the
				// cancel button; the dialog blocks until the export finishes.
				ProgressMonitorDialog progress = new ProgressMonitorDialog(null);
				try {
					progress.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) throws InvocationTargetException, 	InterruptedException {
							monitor.beginTask(
									org.eclipse.osgi.util.NLS.bind(
											Messages.PanelComposite_Export_TempFile,
											new File(savePath).getName()),
									IProgressMonitor.UNKNOWN);
							monitor.setTaskName(
									org.eclipse.osgi.util.NLS.bind(
											Messages.PanelComposite_Export_TempFile,
											new File(savePath).getName()));
							IStatus create = Status.CANCEL_STATUS;
							PrepareSetting prepareSetting = (PrepareSetting) setting;
							try {
								// The IOException text is kept in exportErrString for the error
								// dialog.
								create = prepareSetting.exportExcel(savePath, currentExcelData);
							} catch (IOException e) {
								e.printStackTrace();
								exportErrString = e.getMessage();
							}

							if (create != null && !create.isOK()) {
								// Dialogs must open on the UI thread, so both outcomes go through
								// syncExec, which waits until the dialog is closed.
								Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
										MessageDialog.openError(getShell(), Messages.Message_HiRegBin, exportErrString);
										}
									});
							} else {
								Display.getDefault().syncExec(new Runnable() {

									@Override
									public void run() {
										MessageDialog.openInformation(getShell(), Messages.Message_HiRegBin,
												Messages.Message_Export_Success);
									}
								});
							}
							monitor.done();
						}
					});
				} catch (InvocationTargetException e1) {
					e1.printStackTrace();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
		
		/**
		 * Same checks again, this time asking getParam for .xlsx.
		 */
		private boolean prepareWork() {
			boolean bool = true;
			if(AbstractBaseComposite.this instanceof PanelComposite){
				bool = checkAllValidValue();
				if(!bool){
					return false;
				}
			}
			BaseParam baseParam = new BaseParam();
			Object paramObj = getParam(baseParam,".xlsx");
			if (paramObj == null) {
				MessageDialog.openError(getShell(), Messages.Message_HiRegBin, Messages.AbstractBaseComposite_GetDemoInfo);
				return false;
			}
			return true;
		}
	}
	
	
	public void setMultiperTableComposite(
			MultiperTableComposite multiperTableComposite) {
		this.multiperTableComposite = multiperTableComposite;
	}
	
	/**
	 * Supplies the demo names and item counts for batch builds; the default null turns batch mode
	 * into a no-op.
	 */
	protected BatchParameter initUi() {
		return null;
	}


	//获得MTABLE起始地址
	protected int getHi3716MV430TableStartAddr(byte[] inputBootBuffer){
		// Start = hlsLen + HEAD_AREA_LENGTH + three length words, each read at its usual offset
		// plus hlsLen. With a matching key-rights word hlsLen is 0, so aux 0x400, reserved 0x200
		// and hash 0x8000 give 0xB600. With a mismatch, every read moves 0x10000 later and 0x10000
		// is added to the result.
		int formLenFlag = 0;
		int hlsLen = 0;
		//读取key rights标识，如果值不是KEY_RIGHTS，需要增加HSL区域
		byte[] keyRightsFlagBytes = BytesUtils.genSubBytes(inputBootBuffer, HLS_FLAG, 4);
		int keyRightsValue = BytesArrayUtils.getInt(keyRightsFlagBytes, 0,ByteOrder.LITTLE_ENDIAN);
		if(keyRightsValue != KEY_RIGHTS){
			hlsLen = HSL;
		}
		
		//add hls_flag len
		formLenFlag += hlsLen;
		
		//add head_flag
		formLenFlag += HEAD_AREA_LENGTH;
		
		//add 辅助区 (AUX) (read only) 的最大长度 +HSL
		byte[] auxAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, AUX_AREA_LENGTH_3716mv430 + hlsLen, 4);
		int auxAreaLenValue = BytesArrayUtils.getInt(auxAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
		formLenFlag += auxAreaLenValue;
		
		//add 长度预留区 (ASC) (read only) 的最大长度 + HSL
		byte[] reservedAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, RESERVED_AREA_LENGTH + hlsLen, 4);
		int reservedAreaLenValue = BytesArrayUtils.getInt(reservedAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
		formLenFlag += reservedAreaLenValue;
		
		//add 哈希与安全启动参数区 (HASH) (read only) 的最大长度  + HSL
		byte[] hashAreaLenBytes = BytesUtils.genSubBytes(inputBootBuffer, BOOT_AREA_LENGTH + hlsLen, 4);
		int hashAreaLenValue = BytesArrayUtils.getInt(hashAreaLenBytes, 0, ByteOrder.LITTLE_ENDIAN);
		formLenFlag += hashAreaLenValue;
		
		return formLenFlag;
	}
	
	protected int getHi3796CV300TableStartAddr(byte[] inputBootBuffer){
		final int HEAD_DATA = 16;
		// Start = 1024 + HSL + HEAD_AREA_LENGTH (0x13400), plus the boot length word read at a
		// fixed offset, plus the 16-byte table header. A boot length of 0x8000 gives 0x1B410.
		int mTableStart = 0;
		mTableStart = 1024 + HSL;
		
		mTableStart += HEAD_AREA_LENGTH;  //boot args 的头
		
		int bootLengthFlag = 67608;
		byte[] bootLengthByte = BytesUtils.genSubBytes(inputBootBuffer, bootLengthFlag, 4);
		int bootLength = BytesArrayUtils.getInt(bootLengthByte, 0, ByteOrder.LITTLE_ENDIAN);
		mTableStart += bootLength;
		
		//表头长度
		mTableStart += HEAD_DATA;
		
		return mTableStart;
	}
}
