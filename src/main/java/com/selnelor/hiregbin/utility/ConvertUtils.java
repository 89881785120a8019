package com.selnelor.hiregbin.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConvertUtils {

    private static final String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * The time stamp written into the bin heads, e.g. "2026/12/17 05:35:00".
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }
}
