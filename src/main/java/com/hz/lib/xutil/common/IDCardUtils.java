package com.hz.lib.xutil.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks of mainland resident identity card numbers and names.
 */
public final class IDCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /** Chinese characters, optionally joined by the middle dot used in transliterated names. */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");

    private IDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True for a valid 18-digit number (birth date and ISO 7064 MOD 11-2 check digit) or a
     * 15-digit number of the old format with a valid birth date.
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase(Locale.ROOT);
        if (card.length() == 18) {
            if (!card.substring(0, 17).matches("\\d{17}") || !card.substring(17).matches("[0-9X]")) {
                return false;
            }
            if (!isValidDate(card.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (card.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == card.charAt(17);
        } else if (card.length() == 15) {
            return card.matches("\\d{15}") && isValidDate("19" + card.substring(6, 12));
        }
        return false;
    }

    /**
     * True for a name of 2 to 15 Chinese characters (a middle dot may join parts).
     */
    public static boolean verifyName(String name) {
        if (name == null) {
            return false;
        }
        String n = name.trim();
        return n.length() >= 2 && n.length() <= 15 && NAME_PATTERN.matcher(n).matches();
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
