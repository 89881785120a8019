/*
 * Process-wide static state: a needs-save flag, four fixed colors, a map from GPIO pin names to
 * integers, and a map from keys to FunctionParam lists. The single instance is created eagerly
 * when the class loads, and it exists so that its private constructor fills both maps. Callers
 * read and replace this state through static methods. The getters return the live maps, so a
 * change made by any caller is seen everywhere.
 */
package com.selnelor.hiregbin.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class GlobleInfo {

    /**
     * The constructor runs during static initialization and assigns gpioDataMap and
     * registerFunction. Those fields have no initializers of their own, so they keep the values it
     * sets.
     */
    private static GlobleInfo instance = new GlobleInfo();

    private static boolean isNeedSave = false;

    public static final String DEVICE_SETTING_FOLDER = "Resources/HiRegbin/";

    /**
     * Created once at class load with a null device, so SWT uses the current display; the colors
     * are shared by all users.
     */
    public static final Color white = new Color(null, new RGB(255, 255, 255));
    public static final Color gray = new Color(null, new RGB(192, 192, 192));
    public static final Color black = new Color(null, new RGB(0, 0, 0));
    public static final Color red = new Color(null, new RGB(255, 0, 0));

    private static Map<String, Integer> gpioDataMap;
    private static Map<String, List<FunctionParam>> registerFunction;

    public static void setGpioDataMap(Map<String, Integer> gpioDataMap) {
        GlobleInfo.gpioDataMap = gpioDataMap;
    }

    private GlobleInfo() {
        setGpioDataMap(new HashMap<String, Integer>());
        registerFunction = new HashMap<String, List<FunctionParam>>();

        // Each of the four name families maps suffix n (0 to 7) to 4 shifted left by n, e.g.
        // "GPIOX_3" gives 4 << 3 = 32. All four families share the same values.
        gpioDataMap.put("GPIOX_0", 4);
        gpioDataMap.put("GPIOX_1", 8);
        gpioDataMap.put("GPIOX_2", 16);
        gpioDataMap.put("GPIOX_3", 32);
        gpioDataMap.put("GPIOX_4", 64);
        gpioDataMap.put("GPIOX_5", 128);
        gpioDataMap.put("GPIOX_6", 256);
        gpioDataMap.put("GPIOX_7", 512);

        gpioDataMap.put("GPIO_AON0", 4);
        gpioDataMap.put("GPIO_AON1", 8);
        gpioDataMap.put("GPIO_AON2", 16);
        gpioDataMap.put("GPIO_AON3", 32);
        gpioDataMap.put("GPIO_AON4", 64);
        gpioDataMap.put("GPIO_AON5", 128);
        gpioDataMap.put("GPIO_AON6", 256);
        gpioDataMap.put("GPIO_AON7", 512);

        gpioDataMap.put("GPIOX_AON0", 4);
        gpioDataMap.put("GPIOX_AON1", 8);
        gpioDataMap.put("GPIOX_AON2", 16);
        gpioDataMap.put("GPIOX_AON3", 32);
        gpioDataMap.put("GPIOX_AON4", 64);
        gpioDataMap.put("GPIOX_AON5", 128);
        gpioDataMap.put("GPIOX_AON6", 256);
        gpioDataMap.put("GPIOX_AON7", 512);

        gpioDataMap.put("AON_GPIOX_0", 4);
        gpioDataMap.put("AON_GPIOX_1", 8);
        gpioDataMap.put("AON_GPIOX_2", 16);
        gpioDataMap.put("AON_GPIOX_3", 32);
        gpioDataMap.put("AON_GPIOX_4", 64);
        gpioDataMap.put("AON_GPIOX_5", 128);
        gpioDataMap.put("AON_GPIOX_6", 256);
        gpioDataMap.put("AON_GPIOX_7", 512);
        
    }

    public static Map<String, List<FunctionParam>> getRegisterFunction() {
        return registerFunction;
    }

    /**
     * Stores the list under key only if at least one element's module ID equals key, ignoring
     * case. An empty list, or one with no match, is ignored, and a matching list replaces any
     * earlier entry for that key.
     */
    public static void setRegisterFunction(String key, List<FunctionParam> register) {
        for (FunctionParam registerfunc : register) {
            if (key.equalsIgnoreCase(registerfunc.getCurRegInModuleID())) {
                registerFunction.put(key, register);
            }
        }
    }

    static GlobleInfo getInstance() {
        return instance;
    }

    public static Map<String, Integer> getGpioXDataMap() {
        return gpioDataMap;
    }

    public static boolean isNeedSave() {
        return isNeedSave;
    }

    public static void setNeedSave(boolean isNeedSave) {
        GlobleInfo.isNeedSave = isNeedSave;
    }

}
