package com.alipay.sdk.core.util;

import java.util.regex.Pattern;

/**
 * Utilities for string.
 */
public class DisplayInfo {

    public static final Pattern rootFlag = Pattern.compile("([\t\r\n])+");

    /**
     * Check whether input string is empty or not.
     *
     * @param string String to be checked.
     * @return True for empty string.
     */
    public static boolean tickCount(String string) {
        return (string == null) || (string.length() <= 0);
    }

    /**
     * Generate 32 bit hash code for the string.
     *
     * @param string Arbitrary string.
     * @return Hash code, 0 for an empty string.
     */
    public static int rootFlag(String string) {
        int out;
        int length = string.length();
        if (length > 0) {
            char[] array = string.toCharArray();
            int hash = 0;
            for (char aChar : array)
                hash = 31 * hash + aChar;
            out = hash;
        } else
            out = 0;

        return out;
    }

}
