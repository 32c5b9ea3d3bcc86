package app.reader.bridge;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import app.data.store.cache.disk.LoadTask;
import app.novel.reader.core.menu.ReaderHelper;
import app.reader.cache.ChapterRef;
import app.reader.cache.PiratedCatalogLoader;

/**
 * 宿主一侧使用阅读器的入口（每个进程一个）。保存宿主回调（launcher）和阅读设置（翻页、主题、夜间等），
 * 把宿主发来的命令（putPreference、notifyEvent、postEvent）交给阅读器处理，其余对阅读器的查询与操作
 * 按方法名经 ReaderMethodDispatcher 调到阅读器插件的接口上。
 */
public final class ReaderManager {
    private static ReaderManager sInstance;

    /** 阅读器上次保存的翻页模式，-1 表示没有待恢复的模式。 */
    public static int lastSavedMode = -1;
    /** 阅读器正在显示无网络的页面。 */
    public static boolean networkFragment;

    public final Context context;
    public final ReaderMethodDispatcher dispatcher = new ReaderMethodDispatcher();

    /** 宿主回调；host、readerHost 与它是同一个对象。 */
    public ReaderHost launcher;
    public ReaderHost host;
    public ReaderHost readerHost;
    /** 正在运行的阅读器。 */
    public Object readerCore;
    public ChapterRef themeConfig;
    /** 阅读菜单的控制；阅读页没有打开时为 null。 */
    public ReaderHolder.ReaderSettings settings;
    public LoadTask loadTask;
    public PiratedCatalogLoader textPlugin;
    /** 阅读服务一侧的页面回调；有了它才建章节加载源（pageSource）与任务状态源（taskStateSource），各建一次。 */
    public ReaderListener serviceHost;
    public app.data.store.cache.disk.PageLoader pageSource;
    public app.data.store.cache.disk.ResourceHandler taskStateSource;

    /** 0 翻页，1 仿真，2 上下滚动。 */
    public int pageMode;
    public int turnMode;
    /** 0 未设置，1 夜间（defaultDark），2 日间。 */
    public int themeMode;
    /** 宿主对阅读器日夜主题切换的回调。 */
    public bookkit.base.novel.reader.ReaderCallback callback;
    public int networkFlag;
    public int progress = -1;
    public boolean nightMode;
    public boolean autoScroll;
    public boolean fullscreen;
    public boolean readerModel;
    public boolean keepScreenOn;
    public boolean destroyed;
    public boolean initialized;

    private ReaderManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized ReaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReaderManager(context);
        }
        sInstance.readerCore = ReaderHolder.instance;
        return sInstance;
    }

    public static ReaderManager readerInstance(Context context) {
        return getInstance(context);
    }

    /** 宿主登记它的回调。 */
    public void setReaderHost(ReaderHost readerHost) {
        this.launcher = readerHost;
        this.host = readerHost;
        this.readerHost = readerHost;
    }

    public void init() {
        initialized = true;
        destroyed = false;
    }

    /** 按名调阅读器插件接口的方法；没有该方法或出错时为 null。 */
    public Object invokeMethod(String name, Object... args) {
        return dispatcher.dispatchMethod2(name, args);
    }

    public Object invokeServiceMethod(String key, String field) {
        // the listening side's queries to the reader (READER_GET_*) are answered by its message handler
        if (key != null && key.startsWith("READER_GET_")) {
            return app.reader.tts.dispatch.ReaderMessageHandler.getInstance().handleMessage(key, field);
        }
        return invokeMethod(key, field);
    }

    /** 宿主发给阅读器的命令与数据，按键交给阅读器处理。 */
    public void putPreference(String key, String value) {
        ReaderHelper.handleNativeCommand(key, value);
    }

    public void notifyEvent(String event, String value) {
        ReaderHelper.handleNativeCommand(event, value);
    }

    public void postEvent(String event, String value) {
        ReaderHelper.handleNativeCommand(event, value);
    }

    public void refreshReader() {
        ReaderHelper.handleNativeCommand("resetAndRepaint", null);
    }

    /** 等当前一帧画完（绑定的视图已量好）再让阅读器重画。 */
    public void delayRefresh() {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this::refreshReader, 100L);
    }

    /** 阅读器当前页有书签。 */
    public boolean hasBookmark() {
        return Boolean.TRUE.equals(invokeMethod("hasBookmark"));
    }

    /** 开合阅读器的菜单。 */
    public void toggleMenu() {
        invokeMethod("toggleMenu");
    }

    public void setPageMode(int mode) {
        this.pageMode = mode;
    }

    public void setTurnMode(int mode) {
        this.turnMode = mode;
    }

    /** 1 为夜间主题，2 为日间主题。 */
    public void applyTheme(int mode) {
        this.themeMode = mode;
        this.nightMode = mode == 1;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        invokeMethod("setKeepScreenOn", keepScreenOn);
    }

    /** 把广告视图和它的广告位交给阅读器，由阅读器处理它的长按。 */
    public void handleViewLongClick(View view, String adKey) {
        invokeMethod("handleViewLongClick", view, adKey);
    }

    public void pause() {
        invokeMethod("pause");
    }

    /** 宿主回报阅读器处于暂停（ReaderHost.isPaused）；没有宿主时为 false。 */
    public boolean isPaused() {
        ReaderHost h = readerHost;
        return h != null && h.isPaused();
    }

    /** 阅读器已打开且未销毁。 */
    public boolean isActive() {
        return !destroyed && readerCore != null;
    }

    public void resetReaderState() {
        invokeMethod("resetReaderState");
    }

    public void setPosition(int type, Object value) {
        invokeMethod("setPosition", type, value);
    }

    public void sendEvent(int eventId, int type, Object... args) {
        invokeMethod("sendEvent", eventId, type, args);
    }

    /** 宿主拿到章节目录后交给阅读器。 */
    public void notifyCallback(BookInfo bookInfo, PageGroup group) {
        invokeMethod("notifyCallback", bookInfo, group);
    }

    /** 书被删除（0）或下载记录作废（1）时通知阅读器。 */
    public void onDeprecatedEvent(String bookId, int type) {
        invokeMethod("onDeprecatedEvent", bookId, type);
    }

    public void openBookInFBReader(Context context, app.novel.reader.NovelBookInfo bookInfo, boolean needVerify) {
        invokeMethod("openBookInFBReader", context, bookInfo, needVerify);
    }

    public boolean isLastPage() {
        return Boolean.TRUE.equals(invokeMethod("isLastPage"));
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(invokeMethod("isLoading"));
    }

    public int getBookFormatId() {
        return intResult(invokeMethod("getBookFormatId"), 0);
    }

    public int getCurrentChapterIndex() {
        return intResult(invokeMethod("getCurrentChapterIndex"), -1);
    }

    public int getCurrentPageIndex() {
        return intResult(invokeMethod("getCurrentPageIndex"), -1);
    }

    /** 目录里 cid 这一章的序号（chapterIndex 为先试的位置）；找不到为 -1。 */
    public int findPageIndexByCid(int chapterIndex, String cid) {
        return intResult(invokeMethod("findPageIndexByCid", chapterIndex, cid), -1);
    }

    /** 阅读器正读着这本书时，翻到书里记下的位置（章节序号与章内位置）。 */
    public void loadBookmark(BookInfo bookInfo) {
        invokeMethod("loadBookmark", bookInfo);
    }

    /** 阅读器正在读的那一章的序号（章节正文的应答据此判断是不是当前章）。 */
    public int getPageCount() {
        return getCurrentChapterIndex();
    }

    public String getBookId() {
        Object id = invokeMethod("getBookId");
        return id == null ? null : String.valueOf(id);
    }

    public String getBookTitle() {
        Object title = invokeMethod("getBookTitle");
        return title == null ? null : String.valueOf(title);
    }

    /** 当前书与页的信息（cid、是否清屏等）；阅读器未打开时为 null。 */
    public JSONObject getBookInfo() {
        Object info = invokeMethod("getBookInfo");
        if (info instanceof JSONObject) {
            return (JSONObject) info;
        }
        if (info instanceof String) {
            try {
                return new JSONObject((String) info);
            } catch (org.json.JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static int intResult(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    /** 用完整阅读器打开一本书（书架、详情页给的 BookInfo）。 */
    public void openBookInFBReader(Context context, BookInfo bookInfo, boolean needVerify) {
        invokeMethod("openBookInFBReader", context, bookInfo, needVerify);
    }

    /** 用轻量阅读器打开一本书。 */
    public void openLiteReader(BookInfo bookInfo, boolean customCoverTurnPage) {
        invokeMethod("openLiteReader", bookInfo, customCoverTurnPage);
    }

    /** 数据服务按请求的 eventId（long）把结果交回阅读器。 */
    public void sendEvent(long eventId, int type, Object... args) {
        invokeMethod("sendEvent", eventId, type, args);
    }

    /** 换源列表等异步结果按 eventId 投给阅读器。 */
    public void postEvent(long eventId, int type, Object... args) {
        invokeMethod("postEvent", eventId, type, args);
    }
}
