/*
 * Holds the preference key under which the temporary file path is stored.
 */
package com.selnelor.hiregbin.preferences;

public interface  PreferenceConstants {
    public static final String TempFilePath = "selnelor.hiregbin.config.tempFilePath";
}
