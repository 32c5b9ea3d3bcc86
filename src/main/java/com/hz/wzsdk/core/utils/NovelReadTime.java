/*
 * Stores and reads today's novel reading time in seconds through SPUtils. addReadTime reads the
 * day's total, adds to it and writes it back, setTodayReadTime overwrites it, and
 * getTodayReadMinutesText turns the total into whole minutes.
 */
package com.hz.wzsdk.core.utils;

import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

public class NovelReadTime {

    /**
     * The date in the key is refreshed on each access, so the total follows the current day.
     */
    private static String todayKey = "READ_NOVEL_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    private static String currentKey() {
        todayKey = "READ_NOVEL_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        return todayKey;
    }

    //获取今天阅读时长（秒）
    public static long getTodayReadTime() {
        return SPUtils.getLong(currentKey(), 0);
    }

    //增加阅读时间(秒)
    public static void addReadTime(long sec) {
        try {
            long curSec = getTodayReadTime();
            curSec += sec;
            SPUtils.putLong(currentKey(), curSec);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    public static void setTodayReadTime(long time) {
        try {
            SPUtils.putLong(currentKey(), time);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static String getTodayReadMinutesText() {
        long re = getTodayReadTime();
        Log.d("pgaipcbqgame", "player time--->" + re);
        // Whole minutes only, so 119 seconds shows "1".
        return "" + re / 60;
    }

}
