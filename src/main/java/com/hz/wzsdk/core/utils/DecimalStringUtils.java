/*
 * Adds two decimal strings exactly through BigDecimal, so the sum keeps the larger input scale;
 * for example "1.10" plus "2" gives "3.10", and non-numeric text throws NumberFormatException.
 */
package com.hz.wzsdk.core.utils;

import java.math.BigDecimal;

public class DecimalStringUtils {
    public static String addDecimalStrings(String first, String second){
        BigDecimal d1 = new BigDecimal(first);
        BigDecimal d2 = new BigDecimal(second);
        return d1.add(d2).toString();
    }
}
