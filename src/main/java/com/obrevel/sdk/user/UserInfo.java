/*
 * Keeps the logged-in user in a static cache backed by the default SharedPreferences as Gson JSON,
 * so the user outlives the process; getUserInfo loads it lazily and initUserInfo replaces both the
 * cached and stored copies.
 */
package com.obrevel.sdk.user;

import app.task.ui.AppUtils2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

@Keep
public class UserInfo {
    public static UserInfo userInfo;
    public String user_id;

    public static String getUserId(){
        if (getUserInfo() != null)
            return userInfo.getUser_id();
        return null;
    }

    public static UserInfo getUserInfo() {
        // Preferences are read only while the cache is null, so with nothing stored every call
        // re-reads them and returns null.
        if (userInfo == null){
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
            String userString = sp.getString("obrevel_sdk_user_info", null);
            if (!AppUtils2.isEmpty(userString)){
                userInfo = new Gson().fromJson(userString, UserInfo.class);
            }
        }
        return userInfo;
    }

    public static void initUserInfo(UserInfo userInfo){
        UserInfo.userInfo = userInfo;
        String userString = new Gson().toJson(userInfo);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(((SdkConfigImpl) AppContext.instance).application);
        // apply writes asynchronously, but the static field is already set, so reads in this
        // process see the new user at once.
        sp.edit().putString("obrevel_sdk_user_info", userString).apply();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * True only when the cached or stored user has a user_id that AppUtils2.isEmpty does not treat
     * as empty.
     */
    public static boolean isLogined(){
        return !AppUtils2.isEmpty(getUserId());
    }
}
