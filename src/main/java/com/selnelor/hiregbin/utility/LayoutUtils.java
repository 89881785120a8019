package com.selnelor.hiregbin.utility;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class LayoutUtils {

    /**
     * Moves the shell to the middle of the display's primary monitor.
     */
    public static void centerShell(Display display, Shell shell) {
        Rectangle area = display.getPrimaryMonitor().getBounds();
        Point size = shell.getSize();
        shell.setLocation(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
    }
}
