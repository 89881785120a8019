/*
 * Reads and writes the temporary file path in the plug-in's preference store under the key from
 * PreferenceConstants. Each accessor gets the store through the activator. When no default
 * activator exists, the getter returns null and the setter does nothing.
 */
package com.selnelor.hiregbin.preferences;

import com.selnelor.hiregbin.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

public class PanelPreferences implements PreferenceConstants
{
    public static class CONFIG {
        public static String getTempFilePath(){
            if(getPreferenceStore() == null)
                return null;
            return getPreferenceStore().getString(TempFilePath);
        }

        public static void setTempFilePath(String filePath){
            if(getPreferenceStore() == null)
                return;
            getPreferenceStore().setValue(TempFilePath, filePath);
        }
    }

    public static IPreferenceStore getPreferenceStore()
    {
        Activator activator = Activator.getDefault();
        if(activator == null)return null;
        return activator.getPreferenceStore();
    }
}
