/*
 * Provides an Eclipse view that asks the user for an Excel template file, loads it for the current
 * chip, and then builds the parameter panel from it. init looks up the device manager service,
 * registers this view as a device listener, and handles the manager's current chip through
 * deviceChanged(Chip). On each chip switch, that method recomputes the static series flags,
 * reopens the file dialog until a load succeeds or the user cancels, and rebuilds the panel
 * through deviceChanged(String) and then deviceChanged(). A successful load stores the parsed data
 * in ExcelDataHelper's static state. It then starts a background re-read of the same file for
 * import, and further chip switches are refused until that re-read ends. The current chip name and
 * the series flags are static, so every instance and every caller of the static getters shares
 * them.
 */
package com.selnelor.hiregbin.views;

import com.selnelor.hiregbin.Activator;
import com.selnelor.hiregbin.Messages;
import com.selnelor.hiregbin.exception.InvalidExcelException;
import com.selnelor.hiregbin.model.GlobleInfo;
import com.selnelor.hiregbin.model.devices.IDeviceListener;
import com.selnelor.hiregbin.model.devices.IDeviceSetting;
import com.selnelor.hiregbin.model.reg.ParsedMainData;
import com.selnelor.hiregbin.model.reg.excel.ExcelData;
import com.selnelor.hiregbin.perspectives.HiRegbinPerspective;
import com.selnelor.hiregbin.preferences.PanelPreferences;
import com.selnelor.hiregbin.processor.PrepareSetting;
import com.selnelor.hiregbin.ui.PanelComposite;
import com.selnelor.hiregbin.ui.TempExcelSelectDialog;
import com.selnelor.hiregbin.utility.ExcelDataHelper;
import com.selnelor.hiregbin.utility.FileUtils;
import com.soyatec.selnelor.platform.api.IDeviceChangedListener;
import com.soyatec.selnelor.platform.api.IDeviceManager;
import com.soyatec.selnelor.platform.api.chips.Chip;
import com.soyatec.selnelor.platform.api.chips.Tool;
import com.soyatec.selnelor.platform.ui.internal.PerspectiveUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.dom4j.DocumentException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener4;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.xml.sax.SAXException;

public class RegbinView extends ViewPart implements IDeviceListener, IDeviceChangedListener, IPerspectiveListener4, ControlListener {
    /**
     * Full class name of this view, passed to findView to check whether the view is open on the
     * active page.
     */
    public static final String ID = RegbinView.class.getName();

    /**
     * Static name of the chip being worked on; readExcel compares file-name prefixes against it,
     * and deviceChanged(Chip) uses it to skip switching to the same chip again.
     */
    private static String currentChip;
    /**
     * Set true once a template is accepted and back to false when the background import read ends;
     * while it is true, deviceChanged(Chip) shows a message instead of switching chips.
     */
    private static boolean notLoadImportExcelDataSuccess;

    /**
     * Null until createPanelControl runs; deviceChanged() disposes it and replaces it on each
     * rebuild.
     */
    private PanelComposite panelComposite;
    /**
     * Stays null when no device manager service is registered, so perspectiveActivated then does
     * nothing and dispose skips removing the listener.
     */
    private IDeviceManager deviceManager;
    /**
     * Last setting passed to deviceChanged(IDeviceSetting), compared by reference rather than
     * equals.
     */
    private IDeviceSetting deviceSetting = null;
    /**
     * Kept from createPartControl so deviceChanged() can rebuild the panel later; while it is
     * null, no rebuild happens.
     */
    private Composite parent;
    /**
     * Holds the result of the last loadTempExcel, or true after the dialog is cancelled; once
     * true, createPartControl returns without opening the dialog.
     */
    private boolean loadFlag = false;

    /**
     * True after the user cancels the file dialog and reset to false after any load attempt; it
     * decides whether the panel gets built.
     */
    private boolean isClose = false;

    /**
     * Matched as a substring in deviceChanged(Chip), so any name that contains it, with any prefix
     * or suffix, sets the matching flag.
     */
    private static final String Hi3716MV330_SERIES_CHIP_NAME = "Hi3716MV330";
    private static boolean isHi3716MV330Series = false;
    private static boolean isHi3716MV310Series = false;
    private static boolean isHi3716MV410Series = false;
    private static boolean isHi3716MV430Series = false;
    private static boolean isHi3798CV200Series = false;
    private static boolean isHi3798MV200Series = false;
    private static boolean isHi3796MV200Series = false;
    private static boolean isHi3716V550Series = false;
    private static boolean isHi3798MV310Series = false;
	private static boolean isHi3796CV300Series = false;

    /**
     * Loops on selectTempFile(false) until it returns true, which happens on a successful load or
     * on a cancel. It builds the panel only when the user did not cancel. A DocumentException from
     * the dialog flow is printed, and the view is then left without a panel.
     */
    @Override
    public void createPartControl(Composite parent) {
        parent.setBackground(GlobleInfo.white);
        this.parent = parent;
        try {
        if(loadFlag) {
            return;
        }

        boolean openFlag = false;
        // selectTempFile returns false for an empty path, a missing file, or a failed load, so the
        // dialog reopens each time until the user succeeds or cancels.
        while(!openFlag) {
            openFlag = this.selectTempFile(false);
        }

        // On cancel, selectTempFile has already scheduled closing the perspective, so no panel is
        // built.
        if(!isClose) {
            createPanelControl(parent);
        }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh PanelComposite backed by a PrepareSetting made with null and attaches the
     * context help id to it. createPartControl calls it, and so does deviceChanged() after it
     * disposes the old panel.
     */
    private Control createPanelControl(Composite parent) {
        panelComposite = new PanelComposite(parent, new PrepareSetting(null));
        PlatformUI.getWorkbench().getHelpSystem().setHelp(panelComposite, "com.selnelor.hiregbin.hiregbin_context_hiregbinParam");
        return panelComposite;
    }

    /**
     * Runs only when the panel exists and its first tab is selected. It selects the pin demux item
     * and then the base setting item, so the base setting item ends up selected, and then it
     * updates the panel.
     */
    @Override
    public void setFocus() {
        if(panelComposite != null) {
            TabFolder tabFolder = panelComposite.getTabFolder();
            if(tabFolder != null && tabFolder.getSelectionIndex() == 0) {
                panelComposite.getTabFolder().setSelection(panelComposite.getPinDemuxItem());
                panelComposite.getTabFolder().setSelection(panelComposite.getBaseSettingItem());
                panelComposite.update();
            }
        }
    }

    /**
     * Looks up the device manager through the bundle's OSGi context. Without that service it
     * checks the chip file for one fixed name and returns, leaving deviceManager null. Otherwise
     * it registers this view as a listener and, for a non-blank current device, hands the matching
     * Chip to deviceChanged(Chip). That call can open the file dialog before createPartControl has
     * stored a parent. Any exception from the lookup or the switch is printed and swallowed, so
     * init still completes; the elapsed time is printed only in debug mode.
     */
    @Override
    public void init(final IViewSite site) throws PartInitException {
        super.init(site);
        long startTime = System.currentTimeMillis();
        BundleContext context = Activator.getDefault().getBundle().getBundleContext();
        ServiceReference<?> sreference = context.getServiceReference(IDeviceManager.class);
        if (sreference == null) {
            loadChipProperties("Hi3716MV310");
        	return;
        }

        // Register the listener
        deviceManager = (IDeviceManager) context.getService(sreference);
        deviceManager.addDeviceChangedListener(this);
        // This local variable shadows the static field; the static name is set only inside
        // deviceChanged(Chip).
        String currentChip = deviceManager.getCurrentDevice();
        if (null != currentChip && currentChip.trim().length() != 0) {
            loadChipProperties(currentChip);
            Chip chip;
            try {
                chip = deviceManager.findChipByName(currentChip);
                this.deviceChanged(chip);
                if(Platform.inDebugMode()) {
                    System.out.println("------init() Time=\t" + (System.currentTimeMillis() - startTime) + "ms");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the relative path Resources/HiRegbin/<device>.chip and resolves it through
     * FileUtils.toAbsolutePath. It returns early when the path cannot be resolved or the resolved
     * file does not exist.
     */
    public void loadChipProperties(String currentDevice) {
    	String filePath = "Resources/HiRegbin/" + currentDevice + ".chip";
    	if (null == FileUtils.toAbsolutePath(filePath)) {
    		return;
    	}
    	if (!FileUtils.isExists(FileUtils.toAbsolutePath(filePath))) {
    		return;
    	}
    }

    /**
     * Handles a chip switch. It ignores null and the chip already stored, refuses the switch while
     * the import re-read runs, and otherwise stores the name and recomputes every series flag. If
     * this view is open on the active page, it reopens the file dialog until it succeeds or is
     * cancelled, then picks a name for deviceChanged(String): the chip name in development mode,
     * or else the type value from the tool whose containing plugins list this bundle. When no tool
     * lists this bundle, the panel is not rebuilt.
     */
    @Override
    public void deviceChanged(Chip chip) {
        // The same chip
        if (null == chip) {
            return;
        }
        if ((currentChip != null) && currentChip.equals(chip.getName())) {
            return;
        }
        
        // Shows the message synchronously on the UI thread and keeps the stored chip name as it
        // was.
        if(isNotLoadImportExcelDataSuccess()) {
        	Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    MessageDialog.openInformation(getSite().getShell(), Messages.Message_Warning, Messages.PanelComposite_Wait_Import_ExcelData_Load_Success);
                }
            });

            setCurrentChip(currentChip);
            return;
        }

        try {
	        setCurrentChip(chip.getName());
	        setHi3716MV330Series(currentChip.contains(Hi3716MV330_SERIES_CHIP_NAME));
	        setHi3716MV310Series(checkHi3716MV310(currentChip));
	        setHi3716MV410Series(checkHi3716MV410(currentChip));
	        setHi3716MV430Series(checkHi3716MV430(currentChip));	
	        // checkHi3798CV200 also sets the V550 flag as a side effect, so calling it on every
	        // switch keeps that flag in step with the chip name.
	        setHi3798CV200Series(checkHi3798CV200(currentChip));	        
	        setHi3798MV200Series(checkHi3798MV200(currentChip));
	        setHi3796MV200Series(checkHi3796MV200(currentChip));
	        setHi3798MV310Series(checkHi3798MV310(currentChip));
	        setHi3796CV300Series(checkHi3796CV300(currentChip));
	         
	        IViewPart hiRegbinview = PlatformUI.getWorkbench()
	                .getActiveWorkbenchWindow().getActivePage().findView(
	                        RegbinView.ID);
	        // The flags and the chip name are already updated at this point even when the view is
	        // not open; only the file dialog and the rebuild depend on the view being found.
	        if ((hiRegbinview != null) && (hiRegbinview instanceof RegbinView)) {
	        	boolean openFlag = false;
	    		while(!openFlag) {
	    			openFlag = this.selectTempFile(false);
	    		}
	    		
	    		// The user cancelled, and closing the perspective is already scheduled, so no
	    		// rebuild happens.
	    		if(isClose) {
	    			return;
	    		}
	    		
	            if (Platform.inDevelopmentMode()) {
	                // only for develpment mode(eclipse)
	                deviceChanged(chip.getName());
	                return;
	            }
	            
	            ArrayList<Tool> toolList = chip.getToolList();
	            for (Iterator iterator = toolList.iterator(); iterator.hasNext();) {
					Tool tool = (Tool) iterator.next();
					List<String> containingPluginList = tool.getContainingPlugin();
					if (containingPluginList == null) {
						continue;
					}
					for (Iterator pluginIterator = containingPluginList.iterator(); pluginIterator.hasNext();) {
						String tempPlugin = (String) pluginIterator.next();
						// A tool applies only when one of its containing plugin names equals this
						// bundle's symbolic name; only the first matching tool is used.
						if (tempPlugin.equals(Activator.getDefault().getBundle().getSymbolicName())) {
							String param = tool.getParam();
							if (param == null) {
								deviceChanged(chip.getName());
								return;
							}
							// For example, the param "mode=x, type=B" splits into "mode=x" and "
							// type=B"; the second entry splits into " type" and "B", its trimmed
							// key matches "type" regardless of case, and the untrimmed "B" is
							// passed on. Entries without exactly one "=" are skipped.
							String[] paramTab = param.split(",");
							for (String paramItem : paramTab) {
								String[] paramContent = paramItem.split("=");
								if (paramContent.length != 2) {
									continue;
								}
								if ("type".equalsIgnoreCase(paramContent[0].trim())) {
									// A type value that differs from the stored name makes the
									// nested deviceChanged(Chip) switch to that name, recompute
									// the flags, and show the file dialog again.
									deviceChanged(paramContent[1]);
									return;
								}
							}
							// The tool lists this bundle but has no type entry, so the chip's own
							// name is used.
							deviceChanged(chip.getName());
							return;
						}
					}           		
				}	         
	        }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty path, a missing file, or a failed load, and returns true for a
     * successful load or a cancel. It uses Display.getCurrent(), which SWT returns as null off the
     * UI thread, so callers must be on the UI thread. On cancel it sets isClose and loadFlag to
     * true, and it schedules closing the perspective only when isTempOrBinSeries is false.
     */
    public boolean selectTempFile(final boolean isTempOrBinSeries) throws DocumentException {
    	String[] curExcelSuffix = null;
    	
    	// A chip name that appears in the first series list and also contains the substring
    	// constant sets both flags, so the first part of this test is false; such a chip gets the
    	// bin suffixes unless its name is in the second series list.
    	if(((isHi3716MV310Series && !isHi3716MV330Series) || isHi3716MV410Series)) {
    		curExcelSuffix = TempExcelSelectDialog.getExcelSuffixTemp();
    	}
    	else {
    		curExcelSuffix = TempExcelSelectDialog.getExcelSuffixBin();
    	}
    	
    	TempExcelSelectDialog  tempExcelSelectDialog = new TempExcelSelectDialog(Display.getCurrent().getActiveShell(), curExcelSuffix);
    	
    	int openResult = tempExcelSelectDialog.open();
    	if(openResult == TempExcelSelectDialog.OK) {
    		final String tempFilePath = tempExcelSelectDialog.getTempFilePath();
    		if(tempFilePath != null && tempFilePath.length() > 0) {
    			File tempFile = new File(tempFilePath);
        		if(!tempFile.exists()) {
        			Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openInformation(getSite().getShell(), Messages.Message_Error, Messages.PanelComposite_TempFile_Not_Exist);
                        }
                    });
        			
        			return false;
        		}
        		else {
        			// Runs with fork true and cancelable false, so loadTempExcel runs on a worker
        			// thread while this call blocks; that is why loadTempExcel shows its dialogs
        			// through syncExec.
        			ProgressMonitorDialog monitorDialog  = new ProgressMonitorDialog(null);
    				try {
    					monitorDialog.run(true, false, new IRunnableWithProgress() {
    			            public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    			            	monitor.beginTask(NLS.bind(Messages.PanelComposite_Load_TempFile, new File(tempFilePath).getName()), IProgressMonitor.UNKNOWN);
    			            	monitor.setTaskName(NLS.bind(Messages.PanelComposite_Load_TempFile, new File(tempFilePath).getName()));
    			            	// loadFlag is written on the worker thread and read after run
    			            	// returns.
    			            	loadFlag = loadTempExcel(tempFilePath);
    			            	monitor.done();
    			            }
    					});
    				} catch (InvocationTargetException e) {
    					e.printStackTrace();
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				
    				// Clears isClose so that an earlier cancel does not stop the panel from being
    				// built after this load attempt.
    				isClose = false;
        			if(loadFlag) {
        				return true;
        			}
        			else {
        				return false;
        			}
        		}    			
    		}
    		else {
    			Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        MessageDialog.openInformation(getSite().getShell(), Messages.Message_Error, Messages.PanelComposite_TempFile_Isvalid);
                    }
                });
        		return false;
    		}
    	}
    	else {
    		// Any result other than OK is treated as a cancel.
    		if(!isTempOrBinSeries) {
    			closeRegBinPerspective();
    		}
    		isClose = true;
    		loadFlag = true;
    		return true;
    	}   
    }
    
    /**
     * Starts a thread that sleeps 50 ms and then runs the close through syncExec on the UI thread.
     * The perspective therefore closes later, not inside the caller's current call, and any
     * exception from the close is printed.
     */
    private void closeRegBinPerspective() {
		new Thread(){
			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						try {
							// This id equals HiRegbinPerspective's full class name, the same value
							// perspectiveActivated compares against.
							PerspectiveUtil.closePerpective("com.selnelor.hiregbin.perspectives.HiRegbinPerspective");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}

    /**
     * Runs on the progress dialog's worker thread, so every message goes through syncExec. When
     * readExcel gives null, it reports either the missing GPIO groups or a request to choose again
     * that names the current chip, and returns false. On success it converts and stores the data
     * in ExcelDataHelper and saves the path. It then starts the import re-read and returns true
     * without waiting for that re-read to finish.
     */
    public boolean loadTempExcel(final String tempFilePath) {
    	try {
    		ExcelData excelData = readExcel(tempFilePath);
    		if(excelData == null) {
    			if(ExcelDataHelper.isCheckGpioNotCorrect()) {
    				Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.Message_Error, NLS.bind(Messages.Message_Lack_Of_Gpio_Group, ExcelDataHelper.getLackOfGpio()));
                        }
                    });
    				
    				return false;
    			}
    			else {
    				Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openError(getSite().getShell(), Messages.Message_Error, NLS.bind(Messages.PanelComposite_TempFile_Please_Select_Again, currentChip));
                            // The rejected path is still saved as the template path preference.
                            PanelPreferences.CONFIG.setTempFilePath(tempFilePath);
                        }
                    });
    				
     				return false;   				
    			}
    		}
    		else {
    			try {
    				ParsedMainData parsedMainData = ExcelDataHelper.toParsedMainDataNew(excelData);
    				ExcelDataHelper.setExcelData(excelData);
    				ExcelDataHelper.setParsedMainData(parsedMainData);
    				// The same parsed instance is passed to both the parsed-data and demo-data
    				// setters.
    				ExcelDataHelper.setDemoParsedMainData(parsedMainData);
    				
    				PanelPreferences.CONFIG.setTempFilePath(tempFilePath);

    				// Must be set before the thread starts so that a chip switch arriving during
    				// the re-read is refused.
    				setNotLoadImportExcelDataSuccess(true);
    				Thread thread=new Thread(new Runnable(){
    		    		public void run(){
    		    			ExcelData excelDataforImport = null;
    		    			try {
    		    				// The second read runs readExcel again, including the name check
    		    				// against whatever chip is stored by then.
    		    				excelDataforImport = readExcel(tempFilePath);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (DocumentException e) {
								e.printStackTrace();
							}
    		    			
    		    			// Stored even when the read failed and the value is null; the busy
    		    			// flag is cleared either way.
    		    			ExcelDataHelper.setExcelDataforImport(excelDataforImport);
    		    			setNotLoadImportExcelDataSuccess(false);
    		    		}
    		    	});	
    				thread.start();
    				return true;
    			} catch(Exception e) {
    				e.printStackTrace();				
    				Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            MessageDialog.openError(getSite().getShell(), Messages.Message_Error, Messages.PanelComposite_Load_TempFile_Error);
                        }
                    });

     				return false;
    			}
    		}
    	} catch (DocumentException e) {
			e.printStackTrace();
			Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    MessageDialog.openError(getSite().getShell(), Messages.Message_Error, Messages.PanelComposite_Load_TempFile_Error);
                }
            });

			return false;
		}    	
    }
    
    /**
     * Returns null for a missing path or a directory, for a name rejected by the chip check, for a
     * load that yields nothing, and for any exception, which is printed. For data not in the V120
     * format, and only when the substring series flag is false, it fills in the DDR type and chip
     * name derived from the file name.
     */
    protected ExcelData readExcel(final String excelFilePath) throws DocumentException, NumberFormatException {
		ExcelData excelData = null;

		File excelFile = new File(excelFilePath);
		String fileName = excelFile.getName();
		if (!excelFile.exists() || excelFile.isDirectory())
			return null;

		System.out.println(fileName);

		String currentChipStr = null;
		try {
			// For example, "ABC_X_reg_base.xlsm" with stored chip "ABC_X" first yields the prefix
			// "ABC", which differs from the stored name. "reg_base" is found at index 6, so
			// substring(0, 5) gives "ABC_X", which matches. A name with no "_" makes substring
			// throw, and the catch-all turns that into null.
			currentChipStr = fileName.substring(0, fileName.indexOf("_"));
			if (!currentChipStr.equalsIgnoreCase(getCurrentChip())) {
				int j = fileName.indexOf("reg_base");
				if (fileName.indexOf("reg_base") != -1) {
					currentChipStr = fileName.substring(0, j - 1);
					if (!currentChipStr.equalsIgnoreCase(getCurrentChip())) {
						return null;
					}
				}
			}
			
			excelData = ExcelDataHelper.loadDataFromExcel(excelFile);
			if(excelData == null) {
				return null;
			}
			
			if(!ExcelDataHelper.isV120RegFomatVersion(excelData)) {
				if(!this.isHi3716MV330Series()) {
					String ddrType = "";
					String substr = "";
					String chipName = "";
					// For example, "CHIP_DDR3_board_v1.xlsm" has its last "_" at 15, and 16 is
					// less than the ".xlsm" index of 18, so substr becomes "CHIP_DDR3_board". The
					// ".xlsm" search ignores case; when it is absent, indexOf gives -1, so substr
					// stays empty and both values become empty strings.
					if ((fileName.lastIndexOf("_") + "_".length()) < fileName
							.toLowerCase().indexOf(".xlsm")) {
						substr = fileName.substring(0, fileName.lastIndexOf("_"));
					}
					if (substr.indexOf("_") > 0) {
						// For the example, this gives "CHIP", the text before the first "_".
						chipName = substr.substring(0, substr.indexOf("_"));
					}
		
					if ((substr.indexOf("_") + 1) < substr.length()) {
						// For the example, this gives "DDR3", the text from index 5 up to the last
						// "_" of substr at index 9.
						ddrType = substr.substring(
								substr.indexOf("_") + "_".length(),
								substr.lastIndexOf("_"));
						if (ddrType.indexOf("_") > 0) {
							// With more parts, such as "CHIP_DDR3_x_board_v1.xlsm", the text is
							// first "DDR3_x" and is then cut at its own first "_" to "DDR3".
							ddrType = ddrType.substring(0, ddrType.indexOf("_"));
						}
					}
					excelData.getExcelMainData().setDdrType(ddrType);
					excelData.getExcelMainData().setChipName(chipName);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidExcelException e) {
			e.printStackTrace();
			return null;
		} catch (OpenXML4JException e) {
			e.printStackTrace();
			return null;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return excelData;
	}
    
    /**
     * Ignores null or blank names and checks the chip file. It then runs deviceChanged(Chip) with
     * a new Chip carrying only this name, and always rebuilds the panel afterwards, even when that
     * call returned early.
     */
    public void deviceChanged(String devicesString) {
        if (null == devicesString || devicesString.trim().length() == 0) {
            return;
        }

        loadChipProperties(devicesString);

        Chip chip = new Chip();
        chip.setName(devicesString);
        deviceChanged(chip);
        deviceChanged();
    }

    /**
     * Does nothing until createPartControl has stored a parent. It disposes the current panel only
     * when the panel is still live, then creates a new one and lays out the parent so it appears.
     */
    public void deviceChanged() {
        if (parent != null) {
            if(panelComposite != null && !panelComposite.isDisposed()) {
                panelComposite.dispose();
            }
            createPanelControl(parent);
            parent.layout();
        }
    }

    /**
     * Removes this view as a device listener when a manager was found, and as a perspective and
     * shell control listener when the workbench window exists, before the superclass dispose.
     */
    @Override
    public void dispose() {
        if (deviceManager != null) {
            deviceManager.removeDeviceChangedListener(this);
        }

        IWorkbenchWindow window = getViewSite().getPage().getWorkbenchWindow();
        if (window != null) {
            window.removePerspectiveListener(this);

            window.getShell().removeControlListener(this);
        }

        super.dispose();
    }

    /**
     * Stores the new setting unless it is the same reference; a null setting is stored too.
     */
    @Override
    public void deviceChanged(IDeviceSetting device) {
        // The same device.
        if (device == deviceSetting) {
            return;
        }
        deviceSetting = device;
        if (null == device) {
            return;
        }
    }

    /**
     * This and the other perspective and control callbacks have empty bodies; of these callbacks,
     * only perspectiveActivated reacts.
     */
    @Override
    public void perspectiveOpened(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
    }

    @Override
    public void perspectiveClosed(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
    }

    @Override
    public void perspectiveDeactivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
    }

    @Override
    public void perspectiveSavedAs(IWorkbenchPage page, IPerspectiveDescriptor oldPerspective, IPerspectiveDescriptor newPerspective) {
    }

    @Override
    public void perspectiveChanged(
            IWorkbenchPage page,
            IPerspectiveDescriptor perspective,
            IWorkbenchPartReference partRef,
            String changeId) {
    }

    /**
     * Acts only when the activated perspective's id equals HiRegbinPerspective's class name and a
     * device manager exists. When the manager's current device differs from the stored static
     * name, it stores the new name first and then passes the matching Chip to deviceChanged(Chip).
     */
    @Override
    public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
        if (HiRegbinPerspective.class.getName().equals(perspective.getId())) {
            if (deviceManager == null) {
                return;
            }

            String currentChip = deviceManager.getCurrentDevice();
            // RegbinView.currentChip is the static field; the plain name here is the local copy
            // read from the manager.
            if (RegbinView.currentChip.equals(currentChip)) {
                return;
            }
            setCurrentChip(currentChip);
            deviceChanged(deviceManager.findChipByName(RegbinView.currentChip));
        }
    }

    @Override
    public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
    }

    @Override
    public void perspectivePreDeactivate(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
    }

    @Override
    public void controlMoved(ControlEvent e) {
    }

    @Override
    public void controlResized(ControlEvent e) {
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against a fixed list. That list
     * includes names that also contain the substring constant, so both of those flags can be true
     * at once, which the suffix choice in selectTempFile checks.
     */
    private boolean checkHi3716MV310(String currentChip) {
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3716MV310")
                || currentChip.equalsIgnoreCase("Hi3716MV310_CA")
                || currentChip.equalsIgnoreCase("Hi3716MV320")
                || currentChip.equalsIgnoreCase("Hi3716MV330")
                || currentChip.equalsIgnoreCase("Hi3716MV330_CA")
                || currentChip.equalsIgnoreCase("Hi3110EV500")
                || currentChip.equalsIgnoreCase("Hi3110EV500_CA")
                || currentChip.equalsIgnoreCase("Hi3110EV500_CA"))) {
            return false;
        }

        return true;
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against four fixed names.
     */
    private boolean checkHi3716MV410(String currentChip) {
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3716MV410")
                || currentChip.equalsIgnoreCase("Hi3716MV410_CA")
                || currentChip.equalsIgnoreCase("Hi3716MV420")
                || currentChip.equalsIgnoreCase("Hi3716MV420_CA"))) {
            return false;
        }

        return true;
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against two fixed names.
     */
    private boolean checkHi3716MV430(String currentChip) {
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3716MV430")
                || currentChip.equalsIgnoreCase("Hi3716MV430N"))) {
            return false;
        }

        return true;
    }
    
    /**
     * Returns whether the name is in this list, case-insensitively. It also sets the V550 flag to
     * true only for the two names in the inner list and to false in every other non-null case. A
     * null name returns before the flag is touched, so the flag keeps its previous value.
     */
    private boolean checkHi3798CV200(String currentChip) {
        if(currentChip == null) {
            return false;
        }

        boolean isHi3798CV200Series = ((currentChip.equalsIgnoreCase("Hi3798CV200")
        		|| currentChip.equalsIgnoreCase("Hi3716MV410_CA_N")
        		|| currentChip.equalsIgnoreCase("Hi3716MV420_CA_N")
        		|| currentChip.equalsIgnoreCase("Hi3751V620")
        		|| currentChip.equalsIgnoreCase("Hi3751V551")
        		|| currentChip.equalsIgnoreCase("Hi3751V553")));
        if(isHi3798CV200Series) {
        	boolean isHi3716V550Series = (currentChip.equalsIgnoreCase("Hi3751V551")
        			|| currentChip.equalsIgnoreCase("Hi3751V553"));
        	if(isHi3716V550Series) {
        		setHi3716V550Series(true);
        	} else {
        		setHi3716V550Series(false);
        	}
        	
        	return true;
        } else {
        	setHi3716V550Series(false);
        	
            return false;
        }
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against three fixed names.
     */
    private boolean checkHi3798MV200(String currentChip) {
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3798MV200")
        		|| currentChip.equalsIgnoreCase("Hi3716DV110")
        		|| currentChip.equalsIgnoreCase("Hi3798MV300"))) {
            return false;
        }

        return true;
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against six fixed names.
     */
    private boolean checkHi3798MV310(String currentChip){
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3798MV310")
        		|| currentChip.equalsIgnoreCase("Hi3798MV300E")
        		|| currentChip.equalsIgnoreCase("Hi3798MV320")
        		|| currentChip.equalsIgnoreCase("Hi3798MV300H")
        		|| currentChip.equalsIgnoreCase("Hi3798MV200H")
        		|| currentChip.equalsIgnoreCase("Hi3561MV100"))) {
            return false;
        }

        return true;
    }
    
    /**
     * True only for one exact name, compared without regard to case.
     */
    private boolean checkHi3796CV300(String currentChip){
        if(currentChip == null) {
            return false;
        }
        
        if(currentChip.equalsIgnoreCase("Hi3796CV300")) {
        	return true;
        } else {
        	 return false;
        }               
    }
    
    /**
     * Null gives false; otherwise it is a case-insensitive match against three fixed names.
     */
    private boolean checkHi3796MV200(String currentChip){
        if(currentChip == null) {
            return false;
        }

        if( !(currentChip.equalsIgnoreCase("Hi3796MV200")
        		|| currentChip.equalsIgnoreCase("Hi3796AV200")
        		|| currentChip.equalsIgnoreCase("Hi3716MV450"))) {
            return false;
        }

        return true;
    }

    /**
     * Instance flag, unlike the chip name and the series flags, which are static.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }
    
    /**
     * Static, so all instances and all callers read and write one shared chip name.
     */
    public static String getCurrentChip() {
        return currentChip;
    }

    public static void setCurrentChip(String currentChip) {
        RegbinView.currentChip = currentChip;
    }

    /**
     * True while the background import read started by loadTempExcel is still running.
     */
    public static boolean isNotLoadImportExcelDataSuccess() {
        return notLoadImportExcelDataSuccess;
    }

    public static void setNotLoadImportExcelDataSuccess(boolean notloadImportExcelDataSuccess) {
        RegbinView.notLoadImportExcelDataSuccess = notloadImportExcelDataSuccess;
    }

    /**
     * deviceChanged(Chip) writes each of these static flags on every switch, except the V550 flag,
     * which checkHi3798CV200 sets.
     */
    public static boolean isHi3716MV330Series() {
		return isHi3716MV330Series;
	}

	public static void setHi3716MV330Series(boolean isHi3716MV330Series) {
		RegbinView.isHi3716MV330Series = isHi3716MV330Series;
	}

	public static boolean isHi3716MV310Series() {
		return isHi3716MV310Series;
	}

	public static void setHi3716MV310Series(boolean isHi3716MV310Series) {
		RegbinView.isHi3716MV310Series = isHi3716MV310Series;
	}
	
	public static boolean isHi3716MV410Series() {
		return isHi3716MV410Series;
	}

	public static void setHi3716MV410Series(boolean isHi3716MV410Series) {
		RegbinView.isHi3716MV410Series = isHi3716MV410Series;
	}

	public static boolean isHi3716MV430Series() {
		return isHi3716MV430Series;
	}

	public static void setHi3716MV430Series(boolean isHi3716MV430Series) {
		RegbinView.isHi3716MV430Series = isHi3716MV430Series;
	}
	
	public static boolean isHi3798CV200Series() {
		return isHi3798CV200Series;
	}

	public static void setHi3798CV200Series(boolean isHi3798CV200Series) {
		RegbinView.isHi3798CV200Series = isHi3798CV200Series;
	}
	
	public static boolean isHi3798MV200Series() {
		return isHi3798MV200Series;
	}

	public static void setHi3798MV200Series(boolean isHi3798MV200Series) {
		RegbinView.isHi3798MV200Series = isHi3798MV200Series;
	}
	
	public static boolean isHi3716V550Series() {
		return isHi3716V550Series;
	}

	public static void setHi3716V550Series(boolean isHi3716V550Series) {
		RegbinView.isHi3716V550Series = isHi3716V550Series;
	}

	public static boolean isHi3796MV200Series() {
		return isHi3796MV200Series;
	}

	public static void setHi3796MV200Series(boolean isHi3796MV200Series) {
		RegbinView.isHi3796MV200Series = isHi3796MV200Series;
	}

	public static boolean isHi3798MV310Series() {
		return isHi3798MV310Series;
	}

	public static void setHi3798MV310Series(boolean isHi3798MV310Series) {
		RegbinView.isHi3798MV310Series = isHi3798MV310Series;
	}

	public static boolean isHi3796CV300Series() {
		return isHi3796CV300Series;
	}

	public static void setHi3796CV300Series(boolean isHi3796CV300Series) {
		RegbinView.isHi3796CV300Series = isHi3796CV300Series;
	}
}
