/*
 * Stand-in for the maker's platform, which cannot be had: closes a perspective through the
 * workbench API.
 */
package com.soyatec.selnelor.platform.ui.internal;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PerspectiveUtil {

    /**
     * Closes the perspective with this id in the active window's page, saving nothing.
     */
    public static void closePerpective(String perspectiveId) {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window == null ? null : window.getActivePage();
        IPerspectiveDescriptor perspective = PlatformUI.getWorkbench().getPerspectiveRegistry()
                .findPerspectiveWithId(perspectiveId);
        if (page != null && perspective != null) {
            page.closePerspective(perspective, false, false);
        }
    }
}
