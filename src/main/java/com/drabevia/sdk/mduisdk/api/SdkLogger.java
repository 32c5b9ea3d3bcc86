/*
 * Writes SDK log lines to Logcat and an on-device file when debugging is on, and independently
 * forwards selected tags to a remote server as GET requests. All state is static: appContext,
 * serverUrl and logTags are set from outside, while clientId, cuid and appId are read lazily on
 * the first remote send and cached. The public level methods funnel into log (debug only in test
 * mode), which filters by level, appends through the synchronized writeFile and hands a built
 * query URL to HttpHelper.requestChecked with no callback.
 */
package com.drabevia.sdk.mduisdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AppConfig.ApiUrls;
import com.drabevia.sdk.mduisdk.ConfigKeys;
import com.drabevia.sdk.mduisdk.SdkConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SdkLogger {
    public static Context appContext;
    private static String clientId;
    private static String cuid;
    public static String serverUrl;
    private static String appId;
    /**
     * Matching is by substring: "*" sends every tag, and a value such as "net,ad" also matches a
     * tag "ad" or even "a".
     */
    public static String logTags;//需要发送的logtag,*号表示所有

    private static Boolean fileLogEnabled = true;
    /**
     * With 'v' every level reaches its own Logcat call; with another value, non-matching levels
     * fall to Log.v, so with 'e' a warn call prints via Log.v.
     */
    private static char logLevel = 'v'; //日志记录等级
    private static String logDir = "/mdsdk/log";
    private static String logFileName = "Log.txt";
    private static SimpleDateFormat entryTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static SimpleDateFormat fileTimeFormat = new SimpleDateFormat(("yyyy-MM-dd HH:mm"));
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    /**
     * Created on the first file write and reused while non-null, so entries keep going to that
     * file after the day or minute changes.
     */
    public static File logFile;

    /**
     *
     * @param logcat log的标签
     * @param content 内容
     * @param level 日志级别
     */
    private static void log(String logcat, String content, char level){
        // Logcat output and file writes happen only when SdkConfig.debugEnabled is set; the remote
        // sending below does not depend on it.
        if(SdkConfig.debugEnabled){
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) { // 显示错误日志
                Log.e(logcat, content);
            } else if('w' == level && ('w' == logLevel || 'v' == logLevel)){
                Log.w(logcat, content);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) { // 显示调试信息
                Log.d(logcat, content);
            }  else if('i' == level && ('d' == logLevel || 'v' == logLevel)){
                Log.i(logcat, content);
            }else {
                Log.v(logcat, content);
            }
            if (fileLogEnabled) {
                try {
                    // The level is upper-cased for the file, so 'e' is written as "E"; any
                    // failure, including appContext still being null on the first write, is
                    // printed and logging goes on.
                    writeFile(String.valueOf(level).toUpperCase(), logcat, content);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Without appContext the preferences and device id cannot be read, so nothing is sent.
        if(appContext == null){
            return;
        }
        //发送到服务器，仅在设置了logTags为某个tag后, 且服务器基础地址不为空
        if(!TextUtils.isEmpty(logTags) &&
                (logTags.contains(logcat) || logTags.equals("*")) && !TextUtils.isEmpty(serverUrl)){
            // Each id is fetched only while it is still empty, so a fetch that yields an empty
            // value is tried again on the next send.
            if(TextUtils.isEmpty(clientId)) {
                clientId = PrefsHelper.getInstance(appContext).getString(ConfigKeys.clientIdKey);
            }
            if(TextUtils.isEmpty(cuid)) {
                cuid = PrefsHelper.getInstance(appContext).getString(ConfigKeys.cuidKey);
            }
            if (TextUtils.isEmpty(appId)) {
                appId = DeviceInfo2.getDeviceUniqueId(appContext);
            }
            String strCid = "&cid=" + clientId;
            String strCuid = "&cuid=" + cuid;
            String session = "&appid=";
            // The local appId shadows the field, hence the explicit SdkLogger.appId.
            String appId = session + SdkLogger.appId;
            String sdkVersion = "&sdkversion=" + SdkConfig.sdkVersion;
            String tag = "&tag=" + logcat;
            // Only the message is URL-encoded; the ids and the tag are appended as they are.
            String msg = "&msg=" + URLEncoder.encode(content);
            // Every parameter begins with '&' and no '?' is added, so serverUrl is joined to them
            // directly.
            String url = serverUrl + strCid + strCuid + appId + sdkVersion + tag + msg;
            // A null callback means the result and any failure of the upload are ignored.
            HttpHelper.requestChecked(url, null);
        }
    }

    public static void error(String logcat, String content){
        log(logcat, content, 'e');
    }

    public static void verbose(String logcat, String content){
        log(logcat, content, 'v');
    }

    /**
     * Debug lines are dropped entirely, both locally and remotely, unless ApiUrls.isTestMode is
     * set.
     */
    public static void debug(String logcat, String content){
        if(ApiUrls.isTestMode){
            log(logcat, content, 'd');
        }
    }

    public static void info(String logcat, String content){
        log(logcat, content, 'i');
    }
    public static void warn(String logcat, String content){
        log(logcat, content, 'w');
    }

    /**
     * Synchronized so that concurrent callers initialize logFile once and append whole lines one
     * after another; the shared SimpleDateFormat fields are used only here, under this lock.
     */
    private static synchronized void writeFile(String logLevel, String logcat, String content) {
        Date now = new Date();
        if(logFile == null) {
            String date = fileTimeFormat.format(now);
            String path = ContextCompat.getExternalFilesDirs(appContext, null)[0].getAbsolutePath();
            File day = new File(path);
            String dayFile = dayFormat.format(now);
            // The path becomes <first external files dir>/mdsdk/log/<MM-dd>/<yyyy-MM-dd
            // HH:mm>Log.txt: one folder per day and a file named after the minute of the first
            // write.
            File dir = new File(day + SdkLogger.logDir + "/" + dayFile);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logFile = new File(dir.toString(), date + SdkLogger.logFileName);
        }

        String strTime = entryTimeFormat.format(now);
        // Each entry reads "<yyyy-MM-dd HH:mm:ss.SSS> E/tag: content", followed by the line
        // separator from newLine.
        String log = strTime + " " + logLevel + "/" + logcat + ": " + content;
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            if (!logFile.exists()) { // 文件不存在
                logFile.createNewFile(); // 创建文件
            }
            // 创建FileWriter对象，用来写入字符流
            filerWriter = new FileWriter(logFile, true); // 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(log);
            bufWriter.newLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the entry; the FileWriter is then closed
            // separately, and each failure is only printed.
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (filerWriter != null) {
                    filerWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
