/*
 * Stores the day's clock-in record as a JSON string under the key "DayClockIn" through
 * TodaySpUtils, and reads it back. When nothing is stored, the built-in list of twenty-four hourly
 * entries is returned instead.
 */
package com.hz.wzsdk.wzactivities.clockin.cache;

import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;

public class DayRecordCache {

    // One entry per hour of the day, all with status 3
    private final static String defaultDayRecord = "[{\"time\":\"00:00\",\"status\":3},{\"time\":\"01:00\",\"status\":3},{\"time\":\"02:00\",\"status\":3},{\"time\":\"03:00\",\"status\":3},{\"time\":\"04:00\",\"status\":3},{\"time\":\"05:00\",\"status\":3},{\"time\":\"06:00\",\"status\":3},{\"time\":\"07:00\",\"status\":3},{\"time\":\"08:00\",\"status\":3},{\"time\":\"09:00\",\"status\":3},{\"time\":\"10:00\",\"status\":3},{\"time\":\"11:00\",\"status\":3},{\"time\":\"12:00\",\"status\":3},{\"time\":\"13:00\",\"status\":3},{\"time\":\"14:00\",\"status\":3},{\"time\":\"15:00\",\"status\":3},{\"time\":\"16:00\",\"status\":3},{\"time\":\"17:00\",\"status\":3},{\"time\":\"18:00\",\"status\":3},{\"time\":\"19:00\",\"status\":3},{\"time\":\"20:00\",\"status\":3},{\"time\":\"21:00\",\"status\":3},{\"time\":\"22:00\",\"status\":3},{\"time\":\"23:00\",\"status\":3}]";

    public static void save(String data) {
        // Null or empty input is ignored, so a stored record is never replaced by an empty string.
        if (!TextUtils.isEmpty(data)) {
            TodaySpUtils.put("DayClockIn", data);
        }
    }

    public static String getDayRecord() {
        // Returns the stored string, or the default hourly list when the key has no value.
        return TodaySpUtils.getString("DayClockIn",defaultDayRecord);
    }

}
