/*
 * Keeps per-user counters for a news-reading feature: daily play seconds, a daily bubble count, a
 * daily shown flag, a read count and a login-day counter, plus two values read from the dynamic
 * config. Reading time comes in through addReadDuration, which turns milliseconds into whole
 * seconds and adds them under the current day's play-time key. getPlayTime and getPlayMinutesText
 * read that same key back. The read count and login date go through TodaySpUtils; the rest go
 * through SPUtils, with a date in the key where the value is daily.
 */
package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;

public class BdNewPrefs {

    /**
     * Public and mutable, so any caller can read or replace these id lists.
     */
    public static int[] taskIds = new int[]{1022, 0, 1001, 1025, 1035, 1080, 1043, 1012, 1042, 1040, 1007, 1081, 1013, 1021, 1068, 1002, 1009, 1034, 1047, 1055, 1036, 1005, 1008, 1006};

    public static int[] rewardIds = new int[]{1057, 1060, 1059, 1062, 1061, 1058, 1063, 1066, 1065, 1064, 1067};

    public static String packageName = "com.hzgamewz.bdnew";
    /**
     * The date in these keys is fixed when the class loads, so a process still running after
     * midnight keeps using the earlier day's key. The play time key follows the current day.
     */
    private static String playTimeKey() {
        return "PLAY_BDNEW_TIME" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }
    public static String bubbleKey = "NEWS_BUBBLE" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    public static String newsFdKey = "NEWS_BDNEW_FD" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");

    public static String newsReadNumKey = "NEWS_READ_NUM";

    private static String loginDateKey = "BDNEW_LOGIN_DATE";
    private static String everyCountKey = "BDNEW_EVERY_DATE";


    public static int getEveryCount() {
        return SPUtils.getInt(everyCountKey, 1);
    }

    public static void resetPlayTime() {
        SPUtils.putInt(playTimeKey(), 0);
    }

    public static boolean isNewsFdShown() {
        // Defaults to true, so this reports shown until setNewsFdShown stores a value under
        // today's key.
        return SPUtils.getBoolean(newsFdKey, true);
    }

    public static int getNewsBubbleCount() {
        // Defaults to 4 when nothing has been stored under the key yet.
        return SPUtils.getInt(bubbleKey, 4);
    }

    public static void setNewsBubbleCount(int count) {
        SPUtils.putInt(bubbleKey, count);
    }

    public static boolean isLoginToday() {
        // A missing or empty stored date counts as not logged in today; otherwise the stored
        // string is parsed and compared with the current day.
        String date = TodaySpUtils.getString(loginDateKey, "");
        if (!TextUtils.isEmpty(date)) {
            return DateUtils.isToday(DateUtils.string2Date(date, DateUtils.yyyyMMdd.get()));
        } else {
            return false;
        }
    }

    public static int getPlayTime() {
        return SPUtils.getInt(playTimeKey(), 0);
    }

    public static void setNewsFdShown(boolean shown) {
        SPUtils.putBoolean(newsFdKey, shown);
    }

    public static long getNewsHomeOnlineTime() {
        NewDynamicConfig dc = DynamicConfigManager.getInstance().getConfig();
        if (dc != null && dc.getWznews() != null) {
            // Falls back to 0 when the config or its news section is absent.
            return dc.getWznews().getNewsHomeOnlineTime();
        }
        return 0;
    }

    public static void incrementEveryCount() {
        // Only acts when a login date is already stored: it then rewrites that date as today and
        // raises the counter, which starts from the default 1, so the first increment stores 2.
        String date = TodaySpUtils.getString(loginDateKey, "");
        if (!TextUtils.isEmpty(date)) {
            TodaySpUtils.putString(loginDateKey, DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
            SPUtils.putInt(everyCountKey, getEveryCount() + 1);
        }
    }

    public static String getPlayMinutesText() {
        int re = SPUtils.getInt(playTimeKey(), 0);
        Log.d("pgaipcbdnew", "reader time--->" + re);
        // Integer division drops leftover seconds, so 125 stored seconds gives "2".
        return "" + re / 60;
    }

    public static long getNotifyRewardInterval() {
        NewDynamicConfig dc = DynamicConfigManager.getInstance().getConfig();
        // The configured interval is returned only when every link in the chain is present and the
        // value is positive; a null link or a value of zero or less gives 0.
        if (dc != null && dc.getAppIn() != null && dc.getAppIn().getNews() != null && dc.getAppIn().getNews().getNotifyRewardIntervalTime() > 0) {
            return dc.getAppIn().getNews().getNotifyRewardIntervalTime();
        }
        return 0;
    }


    public static void addReadDuration(int duration) {
        // Durations of at least 10,000 ms count as one read; shorter ones are not counted but
        // still add their seconds below.
        if (duration >= 10 * 1000L) {
            int num = TodaySpUtils.getInt(BdNewPrefs.newsReadNumKey, 0);
            TodaySpUtils.putInt(BdNewPrefs.newsReadNumKey, num + 1);
            Log.e("pgaipcbdnew", "readnum--->" + (num + 1));
        }

        // Milliseconds become whole seconds before being added, so 9,500 ms adds 9 and the
        // remainder is dropped.
        duration /= 1000;
        Log.d("pgaipcbdnew", "read time--->" + (duration));
        duration += getPlayTime();
        SPUtils.putInt(playTimeKey(), duration);
    }
}
