package com.selnelor.hiregbin.utility;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.datalocation.Location;

import com.selnelor.hiregbin.model.reg.excel.DdrType;

public class HiToolUtils {

    /**
     * The folder of the running tool (the platform's install location), where the logs and the
     * temporary files go; the working folder when no platform is running.
     */
    public static String getInstallPath() {
        try {
            Location location = Platform.getInstallLocation();
            URL url = location == null ? null : location.getURL();
            if (url != null && "file".equals(url.getProtocol())) {
                return new File(url.getFile()).getAbsolutePath();
            }
        } catch (RuntimeException e) {
            // no running platform
        }
        return new File(System.getProperty("user.dir")).getAbsolutePath();
    }

    public static boolean isLinux() {
        return System.getProperty("os.name", "").toLowerCase().contains("linux");
    }

    /**
     * True when the name is one of the DDR types, ignoring case.
     */
    public static boolean equalsIgnoreCaseDDR(String ddrName) {
        for (DdrType.DDRTYPE ddrType : DdrType.DDRTYPE.values()) {
            if (ddrType.name().equalsIgnoreCase(ddrName)) {
                return true;
            }
        }
        return false;
    }
}
