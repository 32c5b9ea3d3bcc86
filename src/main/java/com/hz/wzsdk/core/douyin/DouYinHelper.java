/*
 * Process-wide holder that lets the caller register a DouYinCallback for DouYinEntryActivity to
 * read, and reads the app id from manifest meta-data.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hz.sdk.core.utils.HzLog;

public class DouYinHelper {

    public static DouYinHelper getInstance() {
        return DouYinHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DouYinHelper instance = new DouYinHelper();
    }

    /**
     * Static, so every reference shares one callback; each setCallback replaces the previous one.
     */
    private static DouYinCallback callback;

    public DouYinCallback getCallback() {
        return callback;
    }

    public void setCallback(DouYinCallback callback) {
        this.callback = callback;
    }

    public String getAppId(Application application) {
        String strMetaData = "";
        try {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null if the key is absent; if the package lookup fails, the initial
            // empty string is returned.
            strMetaData = appInfo.metaData.getString("DOUYIN_APP_ID");
            HzLog.debug2("DOUYIN_APP_ID="+ strMetaData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return strMetaData;
    }
}
