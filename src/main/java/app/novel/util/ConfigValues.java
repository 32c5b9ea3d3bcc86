/*
 * Global debug flags and an optional string config map read through getConfig.
 */
package app.novel.util;

import java.util.HashMap;

public abstract class ConfigValues {
    public static boolean debugEnabled;
    public static boolean debugLogging;
    public static HashMap<String, String> configMap;

    /**
     * Returns defValue when configMap has not been set, when the key is absent, or when the key
     * maps to null.
     */
    public static final String getConfig(String key, String defValue) {
        HashMap<String, String> map = configMap;
        if (map == null) return defValue;
        else {
            String value = map.get(key);
            if (value != null) return value;
            else return defValue;
        }
    }
}
