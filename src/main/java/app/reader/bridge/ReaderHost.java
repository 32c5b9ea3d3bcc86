/*
 * Defines the callbacks the reader uses to reach its host app: book and record lifecycle, views,
 * stats, progress, ads and state queries. Most default methods funnel into onNotify with a string
 * key and a payload, so the host handles them in one place; saveBookProgress funnels into
 * onRecordChanged instead. A few defaults read app-wide state directly: the text size level, the
 * account id, the shelf guide content, shelf membership and the reader panel's pending chapter
 * list.
 */
package app.reader.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.searchbox.reader.view.ReaderMenu;

import java.util.HashMap;

import org.json.JSONObject;
import app.novel.reader.ReaderSession;
import app.reader.callback.ProgressListener;
import app.reader.callback.ReaderLinkListener;
import app.reader.callback.ReaderMarker;
import reader.sdk.plugin.core.PayStatus;

/**
 * An implementation's onNotify receives the fixed keys NOTIFY_PRELOAD_REWARD_VIDEO (a Context),
 * prefetchChapter (an Integer), voice_trial_expired (a JSONObject) and NOTIFY_REPORT_CHAPTER_PAGE
 * (a String cid), as well as caller-chosen keys from the forwarding defaults.
 */
public interface ReaderHost {
    void onRecordChanged(BookInfo bookInfo, ReadRecord readRecord);
    void onReaderStart2();
    ImageView createImageView(Context context);
    void onDurationRecorded(long duration, BookInfo bookInfo, String source, String extra);
    void onBookUpdate(BookInfo bookInfo);
    void onLockChanged(boolean locked, BookInfo bookInfo);
    void setReadRange(long start, long end);
    void onBookChanged(BookInfo bookInfo);
    String getBookTitle();
    void clearCache();
    String getValue(String key);
    boolean handleNext(Context context, BookInfo bookInfo);
    /**
     * 阅读器发给宿主的通知：NOTIFY_* 键与其数据，宿主按键处理。
     */
    void onNotify(String notifyKey, Object obj);
    String getChapterStateText();
    /** 阅读器要求宿主给出底部横幅：以通知键交给宿主。 */
    default void notifyBanner(String type) {
        // Sends a null payload, so the host must act on the banner type alone.
        onNotify(type, null);
    }
    View getChildView(String type, String key);
    void addProgressListener(int type, ProgressListener progressListener);
    ReaderMenu createMenu(BookInfo bookInfo);
    void addAdView(Context context, BookInfo bookInfo, LinearLayout container);
    String getCurrentBookId();
    Object query(String key, Object value);
    void reportError(String type, String message, int code);
    boolean isSwipeHorizontal(float dx, float dy);
    void initView(Context context);
    void showTtsMessage(int type);
    void restoreState(Context context, Bundle state);
    boolean isPageLocked(int page, BookInfo bookInfo);
    void showToast(Context context, String message);
    int getPageHeight(int page);
    void setViewVisibility(View view, int visibility);
    void recycle();
    void setProgressListener(int type, ProgressListener progressListener, boolean replace);
    void sendStatEvent(String type, String page, String source, String value, String from, String extra, HashMap<String, String> params);
    void bindClick(String key, View view);
    void launchHome(Context context);
    void bindView(String key, View view);
    void onCardShow(String type, String page, String source);
    void onPageVisible(long pageId, boolean visible, String source);
    int getScreenWidth();
    int getCurrentPage();
    void setData(Object data);
    ChapterState getChapterState();
    String getChapterName(String bookId, String chapterId);
    String queryString(String key, String value);
    void showError(String message);
    String getCurrentTitle();
    boolean isChapterPaid(String chapterId);
    void onBookHide(BookInfo bookInfo);
    boolean isOpened();
    void setNightMode(boolean nightMode);
    void sendJsonStat(Context context, String type, JSONObject json);
    void adLayout(String type, String value);
    void refreshView(Context context);
    long getReadSeconds();
    boolean handleLastPageCommand(String command);
    boolean isChapterLocked(String bookId, String chapterId);
    boolean handlePrevious(Context context, BookInfo bookInfo);
    boolean hasAccess(BookInfo bookInfo);
    void barPaint(String bookId, long time, String source);
    boolean isLoggedIn();
    boolean isChapterLoaded(String chapterId);
    void setLinkListener(BookInfo bookInfo, ReaderLinkListener readerLinkListener);
    void saveProgress(String bookId, String progress);
    View createCardView(String type, String title, String content);
    void onBookStart(BookInfo bookInfo);
    void onBookClose(BookInfo bookInfo);
    BookInfo loadReadProgress(BookInfo bookInfo);
    View createItemView(String type, Object data);
    View getFooterView(boolean visible);
    boolean isLandscape();
    View createPageView(Context context, ReadRecord readRecord);
    int getPageCount();
    boolean hasNextPage();

    void setTitleVisible(boolean visible);
    void postRun(boolean delayed, Runnable runnable);
    boolean isPageCached(long pageId);
    long getStartTime();
    void addMarker(String key, ReaderMarker readerMarker);
    String getPageText(long pageId);
    void listContainer(Context context, Intent intent, boolean newTask);
    JSONObject getExtraJson();
    View.OnClickListener createRetryListener(Context context, PayStatus payStatus, BookInfo bookInfo, ReadRecord readRecord);
    boolean isLoading();
    void destroyScheduler();
    boolean isDownloading();
    void sendStat(String type, String text);
    void onBookPrepare(BookInfo bookInfo);
    void pauseReader();
    void resumeReader();
    boolean shouldShowAd(Context context, BookInfo bookInfo, boolean canBeUndefined);
    boolean isPaused();
    void setName(String name);
    void setPageDuration(long duration);
    void onBookLoad(BookInfo bookInfo);
    void onMenuToggle(boolean visibility, boolean forceBookInfo, String source, BookInfo bookInfo);
    boolean isDarkTheme();
    void setPageVisible(long pageId, boolean visibility);
    void setSwipeEnabled(boolean enabled, boolean animated);
    boolean isNightMode();

    /** 宿主记下的字号档（章节接口带回的 font_level，1 到 10），阅读器按它选文字样式；还没有时为 0。 */
    default int getDisplayIndex() {
        // Reads the level anew on each call, so the reader sees the latest stored level.
        return app.novel.reader.util.NovelUtils.getTextSizeLevel();
    }

    /** 预加载激励视频：与其他通知一样交给宿主（键 NOTIFY_PRELOAD_REWARD_VIDEO，带应用的 Context）。 */
    default void preloadReward(Context context) {
        // The Context itself is the payload; the host gets no other data with this key.
        onNotify("NOTIFY_PRELOAD_REWARD_VIDEO", context);
    }

    /**
     * sendNotice through notifyHost are eight aliases with identical bodies: each passes its key
     * and payload unchanged to onNotify, so overriding onNotify alone changes all of them.
     */
    default void sendNotice(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void notifyReader(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void notifyEvent(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void invokeMethod(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void sendEvent(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void sendCommand(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void dispatchEvent(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    default void notifyHost(String notifyKey, Object obj) {
        onNotify(notifyKey, obj);
    }

    /**
     * 保存阅读进度：与记录变化同样交给宿主。
     */
    default void saveBookProgress(BookInfo bookInfo, ReadRecord readRecord) {
        // Only forwards, so an implementation that overrides onRecordChanged also changes what
        // saving progress does.
        onRecordChanged(bookInfo, readRecord);
    }


    /** 阅读器要在这一章插广告页前，请宿主先备好这一章（章序号），与其他通知一样交给宿主。 */
    default void prefetchChapter(int chapterIndex) {
        // The int is autoboxed, so the host receives an Integer as the payload and must cast obj
        // accordingly.
        onNotify("prefetchChapter", chapterIndex);
    }

    /** 多角色朗读的试听时长用完：开始与结束时刻（毫秒）和原因，与其他通知一样交给宿主。 */
    default void reportTrialExpired(long start, long end, String reason) {
        JSONObject data = new JSONObject();
        // A JSONException is swallowed, so the notification still goes out with whatever fields
        // were added before it.
        try {
            data.put("start", start);
            data.put("end", end);
            data.put("reason", reason);
        } catch (org.json.JSONException ignored) {
        }
        // The payload is the JSONObject itself, not its text, unlike logEvent, which passes a
        // String.
        onNotify("voice_trial_expired", data);
    }

    /** 当前登录账号的 id；未登录时为空串。 */
    default String getAccountId() {
        String uid = app.novel.reader.util.NovelUtils.getUserId();
        // Maps a null id to the empty string, so this method never returns null; an empty id
        // passes through unchanged.
        return uid == null ? "" : uid;
    }

    /** 阅读器的打点：键与 JSON 文本，与其他通知一样交给宿主。 */
    default void logEvent(String notifyKey, String data) {
        onNotify(notifyKey, data);
    }

    /**
     * 宿主的限免状态：书架给阅读器的引导内容（ShelfGuideConfig），纯文本，或 "前缀:结束秒数"
     * （会员、七天免费，阅读器按它倒计时）；没有时为 null。
     */
    default String getRawStatus() {
        // Returns the static field's current value on each call, so a change to it shows up on the
        // next read.
        return app.novel.reader.ShelfGuideConfig.guideContent;
    }

    /** 阅读器的事件与其参数交给宿主，与其他通知一样；retry 是已重试的次数。 */
    default void notifyHost3(String event, String params, int retry) {
        // retry is not forwarded: only event and params reach onNotify, so the host cannot see the
        // retry count.
        onNotify(event, params);
    }

    /** 这一章已处理过：记进阅读页面板的章节表，同一章不再上报。 */
    default void markChapterVisited(int chapterIndex) {
        app.reader.menu.ReaderPanel panel = app.novel.reader.core.menu.ReaderHelper.getWidgetPager();
        // Does nothing when the panel or its pending list is absent, and the contains check keeps
        // each chapter index from being added twice.
        if (panel != null && panel.pendingIds != null && !panel.pendingIds.contains(chapterIndex)) {
            panel.pendingIds.add(chapterIndex);
        }
    }

    /** 章节页到了上报的位置：把章节的 cid 交给宿主。 */
    default void reportChapter(String cid) {
        onNotify("NOTIFY_REPORT_CHAPTER_PAGE", cid);
    }

    /** 书架上有这本书（key 是书号）时为 true。 */
    default boolean isInShelf(String key) {
        // The key is parsed to a long by parseLongSafe before the shelf lookup, and the shelf
        // manager is fetched with the app context on every call.
        return app.novel.reader2.BookShelfManager.getInstance(app.novel.jsbridge.NovelSkinUtils.getAppContext())
                .isOnShelf(app.novel.reader.util.NovelUtils.parseLongSafe(key));
    }
}
