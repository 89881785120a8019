package com.selnelor.hiregbin.utility;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class StatusUtility {
    public static IStatus error(int code, String info) {
        // Severity 4 is IStatus.ERROR; the plug-in id is fixed.
        return new Status(4, "com.selnelor.hiregbin", code, info, null);
    }

    public static IStatus error(String info) {
        // Uses code -1 when none is given.
        return error(-1, info);
    }
}
