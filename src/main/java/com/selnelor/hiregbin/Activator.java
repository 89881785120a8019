/*
 * Starts and stops the plug-in, keeping the running instance in one static field that getDefault
 * and getPlugin both read, and loads images bundled with it. While the workbench runs, getImage
 * asks the platform for an image descriptor. Otherwise it rebuilds a URL to the plug-in root from
 * this class's location and reads the file itself.
 */
package com.selnelor.hiregbin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.selnelor.hiregbin"; //$NON-NLS-1$

    // The shared instance
    private static Activator plugin;

    public static Image getImage(String imagePath) {
        ImageDescriptor imageDesc = null;
        if (!PlatformUI.isWorkbenchRunning()) {
            // Cuts this class's package URL at the first occurrence of the plug-in ID, e.g.
            // ".../com.selnelor.hiregbin/classes/com/selnelor/hiregbin/" becomes
            // ".../com.selnelor.hiregbin". The package part uses slashes, so it cannot match the
            // dotted ID.
            URL url = Activator.class.getResource(".");
            if (url == null) {
                return null;
            }
            String urlStr = url.toString();
            int index = urlStr.indexOf(PLUGIN_ID);
            urlStr = urlStr.substring(0, index + PLUGIN_ID.length());
            urlStr += imagePath.startsWith(File.separator) ? imagePath : "/" + imagePath;
            try (InputStream sourceStream = new URL(urlStr).openStream()) {
                ImageData sourceData = new ImageData(sourceStream);
                ImageData maskData = sourceData.getTransparencyMask();
                return new Image(null, sourceData, maskData);
            } catch (IOException e) {
                // After a read failure, control falls through to the null descriptor check, so
                // null is returned; callers must dispose any Image they do get back.
                e.printStackTrace();
            }
        } else {
            imageDesc = AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID,
                    imagePath);
        }
        if (imageDesc == null) {
            return null;
        }
        return imageDesc.createImage();
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // The instance is published only after super.start and cleared before super.stop, so
        // getDefault returns null outside that window.
        setPlugin(this);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        setPlugin(null);
        super.stop(context);
    }

    public static Activator getDefault() {
        return plugin;
    }

    public static Activator getPlugin() {
        return plugin;
    }

    public static void setPlugin(Activator plugin) {
        Activator.plugin = plugin;
    }

}
