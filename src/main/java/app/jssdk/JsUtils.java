/*
 * Loads and refreshes the search-sdk.js script that the SDK hands out as text. getJsContent caches
 * the script in jsCache. It reads the copy stored for the current version under the app's files
 * directory, and falls back to the bundled asset when that copy can't be read. checkUpdate allows
 * a server check at most every six hours, and asyncCheckUpdate runs downloadJs off the UI thread.
 * When the server reports a different version, downloadJs saves the new script in a directory
 * named after that version, stores the version and time in shared preferences, clears jsCache and
 * schedules removal of other version directories. The key pref_js_version ties the reading,
 * downloading and cleanup paths together.
 */
package app.jssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import app.helper.AppUtils2;
import app.helper.DebugLog;
import app.helper.HttpHelper;
import app.helper.UiThreads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsUtils {
    public String env;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object.
     */
    public static volatile JsUtils instance;
    /**
     * Holds the script text; getJsContent treats null or empty as "not loaded", and downloadJs
     * sets it to null after saving a new version.
     */
    public String jsCache = null;
    public SharedPreferences prefs;

    /**
     * Lazy singleton: the second null check inside the lock stops two racing threads from each
     * creating an instance.
     */
    public static JsUtils getInstance() {
        if (instance == null) {
            synchronized ("AGS.JSUtils") {
                if (instance == null) {
                    instance = new JsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reads files/agsjssdk/<version>/search-sdk.js line by line, adding '\n' after every line. Any
     * exception gives null, e.g. at version 0 before any download the file is absent, so the
     * caller falls back to the asset.
     */
    public final String readDownloadedJs(Context context) {
        StringBuilder content = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            int version = getJsVersion(context);
            // getJsDir creates the version directory even on this read-only path.
            File dir = getJsDir(context, File.separator + version);
            File file = new File(dir, "search-sdk.js");
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            if (DebugLog.isDebugEnabled()) {
                DebugLog.debug("AGS.JSUtils", "get download file is " + file.getPath());
            }
            String ret = content.toString();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("AGS.JSUtils", "get download file exception " + e.toString());
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the bundled copy of the script with the same per-line newline handling, returning null
     * on failure.
     */
    public final String readAssetJs(Context context) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug("AGS.JSUtils", "get js from asset");
        }

        StringBuilder content = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open("search-sdk.js");
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            String ret = content.toString();
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Six hours is 21,600,000 ms; the default time of 0 makes the first call always check. The
     * stored time is written only when downloadJs saves a new version.
     */
    public void checkUpdate(Context context) {
        SharedPreferences prefs = getPrefs(context);
        long lastTime = prefs.getLong("pref_js_update_time", 0);
        // Re-check every six hours, or when the clock has gone backwards
        if (System.currentTimeMillis() - lastTime > 6 * 60 * 60 * 1000L
                || System.currentTimeMillis() < lastTime) {
            asyncCheckUpdate(context);
        }
    }

    /**
     * Compares a directory name with the version in decimal, e.g. "5" against 5 gives false; any
     * non-numeric name gives true, so cleanup removes it.
     */
    public final boolean isNotCurrentVersionFile(Context context, String name) {
        return !name.equals(String.valueOf(getJsVersion(context)));
    }

    /**
     * Cached after the first call, so later contexts reuse the same preferences object.
     */
    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ags_pref_info", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * The path is appended directly, so callers pass a separator-prefixed segment such as "/5", or
     * "" for the agsjssdk root itself.
     */
    public final File getJsDir(Context context, String path) {
        File file = new File(context.getFilesDir(), "agsjssdk" + path);
        if (!file.exists()) {
            synchronized ("ags_pref_info") {
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        return file;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; delete
     * results are ignored.
     */
    public final void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return;
        }
        if (!fileOrDirectory.isFile()) {
            // Neither a regular file nor a directory: leave it alone
            if (!fileOrDirectory.isDirectory()) {
                return;
            }
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Asks the version endpoint, with indexStr added as query parameters, and returns its response
     * text, or null on any exception.
     */
    public final String downloadJs(Context context, String indexStr) {
        Uri base = Uri.parse(UrlConfig.FRONTEND_VERSION_URL);
        Uri.Builder builder = base.buildUpon();
        AppUtils2.appendQueryParams(builder, indexStr);
        Uri uri = builder.build();

        PrintWriter out = null;
        FileWriter fw = null;
        try {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.debug("AGS.JSUtils", "check update uri=" + uri.toString());
            }
            String ret = HttpHelper.fetchText(context, new URL(uri.toString()));
            if (DebugLog.isDebugEnabled()) {
                DebugLog.debug("AGS.JSUtils", "get ret " + ret);
            }
            // An empty response is returned unchanged and nothing on disk or in prefs changes.
            if (TextUtils.isEmpty(ret)) {
                return ret;
            }
            JSONObject json = new JSONObject(ret);
            // optInt gives 0 when the key is missing or not numeric; a version equal to the stored
            // one skips the download.
            int version = json.optInt("version");
            if (version != getJsVersion(context)) {
                String jsUrl = json.optString("url");
                if (TextUtils.isEmpty(jsUrl)) {
                    return ret;
                }
                // If fetching or writing throws, control jumps to the catch before prefs are
                // updated, so the stored version keeps pointing at the old directory.
                String jsContent = HttpHelper.fetchText(context, new URL(jsUrl));
                File dir = getJsDir(context, File.separator + version);
                File file = new File(dir, "search-sdk.js");
                fw = new FileWriter(file);
                out = new PrintWriter(fw);
                out.write(jsContent);
                out.flush();
                getPrefs(context)
                        .edit()
                        .putInt("pref_js_version", version)
                        .putLong("pref_js_update_time", System.currentTimeMillis())
                        .apply();
                // Forces the next getJsContent call to read the newly saved file.
                jsCache = null;
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.debug("AGS.JSUtils", "download file " + file);
                }
                // Runs after the new version is stored, so the cleanup filter keeps the new
                // directory and removes the others.
                asyncCleanCache(context);
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * On a miss, tries the downloaded copy first and then the asset; the result can still be null
     * if both reads fail.
     */
    public String getJsContent(Context context) {
        if (TextUtils.isEmpty(jsCache)) {
            jsCache = readDownloadedJs(context);
            if (TextUtils.isEmpty(jsCache)) {
                jsCache = readAssetJs(context);
            }
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.debug("AGS.JSUtils", "get js str is :" + jsCache);
        }
        return jsCache;
    }

    /**
     * 0 until downloadJs stores a version.
     */
    public int getJsVersion(Context context) {
        return getPrefs(context).getInt("pref_js_version", 0);
    }

    /**
     * Produces {"type":"test"} only when env is exactly "test"; null, empty or any other value
     * gives {"type":"online"}.
     */
    public final String buildEnvJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", TextUtils.isEmpty(env) ? "online" : TextUtils.equals(env, "test") ? "test" : "online");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Lists entries directly under agsjssdk whose names differ from the current version and
     * deletes each one recursively.
     */
    public final void cleanupOldCache(final Context context) {
        try {
            File root = getJsDir(context, "");
            if (root.exists() && root.isDirectory()) {
                File[] cacheFiles = root.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return isNotCurrentVersionFile(context, name);
                    }
                });
                // listFiles returns null on I/O errors or when the path is not a directory.
                if (cacheFiles == null) {
                    return;
                }
                for (File file : cacheFiles) {
                    if (file.exists()) {
                        deleteRecursive(file);
                    }
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.debug("AGS.JSUtils", "delete file " + file);
                    }
                }
            }
        } catch (SecurityException e) {
            DebugLog.errorWithThrowable("AGS.JSUtils", "error in cleaning up cache...", e);
        }
    }

    /**
     * Sends the environment JSON as the query parameters; the response is discarded.
     */
    public final void asyncCheckUpdate(final Context context) {
        UiThreads.runInBackground(new Runnable() {
            @Override
            public void run() {
                downloadJs(context, buildEnvJson());
            }
        });
    }

    public void setEnv(String env) {
        this.env = env;
    }

    /**
     * The background thread's priority is lowered before the cleanup runs.
     */
    public final void asyncCleanCache(final Context context) {
        UiThreads.runInBackground(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                cleanupOldCache(context);
            }
        });
    }
}
