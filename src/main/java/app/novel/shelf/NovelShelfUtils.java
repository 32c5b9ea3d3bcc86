/*
 * Static helpers for the novel shelf and reader. They build and send statistics events, open pages
 * by scheme or intent, and run work on the main thread or in a background pool. They also cover
 * small file, network, package and view tasks, and build per-user preference keys. Most report
 * methods fill an ext map and pass it to reportEventWithMap, which builds one JSON object and
 * sends it through the UbcStatistics returned by getUbc. The class shares two lazily created
 * objects: the statistics object in sharedHelper and instance, and the shelf database in shelfDb;
 * many thread helpers are aliases that end in postIfNotNull, postDelayedOrNow or postTask.
 */
package app.novel.shelf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.noveladapter.appframework.NovelActionBar;
import com.baidu.searchbox.ui.BdActionBar;
import com.baidu.util.Base64Encoder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import common.util.util.text.StringHelper;
import app.novel.net.core.SchemeRequest;
import app.novel.core.bridge.SchemeLauncher;
import app.novel.net.core.ResultCode;
import app.core.ui.widget.BusProvider;
import app.novel.core.route.page.intent.NovelRouter;
import app.core.ui.widget.Callback;
import app.novel.core.service.record.ShelfRecord;
import app.novel.jsbridge.callback.CallbackWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.jsbridge.callback.CallbackForwarder;
import app.novel.book.BookInfoWrapper;
import app.novel.core.service.storage.ShelfDatabase;
import ubc.UbcFlowHandler;
import ubc.UbcStatistics;
import app.novel.core.task.TaskExecutor;
import app.novel.executor.SchedulerHolder;
import app.novel.core.thread.ThreadConfig;
import app.novel.core.thread.pool.TaskPool;
import app.novel.reader.shelf.cache.ShelfLayoutRunnable;
import host.lib.novel.feature.common.router.SchemeRouter;
import core.sdk.base.common.config.NovelRuntime;
import sdk.novel.base.io.file.FileHelper;
import app.core.SdkRuntime;
import app.swipeback.ui.ActivityLifecycleTracker;
import sdk.novel.biz.app.view.NovelTitleBar;
import app.novel.reader2.NovelLog;
import sdk.novel.biz.log.core.stat.source.ComeFromTracker;
import sdk.novel.biz.module.bookmall.json.builder.JsonParamBuilder;
import sdk.novel.biz.module.bookmall.model.book.BookInfo;
import sdk.novel.biz.module.stat.model.HeaderInfo;
import sdk.novel.biz.module.stat.model.ModuleInfo;
import sdk.novel.biz.module.stat.model.SourceInfo;
import sdk.novel.biz.page.container.NovelPageContainer;
import app.novel.reader.util.NovelUtils;
import app.ads.core.AdInfo;
import sdk.novel.biz.reader.ad.AdInfoCache;
import app.browser.jsbridge.webview.base.DebugConfig;

/**
 * Declared abstract and holding only static members, so it works as a namespace of helpers and is
 * never created itself.
 */
public abstract class NovelShelfUtils {
    /**
     * Written once by getInstance under the class lock; volatile lets the unlocked first check in
     * getInstance see a fully built database.
     */
    public static volatile ShelfDatabase shelfDb;
    /**
     * Filled from getUbc by getReporter or getRecord, so after the first flow call it refers to
     * the same object as sharedHelper.
     */
    public static UbcStatistics instance;
    /**
     * Created on the first getUbc call; every event method in this class sends through it.
     */
    public static UbcStatistics sharedHelper;

    /**
     * Builds the statistics object on the first call and returns that same object on every later
     * call.
     */
    public static UbcStatistics getUbc() {
        if (sharedHelper == null) {
            sharedHelper = new UbcStatistics();
        }
        return sharedHelper;
    }

    /**
     * Scales red, green and blue by 0.5 each and keeps alpha, so colours are dimmed rather than
     * mixed; for example a pixel (200, 100, 40, 255) becomes (100, 50, 20, 255).
     */
    public static ColorMatrixColorFilter grayscaleFilter() {
        // Each row gives one output channel in R, G, B, A order, and the fifth column is a
        // constant offset, zero here.
        float[] mat = new float[]{
                0.5f, 0, 0, 0, 0,
                0, 0.5f, 0, 0, 0,
                0, 0, 0.5f, 0, 0,
                0, 0, 0, 1, 0};
        return new ColorMatrixColorFilter(mat);
    }

    /**
     * Returns a fresh record on every call; no instance is shared between callers.
     */
    public static ShelfRecord getShelfRecord() {
        return new ShelfRecord();
    }

    /**
     * Unregisters holder from the event bus core, undoing the registration that postWithPriority
     * makes.
     */
    public static void notifyHolder(Object holder) {
        BusProvider.getInstance().core.unregister(holder);
    }

    /**
     * Makes sure instance is set, then starts a statistics flow named by caller on the shared
     * object.
     */
    public static UbcFlowHandler getReporter(String caller) {
        if (instance == null) {
            instance = getUbc();
        }
        return instance.beginFlow(caller);
    }

    /**
     * Same as getReporter, but starts the flow through beginFlowWithType with the type value 4.
     */
    public static UbcFlowHandler getRecord(String caller) {
        if (instance == null) {
            instance = getUbc();
        }
        return instance.beginFlowWithType(caller, 4);
    }

    /**
     * Queues the runnable on the view's message queue so it runs after the current pass; a null
     * view is ignored.
     */
    public static void startShelfView(View view) {
        if (view != null) {
            view.post(new ShelfLayoutRunnable(view));
        }
    }

    public static String emptyString() {
        return "";
    }

    /**
     * Wraps a null payload together with the given status code.
     */
    public static JSONObject createEmptyResult(int status) {
        return ResultCode.SchemeResults.wrap(null, status);
    }

    /**
     * Each non-empty argument becomes a same-named key, and empty or null ones are left out; ext
     * stays a plain string here, whereas reportEventWithMap nests it as a JSON object. Any
     * exception from put or onEvent2 is logged at debug level and not rethrown.
     */
    public static void reportPayEvent(String event, String type, String page, String source, String from,
                                      String value, String ext) {
        try {
            JSONObject extobj = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                extobj.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                extobj.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                extobj.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                extobj.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                extobj.put("value", value);
            }
            if (!TextUtils.isEmpty(ext)) {
                extobj.put("ext", ext);
            }
            getUbc().onEvent2(event, extobj);
        } catch (Exception e) {
            NovelLog.d(e.toString());
        }
    }

    /**
     * Passes caller in reportEventWithMap's from slot and from in its value slot, so the event's
     * from key carries caller and its value key carries from; every wrapper below except sendStat
     * does the same.
     */
    public static void reportUserEvent(String caller, String type, String page, String source, String from,
                                       String gid, String cid) {
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        ext.put("comefrom", ComeFromTracker.getComeFrom());
        reportEventWithMap("780", type, page, source, caller, from, ext);
    }

    /**
     * Reads the current gid and cid, looks up the cached ad for that pair, and sends event 819;
     * adsource is null when no ad is cached.
     */
    public static void reportBookShelf(String caller, String type, String page, String source, String from,
                                       String modeIndex, String adType) {
        // Concatenating with an empty string gives the string form of whatever the catalog version
        // call returns.
        String gid = "" + NovelUtils.getCurrentCatalogVersion();
        String cid = NovelUtils.getCurrentCid();
        AdInfo currentAd = AdInfoCache.INSTANCE.find(gid, cid);
        String adSrc = currentAd != null ? currentAd.adSource : null;
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("adsource", adSrc);
        ext.put("admould", modeIndex);
        ext.put("adtype", adType);
        ext.put("adjili", "");
        ext.put("bookid", gid);
        ext.put("cid", cid);
        ext.put("cpid", null);
        reportEventWithMap("819", type, page, source, caller, from, ext);
    }

    /**
     * Also sends event 819, but it uses the book, chapter and cp ids the caller passes instead of
     * the reader's current ones, and it sends no ad source.
     */
    public static void reportPurchase(String caller, String type, String page, String source, String from,
                                      String modeIndex, String adType, String bookId, String chapterId, String cpId) {
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("admould", modeIndex);
        ext.put("adtype", adType);
        ext.put("bookid", bookId);
        ext.put("cid", chapterId);
        ext.put("cpid", cpId);
        reportEventWithMap("819", type, page, source, caller, from, ext);
    }

    /**
     * Adds only the non-empty ids; when all three are empty the map stays empty and
     * reportEventWithMap leaves ext out of event 1022.
     */
    public static void reportFavorite(String caller, String type, String page, String source, String from,
                                      String bookId, String chapterId, String cpId) {
        Map<String, String> ext = new HashMap<String, String>();
        if (!TextUtils.isEmpty(bookId)) {
            ext.put("bookid", bookId);
        }
        if (!TextUtils.isEmpty(chapterId)) {
            ext.put("cid", chapterId);
        }
        if (!TextUtils.isEmpty(cpId)) {
            ext.put("cpid", cpId);
        }
        reportEventWithMap("1022", type, page, source, caller, from, ext);
    }

    /**
     * Adds all three ids even when they are empty or null, then sends event 1024.
     */
    public static void reportRemove(String caller, String type, String page, String source, String from,
                                    String bookId, String chapterId, String cpId) {
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("bookid", bookId);
        ext.put("cid", chapterId);
        ext.put("cpid", cpId);
        reportEventWithMap("1024", type, page, source, caller, from, ext);
    }

    /**
     * Stores modeIndex under gid and adType under cid, then sends event 1053.
     */
    public static void reportBookCatalog(String caller, String type, String page, String source,
                                         String from, String modeIndex, String adType) {
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", modeIndex);
        ext.put("cid", adType);
        reportEventWithMap("1053", type, page, source, caller, from, ext);
    }

    /**
     * Sends event 580 with the reader's current gid and cid.
     */
    public static void reportGidCid(String caller, String type, String page, String source,
                                    String from) {
        String gid = "" + NovelUtils.getCurrentCatalogVersion();
        String cid = NovelUtils.getCurrentCid();
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        reportEventWithMap("580", type, page, source, caller, from, ext);
    }

    /**
     * Same gid and cid payload as reportGidCid, sent as event 753.
     */
    public static void reportGidCidAlt(String caller, String type, String page, String source,
                                       String from) {
        String gid = "" + NovelUtils.getCurrentCatalogVersion();
        String cid = NovelUtils.getCurrentCid();
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        reportEventWithMap("753", type, page, source, caller, from, ext);
    }

    /**
     * Event 753 again, with the caller's modeIndex under gid and adType under cid.
     */
    public static void reportShelfGidCid(String caller, String type, String page, String source,
                                         String from, String modeIndex, String adType) {
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", modeIndex);
        ext.put("cid", adType);
        reportEventWithMap("753", type, page, source, caller, from, ext);
    }

    /**
     * All map-based reports end here. For example, type "click", an empty page and ext {bookid:
     * "12"} produce {"type":"click","ext":{"bookid":"12"}}, because empty fields are dropped and
     * the map is nested as a JSON object.
     */
    public static void reportEventWithMap(String event, String type, String page, String source, String from, String value, Map<String, String> ext) {
        try {
            JSONObject extobj = new JSONObject();
            if (!TextUtils.isEmpty(type)) {
                extobj.put("type", type);
            }
            if (!TextUtils.isEmpty(page)) {
                extobj.put("page", page);
            }
            if (!TextUtils.isEmpty(source)) {
                extobj.put("source", source);
            }
            if (!TextUtils.isEmpty(from)) {
                extobj.put("from", from);
            }
            if (!TextUtils.isEmpty(value)) {
                extobj.put("value", value);
            }
            if (ext != null && !ext.isEmpty()) {
                JSONObject extJson = null;
                if (!ext.isEmpty()) {
                    // If building the nested object fails, the error is logged and extJson stays
                    // null, so the event is still sent, only without ext.
                    try {
                        extJson = new JSONObject(ext);
                    } catch (Exception e) {
                        NovelLog.d(e.toString());
                    }
                }
                if (extJson != null) {
                    extobj.put("ext", extJson);
                }
            }
            // The catch below also covers this call, so a failure in reporting never reaches the
            // caller.
            getUbc().onEvent2(event, extobj);
        } catch (Exception e) {
            NovelLog.d(e.toString());
        }
    }

    /**
     * Stores value under gid, isGenuine as "1" or "0" and saveContent as given, then sends event
     * 1764.
     */
    public static void reportWithSave(String caller, String type, String page, String source,
                                      String from, String value, boolean isGenuine, String saveContent) {
        String gid = "" + NovelUtils.getCurrentCatalogVersion();
        String cid = NovelUtils.getCurrentCid();
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", value);
        ext.put("isGenuine", isGenuine ? "1" : "0");
        ext.put("saveContent", saveContent);
        reportEventWithMap("1764", type, page, source, caller, from, ext);
    }

    /**
     * Sends event 1146 with the reader's current gid and cid.
     */
    public static void reportPageView(String caller, String type, String page, String source, String from) {
        String gid = "" + NovelUtils.getCurrentCatalogVersion();
        String cid = NovelUtils.getCurrentCid();
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("gid", gid);
        ext.put("cid", cid);
        reportEventWithMap("1146", type, page, source, caller, from, ext);
    }

    /**
     * Thin pass-through to SchemeLauncher; the arguments are handed over unchanged.
     */
    public static void openUrlInBrowser(Uri url, String default3th) {
        SchemeLauncher.openUri(url, default3th);
    }

    public static void openSchemeWithSource(String source, Uri uri) {
        SchemeLauncher.openWithSource(source, uri);
    }

    /**
     * Does nothing for a null book. Otherwise it copies the summary fields into JSON, puts the
     * encoded JSON into the param query of a novel/openReader scheme, and hands the scheme to
     * SchemeRouter.
     */
    public static void openReaderScheme(BookInfo book) {
        if (book == null) {
            return;
        }
        JsonParamBuilder summary = new JsonParamBuilder();
        summary.put("author", book.author);
        summary.put("image", book.image);
        summary.put("slog", book.slog);
        summary.put("bookname", book.bookName);
        summary.put("cid", book.cid);
        summary.put("free", book.free);
        summary.put("gid", book.gid);
        summary.put("updateTime", book.updateTime);
        JSONObject paramJson = summary.json;
        String scheme;
        if (TextUtils.isEmpty("openReader")) {
            scheme = "";
        } else {
            StringBuilder builder = new StringBuilder("baiduboxapp://");
            builder.append("novel");
            builder.append("/");
            builder.append("openReader");
            builder.append("?");
            builder.append("param=");
            // The one-argument encode uses the platform default charset and form encoding, so
            // quotes and braces become percent escapes and a space becomes +.
            builder.append(URLEncoder.encode(paramJson.toString()));
            if (!TextUtils.isEmpty(null)) {
                builder.append("&");
                builder.append("callback=");
                builder.append((String) null);
            }
            scheme = builder.toString();
        }
        SchemeRouter.invoke(scheme);
    }

    /**
     * Returns without starting anything if any argument is null. The intent carries the target
     * class name and the bundle under the two fixed extra keys.
     */
    public static void startDelegateActivity(Context context, Bundle extra, Class activity) {
        if (context == null || extra == null || activity == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra("extra_delegation_name", activity.getName());
        intent.putExtra("extra_params", extra);
        context.startActivity(intent);
    }

    /**
     * For example, "net" becomes "RxDeprecate_net", a tag that already has the prefix is kept as
     * it is, and null becomes "RxDeprecate". A result longer than 256 characters is cut to its
     * first 255.
     */
    public static String formatDeprecateTag(String tag) {
        if (tag != null) {
            if (!tag.startsWith("RxDeprecate_")) {
                tag = StringHelper.concat("RxDeprecate_", tag);
            }
        } else {
            tag = null;
        }
        if (tag == null) {
            tag = "RxDeprecate";
        }
        if (tag.length() > 256) {
            tag = tag.substring(0, 255);
        }
        return tag;
    }

    /**
     * Returns the handler's postDelayed result, which is true when the callback was queued.
     */
    public static boolean postDelayedBool(Runnable callback, long delayMillis) {
        return NovelRuntime.getMainHandler().postDelayed(callback, delayMillis);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void emptyAction() {
    }

    /**
     * Also has an empty body and no effect.
     */
    public static void noOp() {
    }

    /**
     * The hub for post, runOnUiThread, runAsync, postOnMainThread, postRunnable and submitTask: a
     * null action is dropped, and any other action goes to NovelRuntime.runOnUiThread.
     */
    public static void postIfNotNull(Runnable action) {
        if (action == null) {
            return;
        }
        NovelRuntime.runOnUiThread(action);
    }

    /**
     * Returns false for an empty path or a file that does not exist; otherwise it returns
     * FileHelper's result.
     */
    public static boolean deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return FileHelper.deleteFile(file);
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            // The application context is used so
            // the caller's context is not held.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No active network gives false; otherwise the result is true while that network is
            // connected or connecting. A null context also gives false.
            if (networkInfo != null) {
                available = networkInfo.isConnectedOrConnecting();
            }
        }
        return available;
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isLoginEnabled() {
        return true;
    }

    /**
     * Returns true only when getPackageInfo returns without throwing; a missing package throws,
     * and the error is printed and gives false, as does a null context or package manager.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            if ((context != null) && (context.getPackageManager() != null)) {
                context.getPackageManager().getPackageInfo(packageName, 64);
                installed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Delegates to NovelRouter.setupRefer with the map and intent unchanged.
     */
    public static void setShelfParams(Map<String, String> depth, Intent newTab) {
        NovelRouter.setupRefer(depth, newTab);
    }

    /**
     * Delegates to NovelRouter.startActivityForNovel; from may be null, as startReaderActivity
     * passes it.
     */
    public static void startActivityWithParams(Context to, String from, Intent action) {
        NovelRouter.startActivityForNovel(to, from, action);
    }

    /**
     * Delegates to NovelRouter.setupCpRefer with the map and intent unchanged.
     */
    public static void setReporterParams(Map<String, String> params, Intent intent) {
        NovelRouter.setupCpRefer(params, intent);
    }

    /**
     * Passes the name and priority through to TaskExecutor with a delay of zero.
     */
    public static void executeDefault(Runnable runnable, String name, int priority) {
        TaskExecutor.executeWithPriority(runnable, name, priority, 0L);
    }

    public static final byte[] encodeBase64(byte[] input) {
        return Base64Encoder.encodeBytes(input);
    }

    /**
     * The text must be non-null, since the fallback calls getBytes on it too. An unknown charset
     * or any other error is printed, and the bytes are then made with the platform default
     * charset.
     */
    public static byte[] getBytes(String text, String charsetName) {
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.getBytes();
    }

    /**
     * A null or already closed cursor is left alone; errors during close are printed, not thrown.
     */
    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Params that are already margin params are returned as the same object. Other non-null params
     * are copied into new margin params, with width and height kept and margins at zero, and set
     * on the view. Null params give new detached params. A null view gives null.
     */
    public static ViewGroup.MarginLayoutParams getMarginParams(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams original = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp;
        if (original instanceof ViewGroup.MarginLayoutParams) {
            marginLp = (ViewGroup.MarginLayoutParams) original;
        } else if (original == null) {
            // These new params are not attached
            // to the view here; setTopMargin attaches them.
            marginLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            marginLp = new ViewGroup.MarginLayoutParams(original);
            view.setLayoutParams(marginLp);
        }
        return marginLp;
    }

    /**
     * setLayoutParams is called even when mlp is already attached, because changing topMargin
     * alone does not ask the view for a new layout.
     */
    public static void setTopMargin(View view, int topOffset) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = getMarginParams(view);
        if (mlp != null) {
            mlp.topMargin = topOffset;
            view.setLayoutParams(mlp);
        }
    }

    /**
     * A null task is logged and dropped. Each call runs ThreadConfig.init before reading
     * useScheduler, then either schedules the task with no delay or runs it in TaskPool under a
     * name built from label and "serial_".
     */
    public static void postTask(Runnable runnable, String label) {
        if (runnable == null) {
            Log.w("ExecutorUtilsExt", "received a null task ");
            return;
        }
        ThreadConfig.init();
        if (ThreadConfig.useScheduler.get()) {
            SchedulerHolder.getInstance().scheduler.schedule(runnable, 0, TimeUnit.MILLISECONDS);
        } else {
            TaskPool.getInstance().execute(runnable, TaskExecutor.buildTaskName(label, "serial_"), 4, 0);
        }
    }

    /**
     * A positive delay queues the callback on the main handler; zero or a negative delay goes to
     * runOnUiThread. For example, 300 runs it 300 ms later and 0 hands it over at once.
     */
    public static void postDelayedOrNow(Runnable callback, long delayMillis) {
        if (delayMillis > 0) {
            NovelRuntime.getMainHandler().postDelayed(callback, delayMillis);
        } else {
            NovelRuntime.runOnUiThread(callback);
        }
    }

    /**
     * Registers holder on the bus for cls with the value 1 and the given callback, rather than
     * posting anything; notifyHolder removes the registration.
     */
    public static <T> void postWithPriority(Object holder, Class cls, Callback<T> callback) {
        BusProvider.getInstance().core.register(holder, cls, 1, callback);
    }

    /**
     * Prints the stack trace only when DebugConfig.DEBUG is set; otherwise the exception is
     * silently dropped.
     */
    public static void logBookException(Exception exception) {
        if (DebugConfig.DEBUG) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps the novel black or white template to the matching host template and applies it to the
     * container's title bar; any other template, including null, returns without change.
     */
    public static void applyActionBarTemplate(NovelPageContainer container, int mode,
                                              NovelActionBar.TitleTemplate template) {
        NovelTitleBar titleBar;
        BdActionBar.TitleTemplate hostTemplate;
        if (template == NovelActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE) {
            titleBar = container.titleBar;
            hostTemplate = BdActionBar.TitleTemplate.BALCK_TITLE_TEMPLATE;
        } else {
            if (template != NovelActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE) {
                return;
            }
            titleBar = container.titleBar;
            hostTemplate = BdActionBar.TitleTemplate.WHITE_TITLE_TEMPLATE;
        }
        NovelRuntime.applyTitleBarTemplate(titleBar, mode, hostTemplate);
    }

    /**
     * These key builders add the current uid to a fixed prefix, so each account keeps its own
     * stored values; uid "123" gives "key_shelf_cache_data_123".
     */
    public static String getShelfCacheKey() {
        return StringHelper.concat("key_shelf_cache_data_",
                NovelUtils.getUid());
    }

    public static String getServerTimeKey() {
        return StringHelper.concat("key_shelf_server_time_stamp_", NovelUtils.getUid());
    }

    public static String getEconomicYKey() {
        return StringHelper.concat("key_novel_book_shelf_economic_y_", NovelUtils.getUid());
    }

    public static String getEconomicXKey() {
        return StringHelper.concat("key_novel_book_shelf_economic_x_", NovelUtils.getUid());
    }

    public static String getDialogTimesKey() {
        return StringHelper.concat("key_novel_book_shelf_dialog_times_",
                NovelUtils.getUid());
    }

    public static String getDialogLastTimeKey() {
        return StringHelper.concat("key_novel_book_shelf_dialog_last_time_", NovelUtils.getUid());
    }

    /**
     * A null entity sends null as the request, and the map is passed on unchanged.
     */
    public static String getCallbackKey(BookInfoWrapper entity, HashMap<String, String> params) {
        return NovelRouter.buildCallbackKey(entity == null ? null : entity.info, params);
    }

    /**
     * Opens the novel home page from the listening player (its "book city" button); the player and
     * reader are closed by the caller.
     */
    public static void flushShelf() {
        // Opens the home activity from the shared context with source "reader" and the bookshelf
        // tab selected.
        com.baidu.searchbox.discovery.novel.NovelHomeActivity.start(app.novel.jsbridge.NovelSkinUtils.getContext(), "reader",
                com.baidu.searchbox.discovery.novel.NovelHomeActivity.Tab.BOOKSHELF);
    }

    public static Activity getTopActivity() {
        ActivityLifecycleTracker tracker = SdkRuntime.activityTracker;
        // Returns null when no activity tracker has been set on SdkRuntime.
        return tracker != null ? tracker.getTopActivity() : null;
    }

    /**
     * Without a handler the status is wrapped with a null callback; with one, the handler is
     * wrapped in a CallbackForwarder first. A null entity gives a null request in both cases.
     */
    public static JSONObject sendRequest(ExtendedCallback handler, BookInfoWrapper entity, int status) {
        if (handler == null) {
            return ResultCode.SchemeResults.wrapCallbackStatus(null, entity == null ? null : entity.info, status);
        }
        CallbackForwarder adapter = new CallbackForwarder(handler);
        SchemeRequest callback = entity == null ? null : entity.info;
        return ResultCode.SchemeResults.wrapCallbackStatus(adapter, callback, status);
    }

    /**
     * Same shape as sendRequest, but it wraps the handler in CallbackWrapper and reports a data
     * body instead of a status.
     */
    public static JSONObject sendRequestWithBody(ExtendedCallback handler, BookInfoWrapper entity, JSONObject data) {
        if (handler == null) {
            return ResultCode.SchemeResults.report(null, entity == null ? null : entity.info, data);
        }
        CallbackWrapper adapter = new CallbackWrapper(handler);
        SchemeRequest callback = entity == null ? null : entity.info;
        return ResultCode.SchemeResults.report(adapter, callback, data);
    }

    public static void reportExtraInfo(ModuleInfo module, HeaderInfo header, SourceInfo source, String arg4,
                                       String arg5, String arg6, String arg7, String arg8, String arg9) {
        if (module != null) {
            String moduleValue = module.m;
        }
        if (header != null) {
            String headerValue = header.h;
        }
        if (source != null) {
            String sourceValue = source.s;
        }
    }

    /**
     * Returns null when the wrapper or its params are null. A missing or malformed param entry
     * makes the JSON constructor fail, and that error is logged and also gives null.
     */
    public static JSONObject parseParamJson(BookInfoWrapper scheme) {
        if (scheme == null) {
            return null;
        }
        HashMap<String, String> param = scheme.getParams();
        if (param == null) {
            return null;
        }
        try {
            return new JSONObject(param.get("param"));
        } catch (Exception e) {
            NovelLog.printException(e);
            return null;
        }
    }

    public static String appendUbcParams(String schemeUrl, Map<String, String> params) {
        // Adding 7, the length of "?param=", moves the split point just past the marker.
        int index = schemeUrl.indexOf("?param=") + 7;
        String start = schemeUrl.substring(0, index);
        String end = Uri.decode(schemeUrl.substring(index));
        try {
            JSONObject paramJson = new JSONObject(end);
            JSONObject ubcParams = paramJson.optJSONObject("ubcParams");
            if (ubcParams == null) {
                ubcParams = new JSONObject();
            }
            for (String key : params.keySet()) {
                ubcParams.put(key, params.get(key));
            }
            paramJson.put("ubcParams", ubcParams);
            return start + Uri.encode(paramJson.toString());
        } catch (Exception ex) {
            NovelLog.e("NovelPageSchemeHelper", ex.toString());
        }
        return null;
    }

    /** 在主线程执行（已在主线程时立即执行） */
    public static void post(Runnable action) {
        // Goes through postIfNotNull, so a null action is dropped.
        postIfNotNull(action);
    }

    public static void runOnUiThread(Runnable action) {
        postIfNotNull(action);
    }

    /**
     * Also goes through postIfNotNull, so the action runs through NovelRuntime.runOnUiThread
     * rather than on a background thread.
     */
    public static void runAsync(Runnable action) {
        postIfNotNull(action);
    }

    /**
     * Alias for postDelayedOrNow, so a delay of zero or less does not wait.
     */
    public static void postDelayed(Runnable callback, long delayMillis) {
        postDelayedOrNow(callback, delayMillis);
    }

    /** 打点：事件号、类型、页面、来源、from、值和扩展串 */
    public static void reportEvent(String event, String type, String page, String source, String from,
                                   String value, String ext) {
        // Forwards every argument in the same order, so ext is sent as a string field, not a
        // nested object.
        reportPayEvent(event, type, page, source, from, value, ext);
    }

    /** 应用是否已装在本机；hostPackage 是本应用自己的包名，查它本身时直接算已装。 */
    public static boolean isInstalledPackage(String hostPackage, String packageName) {
        // An empty name gives false, and the host's own package gives true without a lookup. Only
        // NameNotFoundException is turned into false; other errors from the lookup reach the
        // caller.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.equals(hostPackage)) {
            return true;
        }
        try {
            app.novel.jsbridge.NovelSkinUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void postOnMainThread(Runnable action) {
        postIfNotNull(action);
    }

    public static void postRunnable(Runnable action) {
        postIfNotNull(action);
    }

    /**
     * Like the two aliases above, it hands the action to postIfNotNull, not to the background pool
     * that postTask uses.
     */
    public static void submitTask(Runnable action) {
        postIfNotNull(action);
    }

    /**
     * Alias for postDelayedOrNow.
     */
    public static void runDelayed(Runnable callback, long delayMillis) {
        postDelayedOrNow(callback, delayMillis);
    }

    /** 把事件发到事件总线，postWithPriority 登记的该类订阅者各收到一次 */
    public static void postEvent(Object event) {
        if (event == null) {
            return;
        }
        // A null event is dropped before it reaches the bus.
        BusProvider.getInstance().core.post(event);
    }

    /** 删除目录及其下所有文件；路径为空或不存在时返回 false */
    public static boolean deleteFolder(String path) {
        // Deletes depth-first and ignores each child's delete result; the return value only tells
        // whether the top path itself was deleted, so a child left behind makes it false. For a
        // plain file, listFiles returns null and the file is deleted directly.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** 服务端下发的 Base64 内容解码为原始字节（encodeBase64 的反向） */
    public static byte[] decodePayload(byte[] input) {
        // Uses the DEFAULT flags of android.util.Base64, which throw IllegalArgumentException on
        // input with bad padding.
        return Base64.decode(input, Base64.DEFAULT);
    }

    /** 本机是否存有登录账号（当前 uid 不为空） */
    public static boolean hasAccountInPrefs(Context context) {
        // The context is only checked for null; the result depends on the uid alone.
        return context != null && !TextUtils.isEmpty(NovelUtils.getUid());
    }

    /** 书架的本地存储（books 表），第一次用到时打开 */
    public static ShelfDatabase getInstance() {
        // The first check skips the lock once the database exists. The second check, made inside
        // the lock, stops two threads that both saw null from opening two databases.
        if (shelfDb == null) {
            synchronized (NovelShelfUtils.class) {
                if (shelfDb == null) {
                    shelfDb = new ShelfDatabase(NovelRuntime.getAppContext());
                }
            }
        }
        return shelfDb;
    }

    /** 预下载的打点参数：scheme 参数 param 里的 JSON（downtype、from、gid、cid） */
    public static JSONObject buildStatJson(BookInfoWrapper book) {
        // Alias for parseParamJson, with the same null results.
        return parseParamJson(book);
    }

    /** 打开阅读器界面 */
    public static void startReaderActivity(Context context, Intent intent) {
        // Passes null as the from argument to startActivityWithParams.
        startActivityWithParams(context, null, intent);
    }

    /** 小说后台线程的名字，例如 "updateOfflineDowningNovel" 得到 "novel_updateOfflineDowningNovel" */
    public static String getThreadName(String name) {
        return StringHelper.concat("novel_", name);
    }

    public static String buildThreadName(String name) {
        return getThreadName(name);
    }

    /** 在后台串行执行 */
    public static void schedule(Runnable task) {
        // Runs the task through postTask, using the label only to name it when TaskPool is used.
        postTask(task, "schedule");
    }

    /** 加入书架的任务在后台执行 */
    public static void startShelfTask(Runnable task) {
        postTask(task, "startShelfTask");
    }

    /**
     * startShelfTask, addShelf, addToShelf and addBook differ only in the label they give
     * postTask.
     */
    public static void addShelf(Runnable task) {
        postTask(task, "addShelf");
    }

    public static void addToShelf(Runnable task) {
        postTask(task, "addToShelf");
    }

    /** 没有书号时开始阅读：按书的简介（作者、书名、卷号等）打开这本书的详情页。 */
    public static void openBookSummary(app.novel.data.BookSummary summary) {
        // Hands the summary on with the source string "novel_detail".
        app.novel.ad.DownloadDispatcher.Tasks.Queue.Worker.openDetail(summary, "novel_detail");
    }

    public static void addBook(Runnable task) {
        postTask(task, "addBook");
    }

    /** 激励广告打点（事件 819）：params 作为扩展参数，再带上广告模板和广告类型 */
    public static void sendStat(Map<String, String> params, String type, String page, String source, String from,
                                String modeIndex, String adType) {
        // The caller's params are copied first, so admould and adtype replace any entries with the
        // same names. For example, {admould: "x", k: "v"} with modeIndex "2" sends {admould: "2",
        // adtype: ..., k: "v"}. Unlike the other wrappers, from goes in from's own slot and value
        // is null.
        Map<String, String> ext = new HashMap<String, String>();
        if (params != null) {
            ext.putAll(params);
        }
        ext.put("admould", modeIndex);
        ext.put("adtype", adType);
        reportEventWithMap("819", type, page, source, from, null, ext);
    }

    /** 书架下拉刷新控件初始化：头部显示上次刷新时间（loadShelfData 记在 novel_last_refresh_time） */
    public static void initPullRefresh(com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase<?> view) {
        if (view == null) {
            return;
        }
        // Reads the default shared preferences of the view's context; a missing entry shows an
        // empty string.
        String lastTime = android.preference.PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getString("novel_last_refresh_time", "");
        view.setLastUpdateTime(lastTime);
    }
}
