package app.novel.net.core;

import java.util.HashMap;

public abstract class SchemeUtils {

    /**
     * Always true; no condition is checked here.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static String getDefaultPrefix() {
        return "";
    }

    static {
        new HashMap<>();
    }

}
