/*
 * Builds error-severity statuses tagged with the plugin ID and no attached exception; the
 * message-only form delegates with code -1.
 */
package com.selnelor.hiregbin.utility;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

import com.selnelor.hiregbin.Activator;

public class StatusUtility {
    public static IStatus error(int code, String info) {
        return new Status(IStatus.ERROR, Activator.PLUGIN_ID, code, info, null);
    }

    public static IStatus error(String info) {
        return error(-1, info);
    }
}
