package com.hz.wzsdk.core.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats money amounts given as text for display.
 */
public class AmountFormatUtils {

    /**
     * Rounds down to at most two decimals and drops trailing zeros, e.g. "12.300" gives "12.3"
     * and "5.00" gives "5". Text that is not a number is returned unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.DOWN);
            BigDecimal stripped = value.stripTrailingZeros();
            if (stripped.scale() < 0) {
                stripped = stripped.setScale(0);
            }
            return stripped.toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
