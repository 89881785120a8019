package com.selnelor.hiregbin.utility;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

public class UiUtility {
    // Suppresses the native hot and selection highlight and draws a red frame around the selected row instead.
    public static void handlePaintTableItem(Event event) {
        // Clears SWT.HOT to drop the hover highlight.
        event.detail &= ~SWT.HOT;
        // Only selected rows get a frame.
        if ((event.detail & SWT.SELECTED) == 0) {
            return;
        }
        int width = ((Table) event.widget).getClientArea().width;
        GC gc = event.gc;
        Color savedForeground = gc.getForeground();
        Color savedBackground = gc.getBackground();
        Color highlight = new Color(null, new RGB(255, 0, 0));
        gc.setForeground(highlight);
        gc.drawRectangle(0, event.y, width, event.height - 2);
        // Created on every paint, so it is disposed right after drawing.
        highlight.dispose();
        gc.setForeground(savedForeground);
        gc.setBackground(savedBackground);
        // Clearing SELECTED stops native selection painting.
        event.detail &= ~SWT.SELECTED;
    }
}
