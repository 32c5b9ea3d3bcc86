package com.hz.lib.xutil.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting helpers.
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The number rounded half-up to the given decimal places, without trailing zeros, e.g.
     * ("1.2050", 2) gives "1.21" and ("3.00", 2) gives "3". Text that is not a number is returned
     * unchanged.
     */
    public static String format(String number, int scale) {
        try {
            BigDecimal value = new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP);
            return value.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return number;
        }
    }
}
