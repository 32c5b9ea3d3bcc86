/*
 * Counts the distinct days on which a login was recorded, keeping the last login date and the
 * counter in SPUtils storage. recordLoginToday raises the counter at most once per calendar day.
 * isLoggedInToday and getLoginNum read the stored values without changing them.
 */
package com.hz.wzsdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;

import java.util.Date;

public class NodeLoginTracker {
    private static String LAST_LOGIN_DATE_KEY = "nodes_last_login_date";
    private static String LOGIN_NUM_KEY = "nodes_login_num";

    /**
     * Defaults to 1 when nothing is stored, so the first recordLoginToday on a fresh install
     * stores 2.
     */
    public static int getLoginNum (){
        return SPUtils.getInt(LOGIN_NUM_KEY, 1);
    }

    /**
     * Returns false when no date is stored; otherwise the stored date is parsed and compared
     * against today.
     */
    public static boolean isLoggedInToday() {
        String lastLoginDate = SPUtils.getString(LAST_LOGIN_DATE_KEY, "");
        if (!TextUtils.isEmpty(lastLoginDate)) {
            Date lastDate = DateUtils.string2Date(lastLoginDate, DateUtils.yyyyMMdd.get());
            return DateUtils.isToday(lastDate);
        }
        return false;
    }


    /**
     * A second call on the same day changes nothing. A call on a later day overwrites the date and
     * adds one to the counter, for example 3 becomes 4.
     */
    public static void recordLoginToday(){
        String lastLoginDate = SPUtils.getString(LAST_LOGIN_DATE_KEY, "");
        if (TextUtils.isEmpty(lastLoginDate)) {
            SPUtils.putString(LAST_LOGIN_DATE_KEY, DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));

            Log.e("NodesUtils", "" + SPUtils.getString(LAST_LOGIN_DATE_KEY, ""));

            SPUtils.putInt(LOGIN_NUM_KEY ,getLoginNum() + 1);
        } else {
            Date lastDate = DateUtils.string2Date(lastLoginDate, DateUtils.yyyyMMdd.get());

            if (!DateUtils.isToday(lastDate)) {
                SPUtils.putString(LAST_LOGIN_DATE_KEY, DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));

                Log.e("NodesUtils", "" + SPUtils.getString(LAST_LOGIN_DATE_KEY, ""));

                SPUtils.putInt(LOGIN_NUM_KEY ,getLoginNum() + 1);
            }
        }
    }
}
