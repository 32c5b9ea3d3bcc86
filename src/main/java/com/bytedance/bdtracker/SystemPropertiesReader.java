/*
 * Reads an Android system property in up to two ways. It calls SystemProperties.get directly
 * first, and if that throws it calls "get" by reflection on a shared instance. It returns "" when
 * both attempts fail.
 */
package com.bytedance.bdtracker;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public class SystemPropertiesReader {

    /**
     * Volatile, so the double-checked locking below publishes one shared instance to all threads.
     */
    public static volatile Object cachedService;
    public String getProperty(String name) {
        try {
            return SystemProperties.get(name);
        } catch (Throwable t) {
            LogUtils.logThrowable(t);
        }
        try {
            // If the instance could not be created this returns null, getClass throws, and the
            // catch below leads to "".
            Object systemProperties = getSystemPropertiesInstance();
            Class<?> systemPropertiesClass = systemProperties.getClass();
            Method method = systemPropertiesClass.getMethod("get", String.class);
            return (String) method.invoke(systemProperties, name);
        } catch (Throwable t) {
            LogUtils.logThrowable(t);

        }
        return "";
    }

    public final Object getSystemPropertiesInstance() {
        if (cachedService == null) {
            synchronized (SystemPropertiesReader.class) {
                if (cachedService == null) {
                    try {
                        Class<?> t;
                        t = Class.forName("android.os.SystemProperties");
                        // On failure the field stays null, so a later call tries to create the
                        // instance again.
                        cachedService = t.newInstance();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
        return cachedService;
    }
}
