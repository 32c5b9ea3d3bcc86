/*
 * Builds a DownloadRequest for an APK from a URL. The file name is the URL's last path segment, or
 * the current date when that is empty, and it always ends in .apk. The file is stored under
 * mzq_app_tmp in the external cache directory.
 */
package com.alnenix.capture;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

public class DownloadRequestFactory {
    public static boolean ready;

    public static SdkMarker createTask(Context context, String url, int post) {
        context = context.getApplicationContext();
        String str;
        String absolutePath;
        // "a/b/app" gives "app" and then "app.apk"; a URL ending in a separator gives an empty
        // segment, so the date name is used.
        if (TextUtils.isEmpty(url) || url.lastIndexOf(File.separator) == -1) {
            str = url;
        } else {
            str = url.substring(url.lastIndexOf(File.separator) + 1);
        }
        String name = TextUtils.isEmpty(str) ? new StringBuilder().append(new Date().toString()).append(".apk").toString() : str;
        absolutePath = context.getExternalCacheDir().getAbsolutePath();
        String path = new StringBuilder().append(absolutePath).append(File.separator).append("mzq_app_tmp").append(File.separator).toString();
        absolutePath = !TextUtils.isEmpty(name) ? !name.endsWith(".apk") ? new StringBuilder().append(name).append(".apk").toString() : name : null;
        return new DownloadRequest(url, path, absolutePath, post);
    }
}
