/*
 * Stand-in for the maker's platform, which cannot be had: the RCP application that opens the
 * register perspective and offers a "Chip" menu to switch the current chip.
 */
package com.soyatec.selnelor.platform.standin;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class Application implements IApplication {

    static final String PERSPECTIVE_ID = "com.selnelor.hiregbin.perspectives.HiRegbinPerspective";

    @Override
    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        try {
            int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
                @Override
                public String getInitialWindowPerspectiveId() {
                    return PERSPECTIVE_ID;
                }

                @Override
                public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
                    configurer.setTitle("Register Bin");
                    return new WorkbenchWindowAdvisor(configurer) {
                        @Override
                        public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBars) {
                            return new ChipMenuAdvisor(actionBars);
                        }
                    };
                }
            });
            return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
        }
    }

    /**
     * "Chip" menu: one radio item a chip; "Open Perspective" reopens the register perspective;
     * "Exit" closes the workbench, which saves the plug-ins' preferences.
     */
    private static class ChipMenuAdvisor extends ActionBarAdvisor {

        ChipMenuAdvisor(IActionBarConfigurer configurer) {
            super(configurer);
        }

        @Override
        protected void fillMenuBar(IMenuManager menuBar) {
            final DeviceManager deviceManager = PlatformActivator.getDeviceManager();
            MenuManager chipMenu = new MenuManager("&Chip");
            for (final String name : deviceManager.getChipNames()) {
                Action action = new Action(name, IAction.AS_RADIO_BUTTON) {
                    @Override
                    public void run() {
                        if (isChecked() && !name.equals(deviceManager.getCurrentDevice())) {
                            deviceManager.setCurrentDevice(name);
                        }
                    }
                };
                action.setChecked(name.equals(deviceManager.getCurrentDevice()));
                chipMenu.add(action);
            }
            chipMenu.add(new Action("Open Perspective") {
                @Override
                public void run() {
                    IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                    try {
                        PlatformUI.getWorkbench().showPerspective(PERSPECTIVE_ID, window);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            chipMenu.add(ActionFactory.QUIT.create(getActionBarConfigurer().getWindowConfigurer().getWindow()));
            menuBar.add(chipMenu);
        }
    }
}
