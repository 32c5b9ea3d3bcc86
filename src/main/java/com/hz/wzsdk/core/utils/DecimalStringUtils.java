package com.hz.wzsdk.core.utils;

import java.math.BigDecimal;

public class DecimalStringUtils {
    /**
     * This is an exact decimal sum: "0.1" + "0.2" gives "0.3". Null or non-numeric input throws.
     */
    public static String addDecimalStrings(String fa1, String fa2){
        BigDecimal d1 = new BigDecimal(fa1);
        BigDecimal d2 = new BigDecimal(fa2);
        return d1.add(d2).toString();
    }
}
