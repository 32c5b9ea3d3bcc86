package com.hz.lib.xutil.common;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A new instance of the named class through its no-argument constructor, or null when the
     * class is missing or cannot be created.
     */
    public static Object newInstance(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
