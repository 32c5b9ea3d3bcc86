package com.yj.zbsdk.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The task SDK's time texts. */
public final class DateUtils {

    public enum FormatType {
        /** e.g. 12月18日09点 */
        MM月dd日HH点("MM月dd日HH点"),
        /** e.g. 00:09:59 */
        HHmmss("HH:mm:ss");

        final String pattern;

        FormatType(String pattern) {
            this.pattern = pattern;
        }
    }

    private DateUtils() {
    }

    /** A moment given in seconds since 1970 (as the task server gives it), in the format. */
    public static String getTime(long seconds, FormatType type) {
        return new SimpleDateFormat(type.pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** A length of time given in seconds ("599"), in the format ("00:09:59"). */
    public static String getNumberTime(String seconds, FormatType type) {
        long total = Long.parseLong(seconds.trim());
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        if (type == FormatType.HHmmss) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%d小时%d分%d秒", h, m, s);
    }
}
