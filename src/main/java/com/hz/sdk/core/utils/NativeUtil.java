package com.hz.sdk.core.utils;

import java.lang.reflect.Method;

/**
 * System facts read from the system properties.
 */
public final class NativeUtil {

    private NativeUtil() {
    }

    /**
     * The verified-boot state ("green" on a locked bootloader, "orange" when unlocked); empty when
     * it can't be read.
     */
    public static String getVerifiedBoot() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.boot.verifiedbootstate", "");
        } catch (Exception e) {
            return "";
        }
    }
}
