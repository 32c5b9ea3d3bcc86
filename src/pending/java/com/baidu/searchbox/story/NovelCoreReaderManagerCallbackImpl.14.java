package com.baidu.searchbox.story;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.widget.NovelImageView;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;
import java.util.HashMap;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import novelkit.story.app.bridge.ReaderAd;
import app.reader.bridge.ReaderHost;
import novelkit.story.app.bridge.ReaderSession;
import app.reader.callback.ReaderMarker;
import app.novel.ad.DownloadDispatcher;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.toast.ToastManager;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.reader.ClearChapterTask;
import app.novel.reader.NovelUtils;
import app.novel.reader.PayButtonListener;
import app.novel.reader.ReadProgressSaver;
import app.novel.reader.ReaderUpdateRunnable;
import novelkit.story.app.reader.RewardStateManager;
import app.novel.reader.ViewRefreshTask;
import app.novel.reader.ViewUpdateTask;
import app.novel.reader.VoicePlayTask;
import app.reader.cache.ReaderAdManager;
import app.readflow.db.ReadFlowManager;
import ad.feed.model.AdRequestParams;
import app.novel.reader2.BookShelfManager;
import app.novel.reader2.ReaderMenuManager;
import novelkit.story.app.shelf.manager.ReaderPerfStats;
import novelsdk.core.base.common.callback.base.BaseReaderCallback;
import novelsdk.core.base.common.reader.page.controller.ReaderPageController;
import app.novel.jsbridge.NovelSkinUtils;
import app.search.skin.impl.SkinStoreImpl;
import app.novel.util.AdHelper;
import app.reader.banner.ad.view.BottomBannerAdView;
import app.novel.shelf.NovelShelfUtils;
import app.novel.shelf.TtsStatistics;
import org.json.JSONObject;

public class NovelCoreReaderManagerCallbackImpl extends BaseReaderCallback implements ReaderHost {
    public Context appContext;
    public ReadProgressSaver progressSaver;
    public ReaderPageController pageController;
    public String lastMessage;
    public BookInfo currentBook = null;
    public long lastUpdateTime;
    public long readStartTime;
    /**
     * These flags are static, so every instance shares them.
     */
    public static boolean tailShown = false;
    public static boolean rewardFreeMode = false;
    public static boolean bannerClosed = false;
    public static boolean readerResumed = false;
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;

    public NovelCoreReaderManagerCallbackImpl(Context context) {
        // Keeps the application context rather than the caller's context, so this callback never
        // holds on to an activity.
        this.appContext = context.getApplicationContext();
        this.progressSaver = new ReadProgressSaver();
    }

    /**
     * Stores the message on the given instance and returns the same value.
     */
    public static String setLastMessage(NovelCoreReaderManagerCallbackImpl impl, String message) {
        impl.lastMessage = message;
        return message;
    }

    public static Context getAppContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.appContext;
    }

    public static ReaderPageController getPageController(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.pageController;
    }

    public static class ReaderCallbackStub implements ReaderAd.AdPageView {
        /**
         * The runnable argument is accepted but not kept.
         */
        public ReaderCallbackStub(ReaderUpdateRunnable updateRunnable) {
        }
    }

    @Override
    public void onReaderExit() {
        // The notification is cancelled and the download dispatcher reset only when the voice
        // player reports that the menu cannot be shown. Otherwise the notification stays up after
        // exit.
        if (!VoicePlayerPresenter.getInstance().canShowMenu()) {
            cancelVoiceNotification();
            DownloadDispatcher.Holder.INSTANCE.reset();
        }
    }

    @Override
    public String getBookId() {
        return NovelUtils.buildSearchKey();
    }

    @Override
    public long getRefreshInterval() {
        return ReaderPerfStats.startTime;
    }

    public void showVoiceNotification(BookInfo bookInfo, int playState, Bitmap bitmap) {
        // "notification" is the NotificationManager service name.
        NotificationManager notificationManager = (NotificationManager) this.appContext.getSystemService("notification");
        Notification buildVoiceNotification = buildVoiceNotification(this.appContext, bookInfo, playState, bitmap);
        // A null notification posts nothing. The flags below combine 2 (ongoing) and 32 (no clear)
        // into 34.
        if (buildVoiceNotification != null) {
            // Ongoing notification that cannot be cleared by the user.
            buildVoiceNotification.flags = 34;
            // A fixed time of 0 gives every repost the same timestamp.
            buildVoiceNotification.when = 0;
            try {
                // Uses the same id as cancelVoiceNotification, so each call replaces the earlier
                // notification and a cancel removes it.
                notificationManager.notify(R.id.novel_voice_play_notification_id, buildVoiceNotification);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void cancelVoiceNotification() {
        ((NotificationManager) this.appContext.getSystemService("notification")).cancel(R.id.novel_voice_play_notification_id);
    }

    @Override
    public void setNightMode(boolean z) {
        setLoadingState(z, true);
    }

    @Override
    public void onChapterEnd() {
        // Reads the field once into a local, so the null check and the use see the same book even
        // if currentBook is reassigned in between.
        BookInfo bookInfo = this.currentBook;
        if (bookInfo != null) {
            reportVoicePlayState(bookInfo, 1);
            // Playback follow-up is posted to the UI thread.
            NovelShelfUtils.runOnUiThread(new VoicePlayTask(this));
        }
    }

    @Override
    public boolean onTailAction(String action) {
        NovelUtils.handleReaderAction(this.appContext, action, "readertail");
        return true;
    }

    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public View.OnClickListener createClickListener(Context context, ReaderSession readerSession, BookInfo bookInfo, ReadRecord readRecord) {
        return new PayButtonListener(this, readerSession, context, readRecord, bookInfo);
    }

    @Override
    public int getReadStatus() {
        return NovelUtils.getReadStatus();
    }

    @Override
    public void showRewardSuccessDialog(Context context) {
        AdRequestParams adRequestParams = new AdRequestParams();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext());
        if (sharedPreferences != null) {
            // The stored value is in minutes and defaults to 15. If there are no preferences, the
            // params are sent without a key or value.
            int i = sharedPreferences.getInt("reward_video_free_ad_time", 15);
            adRequestParams.key = "time";
            // Converted to seconds for the dialog, so the default of 15 minutes gives "900".
            adRequestParams.value = "" + (i * 60);
        }
        // Always uses the application context from NovelSkinUtils, not the context argument.
        Intent intent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", adRequestParams);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000). It is needed because the activity is
        // started from the application context, which has no task of its own.
        intent.addFlags(268435456);
        NovelSkinUtils.getAppContext().startActivity(intent);
    }

    @Override
    public void reportProgress(long bookId, boolean success, String source) {
        ReadFlowManager.getInstance().recordFlow(bookId, success, source);
    }

    @Override
    public boolean hasFeature(String bookId, String chapterId) {
        return NovelDownloadDataManager.isChapterDownloaded(bookId, chapterId);
    }

    @Override
    public ReaderMenu getReaderMenu(BookInfo bookInfo) {
        return ReaderMenuManager.getInstance(this.appContext).createMenu(bookInfo);
    }

    @Override
    public void reportNovelStat(String from, String type, String page, String source, String value, String extra, HashMap<String, String> hashMap) {
        AdHelper.reportStat(from, type, page, source, value, extra, hashMap);
    }

    @Override
    public boolean isSpeaking() {
        return ToastManager.isActive();
    }

    public void openRecommendPage(Context context) {
        NovelHomeActivity.start(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }

    @Override
    public boolean onSwipe(float distanceX, float distanceY) {
        return false;
    }

    @Override
    public View createAdView(String type, String bookId, String chapterId) {
        return ReaderAdManager.getInstance().getAdView(type, bookId, chapterId);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new NovelImageView(context);
    }

    @Override
    public void setLastUpdateTime(long updateTime) {
        this.lastUpdateTime = updateTime;
    }

    @Override
    public void updateProgress(long bookId, long duration) {
        ReadFlowManager.getInstance().addReadFlow(bookId, duration);
    }

    @Override
    public void setPlayback(long bookId, boolean z) {
        ReadFlowManager.getInstance().endFlow(bookId, z);
    }

    @Override
    public void shareBook(Context context, String shareInfo) {
        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", shareInfo);
        context.startActivity(intent);
    }

    @Override
    public void showAdView(String type, View view) {
        // The view work is posted to the UI thread rather than run on the calling thread.
        NovelShelfUtils.runOnUiThread(new ViewRefreshTask(this, type, view));
    }

    @Override
    public void reportEvent(String bookId, String chapterId, int i) {
        DataServiceCallbackImpl.loadChapterContent(NovelUtils.getCurrentCatalogVersion(), bookId, chapterId, i);
    }

    @Override
    public void onHomeClick(Context context) {
        // Ignores the context argument and opens the page with the application context kept by the
        // constructor.
        openRecommendPage(this.appContext);
    }

    @Override
    public void onEvent(Object event) {
        TtsStatistics.getInstance().updateFromJson(event);
    }

    @Override
    public void showBanner(String type, View view) {
        // Posted to the UI thread like showAdView, but through a ViewUpdateTask.
        NovelShelfUtils.runOnUiThread(new ViewUpdateTask(this, type, view));
    }

    @Override
    public void handleBanner(String type) {
        // A null or empty type returns at once.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Recognizes "banner" but takes no action for it.
        if (type.hashCode() == -1396342996) {
            type.equals("banner");
        }
    }

    @Override
    public boolean isChapterCached(long bookId) {
        return BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).isOnShelf(bookId);
    }

    @Override
    public void handleAdResult(String key, ReaderMarker readerMarker) {
        NovelDownloadDataManager.requestData(key, readerMarker);
    }

    @Override
    public boolean checkLoginState() {
        AdHelper.checkLoginState();
        return false;
    }

    @Override
    public View createTipView(String type, String bookId) {
        return ReaderAdManager.getInstance().createViewByType(type, bookId);
    }

    @Override
    public boolean checkAndClear(String key) {
        // The state must be read before clear() runs, or the result would reflect the cleared
        // state. The state is cleared whatever the check returned.
        boolean result = RewardStateManager.getInstance().checkState(key);
        RewardStateManager.getInstance().clear();
        return result;
    }

    @Override
    public boolean isInvalidText(String text) {
        TextUtils.isEmpty(text);
        return false;
    }

    @Override
    public void showTtsMessage(int i) {
        String noNetTip = getNoNetTip(i);
        NovelShelfUtils.runOnUiThread(new ClearChapterTask(this, noNetTip));
    }

    @Override
    public void handleBannerAlt(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Recognizes "banner" but takes no action for it.
        if (type.hashCode() == -1396342996) {
            type.equals("banner");
        }
    }

    @Override
    public int getSpeakMode() {
        if (SkinStoreImpl.getInstance() == null) {
            return 0;
        }
        SkinStoreImpl.getInstance().getVersion();
        return 0;
    }

    @Override
    public boolean canShowBanner(Context context, BookInfo bookInfo) {
        return false;
    }

    /**
     * Maps 0 to the switch-to-online hint and 1 to the no-network hint. Any other value yields an
     * empty string, which showTtsMessage still posts.
     */
    public final String getNoNetTip(int i) {
        if (i == 0) {
            return NovelSkinUtils.getAppContext().getString(R.string.novel_tts_change_to_online_better);
        }
        if (i != 1) {
            return "";
        }
        return NovelSkinUtils.getAppContext().getString(R.string.novel_tts_no_net_cannot_change_mode);
    }

    @Override
    public void sendAnalytics(Context context, String url, JSONObject jSONObject) {
        // Only the url is opened. The JSON object is not used.
        NovelUtils.openUrl(context, url);
    }

    @Override
    public boolean canShowReward(Context context, BookInfo bookInfo) {
        return false;
    }

    @Override
    public View createBottomBannerView(boolean z) {
        return new BottomBannerAdView(true);
    }

    @Override
    public void onReaderStop() {
        BookInfo bookInfo = this.currentBook;
        if (bookInfo != null) {
            reportVoicePlayState(bookInfo, 1);
        }
    }

    @Override
    public boolean isPlayable(BookInfo bookInfo) {
        // Adds the book to the shelf and returns the result of that call.
        return BookShelfManager.getInstance(this.appContext).addToShelf(bookInfo);
    }

    @Override
    public boolean isTailShown() {
        return tailShown;
    }
}
