package com.hz.lib.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. The shared formats are thread-local because SimpleDateFormat is not
 * thread-safe.
 */
public final class DateUtils {

    public static final ThreadLocal<DateFormat> yyyyMMdd = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    public static final ThreadLocal<DateFormat> yyyyMMddHHmmss = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String date2String(Date date, String pattern) {
        return date2String(date, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String millis2String(long millis, String pattern) {
        return millis2String(millis, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    /**
     * Parses time with format into milliseconds; -1 when the text does not match the format.
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    /**
     * A duration as a countdown text "HH:mm:ss", e.g. 3723000 gives "01:02:03". Negative values
     * count as zero.
     */
    public static String millis2StringLow(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
    }

    /**
     * A duration in seconds as a countdown text "HH:mm:ss", e.g. 65 gives "00:01:05".
     */
    public static String second2Time(long seconds) {
        return millis2StringLow(seconds * 1000);
    }

    /**
     * True when the moment lies within the current calendar day of the device time zone.
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when the date lies within the current calendar day; false for null.
     */
    public static boolean isToday(Date date) {
        return date != null && isToday(date.getTime());
    }

    /**
     * Parses time with format; null when the text does not match the format.
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            return format.parse(time);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getTodayDateStr() {
        return getNowString(yyyyMMdd.get());
    }
}
