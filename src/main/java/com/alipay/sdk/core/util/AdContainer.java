package com.alipay.sdk.core.util;

import java.lang.reflect.Method;

/**
 * Helper of android.os.SystemProperties.
 */

public class AdContainer {

    /**
     * Get string value of the particular system property.
     *
     * @param key          The key of system property.
     * @param defaultValue The default value of the system property.
     * @return the value of the system property, or the default value if failed.
     */
    public static String rootFlag(String key, String defaultValue) {
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            defaultValue = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception ex) {
        }
        return defaultValue;
    }

}
