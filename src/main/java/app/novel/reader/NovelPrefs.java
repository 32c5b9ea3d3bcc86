/*
 * Static helpers that read and write reader settings in SharedPreferences, most of them getting
 * the Context from NovelSkinUtils.getAppContext(). Flags live in named files ("cloudsync",
 * "novel_one_time_flags", "pref_new_user" and a package-named file). Counters, timestamps and the
 * book-type map live in the default preferences. The book-type map is stored as one Gson JSON
 * string through loadMap and saveMap, so each book-type write loads, changes and saves the whole
 * map. Task records are kept per user key as nested JSON, and the trailing methods forward to the
 * members above under other names.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.common.util.text.ChapterSourceStrings;
import com.google.gson.Gson;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.NovelLog;
import app.novel.util.AdHelper;

/**
 * NovelSharedPrefHelper - 阅读器偏好存储 Helper（纯 SharedPreferences 操作）
 *
 * 所有方法均为静态方法，内部统一通过 NovelSkinUtils.getAppContext() 获取 Context。
 */
public abstract class NovelPrefs {

    /**
     * Writes with apply(), so the value is queued for disk asynchronously; getAutoBuyEnabled reads
     * the same file and key back, defaulting to false.
     */
    public static void setAutoBuyEnabled(boolean enabled) {
        Context context = NovelSkinUtils.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("com.baidu.searchbox.novel",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("novel_auto_buy_status", enabled);
        editor.apply();
    }

    /**
     * Returns false for a key that was never set; in this class setCloudSyncFlag only ever writes
     * true to such keys.
     */
    public static boolean getCloudSyncFlag(String key) {
        return NovelSkinUtils.getAppContext()
                .getSharedPreferences("cloudsync", Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static boolean hasPresetNovel() {
        return NovelSkinUtils.getAppContext()
                .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE)
                .getBoolean("has_preset_novel", false);
    }

    /**
     * Reads the record stored under the current user key in the named file, expecting a JSON
     * object whose taskName member holds JSON text, hence the second parse. Returns null when
     * there is no context, no user key, no stored data, no such member, or a parse error, which is
     * only logged. Example: stored {"read":"{\"p\":1}"} with taskName "read" yields {"p":1}.
     */
    public static JSONObject getTaskInfo(String preferencesName, String taskName) {
        String uid = NovelUtils.getUserKey();
        Context context = NovelSkinUtils.getAppContext();
        if (context != null && !TextUtils.isEmpty(uid)) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName, 0);
            String data = sp.getString(uid, "");

            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject newJson = new JSONObject(data);
                    String taskInfo = newJson.getString(taskName);
                    return new JSONObject(taskInfo);
                }
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper",
                        ChapterSourceStrings.newLogMessage("get task sp error:")
                                .append(e.getMessage()).toString());
            }
        }
        return null;
    }

    /**
     * Counter defaults to 0 when never written; setAuthTipsCountTick stores it under the same key.
     */
    public static int getAuthTipsCountTick() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getInt("novel_buy_free_ad_auth_tips_count_tick", 0);
    }

    public static boolean getAutoBuyEnabled() {
        Context context = NovelSkinUtils.getAppContext();
        SharedPreferences sp = context.getSharedPreferences("com.baidu.searchbox.novel", 0);
        return sp.getBoolean("novel_auto_buy_status", false);
    }

    /**
     * Timestamp reads 0L when never written.
     */
    public static long getVideoForceLastShowTime() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getLong("novel_video_force_last_show_time", 0L);
    }

    /**
     * Returns null for an empty id, for a missing or empty map (a failed load gives null from
     * loadMap), or when the id has no entry.
     */
    public static String getBookType(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        Map<String, String> mapType = loadMap("novel_book_type_map");
        return mapType != null && !mapType.isEmpty() ? mapType.get(bookId) : null;
    }

    public static void setEvaVideoState(String eva) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("novel_eva_video_state", eva);
        editor.apply();
    }

    public static void setAuthTipsCountTick(int count) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_count_tick", count);
        editor.apply();
    }

    /**
     * Rebuilds the user's whole record instead of merging into it: only the other task of the pair
     * "read"/"tts" is carried over, copied from the "pref_new_user" file, and any other stored
     * members are dropped. The task itself is stored as JSON text via taskInfo.toString(), which
     * matches the double parse in getTaskInfo.
     */
    public static void saveTaskInfo(String preferencesName, String taskName,
            JSONObject taskInfo, boolean status) {
        String uid = NovelUtils.getUserKey();
        Context context = NovelSkinUtils.getAppContext();
        if (context != null && !TextUtils.isEmpty(uid)) {
            SharedPreferences sp = context.getSharedPreferences(preferencesName, 0);
            SharedPreferences.Editor editor = sp.edit();
            JSONObject readTask = getTaskInfo("pref_new_user", "read");
            JSONObject ttsTask = getTaskInfo("pref_new_user", "tts");
            JSONObject newJson = new JSONObject();

            try {
                // Example: saving "read" keeps an existing "tts" entry; saving any name other than
                // "read" or "tts" carries nothing over.
                if (ttsTask != null && TextUtils.equals(taskName, "read")) {
                    newJson.put("tts", ttsTask);
                } else if (readTask != null && TextUtils.equals(taskName, "tts")) {
                    newJson.put("read", readTask);
                }

                // A null taskInfo throws here; the exception is caught and the partly built object
                // is still written below.
                newJson.put(taskName, taskInfo.toString());
                newJson.put("is_new_user", status);
            } catch (Exception e) {
                Log.e("NovelSharedPrefHelper",
                        ChapterSourceStrings.newLogMessage("set task sp error:")
                                .append(e.getMessage()).toString());
            }

            // Runs even after a caught exception, so a partial record can replace the stored one.
            editor.putString(uid, newJson.toString());
            editor.apply();
        }
    }

    public static long getAuthTipsFirstShowTimeWeekly() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", 0L);
    }

    /**
     * A null result is stored as an empty string instead of removing the key.
     */
    public static void saveSyncResult(JSONObject resultData) {
        SharedPreferences sharedPreferences = NovelSkinUtils.getAppContext()
                .getSharedPreferences("pref_new_user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sync_result", resultData == null ? "" : resultData.toString());
        editor.apply();
    }

    public static int getVideoForceLastShowCount() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getInt("novel_video_force_last_show_count_in_24_hour", 0);
    }

    public static int getAuthTipsShowCountWeekly() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", 0);
    }

    /**
     * Merges into the stored map, turning each long id into its decimal text, so id 42 is stored
     * under "42" and found by getBookType("42"). Entries for other ids stay, and a null or empty
     * array writes nothing.
     */
    public static void saveBookTypes(LongSparseArray<String> bookTypes) {
        if (bookTypes != null && bookTypes.size() > 0) {
            Map<String, String> mapType = loadMap("novel_book_type_map");
            // A failed load returns null, so starting fresh here means the saved map then holds
            // only the new entries.
            if (mapType == null) {
                mapType = new HashMap();
            }

            for (int i = 0; i < bookTypes.size(); ++i) {
                long key = bookTypes.keyAt(i);
                String type = bookTypes.get(key);
                mapType.put(String.valueOf(key), type);
            }

            saveMap("novel_book_type_map", mapType);
        }
    }

    /**
     * Refreshes ad state via AdHelper and returns true on every call.
     */
    public static boolean applyPresetNovels() {
        NovelSkinUtils.getAppContext();
        AdHelper.refreshAdState();
        return true;
    }

    public static long getVideoForceFirstGetProtectTime() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getLong("novel_video_force_first_get_protect_time", 0L);
    }

    /**
     * Returns an empty map when the key is absent and null when reading or parsing throws, so
     * callers must handle both results. The Type from StringMapTypeToken gives Gson the generic
     * map type that erasure would otherwise hide.
     */
    public static Map<String, String> loadMap(String key) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    NovelSkinUtils.getAppContext());
            Map<String, String> dataMap = new HashMap();
            String json = preferences.getString(key, null);
            if (json == null) {
                return dataMap;
            } else {
                Gson converter = new Gson();
                Type type = (new StringMapTypeToken()).getType();
                dataMap = (Map) converter.fromJson(json, type);
                return dataMap;
            }
        } catch (Exception e) {
            NovelLog.logError(e.getMessage());
            return null;
        }
    }

    /**
     * Same load, put and save cycle as saveBookTypes for a single id; an empty id writes nothing.
     */
    public static void saveBookType(String bookId, String bookType) {
        if (!TextUtils.isEmpty(bookId)) {
            Map<String, String> mapType = loadMap("novel_book_type_map");
            if (mapType == null) {
                mapType = new HashMap();
            }

            mapType.put(bookId, bookType);
            saveMap("novel_book_type_map", mapType);
        }
    }

    public static void setAuthTipsShowCountWeekly(int count) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", count);
        editor.apply();
    }

    /**
     * Never writes a null or empty map, so this method cannot clear a stored map; any exception is
     * logged and swallowed.
     */
    public static <K, T> void saveMap(String key, Map<K, T> map) {
        try {
            if (map == null || map.isEmpty() || map.size() < 1) {
                return;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                    NovelSkinUtils.getAppContext());
            SharedPreferences.Editor editor = preferences.edit();
            Gson converter = new Gson();
            String json = converter.toJson(map);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception exception) {
            NovelLog.logError(exception.getMessage());
        }

    }

    /**
     * Defaults to "anonymous", the value that saveUid and setCloudSyncFlag treat as logged out.
     */
    public static String getUid() {
        return NovelSkinUtils.getAppContext()
                .getSharedPreferences("cloudsync", Context.MODE_PRIVATE)
                .getString("uid", "anonymous");
    }

    public static long getVideoForceFirstShowTime() {
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(
                NovelSkinUtils.getAppContext());
        return mSp.getLong("novel_video_force_first_show_time_in_24_hour", 0L);
    }

    /**
     * Skips the write for the "anonymous" login id, so logging out leaves the last saved uid in
     * place. An OutOfMemoryError is caught and answered with a GC request.
     */
    public static void saveUid() {
        try {
            String uid = NovelUtils.getLoginUid();
            if ("anonymous".equals(uid)) {
                return;
            }

            SharedPreferences sp = NovelSkinUtils.getAppContext()
                    .getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uid", NovelUtils.getLoginUid());
            editor.apply();
        } catch (OutOfMemoryError e) {
            System.gc();
        }

    }

    /**
     * Hashes the text "novel_<bookId>_<cid>" with md5Hex; for example bookId "7" and cid "3" hash
     * "novel_7_3", and a null part becomes the text "null". getBytes() uses the platform default
     * charset.
     */
    public static String buildCacheKey(String bookId, String cid) {
        return app.net.callback.NovelActivityUtils.md5Hex(
                ("novel_" + bookId + "_" + cid).getBytes(), false);
    }

    /**
     * Writes only when the login uid is not "anonymous"; the flag is a plain boolean under key in
     * "cloudsync" and is not scoped by uid.
     */
    public static void setCloudSyncFlag(String key) {
        String uid = NovelUtils.getLoginUid();
        if (!TextUtils.equals(uid, "anonymous")) {
            SharedPreferences sharedPreferences =
                    NovelSkinUtils.getAppContext().getSharedPreferences("cloudsync", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(key, true);
            edit.apply();
        }
    }

    public static void markHasPresetNovel() {
        SharedPreferences sharedPreferences =
                NovelSkinUtils.getAppContext().getSharedPreferences("novel_one_time_flags", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("has_preset_novel", true);
        edit.apply();
    }

    // Callers elsewhere reach the members above under these names.
    public static boolean isAutoBuyEnabled() {
        return getAutoBuyEnabled();
    }

    public static long getFirstShowTime() {
        return getAuthTipsFirstShowTimeWeekly();
    }

    public static int getAuthTipsCount() {
        return getAuthTipsCountTick();
    }

    public static void setAuthTipsCountWeekly(int count) {
        setAuthTipsShowCountWeekly(count);
    }

    public static void putTaskInfo(String preferencesName, String taskName, JSONObject taskInfo, boolean status) {
        saveTaskInfo(preferencesName, taskName, taskInfo, status);
    }

    public static void saveBookNames(LongSparseArray<String> bookTypes) {
        saveBookTypes(bookTypes);
    }

    // The reader's named prefs files ("NOVEL_SP_READER", "NOVEL_SP_TTS"), one instance a name.
    public static app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs getPrefs(String name) {
        return app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs.getInstance(name);
    }

    // The "cloud sync done" tip flag of a user (setCloudSyncFlag).
    public static boolean isCloudSyncEnabled(String key) {
        return getCloudSyncFlag(key);
    }
}
