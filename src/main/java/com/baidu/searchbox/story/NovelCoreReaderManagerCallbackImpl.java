/*
 * Implements the reader host interface, so the reader engine calls these methods when a book
 * starts, loads, is prepared, changes or closes, and when the reader pauses, resumes or exits.
 * Most methods read or reset state held by singletons and static fields elsewhere, such as ad and
 * banner managers, TTS flows, read-flow time and preference stores, rather than fields of this
 * object. A reader session begins with restoreState, which clears the once-per-session flags, and
 * ends with refreshView and resetReaderState, which clear ad, banner and read-flow state.
 * queryString, query, createItemView, getValue and onNotify dispatch on fixed string keys.
 * Instance fields hold the ad web view and JS bridge built by addAdView and torn down by
 * onMenuToggle, plus the last book and play status that decide when the voice playback
 * notification is rebuilt.
 */
package com.baidu.searchbox.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import java.io.Serializable;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.ads.chapter.AdPageView;
import app.novel.comment.action.click.submit.CommentSubmitter;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentView;
import com.baidu.searchbox.novel.hudong.comment.widget.NovelChapterEndCommentViewForShift;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.ReadProgressSaver;
import app.novel.reader.ReaderUpdateRunnable;
import app.novel.core.reader.RewardStateStore;
import app.ads.core.NovelAdRepository;
import app.ad.banner.BannerCountDownManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import ad.feed.model.BuyChapterDetailBase;
import app.net.callback.ApiRequest;
import app.novel.reader2.NovelLog;
import app.novel.core.util.log.ReaderPerfTracker;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import novel.web.jsbridge.NovelJsInterface;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;
import android.content.SharedPreferences;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import org.json.JSONException;
import org.json.JSONObject;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;
import app.novel.core.ad.video.large.holder.LargeVideoAdHolder;
import app.novel.core.ad.video.large.holder.SmallVideoAdHolder;
import app.novel.core.player.VideoAdHelper;
import sdk.core.feed.common.reader.storage.sp.book.BookRecord;
import app.novel.core.ui.reader.view.widget.ReaderComponent;
import core.sdk.base.common.config.NovelRuntime;
import app.reader.core.config.ReaderConfig;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.shelf3.ShelfTipManager;
import reader.sdk.core.util.NovelAdData;
import app.novel.ad.reward.RewardManager;
import app.ad.banner.BannerViewManager;
import app.ads.core.NovelReportUtils;
import android.util.Log;
import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.host.novel.ui.ad.loading.state.BuyDialogLoadingState;
import app.host.novel.ui.ad.loading.state.WebViewLoadingState;
import app.host.novel.ui.ad.loading.state.ReaderLoadingState;
import app.host.novel.ui.resume.ReaderResumeTask;
import app.novel.offline.NovelBottomBar;
import app.novel.offline.NovelReaderPvUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.sdk.feature.interact.danmu.prefs.DanmuConfigManager;
import app.novel.sdk.feature.interact.model.config.DanmuConfig;
import app.novel.sdk.feature.interact.model.config.DanmuConfigModel;
import app.novel.tts.bridge.NovelMessageHandler;
import app.reader.playback.TtsRoleConstants;
import app.novel.reader.NovelBookInfo;
import ad.banner.view.PageStateManager;
import ad.banner.view.AdStateCallback;
import ad.banner.view.ReaderAdHostView;
import app.novel.sdk.reader.admanager.PiratedAdManager;
import app.reader.cache.ReaderAdManager;
import ad.feed.model.OnlineBookInfo;
import app.novel.catalog.LastPageManager;
import app.novel.sdk.reader.prefetch.AdPrefetcher;
import android.annotation.SuppressLint;
import android.app.Notification;
import androidx.core.app.NotificationCompat;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import app.novel.reader2.BookShelfManager;
import app.core.novel.base.util.notification.NotificationStyleHelper;
import app.core.novel.bridge.listener.ReaderEventListener;
import app.novel.reader.BaseReceiver;
import app.reader.cache.ChapterCache;
import app.core.novel.common.ReaderCallbackHost;
import app.ad.banner2.BannerAdManager;
import app.danmaku.send.DanmakuManager;
import app.novel.ad.NovelAdManager;
import app.novel.ad.WordRequestCallback;
import app.novel.feed.AdWordRequest;
import app.reader.playback.VoicePlayerPresenter;
import app.tts.menu.speed.SpeedMenuHolder;
import app.tone.menu.ToneMenuManager;
import com.baidu.searchbox.discovery.novel.view.lottie.BdReaderRewardLottieView;
import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;
import com.baidu.searchbox.novel.reader.widget.BookmarkMenuView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderCatalogueCoverImageView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;
import com.example.novelaarmerge.R;
import app.reader.bridge.ReaderManager;
import novelsdk.core.reader.view.danmaku.ui.listener.ThrottledSendBarHost;
import app.novel.sdk.business.danmu.send.view.DanmuSendBar;
import novel.reader.shelfguide.ActionBarShelfCallback;
import novel.reader.shelfguide.BookShelfViewCallback;
import android.preference.PreferenceManager;
import app.novel.ad.hv.inner.HvAdController;
import adsdk.novel.core.ad.reader.tail.ChapterTailAdEvents;
import app.search.skin.impl.SkinStoreImpl;
import app.core.ui.widget.BusProvider;
import app.novel.util.AdHelper;
import app.novel.sdk.biz.main.act.ActPopupState;
import app.novel.sdk.biz.main.act.ActTaskState;
import app.novel.offline.NovelNewActManager;
import app.novel.offline.ScheduledTaskTimer;
import app.novel.sdk.biz.main.shelf.ShelfFloatTip;
import novel.pay.preview.EventTracking;
import app.novel.taskreward.NovelNewUserManager;
import app.novel.sdk.bridge.ReadFlowLoader;
import app.reader.bridge.ReaderHolder;
import reader.app.core.ui.ReaderSettings;
import app.novel.reader.NovelPrefs;
import app.novel.reader.ReaderCallbackAdapter;
import app.novel.reader.TouchConfig;
import app.novel.reader.TtsFlowManager;
import app.readflow.db.ReadFlowManager;
import app.reader.cache.ReaderDataHolder;
import app.update.check.UpdateCheckState;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import app.novel.reader.AdDialogLaunchTask;
import app.novel.reader.BuyDialogs;
import app.novel.reader.core.ReaderLoadCallback;
import app.download.parcel.DownloadOptions;
import app.readflow.db.ReadFlowData;
import app.readflow.db.WeekReadInfo;
import app.account.AccountSession;
import app.common.util.text.ChapterSourceStrings;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import org.json.JSONArray;
import android.os.Handler;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import app.reader.bridge.AppRuntime;
import com.teltavik.host.reader.data.manager.local.cache.HudongCacheHolder;
import com.teltavik.host.reader.data.model.bean.CidCacheEntry;
import java.lang.reflect.Method;
import java.util.Map;
import app.novel.reader.AbstractReaderCallback;
import novelsdk.reader.core.base.task.ReadTimeTaskManager;
import shelf.layout.base.SelfHolder;
import novelsdk.reader.core.business.tts.reward.TtsReplayRunnable;
import android.app.Activity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import platform.novel.core.reader.menu.settings.toggle.SwitchHolder;
import platform.novel.core.reader.menu.settings.state.AdViewState;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;
import app.novel.reader.Constants;
import app.novel.sdk.reader.ShelfRequestHelper;
import app.novel.reader.ReaderSession;
import novel.shelf.sync.BookShelfSync;
import app.net.callback.NovelActivityUtils;
import app.model.book.BaseBookInfo;
import app.novel.data.RoleModel;
import app.novel.data.TtsFreeEntity;
import app.update.check.ProviderRegistry;
import app.novel.sdk.ad.tts.flow.TtsFloatView;
import app.reader.tts.TtsFlowStat;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.RecommendState;
import app.reader.bridge.ChapterState;
import android.os.Bundle;
import com.baidu.util.Base64Encoder;
import app.reader.bridge.ReadRecord;
import novel.sdk.lib.host.callback.ReaderCallbackRegistry;
import novel.sdk.lib.host.callback.ReaderPageCallbackHolder;
import novel.shelf.sync.ErrorReportTask;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.StatLogger;
import novel.sdk.lib.shelf.data.ReaderTask;
import reader.lib.base.common.event.NovelDownloadFinishEvent;
import novel.sdk.lib.shelf.data.download.DownloadEventHandler;
import novel.sdk.lib.shelf.data.offline.OfflineShelfManager;
import app.novel.toast.ToastUtil;
import novelcore.sdk.reader.common.state.freeze.flags.FreezeStateHolder;
import novelcore.sdk.reader.engine.runtime.ReaderRuntime;
import novelcore.sdk.reader.engine.setup.init.ReaderContextHolder;
import android.content.ComponentName;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import novelhost.core.module.framework.host.NovelHostProvider;
import novelhost.core.module.framework.webview.LightWebViewManager;
import novelhost.core.module.task.TaskCanceller;
import app.search.ui.listener.thread.main.UiThreadUtils;
import novelhost.core.module.util.tts.config.TtsModelConfig;
import novelhost.core.module.webview.host.DefaultWebViewHost;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import novelreader.sdk.api.callback.host.HostEventListener;
import app.reader.core.support.ReaderLog;
import novelreader.sdk.api.common.util.WebViewHost;
import app.novel.progresssync.CloudProgressPullTask;
import app.novel.reader.CloudProgressCallback;
import novelreader.sdk.api.impl.PageSourceHolder;
import novelreader.sdk.api.impl.PayPreviewAbTest;
import novelreader.sdk.api.impl.ReaderHostCallback;
import novelreader.sdk.api.impl.ReaderWebViewCallback;
import novelreader.sdk.api.impl.TtsInstallTimeoutTask;
import novelreader.sdk.api.impl.TtsModelDownloadCallback;
import novelreader.sdk.api.impl.bridge.ReaderJsBridgeManager;
import novelreader.sdk.api.impl.bridge.TransUrlParams;
import novelreader.sdk.api.impl.state.ReaderStateHolder;
import novelreader.sdk.api.service.stat.log.tts.upload.TtsStatReporter;
import novelreader.sdk.api.service.ui.toast.ReaderToast;
import android.os.Looper;
import app.novel.reader.ReaderBase;
import sailor.bridge.SailorWebUtils;
import app.core.SdkRuntime;
import app.novel.reader.ReaderLaunchTask;
import ad.banner.view.AdDispatcher;
import ad.banner.view.BannerStatsHolder;
import app.update.check.PluginRegistry;
import app.reader.bridge.ReaderListener;
import app.reader.callback.ProgressListener;
import app.reader.callback.ReaderLinkListener;
import reader.sdk.plugin.core.PayStatus;
import android.database.Cursor;
import java.util.List;
import app.download.provider.DownloadColumns;
import app.novel.reader.NovelAdLoader;
import app.novel.reader.TtsTrailDialogRunnable;
import ad.feed.model.AdInfo;
import app.update.plugin.PluginInvoker;
import app.reader.playback.ReaderPlayer;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import ad.video.jili.widget.button.click.state.AdVisibilityState;
import app.network.upload.UnregisterTask;
import app.novel.shelf.BookShelfGuideHelper;
import novel.sdk.core.biz.shelf.util.ShownChapterRecorder;
import app.novel.shelf.TtsStatistics;
import shelf.layout.base.ViewSelfBase;
import app.novel.data.PageKey;
import app.novel.feed.CommentListRequest;
import app.novel.toast.ToastManager;
import app.playback.queue.TtsSeekController;
import android.app.NotificationManager;
import android.widget.ImageView;
import com.baidu.searchbox.novel.base.image.BaseNovelImageView;
import com.baidu.searchbox.reader.view.ReaderMenu;
import java.util.HashMap;
import app.reader.callback.ReaderMarker;
import app.novel.ad.DownloadDispatcher;
import app.novel.reader.ClearChapterTask;
import app.novel.reader.PayButtonListener;
import app.novel.reader.ViewRefreshTask;
import app.novel.reader.ViewUpdateTask;
import app.novel.reader.VoicePlayTask;
import ad.feed.model.AdRequestParams;
import app.novel.reader2.ReaderMenuManager;
import app.novel.reader2.ReaderPerfStats;
import app.reader.view.ShiftPageViewController;
import app.reader.banner.ad.view.BottomBannerAdView;

/**
 * Reader 回调实现
 * 实现阅读器的回调接口
 */
public class NovelCoreReaderManagerCallbackImpl implements ReaderHost {
    /**
     * Copied from NovelSkinUtils.skinEnabled once, when the class loads. It gates stack-trace
     * printing and the debug logs in this class, so changing the skin flag later does not change
     * it.
     */
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;

    /**
     * Novel domain plus the detail action path, computed once when the class loads. onBookHide
     * posts to appOutTimerAdKey instead, which is built from NovelActivityUtils' base url.
     */
    public static final String detailUrl = ApiRequest.getNovelDomain()
            + "/detail?action=novel&type=detail";

    public static boolean sFirstStart = false;

    /**
     * Set to true by listContainer after a reader activity has been started on either the lite or
     * the full path; nothing in this class sets it back to false.
     */
    public static boolean hasStartedReader = false;


    /**
     * Makes the temporary-free check and font-level update in onBookClose run once per reader
     * session. restoreState sets it back to false when the next session begins.
     */
    public static boolean chapterReported = false;

    public static boolean novelEnabled = false;

    /**
     * Layout that addAdView puts the ad web view into. onMenuToggle removes all of its children
     * and sets the field to null.
     */
    public ViewGroup container;

    public ReadProgressSaver loader;

    public BroadcastReceiver readerReceiver;

    public long lastTime;

    public long chapterStartTime;

    /**
     * Holds the play status last passed to updatePlayNotification (such as 1 or 3), not a chapter
     * number. When a different status arrives, the notification is rebuilt.
     */
    public int chapterIndex;

    /**
     * Application context: the constructor stores the same object here as in appContext.
     */
    public Context context;

    /**
     * Book from the last onDurationRecorded call. resumeReader and destroyScheduler do nothing
     * while it is null.
     */
    public BookInfo bookInfo2 = null;

    /**
     * Download detail last used for the voice notification. updatePlayNotification compares its
     * url with the current one to decide whether to rebuild.
     */
    public BuyChapterDetailBase chapter = null;

    /**
     * When true, postRun shows an installing toast and reports a quick-click stat instead of
     * requesting TTS model downloads.
     */
    public static boolean guideShown = false;

    /**
     * Returned as is by isPaused.
     */
    public static boolean readerPaused = false;

    /**
     * JS bridge object that addAdView registers on the ad web view. onMenuToggle resets its page
     * state and drops it.
     */
    public NovelJsInterface jsInterface;

    /**
     * Web view wrapper for the reader's ad page: a SailorWebViewWrapper created by addAdView and
     * destroyed by onMenuToggle, not book data.
     */
    public SailorWebViewWrapper bookInfo;

    /**
     * Pay preview manager from the latest createPageView call. Its auto-buy checked state is
     * handed on to the manager that createPageView builds next.
     */
    public PayPreviewManager payPreviewManager;

    public PayPreviewManager buyPreviewManager;

    public String pendingUrl;


    /**
     * AdPageView whose constructor ignores its argument. restoreState installs one instance as
     * both the reader callback and the page callback.
     */
    public static class ReaderCallbackStub implements AdPageView {
        public ReaderCallbackStub(ReaderUpdateRunnable updateRunnable) {
        }
    }


    /**
     * Opens a new book in two phases. First it clears the ad repository and the shared chapter
     * cache, load and record on the caller's thread. Then a background task reads the book from
     * the intent and starts a chapter preload. Because the clears run first, the new book's
     * preload starts from empty caches.
     */
    public void startReaderWithIntent(final Intent intent) {
        // Sets the start time that the onReaderStart log line later subtracts from the current
        // time.
        ReaderPerfTracker.init();
        NovelAdRepository.instance.clear();
        // Reset the shared reader data before a new book is opened
        ReaderDataRepository repository = ReaderDataHolder.repository;
        repository.chapterCache.clear();
        repository.currentLoad = null;
        repository.readRecord = null;
        // Turns preloading off in the repository. The task below requests its own preload through
        // DataServiceCallbackImpl instead.
        repository.setPreloadEnabled(false);
        // The intent is parsed off the caller's thread, on a default executor task named
        // onReaderStart.
        NovelShelfUtils.executeDefault(new Runnable() {

            @Override
            public void run() {
                NovelLog.logDebugTagged("ReaderStart", "s1:onReaderStart()");
                if (intent != null) {
                    BookInfo bookInfo = null;
                    String action = intent.getAction();
                    // For the JSON view action, the book is parsed from the book_json_info string
                    // extra.
                    if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        String json = intent.getStringExtra("book_json_info");
                        bookInfo = BookInfo.parse(json);

                    } else if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
                        // A plain ACTION_VIEW intent carries no book for this path, so the task
                        // ends without a preload.
                        return;
                    } else {
                        // Any other action must carry a Serializable BookInfo under book_info. A
                        // value of another type leaves bookInfo null, and the task then ends.
                        Serializable serializable = intent.getSerializableExtra("book_info");
                        if (serializable != null && serializable instanceof BookInfo) {
                            bookInfo = (BookInfo) serializable;
                        }
                    }
                    if (bookInfo == null) {
                        return;
                    }
                    final BookInfo newBookInfo = bookInfo;
                    final long bookid = NovelUtils.parseBookId(newBookInfo.bookId);
                    // A parsed id of zero or below ends the task before anything is recorded or
                    // preloaded.
                    if(bookid <= 0) {
                        return;
                    }
                    final int chapterIndex = newBookInfo.chapterNo;
                    long lastUpdateTime = NovelUtils.getLastUpdateTimeByGid(newBookInfo.bookId);
                    try {
                        // Stores the book id as lastMessage before the preload. Any exception in
                        // this block is only logged, so a failed preload does not break opening
                        // the book.
                        NovelCoreReaderManagerCallbackImpl.setLastMessage(NovelCoreReaderManagerCallbackImpl.this,
                                newBookInfo.bookId);
                        NovelLog.logErrorTagged("NovelPerformanceUbc", " onReaderStart" + (System.currentTimeMillis() - ReaderPerfTracker.startTime));
                        // The preload starts at the book's chapterNo and is tagged preload. It
                        // passes the last update time looked up for the same book id.
                        DataServiceCallbackImpl.startPreload(bookid, chapterIndex, "preload", lastUpdateTime, null);
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("ReaderManagerCallbackImpl", "onReaderStart" + e.getMessage());
                    }
                }

            }

        }, "onReaderStart", 1);
    }


    @Override
    public String getCurrentTitle() {
        // Returns the page tag kept by NovelAdHelper.
        return NovelAdHelper.pageTag;
    }


    /**
     * Pauses the banner countdown when shouldShowAd runs. The timer is cancelled but its reference
     * is kept, and isCounting is set to true so resumeCountDown can continue from
     * remainingSeconds. releaseReaderResources does the same under the manager's lock and also
     * sets the timer to null.
     */
    public static void pauseBannerCountDown() {
        // Reward state is cleared on every call, even when no countdown timer exists.
        RewardStateStore.getInstance().clearState(null);
        BannerCountDownManager bannerCountDownManager = BannerCountDownManager.getInstance();
        CountDownTimer countDownTimer = bannerCountDownManager.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            bannerCountDownManager.isCounting = true;
            NovelLog.logDebugTagged("bannerCountDown", "pause, leftTime =" + bannerCountDownManager.remainingSeconds.get());
        }
    }


    /**
     * Key for TaskCanceller. postRun cancels whatever is registered under this object before it
     * starts a new TTS model check.
     */
    public static final Object sLock = new Object();

    public static boolean isRewardTimeout = false;

    // Set once the download data has been started for this process.
    public static boolean loadingPending = false;

    public ReaderComponent readerComponent;

    public ViewGroup containerView;




    /**
     * Runs when a book starts. It checks temporary-free status for most book types and resets
     * reward state. It pauses or restarts any video ads, refreshes the banner and resumes its
     * countdown, posts a shelf event, and starts the book's download data once per session.
     */
    @Override 
    public void onBookStart(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long parseBookId = NovelUtils.parseBookId(bookInfo.bookId);
        if (parseBookId <= 0) {
            return;
        }
        // Types 4 and 5 skip the temporary-free check here; onBookClose skips the same values of
        // level.
        if (bookInfo.type != 4 && bookInfo.type != 5) {
            ShelfTipManager.getInstance().checkTempFree(this.context, parseBookId, false);
        }
        NovelUtils.checkTtsRewardState(this.context);
        // The reward listener is removed before reset, so the reset runs with no listener
        // attached.
        RewardManager.getInstance().setListener(null);
        RewardManager.getInstance().reset();
        ReaderConfig readerConfig = ReaderConfig.from(NovelRuntime.getAppContext());
        // Video ads are touched only when the reader config value is_ad_showing is the string 1
        // and ad playback is enabled.
        if (readerConfig != null && TextUtils.equals("1", readerConfig.getConfig("is_ad_showing"))) {
            NovelReportUtils.resetAdStatus();
            if (NovelUtils.isAdPlayEnabled()) {
                NovelBaseVideoPlayer player = LargeVideoAdHolder.player;
                if (player != null) {
                    // A playing large video ad is paused. A paused one is resumed, its progress is
                    // saved, and the video is reloaded from the holder's info and extra and
                    // started again.
                    if (player.isPlaying()) {
                        LargeVideoAdHolder.player.pause();
                    } else if (LargeVideoAdHolder.player.isPaused()) {
                        LargeVideoAdHolder.player.resume(true);
                        VideoAdHelper.saveProgress(LargeVideoAdHolder.player.getProgress());
                        LargeVideoAdHolder.player.getProgress();
                        LargeVideoAdHolder.player.loadVideo(VideoAdHelper.buildLargeVideoInfo(LargeVideoAdHolder.videoInfo, LargeVideoAdHolder.videoExtra));
                        LargeVideoAdHolder.player.start();
                    }
                }
                // The small video ad follows the same pause-or-restart rule as the large one.
                NovelBaseVideoPlayer smallPlayer = SmallVideoAdHolder.player;
                if (smallPlayer != null) {
                    if (smallPlayer.isPlaying()) {
                        SmallVideoAdHolder.player.pause();
                    } else if (SmallVideoAdHolder.player.isPaused()) {
                        SmallVideoAdHolder.player.resume(true);
                        VideoAdHelper.saveProgress(SmallVideoAdHolder.player.getProgress());
                        SmallVideoAdHolder.player.getProgress();
                        SmallVideoAdHolder.player.loadVideo(VideoAdHelper.buildSmallVideoInfo(SmallVideoAdHolder.videoInfo, SmallVideoAdHolder.videoExtra));
                        SmallVideoAdHolder.player.start();
                    }
                }
            }
        }
        BannerViewManager.getInstance().refreshBanner(false);
        BannerCountDownManager.getInstance().resumeCountDown();
        NovelShelfUtils.postEvent(new ShelfEvent());
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        // A pending reward-enter flag is used up here: it is written back as false, so it applies
        // to one book start.
        if (preferences != null && preferences.getBoolean("key_reward_enter_action", false)) {
            String.valueOf(parseBookId);
            NovelSpHelper.getInstance("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }
        // Together with restoreState, which sets loadingPending back to false, this limits
        // startDownload to one call per reader session.
        if (!loadingPending) {
            loadingPending = true;
            NovelDownloadDataManager.startDownload(this.context, bookInfo.bookId, bookInfo.sourceName);
        }
    }























    /**
     * Decides whether a page is locked. When i is 0, types 4 and 0 are locked; other types are
     * unlocked only when a download source exists and no session id is set. When i is 1, only type
     * 0 is locked, and any other i gives false. Example: type 2 with no local file but a
     * download_url in its extra, and currentBook null, makes getSessionId return null, so the
     * result is false. bookInfo is read without a null check when i is 0 or 1.
     */
    @Override 
    public boolean isPageLocked(int i, BookInfo bookInfo) {
        if (i == 0) {
            if (bookInfo.type == 4) {
                return true;
            }
            if (bookInfo.type != 0) {
                long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                boolean downloaded = false;
                try {
                    // A local copy counts when the download record for the id has a non-empty
                    // bookPath. Any exception during the lookup leaves downloaded false.
                    downloaded = !TextUtils.isEmpty(SearchBoxDownloadDao.getInstance().findByGid(bookId).bookPath);
                } catch (Exception e) {
                    NovelLog.e("ReaderManagerCallbackImpl");
                }
                // A book counts as downloadable when it is already downloaded or a download url can be found.
                boolean hasDownloadSource;
                if (downloaded) {
                    hasDownloadSource = true;
                } else {
                    // First source: the command uri inside the book's extra, read as an intent
                    // whose download_url extra is the url.
                    NovelAdData adData = new NovelAdData(null, null, 0, null, null);
                    adData.parseFrom(bookInfo.extra);
                    String commandUri = adData.commandUri;
                    String downloadUrl = null;
                    if (!TextUtils.isEmpty(commandUri)) {
                        try {
                            downloadUrl = Intent.parseUri(commandUri, 0).getStringExtra("download_url");
                        } catch (Exception e) {
                            if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    boolean extraHasUrl = false;
                    // Second source: the intent uri saved in the book's stored record. Third
                    // source: a download_url key directly in the extra JSON.
                    if (TextUtils.isEmpty(downloadUrl)) {
                        long recordBookId = NovelUtils.parseBookId(bookInfo.bookId);
                        try {
                            BookRecord record = NovelUtils.getBookData(String.valueOf(recordBookId));
                            if (record != null) {
                                String intentUri = record.intentUri;
                                if (!TextUtils.isEmpty(intentUri)) {
                                    downloadUrl = Intent.parseUri(intentUri, 0).getStringExtra("download_url");
                                }
                            }
                        } catch (Exception e) {
                            if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        String extra = bookInfo.extra;
                        if (TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(extra)) {
                            try {
                                // Only the third lookup sets extraHasUrl, and the url itself is
                                // not kept. Bad JSON in extra counts as no url.
                                extraHasUrl = !TextUtils.isEmpty(new JSONObject(extra).optString("download_url", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                extraHasUrl = false;
                            }
                        }
                    }
                    hasDownloadSource = !TextUtils.isEmpty(downloadUrl) || extraHasUrl;
                }
                // With a source and an empty session id the page is unlocked. With a session id,
                // or with no source at all, it stays locked.
                if (hasDownloadSource && TextUtils.isEmpty(getSessionId())) {
                    return false;
                }
            }
            return true;
        } else if (i == 1 && bookInfo.type == 0) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public boolean isDarkTheme() {
        // Reads the external-media night-mode flag, a different key from the one isNightMode
        // reads. It returns false when the app preference store is missing.
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_APP").preferences;
        if (preferences != null) {
            return preferences.getBoolean("key_external_media_night_mode", false);
        }
        return false;
    }



    /**
     * Handles reader events keyed by name; most keys only cause side effects and give null.
     * need_show_ad returns 1 or 0. Unknown keys go to NovelMessageHandler, and its non-null answer
     * is returned. An exception in any branch is logged, and the method then returns null.
     */
    @Override
    public String queryString(String key, String value) {
        try {
            switch (key) {
                case "checkAd":
                    // checkAd and readerpv both record value as the page source used for ad
                    // decisions.
                    NovelAdHelper.setPageSource(value);
                    break;
                case "resetad":
                    if (ReaderAdManager.getInstance().currentView != null) {
                        ReaderAdManager.getInstance().currentView.resetAdState();
                    }
                    break;
                case "resetChapterTailAdData":
                    if (ReaderAdManager.getInstance().currentHolder != null) {
                        ReaderAdManager.getInstance().currentHolder.updateAdState(0);
                    }
                    break;
                case "pirated_menu_closed":
                    PiratedAdManager.getInstance().onMenuClosed();
                    break;
                case "beforelastpage":
                    LastPageManager.loadCatalogForLastPage(value);
                    break;
                case "reader_on_pause":
                    // On reader pause the banner timer is stopped and released, report state is
                    // reset, and the buy-dialog, reader and web view loading states are all set
                    // with (true, false).
                    releaseReaderResources();
                    NovelReportUtils.resetReportState();
                    BuyDialogLoadingState.setLoadingState(true, false);
                    ReaderLoadingState.updateLoadingState(true, false);
                    WebViewLoadingState.updateLoadingState(true, false);
                    break;
                case "reader_onScrollStateChanged":
                    break;
                case "onCanvasAdStateChange":
                    // value is a canvas state code for the current page ad view: 0 stop, 1 start,
                    // 2 attach, 3 detach. A non-numeric value throws and is logged by the inner
                    // catch, and other codes do nothing.
                    try {
                        ReaderAdHostView adHolder = ReaderAdManager.getInstance().currentView;
                        if (adHolder != null) {
                            AdStateCallback adListener = adHolder.viewListener;
                            // Listeners are not called while ads are blocked.
                            if (adListener != null && !NovelUtils.isAdBlocked()) {
                                int type = Integer.parseInt(value);
                                switch (type) {
                                    case 0://onStop
                                        adListener.onStop();
                                        break;
                                    case 1://onStart
                                        adListener.onStart();
                                        break;
                                    case 2://onAttach
                                        adListener.onAttach();
                                        break;
                                    case 3://onDetach
                                        adListener.onDetach();
                                        // Only the page ad prefetches the next ad on detach; the
                                        // chapter tail branch below does not.
                                        AdPrefetcher.prefetch();
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                    break;
                case "onCanvasChapterTailAdStateChange":
                    try {
                        // Uses the same four state codes for the current chapter tail ad holder's
                        // listener.
                        ChapterTailAdHost holder = ReaderAdManager.getInstance().currentHolder;
                        if (holder != null) {
                            AdStateCallback infoListener = holder.stateListener;
                            if (infoListener != null && !NovelUtils.isAdBlocked()) {
                                int type = Integer.parseInt(value);
                                switch (type) {
                                    case 0://onStop
                                        infoListener.onStop();
                                        break;
                                    case 1://onStart
                                        infoListener.onStart();
                                        break;
                                    case 2://onAttach
                                        infoListener.onAttach();
                                        break;
                                    case 3://onDetach
                                        infoListener.onDetach();
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                    break;
                case "reader_on_turn_page":
                    break;
                case "set_default_bottom_str":
                    NovelBottomBar.getInstance().titleText = value;
                    break;
                case "readerpv":
                    if (NovelReaderPvUtils.getInstance() != null) {
                        NovelReaderPvUtils.getInstance().reportPv(value);
                    }
                    NovelAdHelper.setPageSource(value);
                    // Counts chapter turns for danmu in the hudong store. An unset count reads as
                    // -1, so the first page view stores 0.
                    int turnCount = -1;
                    SharedPreferences sharedPreferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (sharedPreferences != null) {
                        turnCount = sharedPreferences.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1);
                    }
                    // The reset check below uses the count from before this turn. Example with
                    // interval 3: stored 6 is first written as 7, then 6 % 3 == 0 resets it to 1
                    // and turns danmu on. Stored -1 gives -1 % 3 == -1 in Java, so there is no
                    // reset.
                    int newCount = turnCount + 1;
                    NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", newCount);
                    DanmuConfigModel adInfoModel = DanmuConfigManager.INSTANCE.getRecommendPage();
                    int adInterval = 0;
                    DanmuConfig.Frequency config;
                    DanmuConfig.Strategy adHolder;
                    // The interval comes from the recommend page danmu config. Any missing level
                    // leaves it at 0, which turns the reset off.
                    if (adInfoModel != null && (adHolder = adInfoModel.bookInfo) != null && (config = adHolder.bookInfo) != null) {
                        adInterval = config.interval;
                    }
                    // the interval is checked against the count read before this turn
                    if (adInterval > 0 && turnCount % adInterval == 0) {
                        NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                        DanmuConfigManager.INSTANCE.enabled = true;
                    }
                    break;
                case "need_show_ad":
                    // Returns the string 1 when NovelReportUtils allows an ad for value, otherwise
                    // the string 0.
                    boolean needShowAd = NovelReportUtils.isAdAllowed(value);
                    return needShowAd ? "1" : "0";
                case "start_reader_params":
                    try {
                        // value is JSON with chapterIndex and useCache, stored for launch
                        // statistics. Missing keys give 0 and false, and bad JSON is printed. Both
                        // paths return null.
                        JSONObject json = new JSONObject(value);
                        ReaderPerfStats.chapterIndex = json.optInt("chapterIndex");
                        ReaderPerfStats.useCache = json.optBoolean("useCache");
                        return null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                case "setCurPageId":
                    PageStateManager.getInstance().setCurPageId(value);
                    break;
                case "record_status_check_message":
                    TtsRoleConstants.getInstance().handleMessage(value);
                    break;
                case "show_last_page":
                    // show_last_page sets the shown flag, and the resume key below clears it
                    // again.
                    NovelAdHelper.setShown = true;
                    break;
                case "rerader_on_resume":
                    // On resume, ReaderResumeTask is posted to the UI thread and the last-page
                    // flag is cleared.
                    NovelShelfUtils.runOnUiThread(new ReaderResumeTask());
                    NovelAdHelper.setShown = false;
                    break;
                default:
                    // Unknown keys go to the TTS message handler. A null answer falls through to
                    // the final return null.
                    String dispatchResult = NovelMessageHandler.getInstance().dispatch(key, value);
                    if (dispatchResult != null) {
                        return dispatchResult;
                    }
                    break;
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
        return null;
    }


    @Override
    public boolean isNightMode() {
        // Reads key_night_mode from the app store, the same key setNightMode writes. It returns
        // false when the store is missing.
        SharedPreferences appPrefs = NovelSpHelper.getInstance("NOVEL_SP_APP").preferences;
        return appPrefs != null && appPrefs.getBoolean("key_night_mode", false);
    }


    /**
     * Records the book in the download database. When no record exists for its gid, it inserts a
     * new online record with name, author, cover, extra info and the current time. Otherwise it
     * calls removeByGidAndType with the current time and the gid.
     */
    @Override
    public void onBookUpdate(final BookInfo info) {
        if (info == null) {
            return;
        }
        NovelBookInfo readerBookInfo = new NovelBookInfo(info);
        // Fields are filled from info.raw after the object is built from info. The bookId and
        // status checks below use the filled values.
        readerBookInfo.fromJson(info.raw);
        try {
            if (TextUtils.isEmpty(readerBookInfo.bookId) || readerBookInfo.status == 4) { //Generate history by bookid,no bookId not gennerate
                return;
            }
            long gid = NovelUtils.parseBookId(readerBookInfo.bookId);
            OnlineBookInfo bookInfo = SearchBoxDownloadDao.getInstance().queryBookInfo(gid, false);
            if (bookInfo == null) {
                String bookName = readerBookInfo.bookName;
                String bookAuth = readerBookInfo.author;
                String cover = readerBookInfo.coverImageUrl;
                String externInfo = readerBookInfo.extraInfo;

                OnlineBookInfo enterNow = new OnlineBookInfo();
                enterNow.gid = gid;
                enterNow.novelName = bookName;
                enterNow.author = bookAuth;
                enterNow.coverUrl = cover;
                enterNow.extraInfo = externInfo;
                enterNow.updateTime = System.currentTimeMillis();
                SearchBoxDownloadDao.getInstance().saveIfAbsent(enterNow);
            } else {
                SearchBoxDownloadDao.getInstance().removeByGidAndType(System.currentTimeMillis(), gid);
            }
        } catch (Exception e) {
            // Database errors are only logged at debug level, and the reader carries on.
            Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }


    public ReaderManager readerManager;


    /**
     * Listener whose constructor ignores its host argument.
     */
    public static class DefaultReaderListener implements ReaderEventListener {
        public DefaultReaderListener(ReaderCallbackHost host) {}
    }


    /**
     * 根据 action 创建阅读器所需的视图
     */
    @Override
    public View createItemView(String action, Object bookInfo) {
        // view stays null for an empty or unknown action, and also when a case's argument has the
        // wrong type, so callers must accept a null view.
        View view = null;
        if (!TextUtils.isEmpty(action)) {

            switch (action) {

                case "GET_VOICE_MENU_VIEW":
                    //GET_VOICE_MENU_VIEW
                    VoicePlayerPresenter.getInstance().release();
                    // The shared voice player presenter is released before a new voice menu view
                    // is built on the app context.
                    view = new VoiceMenuFloatView(NovelSkinUtils.getAppContext());
                    break;

                case "GET_MORE_MENU_VIEW":
                    //GET_MORE_MENU_VIEW
                    view = new BookmarkMenuView(NovelSkinUtils.getAppContext());
                    // When the argument is a View, the bookmark menu is bound to it and starts
                    // hidden. The NOTIFY_MENU_MORE_DISMISS notification later calls showMenu on
                    // it.
                    if (bookInfo != null && bookInfo instanceof View) {
                        ((BookmarkMenuView) view).bindView((View) bookInfo);
                        ((BookmarkMenuView) view).hideMenu();
                    }
                    break;

                // The tone and speed menus come from singletons rather than being built here. They
                // are re-themed each time they are requested.
                case "GET_TONE_MENU_VIEW":
                    //GET_TONE_MENU_VIEW
                    view = ToneMenuManager.getInstance().createToneMenuView();
                    ((ToneMenuView) view).onThemeChanged();
                    break;

                case "GET_TTS_SPEED_MENU_VIEW":
                    //GET_TTS_SPEED_MENU_VIEW
                    view = SpeedMenuHolder.getInstance().getSpeedMenuView();
                    ((SpeedMenuView) view).onThemeChanged();
                    break;

                case "GET_TTS_PLAYINT_ANIM_VIEW":
                    //GET_TTS_PLAYINT_ANIM_VIEW
                    view = new NovelReaderMultyRoleTtsTopView(NovelSkinUtils.getAppContext());
                    break;

                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW":
                    //MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_VIEW
                    if (bookInfo != null && bookInfo instanceof BookInfo) {
                        // The shelf views need a BookInfo argument; any other argument leaves view
                        // null.
                        view = new NovelAddToBookShelfView(NovelSkinUtils.getAppContext());
                        ((NovelAddToBookShelfView) view)
                                .setBook((BookInfo) bookInfo)
                                .setPresenter(new BookShelfViewCallback());
                    }
                    break;

                case "MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW":
                    //MAIN_MENU_VIEW_ADD_TO_BOOK_SHELF_ACTION_BAR_VIEW
                    if (bookInfo != null && bookInfo instanceof BookInfo) {
                        view = new NovelAddToBookShelfActionBarView(NovelSkinUtils.getAppContext());
                        ((NovelAddToBookShelfActionBarView) view)
                                .setBook((BookInfo) bookInfo)
                                .setPresenter(new ActionBarShelfCallback());
                    }
                    break;

                case "GET_ROUND_IMAGE_VIEW":
                    //GET_ROUND_IMAGE_VIEW
                    view = new NovelReaderCatalogueCoverImageView(NovelSkinUtils.getAppContext(), null);
                    // A String argument is used as the cover image url. Otherwise the view gets no
                    // image.
                    if (bookInfo instanceof String) {
                        ((NovelReaderCatalogueCoverImageView) view).setImageUrl((String) bookInfo);
                    }
                    break;
                case "GET_NOVEL_DANMU_SEND_VIEW": {
                    // The send bar is built only when danmu is online in the hudong store. A
                    // missing store counts as offline.
                    SharedPreferences hudongPrefs = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (hudongPrefs != null && hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        view = new DanmuSendBar(NovelSkinUtils.getAppContext(), new ThrottledSendBarHost());
                    }

                    break;
                }
                case "GET_NOVEL_DANMU_SHOW_VIEW": {
                    SharedPreferences hudongPrefs = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (hudongPrefs != null && hudongPrefs.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences userOpenPrefs = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        if (userOpenPrefs == null || userOpenPrefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true)) {
                            DanmakuManager.getInstance(NovelSkinUtils.getAppContext()).show(true, "", 0, 0);
                            throw null;
                        }
                    }
                    break;
                }
                // The JSON argument carries onlyShowJiliText, params and dataId. The view is
                // returned by the ad manager as is.
                case "GET_CHAPTER_TAIL_AD_VIEW":
                    if (bookInfo != null && bookInfo instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) bookInfo;
                        boolean onlyShowJili = jsonObject.optBoolean("onlyShowJiliText");
                        String urlParams = jsonObject.optString("params");
                        //懒加载章节尾部广告
                        String dataId = jsonObject.optString("dataId");
                        view = ReaderAdManager.getInstance().getChapterEndView(onlyShowJili, urlParams, dataId);
                    }
                    break;
                case "GET_REWARD_PLAYINT_ANIM_VIEW":
                    view = new BdReaderRewardLottieView(NovelSkinUtils.getAppContext());
                    break;
                case "GET_CHAPTER_END_COMMENT_VIEW_FOR_SHIFT":
                    // Uses the same gid and cid check as GET_CHAPTER_END_COMMENT_VIEW in query, so
                    // the result can be null.
                    view = chapterEndCommentView(new NovelChapterEndCommentViewForShift(NovelSkinUtils.getAppContext()), bookInfo);
                    break;
                default:
                    break;
            }
        }
        return view;
    }


    /**
     * Builds the voice playback notification layout. It first inflates a system notification
     * template to read the title color, then picks white or black title text to contrast with the
     * bar. It fills in the book name, chapter name and poster, and wires the play or pause button
     * and the close button to broadcasts.
     */
    @SuppressLint("PrivateResource")
    public final RemoteViews buildNotificationView(Context context, BookInfo book,
                                                   int playState, Bitmap bitmap,
                                                   int contentViewId) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        NotificationStyleHelper.titleColor = null;
        try {
            LinearLayout viewGroup = new LinearLayout(context);
            RemoteViews contentView;
            // Below API 24 the template comes from a compat builder's contentView. From API 24 on,
            // it comes from the decorated custom view style's createContentView.
            if (sdkInt < Build.VERSION_CODES.N) {
                NotificationCompat.Builder version_builder = new
                        NotificationCompat.Builder(context);
                version_builder.setContentTitle("FastSearch");
                version_builder.setContentText("SOME_SAMPLE_TEXT");

                contentView = version_builder.build().contentView;

            } else {
                Notification.Builder version_builder = new
                        Notification.Builder(context);
                version_builder.setContentTitle("SOME_SAMPLE_TEXT");
                version_builder.setStyle(new Notification.DecoratedCustomViewStyle());
                contentView = version_builder.createContentView();

            }
            // 从系统通知样式中读取标题颜色，读取失败时按白色处理
            ViewGroup root = (ViewGroup) contentView.apply(context, viewGroup);
            // detectTitleColor sets titleColor from the inflated views. A false result, or any
            // exception while inflating, falls back to white.
            if (!NotificationStyleHelper.detectTitleColor(root)) {
                NotificationStyleHelper.titleColor = Color.WHITE;
            }
            // The probe layout is emptied, and only the detected color is kept.
            viewGroup.removeAllViews();
        } catch (Exception ex) {
            if (NovelSkinUtils.DEBUG) ex.printStackTrace();
            NotificationStyleHelper.titleColor = Color.WHITE;
        }

        // The HSV value channel measures brightness. Example: a white title gives 1.0 > 0.65,
        // meaning a dark bar, so the text is white. A black title gives 0, so the text is black.
        float[] hsv = new float[3];
        Color.colorToHSV(NotificationStyleHelper.titleColor, hsv);
        // 系统标题颜色较亮时，说明通知栏背景较暗
        boolean isDarkNotificationBar = hsv[2] > 0.65F;

        RemoteViews contentView = new RemoteViews(context.getPackageName(), contentViewId);
        contentView.setTextViewText(R.id.title, book.bookName);
        contentView.setTextViewText(R.id.chapterTitle, book.currentChapterName);
        if (isDarkNotificationBar) {
            contentView.setTextColor(R.id.title, Color.parseColor("#FFFFFF"));
        } else {
            contentView.setTextColor(R.id.title, Color.parseColor("#000000"));
        }
        contentView.setImageViewBitmap(R.id.poster, bitmap);
        Intent intent;
        // Play state 3 shows a pause button that sends the pause broadcast. Any other state shows
        // play and sends the play broadcast.
        if (playState == 3) {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_pause);
            intent = new Intent("com.baidu.searchbox.novel.voice_pause");
        } else {
            contentView.setImageViewResource(R.id.playBtn, R.drawable.novel_novel_voice_noti_play);
            intent = new Intent("com.baidu.searchbox.novel.voice_play");
        }
        // Below API 14 both buttons are hidden, and no click intents are set.
        if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            contentView.setViewVisibility(R.id.playBtn, View.GONE);
            contentView.setViewVisibility(R.id.close, View.GONE);
        } else {
            // Both broadcasts use request code 0 with FLAG_UPDATE_CURRENT. Their actions differ,
            // so each button keeps its own PendingIntent, and rebuilding updates it in place.
            PendingIntent playPendingIntent = PendingIntent.getBroadcast(this.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.playBtn, playPendingIntent);
            Intent intent_close = new Intent("com.baidu.searchbox.novel.close_noti");
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0,
                    intent_close, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.close, closePendingIntent);
        }
        return contentView;
    }


    /**
     * 打开深度阅读器
     */
    @Override
    public void onBookLoad(BookInfo bookInfo) {

        if (bookInfo == null) {
            return;
        }

        // Packs every progress field of the book into an intent addressed to BaseReceiver. The
        // read position is encoded as rps:<chapter>_<offset>, the same prefix form that
        // loadReadProgress parses.
        Intent readerIntent = new Intent(context, BaseReceiver.class);
        readerIntent.putExtra("book_info_current_chapter",
                bookInfo.currentChapterName);
        readerIntent.putExtra("book_info_id", bookInfo.bookId);
        readerIntent.putExtra("book_info_read_progress",
                bookInfo.readProgress);
        readerIntent.putExtra("book_info_read_position",
                "rps:" + bookInfo.readPositionChapter + "_" + bookInfo.readPositionOffset);
        readerIntent.putExtra("book_info_type", bookInfo.bookType);
        readerIntent.putExtra("book_info_current_chapter_type", bookInfo.currentChapterType);
        // Chapter progress slightly above 1 is clamped: 1.005 becomes 1.0, while 1.02 and anything
        // at or below 1 are kept as they are.
        float progress = bookInfo.chapterProgress;
        if(progress > 1.0F && progress < 1.01){
            progress = 1.0f;
        }
        readerIntent.putExtra("book_info_chapter_progress",
                progress);
        readerIntent.putExtra("book_info_current_chapter_id",
                bookInfo.currentChapterId);
        NovelLog.logDebug("saveReadProgress chapterProgress = " + bookInfo.chapterProgress);
        NovelLog.logDebug("saveReadProgress chapterId = " + bookInfo.currentChapterId);
        // For books that need shelf sync, the book is added unless a shelf record for its id
        // already exists. Failures are logged and the book still opens.
        if (bookInfo.needSyncShelf){
            long searchBookId = NovelUtils.getBookId(bookInfo.bookId);
            try {
                //需要判断 书架列表是否已经存在当前要打开的书籍，不存在则添加
                if (SearchBoxDownloadDao.getInstance().loadRecord(Long.valueOf(searchBookId)) == null){
                    BookShelfManager.getInstance(context).addToShelf(bookInfo);
                }
            }catch (Exception e ){
                //捕获异常，不影响打开书籍
                NovelLog.logStackTrace("ReaderManagerCallbackImpl");
            }
        }
        // All book fields travel to the saver in this intent; progressSaver and context are set
        // by the constructor.
        progressSaver.saveReadProgress(context,readerIntent);


    }


    /**
     * Prepares ads before a book opens. It sets the banner ad book id and turns banner auto
     * refresh off. Then, when an ad novel id is set, it requests the hypertext ad word list,
     * passing the cached list's version and the cached list to the callback.
     */
    @Override
    public void onBookPrepare(BookInfo novelBook) {
        if(novelBook == null) {
            return;
        }
        //设置需要请求的书籍ID
        BannerAdManager.getInstance().bookId = novelBook.bookId;
        //设置阅读器不自动刷新广告
        BannerAdManager.getInstance().setAutoRefresh(false);
        NovelAdManager adManager = NovelAdManager.getInstance();
        if (adManager.novelId != null) {
            SharedPreferences adPrefs = NovelSpHelper.getInstance("NOVEL_SP_AD").preferences;
            // version stays empty when there is no cached list or its JSON cannot be read, and the
            // request still runs.
            String version = "";
            String wordList;
            if (adPrefs == null) {
                wordList = "";
            } else {
                wordList = adPrefs.getString("key_hypertext_word_list", "");
            }
            if (!TextUtils.isEmpty(wordList)) {
                try {
                    version = new JSONObject(wordList).optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //拉取广告词列表
            ApiRequest request = new AdWordRequest(adManager.novelId, version);
            request.callback = new WordRequestCallback(adManager, wordList);
            request.execute();
        }
    }

    /**
     * Set back to false by resetReaderState.
     */
    public static boolean pendingReset = false;

    /**
     * Page id from the last onDurationRecorded call.
     */
    public long pageId;

    /** Chapter cid that VoicePlayTask starts playback from when the reader starts. */
    public long fallbackCid;


    /**
     * Callback whose constructor ignores its runnable argument.
     */
    public static class ReadFlowCallback implements ReadFlowLoader.Callback {
        public ReadFlowCallback(ReaderUpdateRunnable runnable) {}
    }


    /**
     * Returns false only when the reader's current book has the same id as bookInfo and status 4.
     * A missing current book gives true. Any exception gives false, including a null bookInfo
     * while a current book exists.
     */
    public final boolean isChapterChanged(BookInfo bookInfo) {
        try {
            BookInfo currentBook = app.novel.reader.ReaderManager.getInstance().mCurrentBook;
            if (currentBook == null) {
                return true;
            }
            if (!(TextUtils.equals(currentBook.bookId, bookInfo.bookId) && currentBook.status == 4)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void setLinkListener(BookInfo info, ReaderLinkListener listener) {
        // With null info nothing is bound. Otherwise the link fields and the listener go to the
        // shared reader repository.
        if (info != null) {
            ReaderDataHolder.repository.bindBookInfo(info.linkFrom, info.linkPage, info.linkType, info.linkSource, info.linkExtra, listener);
        }
    }


    @Override
    public long getReadSeconds() {
        // Total read time kept by the read-flow manager. refreshView resets it.
        return ReadFlowManager.getInstance().totalReadTime.longValue();
    }


    /**
     * Clears the reader's session state and ad holders, then reports the current reader settings.
     */
    public void resetReaderState() {
        Context appContext = AppRuntime.getAppContext();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        // The stored last eva cid is written empty, and the eva video state is set to unclick, the
        // same state restoreState sets.
        edit.putString("novel_last_eva_cid_sp", "");
        edit.apply();
        NovelPrefs.setEvaVideoState("unclick");
        NovelUtils.pendingVideoTask = null;
        BusProvider.getInstance().core.post("reader_download_complete");
        DataServiceCallbackImpl.loadingFlag = false;
        // The chapter tail holder and the ScheduledTaskTimer singleton are dropped. The timer is
        // cancelled before its reference is cleared.
        if (ReaderAdManager.getInstance().currentHolder != null) {
            ReaderAdManager.getInstance().currentHolder = null;
        }
        ScheduledTaskTimer scheduledTaskTimer = ScheduledTaskTimer.instance;
        if (scheduledTaskTimer != null) {
            scheduledTaskTimer.cancel();
        }
        ScheduledTaskTimer.instance = null;
        NovelNewActManager.reset();
        ActTaskState.pendingStart.set(false);
        ActTaskState.primaryActive = null;
        ActPopupState.currentPopup = null;
        // The read-flow history fetch runs on a default executor task named
        // startFetchReadFlowHistory, with this callback passed to the runnable.
        NovelShelfUtils.executeDefault(new ReaderUpdateRunnable(this), "startFetchReadFlowHistory", 3);
        ShelfFloatTip.getInstance().setGuideTexts("", "");
        novelEnabled = false;
        ReaderAdHostView.releaseAllPlayers();
        // A chapter tail ad event that is waiting is posted on the bus now. The field itself is
        // not cleared here.
        Object pendingEvent = ChapterTailAdEvents.pendingEvent;
        if (pendingEvent != null) {
            BusProvider.getInstance().core.post(pendingEvent);
        }
        // The HV ad player is released, then every static HvAdController reference, from player to
        // layout, is set to null.
        NovelAdHvPlayer novelAdHvPlayer = HvAdController.sPlayer;
        if (novelAdHvPlayer != null) {
            novelAdHvPlayer.release();
        }
        HvAdController.sPlayer = null;
        HvAdController.adbFlag = null;
        HvAdController.eventListener = null;
        HvAdController.detailButton = null;
        HvAdController.sCoverView = null;
        HvAdController.adLayout = null;
        if (ReaderAdManager.getInstance().currentView != null) {
            ReaderAdManager.getInstance().currentView = null;
        }
        pendingReset = false;
        // lastSavedMode is set to -1 before the settings are read for the reports below.
        ReaderSettings.lastSavedMode = -1;
        ReaderSettings lastSavedManager = ReaderSettings.getInstance(this.context);
        if (lastSavedManager != null) {
            // Example: mode 2 is neither 0, 1 nor 3, so it is logged as flip_simulate.
            int pageTurnMode = lastSavedManager.getPageTurnMode();
            // 0: none, 1: horizontal, 3: vertical scroll, anything else: simulated page curl
            String pageTurnEvent = "flip_none";
            if (pageTurnMode != 0) {
                if (pageTurnMode == 1) {
                    pageTurnEvent = "flip_htransition";
                } else if (pageTurnMode != 3) {
                    pageTurnEvent = "flip_simulate";
                } else {
                    pageTurnEvent = "flip_vscroll";
                }
            }
            EventTracking.trackNovelPage("reader", pageTurnEvent, "click");
            AdHelper.logEvent("reader", pageTurnEvent);
        }
        // Each setting is logged as an open or close event. getInstance is called again for each
        // one, and a null instance skips only that report.
        ReaderSettings lastSavedManager2 = ReaderSettings.getInstance(this.context);
        if (lastSavedManager2 != null) {
            AdHelper.logEvent("reader_setting", lastSavedManager2.isFullscreenAllowed() ? "volume_flip_open" : "volume_flip_close");
        }
        ReaderSettings lastSavedManager3 = ReaderSettings.getInstance(this.context);
        if (lastSavedManager3 != null) {
            AdHelper.logEvent("reader_setting", lastSavedManager3.hasLoadedBook() ? "full_screen_flip_open" : "full_screen_flip_close");
        }
        ReaderSettings lastSavedManager4 = ReaderSettings.getInstance(this.context);
        if (lastSavedManager4 != null) {
            AdHelper.logEvent("reader_setting", lastSavedManager4.isAutoScroll() ? "autochange_day_night_open" : "autochange_day_night_close");
        }
        NovelUtils.onReaderExit();
        AdHelper.clearCache();
        AdHelper.logEvent("reader_setting", TextUtils.equals("1", null) ? "auto_buy_open" : "auto_buy_close");
        // Update-check time and version are set to -1 and its listener is dropped.
        UpdateCheckState.lastCheckTime = -1L;
        UpdateCheckState.lastVersion = -1;
        UpdateCheckState.listener = null;
        VoicePlayerPresenter.getInstance().onActivityDestroyed();
    }


    /**
     * Stores the book and page id for later resume and notification calls, and points the skin
     * store at this page. It then rebuilds the voice notification with status 3 and starts a TTS
     * flow when none is playing; useSecondaryFlow picks the flow.
     */
    @Override
    public void onDurationRecorded(long pageId, BookInfo bookInfo, String source, String extra) {
        NovelNewUserManager.getInstance().checkTtsTask();
        this.bookInfo2 = bookInfo;
        this.pageId = pageId;
        SkinStoreImpl.getInstance().setListener(new ReaderCallbackAdapter(this, pageId));
        SkinStoreImpl.getInstance().onUpdate(pageId, bookInfo.chapterId, source, extra);
        updatePlayNotification(bookInfo, 3);
        if (!TtsFlowManager.ttsPlaying) {
            if (TtsFlowManager.useSecondaryFlow) {
                TtsFlowManager.startSecondaryFlow();
            } else {
                TtsFlowManager.startPrimaryFlow();
            }
        }
        // When the page id equals TouchConfig.delayMillis, the playing flag is set to false again,
        // right after a flow may have been started above.
        if (pageId == TouchConfig.delayMillis) {
            TtsFlowManager.ttsPlaying = false;
        }
    }

    /**
     * Set to false each time onMenuToggle runs.
     */
    public static boolean stateChanging = false;


    public static class ReaderAdPageView implements AdPageView {

        public ReaderAdPageView(ReaderLoadCallback callback) {
        }
    }


    @Override
    public void onMenuToggle(boolean openFlag, boolean restoreFlag, String chapterId, BookInfo book) {
        // Tears down the ad web view, its JS bridge and container, then posts AdDialogLaunchTask.
        // For a null or unloaded book the task is posted right away and the ad views are kept.
        // When isChapterChanged reports a change, a hijack chapter record is added first.
        if (isChapterChanged(book)) {
            BookShelfSync.addHijackChapter(book);
        }
        stateChanging = false;
        if (book == null || !book.loaded) {
            NovelShelfUtils.post(new AdDialogLaunchTask(this, book, chapterId, openFlag, restoreFlag));
            return;
        }
        // The in-memory chapter cache switches to chapterId before the views are released.
        ChapterCache.getInstance().replaceMemoryChapter(chapterId);
        if (bookInfo != null) {
            // Loading is stopped and history cleared before destroy, because a WebView must not be
            // used after destroy.
            if (bookInfo.webView != null) {
                bookInfo.webView.stopLoading();
            }
            if (bookInfo.webView != null) {
                bookInfo.webView.setEnabled(false);
            }
            if (bookInfo.webView != null) {
                bookInfo.webView.clearHistory();
            }
            bookInfo.clearView();
            bookInfo.webView.removeAllViews();
            if (bookInfo.webView != null) {
                bookInfo.webView.destroy();
            }
            bookInfo = null;
        }
        if (jsInterface != null) {
            jsInterface.resetPageState();
            jsInterface = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        NovelShelfUtils.post(new AdDialogLaunchTask(this, book, chapterId, openFlag, restoreFlag));
    }



    @Override
    public JSONObject getExtraJson() {
        // Builds the read-time JSON. history is the sum of history_duration and new_duration for
        // the current user, taken from the stored record. When a current flow exists, this week's
        // flow data is added. Example: an order array holding the user's entry with 120 and 30
        // gives history 150. If the user appears twice, the later entry wins.
        JSONObject readTime = new JSONObject();
        new AccountSession();
        new AccountSession();
        // lastStartTime is used as the record key for loadRecord.
        long lastStartTime = ReadFlowManager.getInstance().lastStartTime;
        long newDuration = 0;
        NovelLog.logDebugTagged("ReadFlow", "prepare to get read history from db ,gid =" + lastStartTime);
        // A failed load is retried once. A second failure leaves both durations at 0, so history
        // is 0.
        OnlineBookInfo record = SearchBoxDownloadDao.getInstance().loadRecord(lastStartTime);
        if (record == null) {
            NovelLog.logDebugTagged("ReadFlow", "get read history from db fail!!!" + record);
            record = SearchBoxDownloadDao.getInstance().loadRecord(lastStartTime);
            if (record == null) {
                NovelLog.logDebugTagged("ReadFlow", "get read history from db fail again!!!" + record);
            }
        }
        long historyDuration = 0;
        if (record != null) {
            NovelLog.logDebugTagged("ReadFlow", ChapterSourceStrings.createBuilder("get read history from db succeed!!!").append(record.order).toString());
            String historyJson = record.order;
            try {
                if (!TextUtils.isEmpty(historyJson)) {
                    // record.order holds a JSON array of per-account durations. A parse error
                    // keeps whatever durations were read before it.
                    JSONArray accounts = new JSONArray(historyJson);
                    for (int index = 0; index < accounts.length(); index++) {
                        JSONObject item = accounts.getJSONObject(index);
                        if (TextUtils.equals(NovelUtils.currentUserKey(), item.getString("account"))) {
                            historyDuration = item.optLong("history_duration");
                            newDuration = item.optLong("new_duration");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long total = newDuration + historyDuration;
        try {
            readTime.put("history", total);
            NovelLog.logDebugTagged("ReadFlow", new StringBuilder().append("get read history from db:").append(historyDuration).append(newDuration).append("s").toString());
            ReadFlowData currentFlow = ReadFlowManager.getInstance().refreshCurrentFlow();
            WeekReadInfo pendingFlow = ReadFlowManager.getInstance().getPendingFlow();
            // week_readtime is first set from the current flow's userId field. It is replaced by
            // the pending flow's weekReadTime when that is non-zero.
            if (currentFlow != null) {
                readTime.put("week_readtime", currentFlow.userId);
                if (!(pendingFlow == null || pendingFlow.weekReadTime == 0)) {
                    readTime.put("week_readtime", pendingFlow.weekReadTime);
                }
                readTime.put("max_exchanged_readtime", currentFlow.type);
                readTime.put("floating_congrat_bg", currentFlow.message);
                readTime.put("floating_carnival_bg", currentFlow.floatingCarnivalBg);
                readTime.put("default_img", currentFlow.defaultImg);
                readTime.put("acts", currentFlow.acts);
                readTime.put("cmd", currentFlow.json);
            }
        } catch (Exception e) {
            // A failure while filling keys keeps the keys already put, and the object is still
            // returned.
            Log.e("get history flow error", e.getMessage());
        }
        return readTime;
    }


    /**
     * Rebuilds the voice notification only when something changed: the first call on this
     * instance, a new download url for the book (when the stored url is non-null), or a status
     * different from the last one. The cover at the url is then loaded, and ReaderUpdateRunnable
     * gets the book and status. Example: status 1 then 3 with the same url rebuilds on the second
     * call, while status 3 twice does not.
     */
    public void updatePlayNotification(BookInfo book, int status) {
        if (book != null) {
            BuyChapterDetailBase detail = SearchBoxDownloadDao.getInstance().findByGid(NovelUtils.parseGid(book.gid));
            if (detail != null) {
                String currentHijkUrl = detail.url;
                boolean showNotify = false;
                if (this.chapter == null) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " bookInfo changed , will show notification");
                    }
                    this.chapter = detail;
                    showNotify = true;
                } else if (!(this.chapter.url == null || this.chapter.url.equals(currentHijkUrl))) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " bookInfo , will show notification");
                    }
                    this.chapter = detail;
                    showNotify = true;
                }
                if (this.chapterIndex != status) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", " status changed , will show notification");
                    }
                    this.chapterIndex = status;
                    showNotify = true;
                }
                // An empty url never starts the image load, even when something changed. The
                // stored chapter and status are updated anyway.
                if (!TextUtils.isEmpty(currentHijkUrl) && showNotify) {
                    if (DEBUG) {
                        Log.d("ReaderManagerCallbackImpl", "show play Notification ");
                    }
                    new ImageLoader().load(this.context, currentHijkUrl, new ReaderUpdateRunnable(this, book, status));
                }
            }
        }
    }


    /**
     * Handles a request identified by key; returns null for an empty or unknown key.
     */
    @Override
    public Object query(String key, Object paramsObj) {

        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "GET_ENCODE_READER_TTS_CONFIG":
                    return NovelUtils.getEncodeReaderTtsConfig();

                case "GET_LEGAL_READER_TTS_CONFIG":
                    return NovelUtils.getLegalReaderTtsConfig();

                case "GET_LEGAL_READER_MR_TTS_CONFIG":
                    // Fixed multi-role TTS config JSON with its display name, online id and model
                    // name.
                    return "        {\n" +
                            "            \"display_name\":\"多角色朗读\",\n" +
                            "            \"online_id\":6000,\n" +
                            "            \"model_name\":\"yyjw\"\n" +
                            "        }\n";

                case "GET_NOVEL_RES_COLOR":
                    // The name is looked up as a color resource in the app package. An unknown
                    // name gives id 0, which is still passed to getColor.
                    if (paramsObj == null || !(paramsObj instanceof String)) {
                        return 0;
                    }
                    int res = 0;
                    try {
                        res = NovelRuntime.getAppContext().getResources().getIdentifier((String) paramsObj, "color", NovelRuntime.getPackageName());
                    } catch (Exception e) {
                    }
                    return NovelUtils.getColor(res);

                case "GET_NOVEL_RES_DRAWABLE":
                    // A non-String parameter gives null, and so does any error in the lookup.
                    if (paramsObj == null || !(paramsObj instanceof String)) {
                        return null;
                    }
                    try {
                        return NovelUtils.getDrawableByName((String) paramsObj);
                    } catch (Exception e) {
                        return null;
                    }


                // Notch detection runs only on API 24 or newer; older devices report false.
                case "IS_DEVICE_HAS_NOTCH": {
                    boolean isDeviceHasNotch = false;

                    Context context = NovelRuntime.getAppContext();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The ROM name is detected once and cached in NovelUtils.sRomName. The
                        // getDefaultRomName fallback is not cached here, so detection runs again
                        // on later calls for such devices.
                        String vendor = NovelUtils.sRomName;
                        if (vendor == null) {
                            // Detect the ROM once and cache its name and version
                            switch (Build.MANUFACTURER.toLowerCase()) {
                                case "huawei": // Huawei
                                    // Each manufacturer branch reads its own system property. A
                                    // non-empty value names the ROM and is also stored as
                                    // sRomVersion.
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.version.emui"))) {
                                        NovelUtils.sRomName = "EMUI";
                                        vendor = "EMUI";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "oppo": // OPPO
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.version.opporom"))) {
                                        NovelUtils.sRomName = "OPPO";
                                        vendor = "OPPO";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "vivo": // VIVO
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.vivo.os.version"))) {
                                        NovelUtils.sRomName = "VIVO";
                                        vendor = "VIVO";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "xiaomi": // Xiaomi
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                                        NovelUtils.sRomName = "MIUI";
                                        vendor = "MIUI";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "nubia": // nubia
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.build.rom.id"))) {
                                        NovelUtils.sRomName = "NUBIA";
                                        vendor = "NUBIA";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "smartisan": // Smartisan
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.smartisan.version"))) {
                                        NovelUtils.sRomName = "SMARTISAN";
                                        vendor = "SMARTISAN";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "gionee": // gionee
                                    if (!TextUtils.isEmpty(NovelUtils.sRomVersion = NovelUtils.getSystemProperty("ro.gn.sv.version"))) {
                                        NovelUtils.sRomName = "GIONEE";
                                        vendor = "GIONEE";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                case "meizu": // meizu
                                    // This manufacturer is recognized by its Build.DISPLAY text
                                    // rather than by a system property.
                                    if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                                        NovelUtils.sRomName = "FLYME";
                                        vendor = "FLYME";
                                    } else {
                                        vendor = NovelUtils.getDefaultRomName();
                                    }
                                    break;
                                default:
                                    vendor = NovelUtils.getDefaultRomName();
                                    break;
                            }
                        }

                        // Each known ROM has its own notch check, mostly by reflection on vendor
                        // classes. Any reflection failure is printed and leaves the result false.
                        if (TextUtils.equals(vendor, "EMUI")) { // Huawei
                            try {
                                ClassLoader cl = context.getClassLoader();
                                Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
                                isDeviceHasNotch = (boolean) get.invoke(hwNotchSizeUtil);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(vendor, "MIUI")) { // Xiaomi
                            try {
                                int notchInt = 0;
                                Class<?> cls = context.getClassLoader().loadClass("android.os.SystemProperties");
                                Method method = cls.getMethod("getInt", String.class, int.class);
                                // The device reports a notch only when the notch property reads
                                // exactly 1. The default of 0 means no notch.
                                notchInt = (int) method.invoke(cls, "ro.miui.notch", 0);
                                isDeviceHasNotch = notchInt == 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(vendor, "OPPO")) {
                            isDeviceHasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

                        } else if (TextUtils.equals(vendor, "VIVO")) { // VIVO
                            try {
                                ClassLoader classLoader = context.getClassLoader();
                                Class ftFeature = classLoader.loadClass("android.util.FtFeature");

                                try {
                                    Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                                    // A fixed feature flag is passed to the vendor feature check,
                                    // and its boolean result is used directly.
                                    isDeviceHasNotch = (boolean) get.invoke(ftFeature, 0x00000020);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if ("ONEPLUS A6000".equals(Build.MODEL)) { // OnePlus
                            // One device model string is treated as having a notch without any
                            // check.
                            isDeviceHasNotch = true;

                        }
                    }

                    return isDeviceHasNotch;
                }

                case "START_BD_ACT_READ_TIME_TASK": {
                    SelfHolder selfHolder = new SelfHolder();
                    // The read-time task starts only when the new holder's self() is non-null. The
                    // holder is returned either way.
                    if (selfHolder.self() == null) {
                        return selfHolder;
                    } else {
                        ReadTimeTaskManager.start();
                        return selfHolder;
                    }
                }

                case "GET_HUDONG_CACHE_CID_MAP": {
                    // Returns only the cached cids, the map's keys, or null when no cache map
                    // exists.
                    Map<String, CidCacheEntry> cidMap = HudongCacheHolder.cidCacheMap;
                    if (cidMap != null) {
                        return cidMap.keySet();
                    }
                    return null;
                }

                case "CHECK_CAN_SHOW_LEGAL_BANNER_AD": {
                    SharedPreferences readerSp = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
                    // A missing store means the legal banner may show, and the key's default is
                    // also true.
                    if (readerSp == null) {
                        return true;
                    }
                    return readerSp.getBoolean("key_can_show_legal_banner_ad", true);
                }

                case "CHECK_CAN_PLAY_LEGAL_TTS": {
                    // Returns false only when a reward dialog was started: a non-VIP user, a
                    // provider with rewardNum above 0, ads allowed, and the stored reward play
                    // expiry already passed. Example: expiry 1000 and now 2000 start the dialog
                    // and return false. A missing store or key gives -1, so any current time is
                    // past it.
                    String userId = ReaderPlayer.getInstance().getChapterCid();
                    boolean isTtsPlaying = false;
                    String ttsParams = "";
                    if (paramsObj != null && paramsObj instanceof JSONObject) {
                        JSONObject jsonObj = (JSONObject) paramsObj;
                        isTtsPlaying = jsonObj.optBoolean("isTtsPlaying");
                        ttsParams = jsonObj.optString("ttsParams");
                    }
                    TtsFreeEntity ttsJiliData = ProviderRegistry.getProvider(userId);
                    if (ttsJiliData == null) {
                        // No reward offer is set up for this user, so playback is allowed.
                        return true;
                    }
                    // The playing flag is written onto the provider entry before the checks, so
                    // the dialog intent carries it.
                    ttsJiliData.isTtsPlaying = isTtsPlaying;
                    if (!NovelUtils.isVipUser() && ttsJiliData.rewardNum > 0 && NovelUtils.isAdAllowed()) {
                        long curTime = System.currentTimeMillis();
                        SharedPreferences readerSp = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
                        long expireTime = readerSp != null ? readerSp.getLong("key_legal_tts_reward_play_expire_time", -1) : -1;
                        if (curTime > expireTime) {
                            Intent intent = new Intent(AppRuntime.getAppContext(), NovelFloatGuideActivity.class);
                            intent.putExtra("guide_type", "show_tts_jili_dialog");
                            intent.putExtra("is_fullscreen", true);
                            intent.putExtra("ttsJiliData", ttsJiliData);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppRuntime.getAppContext().startActivity(intent);

                            // When TTS was playing and a reward id exists, the replay runs 1500 ms
                            // later on a Handler bound to the calling thread's looper.
                            if (isTtsPlaying && !TextUtils.isEmpty(ttsParams) && !TextUtils.isEmpty(ttsJiliData.rewardId)) {
                                new Handler().postDelayed(new TtsReplayRunnable(ttsJiliData, ttsParams), 1500);
                            }
                            return false;
                        }
                    }
                    return true;
                }

                case "DANMU_IS_ONLINE": {
                    // A missing hudong store reads as offline. DANMU_IS_USER_OPEN below defaults
                    // the other way, to true.
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (NOVEL_SP_HUDONG == null) {
                        return false;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_DANMU_ONLINE", false);
                }

                case "COMMENT_IS_ONLINE": {
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (NOVEL_SP_HUDONG == null) {
                        return false;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_COMMENT_ONLINE", false);
                }

                case "GET_CHAPTER_END_COMMENT_VIEW":
                    // Returns null when paramsObj lacks a gid or a cid.
                    return chapterEndCommentView(new NovelChapterEndCommentView(NovelSkinUtils.getAppContext()), paramsObj);

                case "DANMU_IS_USER_OPEN": {
                    SharedPreferences NOVEL_SP_HUDONG = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (NOVEL_SP_HUDONG == null) {
                        return true;
                    }
                    return NOVEL_SP_HUDONG.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
                }

                default:
                    break;
            }
        }
        return null;
    }


    /**
     * The chapter-end comment entry for {"gid","cid"}: it shows the first-comment prompt until its
     * submitter (keyed "gid|cid") has the chapter's comment count from the novel server; null
     * without both ids.
     */
    private static View chapterEndCommentView(NovelChapterEndCommentView view, Object params) {
        // A non-JSON argument becomes an empty object, so it fails the id check and gives null.
        JSONObject ids = params instanceof JSONObject ? (JSONObject) params : new JSONObject();
        if (TextUtils.isEmpty(ids.optString("gid")) || TextUtils.isEmpty(ids.optString("cid"))) {
            return null;
        }
        view.setCommentInfo(null);
        view.submitter = new CommentSubmitter(ids.optString("gid") + "|" + ids.optString("cid"));
        view.submitter.fetchComments(view);
        return view;
    }

    /**
     * Passed to the skin store by resumeReader, before lastSyncTime.
     */
    public long updateTime;

    /**
     * Passed to the skin store by resumeReader after updateTime, so this is the value the store
     * keeps.
     */
    public long lastSyncTime;

    public PayPreviewManager previewManager;


    @Override
    public void onBookHide(BookInfo bookInfo) {
        // Opens the novel detail page as a POST to appOutTimerAdKey, with the book name as title
        // and a toolbar holding tool id 3. It then reports pending TTS flow stats. Example: gid
        // 123 gives the post data data={"gid":"123","fromaction":"reader","frombox":true}.
        if (bookInfo == null) {
            return;
        }

        Intent intent = new Intent(context, DiscoveryNovelDetailActivity.class);

        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookInfo.gid);
            json.put("fromaction", "reader");
            json.put("frombox", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("data=").append(json.toString());

        String detailUrl = sb.toString();
        String detailPostData = detailUrl;
        String bookName = bookInfo.bookName;
        intent.putExtra("key_request_url", appOutTimerAdKey);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", detailPostData);
        intent.putExtra("key_novel_title", bookName);
        intent.putExtra("key_need_params", true);

        JSONObject jsonToolsIds = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        jsonArr.put("3");
        try {
            jsonToolsIds.put("toolids", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", jsonToolsIds.toString());

        // The constructor stores an application context in this.context, and starting an activity
        // from such a context needs this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        TtsFlowStat.getInstance().reportPending();
    }


    /**
     * Detail request url built from NovelActivityUtils' base url when the class loads. onBookHide
     * posts to it.
     */
    public static final String appOutTimerAdKey =
            NovelActivityUtils.getBaseUrl() + "/detail?action=novel&type=detail";


    @Override
    public ChapterState getChapterState() {
        // Fills the chapter state from the session constant. It is locked when the session's
        // readerInfo is enabled, with a remaining-time message unless the level is 0. It also gets
        // the tag and the session book id. The paid, multi-role and free flags come from the
        // catalog's role plugin and are each false when no plugin is registered; vip comes from
        // the user state.
        ChapterState readerSettings = new ChapterState();
        ReaderSession readerParams = Constants.EMPTY;

        if (readerParams.readerInfo != null && readerParams.readerInfo.enabled) {
            readerSettings.locked = true;
            readerSettings.message = readerParams.readerInfo.enabled && readerParams.readerInfo.level != 0
                    ? app.novel.adcache.NovelAdHelper.formatRemainingTime(readerParams.readerInfo.level) : null;

        } else {
            readerSettings.locked = false;
        }
        String tag = NovelActivityUtils.getNovelTag();
        readerSettings.tag = tag;
        readerSettings.bookId = readerParams.sessionBookId;
        RoleModel buyInfoBase = PluginRegistry.getPlugin(NovelUtils.catalogId());
        readerSettings.paid = buyInfoBase != null && buyInfoBase.paid;
        readerSettings.ttsSupported = buyInfoBase != null && buyInfoBase.supportMultiRoles;
        readerSettings.canUseFree = buyInfoBase != null && buyInfoBase.freeNum > 0;
        readerSettings.vip = NovelUtils.isVipUser();
        if (PluginRegistry.getPlugin(NovelUtils.catalogId()) != null) {
            long roleTime = PluginRegistry.getPlugin(NovelUtils.catalogId()).timestamp;
        }
        return readerSettings;
    }


    @Override
    public void onCardShow(String gid, String sessionId, String source) {
        // Stores gid on the detail launcher. When a recommend tracker exists, it is reset if the
        // gid changed and then fetches recommendations for the gid, session and source.
        NovelDetailLauncher state = NovelDetailLauncher.getInstance();
        state.gid = gid;
        RecommendState tracker = state.tracker;
        if (tracker != null) {
            tracker.resetIfChanged(state.gid);
            state.tracker.fetch(state.gid, sessionId, source);
        }
    }


    @Override
    public void resumeReader() {
        // Does nothing while no book was recorded by onDurationRecorded or while the TTS float
        // view is showing. Otherwise it pushes updateTime and then lastSyncTime into the skin
        // store, so lastSyncTime is the value left, and starts the store. It then rebuilds the
        // notification with status 1 and restarts the shelf request.
        if (bookInfo2 == null ||
                TtsFloatView.getInstance().isShowing()) {
            return;
        }
        SkinStoreImpl.getInstance().setTimestamp(updateTime);
        SkinStoreImpl.getInstance().setLastUpdated(updateTime);
        SkinStoreImpl.getInstance().setTimestamp(lastSyncTime);
        SkinStoreImpl.getInstance().setLastUpdated(lastSyncTime);
        SkinStoreImpl.getInstance().onStart();
        updatePlayNotification(bookInfo2, 1);
        ShelfRequestHelper.refreshTimestamp();
        ShelfRequestHelper.startRequest();
    }


    @Override
    public boolean shouldShowAd(Context context, BookInfo bookInfo, boolean buyEveryClick) {
        // Decides which dialog to show before reading, and returns true when one was started.
        // Ordinary books send a follow-update broadcast and get the legal append-download dialog.
        // Books with status 4 or 5 and a live txt record, and type 2 books with no gid or a type 1
        // record, get the same dialog. Every other book gets the add-to-shelf dialog and true. A
        // non-Activity context or a null book gives false.
        ReaderPerfTracker.detailOpened = true;
        if (isChapterChanged(bookInfo)) {
            BookShelfSync.addHijackChapter(bookInfo);
        }
        // The banner countdown is paused on every call, even when no dialog follows.
        pauseBannerCountDown();
        if (context != null && context instanceof Activity && bookInfo != null) {

            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo);
            novelBookInfo.fromJson(bookInfo.extraJson);

            try {
                // Books without a gid, or with status 4, are not recorded as detail-page visits.
                if (!TextUtils.isEmpty(novelBookInfo.gid)
                        && novelBookInfo.status != 4) {
                    // 更新该Gid的首次点击详情页的时间；
                    long gid = NovelUtils.parseGid(novelBookInfo.gid);
                    BaseBookInfo info = SearchBoxDownloadDao.getInstance().queryBookInfo(gid, false);
                    if (info == null) {// 数据库未记录该Gid；
                        long creatTime = System.currentTimeMillis();
                        // 将该Gid记录到数据库中，enterDetailPageTime为该Gid首次点击详情页时的时间；
                        String name = novelBookInfo.bookName;
                        String author = novelBookInfo.author;
                        String cover = novelBookInfo.coverImageUrl;
                        String sourceUrl = novelBookInfo.mChapterUrl;
                        OnlineBookInfo onlineBook = new OnlineBookInfo();
                        onlineBook.gid = gid;
                        onlineBook.novelName = name;
                        onlineBook.author = author;
                        onlineBook.coverUrl = cover;
                        onlineBook.sourceUrl = sourceUrl;
                        onlineBook.updateTime = creatTime;
                        SearchBoxDownloadDao.getInstance().saveIfAbsent(onlineBook);
                    } else {// 数据库已记录了该Gid；则不更新enterDetailPageTime，
                        // 每次点击阅读时更新updateTime；
                        long creatTime = System.currentTimeMillis();
                        SearchBoxDownloadDao.getInstance().removeByGidAndType(creatTime, gid);
                    }
                }
            } catch (Exception e) {
                Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
            }
            // For books that are not type 2 and not status 4 or 5, the result is what
            // showLegalAppendDownloadDialog returns, so it is false when no banner ad config can
            // be read.
            if (!(novelBookInfo.bookType == 2 ||
                    novelBookInfo.status == 4 ||
                    novelBookInfo.status == 5)) {
                // The broadcast is skipped when the activity is finishing. setPackage keeps it
                // inside this app's package.
                if (!((Activity) context).isFinishing()) {
                    Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                    intent.putExtra("key_novel_info", novelBookInfo);
                    intent.putExtra("key_novel_add_bookshelf", false);
                    intent.putExtra("key_novel_read", buyEveryClick);
                    intent.putExtra("key_timestamp", System.currentTimeMillis());
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
            }

            if (novelBookInfo.status == 4
                    || novelBookInfo.status == 5) {
                BaseBookInfo readerParams = app.novel.reader.ReaderManager.getInstance()
                        .readerParams;
                if (readerParams != null) {
                    BaseBookInfo queryByTxtId =
                            SearchBoxDownloadDao.getInstance()
                                    .findByTxtId(readerParams.extraInfo);
                    // A txt record marked del counts as absent, so the flow goes on to the checks
                    // below.
                    if (queryByTxtId != null
                            && !TextUtils.equals(queryByTxtId.operateStatus, "del")) {
                        return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                    }
                }
            }
            if (novelBookInfo.bookType == 2) {
                long gid = NovelUtils.parseGid(bookInfo.gid);
                if (gid <= 0) {
                    return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                }
                BaseBookInfo queryRecord =
                        SearchBoxDownloadDao.getInstance()
                                .queryBookInfo(gid, false);
                if (queryRecord != null &&
                        queryRecord.type == 1) {
                    return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                }
            }

            // The add-to-shelf intent is built with this.context but started through the caller's
            // context.
            Intent intent = new Intent(this.context, NovelFloatGuideActivity.class);
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", buyEveryClick);
            intent.putExtra("guide_type", "add_to_shelf_dlg");
            NovelActivityUtils.startActivityFromContext(context, intent);
            return true;

        }
        return false;
    }



    @Override
    public void setViewVisibility(View view, int eventCode) {
        // Codes 0 and 3 report an ad show. Code 3 also checks the ad switch and marks the ad view
        // visible. Other codes do nothing.
        switch (eventCode) {
            case 0:
                NovelReportUtils.reportShow();
                break;
            case 3:
                NovelReportUtils.reportShow();
                SwitchHolder.setChecked(true);
                AdViewState.setVisible(true);
                break;
        }
    }

    public static boolean readerStarted = false;

    public long lastPosition;


    @Override
    public void onRecordChanged(BookInfo bookInfo, ReadRecord readRecord) {
        // Starts an ErrorReportTask for the book and its read record, then toasts that the report
        // was sent. Nothing happens if either argument is null.
        if (bookInfo != null && readRecord != null) {
            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo);
            novelBookInfo.fromJson(bookInfo.extraJson);
            new ErrorReportTask(novelBookInfo, readRecord).execute();
            ToastUtil.makeText(context, R.string.novel_error_report_sent).show(false);
        }
    }


    @Override
    public String getPageText(long bookId) {
        // Returns the book name stored in the download database for bookId.
        return SearchBoxDownloadDao.getInstance().queryBookName(bookId);
    }


    // Builds a key from the Base64 of title and author, with defaults for missing parts.
    @Override
    public String getChapterName(String pirateTitle, String authorName) {
        // Example: a title with an empty author gives pirated_ plus the title's Base64 text plus
        // _default_pirated_author. getBytes uses the platform default charset.
        byte[] pirataTitle = null;
        byte[] pirateAuthor = null;
        if (!TextUtils.isEmpty(pirateTitle)) {
            pirataTitle = Base64Encoder.encode(pirateTitle.getBytes());
        }
        if (!TextUtils.isEmpty(authorName)) {
            pirateAuthor = Base64Encoder.encode(authorName.getBytes());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("pirated_");
        sb.append(pirataTitle != null ? new String(pirataTitle) : "default_pirated_title");
        sb.append("_");
        sb.append(pirateAuthor != null ? new String(pirateAuthor) : "default_pirated_author");
        return sb.toString();
    }



    @Override
    public void setNightMode(boolean isNightMode) {
        // Writes the flag that isNightMode reads, through getPrefs rather than getInstance.
        NovelSpHelper.getPrefs("NOVEL_SP_APP").putBoolean("key_night_mode", isNightMode);
    }


    @Override
    public void onBookClose(BookInfo bookInfo) {
        // Runs on closing a book with a positive id. It clears the book's recommend state and, for
        // download status 0 or 1, resets the chapter count and marks offline shelf info. It runs
        // the temporary-free check once per session, initializes the reader task outside preview
        // mode, registers the download-finish handler and reports a page show.
        if (bookInfo == null) {
            return;
        }
        long id = NovelUtils.getBookId(bookInfo.bookId);
        if (id <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(bookInfo.bookId)) {
            ShelfTipManager.getInstance().setRecommendState(id, false);
            try {
                long albumId = NovelUtils.getBookId(bookInfo.bookId);
                OnlineBookInfo bookRecord = SearchBoxDownloadDao.getInstance().loadRecord(albumId);
                if (bookRecord != null) {
                    int status = bookRecord.downloadStatus;
                    // For status 0 or 1, a record holding only the gid and chapterCount 0 is saved
                    // asynchronously.
                    if (status == 1 || status == 0) {
                        OnlineBookInfo bookInfoRecord = new OnlineBookInfo();
                        bookInfoRecord.chapterCount = 0;
                        bookInfoRecord.gid = albumId;
                        SearchBoxDownloadDao.getInstance().saveRecordAsync(bookInfoRecord);
                        OfflineShelfManager.getInstance().setPendingInfo(this.context, NovelUtils.getBookId(bookInfo.bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // chapterReported makes this block run once per session. restoreState sets the flag back
        // to false.
        if (!chapterReported && bookInfo.level != 4 && bookInfo.level != 5) {
            ShelfTipManager.getInstance().checkTempFree(this.context, id, true);
            NovelUtils.setFontLevel(this.context, true);
            chapterReported = true;
        }
        if (!ReaderConfig.getInstance().isPreviewMode()) {
            ReaderTask readerTask = ReaderRuntime.getInstance().readerTask;
            // Outside preview mode, the runtime's reader task is cast to ReaderUpdateRunnable; a
            // task of another type would throw here.
            if (readerTask != null) {
                ((ReaderUpdateRunnable) readerTask).initTask();
            }
        }
        // Registers a DownloadEventHandler for reader_download_complete, the event that
        // resetReaderState posts.
        BusProvider.getInstance().register("reader_download_complete", NovelDownloadFinishEvent.class, new DownloadEventHandler());
        NovelReaderPvUtils.getInstance().reportShow(bookInfo.bookId);
    }


    @Override
    public void destroyScheduler() {
        BookInfo bookInfo;
        // When a book was recorded and the reader config cannot show its menu, moves voice
        // playback to its position, rebuilds the notification with status 1 and ends both TTS
        // flows.
        if ((bookInfo = this.bookInfo2) != null && !ReaderConfig.getInstance().canShowMenu()) {
            VoicePlayerPresenter.getInstance().gotoPosition();
            updatePlayNotification(bookInfo, 1);
            TtsFlowManager.endPrimaryFlow();
            TtsFlowManager.endSecondaryFlow();
        }
    }


    @Override
    public void restoreState(Context ctx, Bundle bundle) {
        // Starts a reader session. It installs one fresh callback stub in both registries, and
        // sets chapterReported and loadingPending back to false so onBookClose and onBookStart
        // repeat their once-per-session work. It stores the context, sets the in-reader flags and
        // releases banner state.
        ReaderCallbackStub callbackStub = new ReaderCallbackStub(null);
        ReaderCallbackRegistry.getInstance().callback = callbackStub;
        ReaderPageCallbackHolder.getInstance().callback = callbackStub;
        NovelCoreReaderManagerCallbackImpl.chapterReported = false;
        ReaderContextHolder.setupContext(ctx);
        readerStarted = true;
        isInReader = true;
        if (BannerViewManager.getInstance().bannerHolder != null) {
            BannerViewManager.getInstance().bannerHolder.release();
        }
        BannerViewManager.getInstance().adInfo = null;
        if (BannerViewManager.getInstance().bannerView != null) {
            BannerViewManager.getInstance().bannerView = null;
        }
        NovelPrefs.setEvaVideoState("unclick");
        NovelUtils.pendingVideoTask = null;
        NovelCoreReaderManagerCallbackImpl.loadingPending = false;
    }


    @Override
    public void saveProgress(String bookId, String progress) {
        // Calls NovelUtils.onReaderExit, the same call resetReaderState makes.
        NovelUtils.onReaderExit();
    }


    @Override
    public int getCurrentPage() {
        // Returns the page-turn mode setting, whose values resetReaderState maps to events, rather
        // than a page number.
        return ReaderSettings.getInstance(this.context).getPageTurnMode();
    }


    @Override
    public int getPageHeight(int chapterIndex) {
        // Returns the code of the ad stored for this chapter in the current catalog version when
        // its label is content, otherwise 0.
        app.ads.core.AdInfo ad = NovelAdRepository.instance.getAd(String.valueOf(NovelUtils.getCurrentCatalogVersion()), chapterIndex);
        if (ad != null && ad.label.equals("content")) {
            return ad.code;
        }
        return 0;
    }


    @Override
    public String getValue(String key) {
        // The key is first mapped to a case index, with 65535 for unknown keys. auto_buy resets
        // the map for the current catalog version and returns null. freezeState gives 1 or 0 from
        // the frozen flag. ad_mode gives 1 when the ad repository has a non-empty query for the
        // catalog version. Unknown keys give null.
        char c = 65535;
        switch (key) {
            case "auto_buy":
                c = 0;
                break;
            case "freezeState":
                c = 1;
                break;
            case "ad_mode":
                c = 2;
                break;
        }
        switch (c) {
            case 0:
                NovelUtils.resetMap(NovelUtils.getCurrentCatalogVersion());
                return null;
            case 1:
                if (FreezeStateHolder.frozen.get()) {
                    return "1";
                }
                return "0";
            case 2:
                if (!TextUtils.isEmpty(NovelAdRepository.INSTANCE.getQuery(String.valueOf(NovelUtils.getCurrentCatalogVersion())))) {
                    return "1";
                }
                return "0";
            default:
                return null;
        }
    }

    public static boolean payPreviewEnabled = false;


    /**
     * Pay preview used by the old-style path of createPageView. It is built on first need and kept
     * across calls.
     */
    public PayPreviewManager defaultPayPreviewManager;


    /**
     * Application context from the constructor. Notifications, toasts and menus use it.
     */
    public Context appContext;


    public static class HostEventListenerImpl implements HostEventListener {
        public HostEventListenerImpl(ReaderHostCallback hostCallback) {
        }
    }


    @Override
    public void addAdView(Context context, BookInfo tingInfo, LinearLayout ads) {
        // Builds the reader's ad web view inside ads. It creates a light web view and a new JS
        // interface registered on it, points the bridge manager's weak reference at that
        // interface, configures the view, and attaches it to the default host when one exists. It
        // then adds the view to ads and loads the transfer page only when the book has
        // transParams. Nothing happens unless all three arguments are non-null.
        if (!(ads == null || tingInfo == null || context == null)) {
            this.container = ads;
            NovelLightBrowserWebViewWarpper lightWebView = new NovelLightBrowserWebViewWarpper(context);
            this.bookInfo = lightWebView.getBrowserView();
            this.jsInterface = null;

            this.jsInterface = new NovelJsInterface(context, this.bookInfo);
            if (this.jsInterface == null) {
                return;
            }
            // Replace the bridge manager's reference with the new JS interface
            ReaderJsBridgeManager bridgeManager = ReaderJsBridgeManager.getInstance();
            NovelJsInterface currentInterface = this.jsInterface;
            // The old weak reference is cleared before it is replaced, so it no longer reaches the
            // previous interface.
            WeakReference<NovelJsInterface> reference = bridgeManager.jsInterfaceRef;
            if (reference != null && reference.get() != null) {
                bridgeManager.jsInterfaceRef.clear();
            }
            bridgeManager.jsInterfaceRef = new WeakReference<>(currentInterface);
            ReaderWebViewCallback err = new ReaderWebViewCallback(this);
            this.bookInfo.addJsInterface(this.jsInterface, "Bdbox_android_novel");
            LightWebViewManager.getInstance().configureWebView(lightWebView, err, 2);
            LightWebViewManager.getInstance().configureWebViewExtras(lightWebView, err, null);
            WebViewHost webViewHost = LightWebViewManager.getInstance().webViewHost;
            if (webViewHost != null) {
                ((DefaultWebViewHost) webViewHost).attachWebView(lightWebView.getObnoVikWebView());
            }
            this.container.addView(this.bookInfo.webView);
            String transParams = tingInfo.transParams;
            // transParams and commonParams are appended as is after the question mark, with no
            // separator added between them.
            if (!TextUtils.isEmpty(transParams) && !TextUtils.isEmpty("https://reader.example/novel/transdk")) {
                String commonParams = TransUrlParams.commonParams;
                this.bookInfo.loadUrl("https://reader.example/novel/transdk?" + transParams + commonParams);
            }
        }
    }


    @Override
    public boolean isOpened() {
        // Returns the featureEnabled flag of the reader settings singleton.
        return ReaderSettings.getInstance().featureEnabled;
    }


    /**
     * Builds the voice notification with maximum priority: the compact layout is the content view
     * and the full layout the big content view. Tapping it relaunches the app's launcher task
     * through the host splash activity. progress is passed on as the play state, so 3 shows a
     * pause button.
     */
    @SuppressLint({"NewApi", "PrivateResource"})
    public final Notification buildNotification(Context context, BookInfo tingInfo, int progress, Bitmap bitmap) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setTicker(tingInfo.title).setWhen(System.currentTimeMillis());
        // API 21 and newer use the material small icon; older versions use the smaller voice icon.
        builder.setSmallIcon(Build.VERSION.SDK_INT >= 21 ? R.drawable.novel_notification_icon_m : R.drawable.novel_voice_noti_smaller_icon);
        RemoteViews compatContentView = buildNotificationView(context, tingInfo, progress, bitmap, R.layout.novel_voice_play_notification_v14);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContent(compatContentView);
        Intent notificationIntent = new Intent("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        notificationIntent.setComponent(new ComponentName(this.appContext, "com.baidu.searchbox.SplashActivity"));
        builder.setContentIntent(PendingIntent.getActivity(this.appContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        notification.contentView = compatContentView;
        // Priority 2 equals PRIORITY_MAX, matching the builder setting.
        notification.priority = 2;
        notification.bigContentView = buildNotificationView(context, tingInfo, progress, bitmap, R.layout.novel_voice_play_notification);
        return notification;
    }


    @Override
    public void barPaint(String tag, long ts, String jsonString) {
        // Wraps jsonString as the content field of a new JSON object and uploads it with tag and
        // timestamp through the host. If wrapping fails the raw string is uploaded, and nothing is
        // sent when there is no host.
        try {
            JSONObject extraJsonObject = new JSONObject();
            extraJsonObject.put("content", jsonString);
            jsonString = extraJsonObject.toString();
        } catch (JSONException e) {
            ReaderLog.log("ReaderBarPaint", e.toString());
        }
        if (NovelHostProvider.getHost() != null) {
            NovelHostProvider.getHost().uploadLog(ts, null, jsonString, tag);
        }
    }


    @Override
    public void postRun(boolean X, final Runnable loadLibCallback) {
        // Cancels earlier TTS work keyed by sLock. While guideShown is false, it collects the
        // model names from the model list, picked by X (primary list when true, default list when
        // false), and asks the host to download them, then schedules TtsInstallTimeoutTask.
        // Otherwise it shows an installing toast and reports a stat.
        final Object lock = NovelCoreReaderManagerCallbackImpl.sLock;
        TaskCanceller.getInstance().cancel(lock);
        final TtsModelDownloadCallback callback = new TtsModelDownloadCallback(this, loadLibCallback, X);
        if (!NovelCoreReaderManagerCallbackImpl.guideShown) {
            String libInfo = X ? TtsModelConfig.getPrimaryModelList() : TtsModelConfig.getDefaultModelList();
            if (!TextUtils.isEmpty(libInfo)) {
                try {
                    ArrayList<String> modelNameArray = new ArrayList<>();
                    // Example: [{model_name:a},{model_name:""},{}] gives [a]. An empty name list
                    // or a missing host skips the download request.
                    JSONArray jsonArray = new JSONArray(libInfo);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject modelInfo = jsonArray.optJSONObject(i);
                            if (modelInfo != null) {
                                String model_name = modelInfo.optString("model_name", "");
                                if (!TextUtils.isEmpty(model_name)) {
                                    modelNameArray.add(model_name);
                                }
                            }
                        }
                        if (modelNameArray.size() > 0 && NovelHostProvider.getHost() != null) {
                            NovelHostProvider.getHost().downloadTtsModels(modelNameArray, callback);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The timeout task is posted 5000 ms later whether or not a download was requested.
            UiThreadUtils.postDelayed(new TtsInstallTimeoutTask(this), 5000);
            return;
        }
        // With guideShown set, the installing toast is shown and a quick-click stat with code -4
        // is reported.
        ReaderToast.makeText(this.appContext, this.appContext.getString(R.string.novel_download_speech_lib_is_installing)).show(false);
        try {
            JSONObject dict = new JSONObject();
            dict.put("errorinfo", "quick click button");
            TtsStatReporter.getInstance().report("tts", "-4", "2", "check tts lib finish", dict);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getBookTitle() {
        // Returns the page source kept in PageSourceHolder.
        return PageSourceHolder.pageSource;
    }


    @Override
    public View createPageView(Context context, ReadRecord novel) {
        // Builds the pay preview view for a record with content; a null context or record, or
        // empty content, gives null. The new style builds a fresh manager each call and carries
        // over the auto-buy checked state, preferring the previous manager's over the default
        // one's. The old style drops payPreviewManager, gives its state to the default manager and
        // returns that manager's view. Either style returns null when updatePayInfo fails.
        if (!(context == null || novel == null || TextUtils.isEmpty(novel.content))) {
            if (PayPreviewAbTest.isNewStyle()) {
                Object state = null;
                PayPreviewManager defaultManager = this.defaultPayPreviewManager;
                if (defaultManager != null) {
                    state = defaultManager.getAutoBuyChecked();
                }
                PayPreviewManager previousManager = this.payPreviewManager;
                if (previousManager != null) {
                    state = previousManager.getAutoBuyChecked();
                }
                this.payPreviewManager = new PayPreviewManager(context);
                if (state != null) {
                    this.payPreviewManager.setAutoBuyChecked(state);
                }
                if (this.payPreviewManager.updatePayInfo(novel)) {
                    return this.payPreviewManager.getPreviewView();
                }
                return null;
            }
            Object previousState = null;
            PayPreviewManager previousManager = this.payPreviewManager;
            if (previousManager != null) {
                Object objData = previousManager.getAutoBuyChecked();
                this.payPreviewManager = null;
                previousState = objData;
            }
            // The default manager is created only while the voice player's payPreviewEnabled is
            // true (the novel server answered a chapter locked); otherwise this path returns null.
            if (this.defaultPayPreviewManager == null && VoicePlayerPresenter.getInstance().payPreviewEnabled) {
                this.defaultPayPreviewManager = new PayPreviewManager(context);
            }
            if (!(previousState == null || this.defaultPayPreviewManager == null)) {
                this.defaultPayPreviewManager.setAutoBuyChecked(previousState);
            }
            PayPreviewManager defaultManager = this.defaultPayPreviewManager;
            if (defaultManager == null || !defaultManager.updatePayInfo(novel)) {
                return null;
            }
            return this.defaultPayPreviewManager.getPreviewView();
        }
        return null;
    }


    @Override
    public void onBookChanged(BookInfo nextBookInfo) {
        // Tells the JS bridge that the book changed to the next book's id, resets the bridge and
        // clears the last content id.
        ReaderJsBridgeManager.getInstance().notifyBookChanged(false, NovelJsInterface.currentBookData, nextBookInfo.bookId);
        ReaderJsBridgeManager.getInstance().reset();
        ReaderStateHolder.getInstance().lastContentId = "";
    }


    @Override
    public void onLockChanged(boolean isOpen, BookInfo bookInfo) {
        // A close or a null book resets ad status. An open pulls cloud progress for the book, and
        // CloudProgressCallback gets the result together with isOpen and the book.
        if (bookInfo == null || !isOpen) {
            NovelReportUtils.resetAdStatus();
            return;
        }
        ApiRequest adRequest = new CloudProgressPullTask(bookInfo);
        adRequest.callback = new CloudProgressCallback(this, isOpen, bookInfo);
        adRequest.execute();
    }


    /**
     * refreshView unregisters this receiver through mContext, so mContext must be set whenever
     * this field is.
     */
    public BroadcastReceiver mReaderReceiver;

    /**
     * Manager whose pay listener refreshView clears.
     */
    public PayPreviewManager mPayPreviewManager;

    public PayPreviewManager mListener;

    public Context mContext;


    @Override
    public void refreshView(Context context) {
        // Ends a session's UI state. It unregisters the receiver and cancels the voice
        // notification, and when pay preview is off and plugins are not ready, it starts voice
        // playback and refreshes the plugins. It then clears read-flow, banner, ad dispatcher and
        // ad manager state and releases danmaku.
        if (mReaderReceiver != null) {
            mContext.unregisterReceiver(mReaderReceiver);
            mReaderReceiver = null;
        }
        cancelVoiceNotification();
        if (!VoicePlayerPresenter.getInstance().payPreviewEnabled) {
            if (!PluginRegistry.isReady()) {
                // onReaderStart2 runs before refreshPlugins, so playback starts with the current
                // plugin state.
                onReaderStart2();
                PluginRegistry.refreshPlugins();
            }
        }
        if (mListener != null) {
            mListener = null;
        }
        if (mPayPreviewManager != null) {
            mPayPreviewManager.clearPayListener();
            mPayPreviewManager = null;
        }

        ReadFlowManager readFlowManager = ReadFlowManager.getInstance();
        readFlowManager.currentFlow = null;
        readFlowManager.pendingFlow = null;
        ReadFlowManager.reminderShown = false;
        readFlowManager.resetTotalReadTime();
        ReaderHolder.attach(null);
        NovelAdRepository novelAdRepository = NovelAdRepository.instance;
        // The ad repository is cleared here and again after the dispatcher flags are reset.
        novelAdRepository.clear();
        if (BannerViewManager.getInstance().bannerHolder != null) {
            BannerViewManager.getInstance().bannerHolder.release();
        }
        if (BannerCountDownManager.instance != null
                && BannerCountDownManager.instance.countDownTimer != null) {
            BannerCountDownManager.instance.countDownTimer.cancel();
        }
        BannerCountDownManager.instance = null;
        BannerViewManager.refreshing = false;
        if (BannerViewManager.getInstance().bannerView != null) {
            BannerViewManager.getInstance().bannerView = null;
        }
        // Every pending AdDispatcher flag is set back to false before the next session.
        AdDispatcher.pendingShowEvent = false;
        AdDispatcher.pendingBannerUpdate = false;
        AdDispatcher.pendingAfdEvent = false;
        AdDispatcher.pendingDiscard = false;
        AdDispatcher.pendingFailure = false;
        AdDispatcher.pendingPageReport = false;
        AdDispatcher.pendingAdShow = false;
        AdDispatcher.pendingShowHidden = false;
        AdDispatcher.pendingReloadBanner = false;
        AdDispatcher.pendingAdStart = false;
        novelAdRepository.clear();
        NovelAdManager novelAdManager = NovelAdManager.getInstance();
        novelAdManager.loadingAds.clear();
        novelAdManager.adCache.clear();
        novelAdManager.novelId = null;
        DanmakuManager.getInstance(AppRuntime.getContext()).release();
    }


    @Override
    public void adLayout(String parent, String ad) {
        // Starts loadAds on the banner stats tracker when one is set.
        NovelAdLoader bannerStatsLoader = BannerStatsHolder.getInstance().tracker;
        if (bannerStatsLoader != null) {
            bannerStatsLoader.loadAds();
        }
    }


    public final boolean showLegalAppendDownloadDialog(final BookInfo bookInfo, final boolean isBookInited) {
        // Starts the full-screen legal append-download dialog with the book and its init flag, but
        // only when a banner ad config can be read. Returns whether the dialog was started.
        if (AdHelper.readBannerAdConfig(true) != null) {
            Intent intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", isBookInited);
            intent.putExtra("is_fullscreen", true);
            // Needed because the context from SdkRuntime may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SdkRuntime.getContext().startActivity(intent);
            return true;
        }
        return false;
    }


    @Override
    public void addProgressListener(int pageType, ProgressListener progressListener) {
        // Page types 1 and 2 store the listener and type in NovelUtils and open the multi-role TTS
        // dialog with the catalog's role data. Type 1 allows a reward ad and type 2 does not.
        // Other types return before anything is stored.
        RoleModel triResult = null;
        Intent intent = null;
        if (pageType == 1) {
            NovelUtils.setPlayerTask = progressListener;
            NovelUtils.pageType = pageType;
            triResult = PluginRegistry.getPlugin(NovelUtils.catalogId());
            intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", triResult);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (pageType == 2) {
            NovelUtils.setPlayerTask = progressListener;
            NovelUtils.pageType = pageType;
            triResult = PluginRegistry.getPlugin(NovelUtils.catalogId());
            intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", triResult);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            return;
        }
        SdkRuntime.getContext().startActivity(intent);
    }


    @Override
    public void listContainer(Context context, Intent intent, boolean startFromMainContext) {
        // Intents for the lite reader activity take a short path that only sets the ad novel id
        // and starts the activity. All other intents set up the web engine, finish a reader
        // showing a different book, record the new book and start the reader.
        if ((intent != null && intent.getComponent() != null && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity".equals(intent.getComponent().getClassName()))) {
            BookInfo bookInfo;
            if (intent.getExtras() != null && null != intent.getSerializableExtra("book_info")) {
                bookInfo = (BookInfo) intent.getSerializableExtra("book_info");
            } else {
                bookInfo = null;
            }
            String finalLastBookId;
            // If a previous book exists with a different id, the running lite reader is told to
            // finish. The ad novel id is the previous book's id, or the new book's id when there
            // is no previous id.
            BookInfo lastBook = Constants.EMPTY.lastBook;
            if (null != lastBook) {
                String lastBookId = lastBook.id;
                if (null != bookInfo) {
                    if (!TextUtils.equals(lastBookId, bookInfo.id)) {
                        ReaderManager.getInstance(AppRuntime.getContext()).postEvent("finish_bdreader", null);
                    }
                }
                finalLastBookId = lastBookId;
            } else {
                finalLastBookId = null;
            }
            if (TextUtils.isEmpty(finalLastBookId) && null != bookInfo) {
                finalLastBookId = bookInfo.id;
            }
            NovelAdManager.getInstance().novelId = finalLastBookId;
            ReaderPerfStats.init();
            NovelShelfUtils.startReaderActivity(context, intent);
            hasStartedReader = true;
            if (NovelLog.DEBUG) {
                Log.d("--reader--", ChapterSourceStrings.newStringBuilder("破壳调用，-startTime--").toString() + System.currentTimeMillis() + "-duration--" + (System.currentTimeMillis() - ReaderPerfStats.startTime));
            }
            return;
        }
        try {
            prepareReaderIntent(intent);
            // The web engine is set up on the main thread: directly when already on it, otherwise
            // through ReaderLaunchTask posted to the main looper. The reader activity starts
            // without waiting for it.
            if (!SailorWebUtils.isSailorInited(AppRuntime.getContext())) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    SailorWebUtils.initSailor(AppRuntime.getContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new ReaderLaunchTask(this));
                }
            }
            if (null != intent) {
                BookInfo bookInfo;
                if (intent.getExtras() != null && null != intent.getSerializableExtra("book_info")) {
                    bookInfo = (BookInfo) intent.getSerializableExtra("book_info");
                } else {
                    bookInfo = null;
                }
                ReaderSession session = Constants.EMPTY;
                BookInfo lastBook = session.lastBook;
                if (null != lastBook) {
                    String lastBookId = lastBook.id;
                    // Opening a book different from the last one finishes the running full reader
                    // first.
                    if (null != bookInfo && !TextUtils.equals(lastBookId, bookInfo.id)) {
                        ReaderManager.getInstance(AppRuntime.getContext()).postEvent("finish_fbreader", null);
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("intentInfo", intent.toUri(0));
                if (null != bookInfo) {
                    jsonObject.put("bundleInfo", bookInfo.toJson().toString());
                    // The new book becomes session.lastBook, which the next launch compares
                    // against.
                    session.lastBook = bookInfo;
                }
                // When startFromMainContext is set and the main context is an Activity, the reader
                // starts from that context; otherwise it starts from the given context.
                NovelShelfUtils.startReaderActivity(startFromMainContext && SdkRuntime.getContext() instanceof Activity ? SdkRuntime.getContext() : context, intent);
                ReaderPerfStats.reportReaderPerf("start_reader_s1", "load_apk", System.currentTimeMillis() - ReaderPerfStats.startTime + "", "", "", "");
                hasStartedReader = true;
            }
        } catch (Throwable throwable) {
            // Any Throwable on this path is only printed. In that case hasStartedReader may stay
            // unchanged.
            throwable.printStackTrace();
        }
    }


    /**
     * Tag passed together with the ad id by showError.
     */
    public String sourceTag;


    // Stored extra values have the form "rps:<index>_<value>".
    @Override
    public BookInfo loadReadProgress(BookInfo bookInfo) {
        // Fills rpsIndex and rpsValue from the stored view position. Types 1 to 3 read the
        // download row by gid and insert a new online record when none exists. Type 4 reads the
        // txt record by the reader params' extraInfo, or by the book id when there are no params.
        // Other types, and books without an id, are returned unchanged.
        BookInfo bookInfo2 = bookInfo;
        if (bookInfo2 != null && !TextUtils.isEmpty(bookInfo2.id)) {
            int bookType = bookInfo2.type;
            if (bookType == 1 || bookType == 2 || bookType == 3) {
                long bookId = NovelUtils.parseGid(bookInfo2.id);
                if (bookId > 0) {
                    int rpsIndex = -1;
                    String rpsValue = null;
                    Cursor cursor = null;
                    try {
                        cursor = SearchBoxDownloadDao.getInstance().queryByGid(bookId);
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(DownloadColumns.viewposition.name());
                            if (columnIndex >= 0) {
                                String viewPosition = cursor.getString(columnIndex);
                                if (!TextUtils.isEmpty(viewPosition) && viewPosition.startsWith("rps:")) {
                                    // Example: rps:12_345 becomes 12_345, giving index 12 and
                                    // value 345. rps: alone is not longer than the prefix, so the
                                    // whole text is split into one part and ignored. rps:1_2_3 has
                                    // three parts and is also ignored.
                                    String substring = viewPosition.length() > "rps:".length() ? viewPosition.substring("rps:".length()) : viewPosition;
                                    String[] split = substring.split("_");
                                    if (split != null && split.length == 2) {
                                        try {
                                            rpsIndex = Integer.valueOf(split[0]).intValue();
                                            rpsValue = split[1];
                                        } catch (NumberFormatException e) {
                                            if (DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // A failed parse leaves rpsIndex at -1, so the book's existing
                                        // rps fields stay untouched unless the index is
                                        // non-negative and the value is non-empty.
                                        if (rpsIndex >= 0 && !TextUtils.isEmpty(rpsValue)) {
                                            bookInfo2.rpsIndex = rpsIndex;
                                            bookInfo2.rpsValue = rpsValue;
                                        }
                                    }
                                }
                            }
                        }
                        // Zero rows means the book is unknown. A record built from the book's
                        // extra JSON is then saved with siteId 2.
                        if (cursor != null && cursor.getCount() == 0) {
                            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo2.id, bookInfo2.name, 1, null, bookInfo2.source);
                            novelBookInfo.fromJson(bookInfo2.extraJson);
                            OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                            onlineBookInfo.gid = bookId;
                            onlineBookInfo.novelName = bookInfo2.name;
                            onlineBookInfo.latestChapter = novelBookInfo.mLastChapter;
                            onlineBookInfo.novelSrc = novelBookInfo.novelSrc;
                            onlineBookInfo.coverUrl = novelBookInfo.coverUrl;
                            onlineBookInfo.downloadInfo = novelBookInfo.downloadInfo;
                            onlineBookInfo.author = novelBookInfo.author;
                            onlineBookInfo.siteId = 2;
                            SearchBoxDownloadDao.getInstance().saveIfAbsent(onlineBookInfo);
                        }
                    } catch (Exception e2) {
                        if (DEBUG) {
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        // The cursor is closed on every path: after an uncaught Throwable before
                        // rethrowing, otherwise after the try.
                        NovelShelfUtils.closeCursor(cursor);
                        throw th;
                    }
                    NovelShelfUtils.closeCursor(cursor);
                }
            } else if (bookType == 4) {
                try {
                    OnlineBookInfo readerParams = app.novel.reader.ReaderManager.getInstance().readerParams;
                    // Without reader params, the book's own id is used as the txt key.
                    String bookKey = readerParams != null ? readerParams.extraInfo : bookInfo2.id;
                    BuyChapterDetailBase txtBook = SearchBoxDownloadDao.getInstance().findByTxtId(bookKey);
                    if (txtBook != null) {
                        String extra = txtBook.viewPosition;
                        if (!TextUtils.isEmpty(extra) && extra.startsWith("rps:")) {
                            String[] split = extra.substring("rps:".length()).split("_");
                            int rpsIndex = -1;
                            String rpsValue = null;
                            if (split != null && split.length == 2) {
                                try {
                                    rpsIndex = Integer.valueOf(split[0]).intValue();
                                    rpsValue = split[1];
                                } catch (NumberFormatException e3) {
                                    if (DEBUG) {
                                        e3.printStackTrace();
                                    }
                                }
                                if (rpsIndex >= 0 && !TextUtils.isEmpty(rpsValue)) {
                                    bookInfo2.rpsIndex = rpsIndex;
                                    bookInfo2.rpsValue = rpsValue;
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                    if (DEBUG) {
                        e4.printStackTrace();
                    }
                }
            }
            return bookInfo2;
        }
        return bookInfo;
    }


    @Override
    public void clearCache() {
        // Stops banner requesting and drops the banner ad config.
        BannerAdManager.isRequesting = false;
        if (BannerAdManager.getInstance().adConfig != null) {
            BannerAdManager.getInstance().adConfig = null;
        }
        VoicePlayerPresenter.getInstance();
    }


    @Override
    public String getChapterStateText() {
        // Takes the next ad text from the loader's queue. When one ad is left, more are requested
        // before it is taken, and an empty queue starts a load and gives an empty string. Example:
        // with 2 ads the first is removed and nothing loads; with 1 ad a load starts and then that
        // ad is removed.
        AdInfo adInfo = null;
        NovelAdLoader adReaderActionModel = NovelAdLoader.getInstance();
        if (adReaderActionModel != null) {
            List<AdInfo> list = adReaderActionModel.adList;
            if (list != null && list.size() > 0) {
                if (adReaderActionModel.adList.size() == 1) {
                    adReaderActionModel.loadAds();
                }
                adInfo = adReaderActionModel.adList.remove(0);
            } else {
                adReaderActionModel.loadAds();
            }
        }
        return adInfo != null ? adInfo.info : "";
    }


    @Override
    public void setProgressListener(int roleType, ProgressListener videoTaskRunnable, boolean isGlobal) {
        // Updates voice settings and stores the listener. Unless the call is global or a
        // mobile-network reminder is due, a trial dialog task is posted after 500 ms. Otherwise
        // plugin action 1000 gets the role type and the current chapter's role plugin in a bundle.
        VoicePlayerPresenter.getInstance().updateVoiceSettings();
        NovelUtils.pendingVideoTask = videoTaskRunnable;
        RoleModel currentProcessingRole = PluginRegistry.getPlugin(ReaderPlayer.getInstance().getChapterCid());
        if (!isGlobal && !GlobalTtsHelper.shouldRemindMobileNetwork()) {
            NovelShelfUtils.postDelayed(new TtsTrailDialogRunnable(this, roleType), 500L);
            return;
        }
        Bundle b = new Bundle();
        b.putInt("bundle_type", roleType);
        b.putSerializable("entity", currentProcessingRole);
        PluginInvoker.invoke(1000, b);
    }


    @Override
    public void sendStat(String level, String text) {
        // Shows text as a toast in the style that level names. Any other level shows nothing.
        if (TextUtils.equals(level, "normal")) {
            ToastUtil.show(this.context, text).showNormal(false);
        } else if (TextUtils.equals(level, "highlight")) {
            ToastUtil.show(this.context, text).showHighlight();
        } else if (TextUtils.equals(level, "bottom_normal")) {
            ToastUtil.show(this.context, text).showBottomNormal();
        }
    }


    @Override
    public void showError(String networkAdId) {
        // Looks up the ad for networkAdId in the current catalog version and shows it with
        // sourceTag and the ad's code, or code 0 when it is not found.
        app.ads.core.AdInfo adRecord = NovelAdRepository.instance.findAd(String.valueOf(NovelUtils.getCurrentCatalogVersion()), networkAdId);
        int i;
        if (adRecord != null) {
            String channel = adRecord.name;
            i = adRecord.code;
        } else {
            i = 0;
        }
        NovelActivityUtils.show(this.sourceTag, networkAdId, i);
    }


    @Override
    public void setSwipeEnabled(boolean earnFinished, boolean earnPopup) {
        // Logs both flags as a step. When earnPopup is set, a new NovelAdLoader runs on the UI
        // thread.
        StatLogger.logStep(earnFinished, earnPopup);
        if (earnPopup) {
            NovelShelfUtils.runOnUiThread(new NovelAdLoader());
        }
    }


    @Override
    public void onNotify(String notifyKey, Object obj) {
        // Dispatches notifications in two steps: the key becomes an index, with 65535 for unknown
        // keys, and the index picks the action. Indices 0 to 11 show dialogs or report events, 12
        // to 25 report TTS statistics, 26 to 35 handle views, ads, danmu and comments, and 36 to
        // 39 pass activity lifecycle to the voice presenter. Index 1, unknown keys and a
        // wrong-typed obj do nothing.
        if (!TextUtils.isEmpty(notifyKey)) {
            // Map the notification key to the index handled below
            char c = 65535;
            switch (notifyKey) {
                case "NOTIFY_STAT_TTS_YINZHI_CLICK":
                    c = 16;
                    break;
                case "NOTIFY_LEGAL_STOP_VIDEO_AD":
                    c = 4;
                    break;
                case "NOTIFY_READER_ON_START":
                    c = 38;
                    break;
                case "NOTIFY_READER_ON_RESUME":
                    c = 37;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_SHOW":
                    c = 22;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_ICON_CLICK":
                    c = 23;
                    break;
                case "NOTIFY_SHOW_MID_TOAST":
                    c = 33;
                    break;
                case "NOTIFY_STAT_TTS_BTN_CLICK":
                    c = 13;
                    break;
                case "NOTIFY_READER_ON_PAUSE":
                    c = 36;
                    break;
                case "NOTIFY_SET_DANMU_USER_OPEN":
                    c = 34;
                    break;
                case "NOTIFY_MENU_MORE_DISMISS":
                    c = 27;
                    break;
                case "NOTIFY_STAT_TTS_BTN_SHOW":
                    c = 12;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK":
                    c = 25;
                    break;
                case "NOTIFY_PRELOAD_HUDONG_DATA":
                    c = 35;
                    break;
                case "NOTIFY_SHOW_COMMENT_BADGE":
                    c = 26;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW":
                    c = 6;
                    break;
                case "NOTIFY_PRELOAD_HYPERTEXT_WORD_AD":
                    c = 30;
                    break;
                case "NOTIFY_CLEAR_PAGE_DANMU":
                    c = 32;
                    break;
                case "NOTIFY_DESTROY_BD_ACT_READ_TIME_TASK":
                    c = 28;
                    break;
                case "NOTIFY_SHOW_PAGE_DANMU":
                    c = 31;
                    break;
                case "NOTIFY_SHOW_HYPERTEXT_WORD_AD":
                    c = 29;
                    break;
                case "NOTIFY_JUMP_2_BOOK_SHELF":
                    c = 5;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CATALOG_SHOW":
                    c = 10;
                    break;
                case "NOTIFY_CANCEL_LEGAL_READER_TOP_NOTICE":
                    c = 2;
                    break;
                case "NOTIFY_ILLEGAL_STOP_VIDEO_AD":
                    c = 3;
                    break;
                case "NOTIFY_STAT_TTS_YINSE_CLICK":
                    c = 15;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SHOW":
                    c = 8;
                    break;
                case "NOTIFY_STAT_TTS_DINGSHI_CLICK":
                    c = 17;
                    break;
                case "NOTIFY_READER_ON_STOP":
                    c = 39;
                    break;
                case "NOTIFY_HIJACK_READER_HUANFAN_CHAPTER_SOURCE_CLICK":
                    c = 9;
                    break;
                case "SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG":
                    c = 0;
                    break;
                case "NOTIFY_ILLEGAL_SHOW_STOP_TTS_FOR_GO_BOOK_SHELF_DLG":
                    c = 11;
                    break;
                case "NOTIFY_FETCH_LEGAL_READER_TOP_NOTICE":
                    c = 1;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_CLICK":
                    c = 21;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_VIP_BANNER_SHOW":
                    c = 24;
                    break;
                case "NOTIFY_STAT_TTS_EXIT_BTN_CLICK":
                    c = 19;
                    break;
                case "NOTIFY_STAT_TTS_MULTI_ROLE_BTN_SHOW":
                    c = 20;
                    break;
                case "NOTIFY_STAT_TTS_YUSU_CLICK":
                    c = 18;
                    break;
                case "NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK":
                    c = 7;
                    break;
                case "NOTIFY_STAT_TTS_PANEL_SHOW":
                    c = 14;
                    break;
                default:
                    break;
            }
            String gid;
            String cid;
            switch (c) {
                // A missing or non-JSON obj passes null gid and cid to the add-to-shelf dialog.
                case 0:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        cid = null;
                        gid = cid;
                    } else {
                        JSONObject jsonObject = (JSONObject) obj;
                        // gid and cid are held in the shared locals, which the other
                        // JSON-reading cases also reuse.
                        gid = jsonObject.optString("gid");
                        cid = jsonObject.optString("cid");
                    }
                    BookShelfGuideHelper.showAddToShelfDialog(false, null, "reader_setting", null, gid, cid);
                    return;
                // The toast is dismissed only while one is showing.
                case 2:
                    if (!ToastManager.isShowing()) {
                        return;
                    }
                    ToastManager.dismiss();
                    return;
                // Both stop-video-ad keys turn the ad switch, the ad view and ad visibility back
                // on.
                case 3:
                case 4:
                    SwitchHolder.setChecked(true);
                    AdViewState.setVisible(true);
                    AdVisibilityState.setAdVisible(true);
                    return;
                case 5:
                    NovelHomeActivity.start(NovelSkinUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                    return;
                case 6:
                    NovelShelfUtils.reportGidCid("novel", "show", "offline", "fail", null);
                    return;
                case 7:
                    NovelShelfUtils.reportGidCid("novel", "click", "offline", "fail", null);
                    return;
                case 8:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        cid = null;
                        gid = cid;
                    } else {
                        JSONObject jsonObject2 = (JSONObject) obj;
                        gid = jsonObject2.optString("gid");
                        cid = jsonObject2.optString("cid");
                    }
                    NovelShelfUtils.reportUserEvent("novel_hijack", "show", "yellow", null, null, gid, cid);
                    return;
                case 9:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        cid = null;
                        gid = cid;
                    } else {
                        JSONObject jsonObject3 = (JSONObject) obj;
                        gid = jsonObject3.optString("gid");
                        cid = jsonObject3.optString("cid");
                    }
                    NovelShelfUtils.reportUserEvent("novel_hijack", "click", "yellow", null, null, gid, cid);
                    return;
                // The catalog show event is reported once per cid; the recorder remembers the cids
                // already shown.
                case 10:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        cid = null;
                        gid = cid;
                    } else {
                        JSONObject jsonObject4 = (JSONObject) obj;
                        gid = jsonObject4.optString("gid");
                        cid = jsonObject4.optString("cid");
                    }
                    if (!ShownChapterRecorder.isCidShown(cid)) {
                        ShownChapterRecorder.markCidShown(cid);
                        NovelShelfUtils.reportUserEvent("novel_hijack", "show", "yellowmenu", null, null, gid, cid);
                        return;
                    }
                    return;
                case 11:
                    Intent intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                    intent.putExtra("is_fullscreen", true);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when
                    // startActivity is called from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SdkRuntime.getContext().startActivity(intent);
                    return;
                // Cases 12 to 21 and 25 share one shape. isLegal true reports a general event
                // without ids, and false reports a novel_encode user event with gid and cid.
                // Example: {isLegal:false, gid:1, cid:2} on TTS_BTN_SHOW reports a listenbutton
                // show with 1 and 2.
                case 12:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject5 = (JSONObject) obj;
                    boolean legal11 = jsonObject5.optBoolean("isLegal");
                    String gid11 = jsonObject5.optString("gid");
                    String cid11 = jsonObject5.optString("cid");
                    if (legal11) {
                        NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", "main_navigation", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "show", "reader_setting", "listenbutton", null, gid11, cid11);
                        return;
                    }
                case 13:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject6 = (JSONObject) obj;
                    boolean legal12 = jsonObject6.optBoolean("isLegal");
                    String gid12 = jsonObject6.optString("gid");
                    String cid12 = jsonObject6.optString("cid");
                    if (legal12) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "open_tts", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", "listenbutton", null, gid12, cid12);
                        return;
                    }
                case 14:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject7 = (JSONObject) obj;
                    boolean legal13 = jsonObject7.optBoolean("isLegal");
                    String gid13 = jsonObject7.optString("gid");
                    String cid13 = jsonObject7.optString("cid");
                    if (legal13) {
                        NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", "tts_setting", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "show", "reader_setting", "tts_setting", null, gid13, cid13);
                        return;
                    }
                case 15:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject8 = (JSONObject) obj;
                    boolean legal14 = jsonObject8.optBoolean("isLegal");
                    String gid14 = jsonObject8.optString("gid");
                    String cid14 = jsonObject8.optString("cid");
                    String yinseValue = jsonObject8.optString("yinseValue");
                    if (legal14) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", yinseValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", yinseValue, null, gid14, cid14);
                        return;
                    }
                case 16:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject9 = (JSONObject) obj;
                    boolean legal15 = jsonObject9.optBoolean("isLegal");
                    String gid15 = jsonObject9.optString("gid");
                    String cid15 = jsonObject9.optString("cid");
                    String yinzhiValue = jsonObject9.optString("yinzhiValue");
                    if (legal15) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", yinzhiValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", yinzhiValue, null, gid15, cid15);
                        return;
                    }
                case 17:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject10 = (JSONObject) obj;
                    boolean legal16 = jsonObject10.optBoolean("isLegal");
                    String gid16 = jsonObject10.optString("gid");
                    String cid16 = jsonObject10.optString("cid");
                    String dingshiValue = jsonObject10.optString("dingshiValue");
                    if (legal16) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", dingshiValue, null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", dingshiValue, null, gid16, cid16);
                        return;
                    }
                case 18:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject11 = (JSONObject) obj;
                    boolean legal17 = jsonObject11.optBoolean("isLegal");
                    String gid17 = jsonObject11.optString("gid");
                    String cid17 = jsonObject11.optString("cid");
                    if (legal17) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "tts_tone_speed", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", "tts_tone_speed", null, gid17, cid17);
                        return;
                    }
                case 19:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject12 = (JSONObject) obj;
                    boolean legal18 = jsonObject12.optBoolean("isLegal");
                    String gid18 = jsonObject12.optString("gid");
                    String cid18 = jsonObject12.optString("cid");
                    if (legal18) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "close_tts", null);
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", "close_tts", null, gid18, cid18);
                    }
                    // Exiting TTS also clears the recorded speaker, after either report.
                    TtsStatistics.getInstance().ttsSpeaker = "";
                    return;
                case 20:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject13 = (JSONObject) obj;
                    boolean legal19 = jsonObject13.optBoolean("isLegal");
                    String gid19 = jsonObject13.optString("gid");
                    String cid19 = jsonObject13.optString("cid");
                    if (legal19) {
                        NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", "AIrole", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "show", "reader_setting", "AIrole", null, gid19, cid19);
                        return;
                    }
                case 21:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject14 = (JSONObject) obj;
                    boolean legal20 = jsonObject14.optBoolean("isLegal");
                    String gid20 = jsonObject14.optString("gid");
                    String cid20 = jsonObject14.optString("cid");
                    if (legal20) {
                        NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "AIrole", null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "reader_setting", "AIrole", null, gid20, cid20);
                        return;
                    }
                case 22:
                    NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", "AIrole_vipicon", null);
                    return;
                case 23:
                    NovelShelfUtils.reportGidCid("novel", "click", "reader_setting", "AIrole_vipicon", null);
                    return;
                case 24:
                    NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", "AIrole_vipbanner", null);
                    return;
                case 25:
                    if (obj == null || !(obj instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject15 = (JSONObject) obj;
                    boolean legal21 = jsonObject15.optBoolean("isLegal");
                    String gid21 = jsonObject15.optString("gid");
                    String cid21 = jsonObject15.optString("cid");
                    String yinseValue2 = jsonObject15.optString("yinseValue");
                    if (legal21) {
                        NovelShelfUtils.reportGidCid("novel", "click", "ttstone", yinseValue2, null);
                        return;
                    } else {
                        NovelShelfUtils.reportUserEvent("novel_encode", "click", "ttstone", yinseValue2, null, gid21, cid21);
                        return;
                    }
                case 26:
                    // The badge text is the view's String tag. The badge is attached only when the
                    // view's parent is a RelativeLayout.
                    if (obj instanceof View) {
                        View view2 = (View) obj;
                        Object tag2 = view2.getTag();
                        ViewParent layout = view2.getParent();
                        if ((tag2 instanceof String) && (layout instanceof RelativeLayout)) {
                            BadgeView badgeView = new BadgeView(NovelSkinUtils.getContext());
                            badgeView.setTextStyle(BadgeView.TextStyle.SMALL_TEXT);
                            badgeView.setText((String) tag2);
                            badgeView.attachTo(view2, (RelativeLayout) layout, BadgeView.AttachMode.ICON_SMALL_TXT_NORMAL);
                            return;
                        }
                        return;
                    }
                    return;
                case 27:
                    if (obj instanceof BookmarkMenuView) {
                        ((BookmarkMenuView) obj).showMenu();
                        return;
                    }
                    return;
                case 28:
                    if (obj != null && (obj instanceof ViewSelfBase)) {
                        ((ViewSelfBase) obj).self();
                        return;
                    }
                    return;
                case 29:
                    if (obj instanceof String) {
                        NovelAdManager.getInstance().loadAds((String) obj, true);
                        return;
                    }
                    return;
                case 30:
                    if (obj instanceof String) {
                        NovelAdManager.getInstance().loadAds((String) obj, false);
                        return;
                    }
                    return;
                case 31: {
                    // Page danmu shows only when danmu is online and the user has not turned it
                    // off, which defaults to on. obj supplies clearDanmu, cid and the si and ei
                    // range.
                    SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (preferences == null ? false : preferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences preferences1 = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        if ((preferences1 == null ? true : preferences1.getBoolean("KEY_DANMU_IS_USER_OPEN", true))
                                && obj != null && (obj instanceof JSONObject)) {
                            JSONObject jsonObject16 = (JSONObject) obj;
                            DanmakuManager.getInstance(NovelSkinUtils.getContext()).show(jsonObject16.optBoolean("clearDanmu"), jsonObject16.optString("cid"), jsonObject16.optInt("si"), jsonObject16.optInt("ei"));
                            return;
                        }
                    }
                    return;
                }
                case 32:
                    try {
                        NovelShelfUtils.submitTask(new UnregisterTask());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 33:
                    if (obj != null && (obj instanceof String)) {
                        NovelUtils.showMidToast((String) obj);
                        return;
                    }
                    return;
                case 34:
                    // Stores the user's danmu switch. Switching it off also hides danmu at once.
                    if (obj != null && (obj instanceof Boolean)) {
                        boolean isDanmuUserOpen = ((Boolean) obj).booleanValue();
                        NovelSpHelper.getInstance("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_IS_USER_OPEN", isDanmuUserOpen);
                        if (!isDanmuUserOpen) {
                            DanmakuManager.getInstance(NovelSkinUtils.getContext()).show(false, "", 0, 0);
                            return;
                        }
                        return;
                    }
                    return;
                case 35: {
                    // Preloads comments unless danmu and comments are both offline. The entry at
                    // position i becomes a PageKey with pageIndex i and its si and ei. Null
                    // entries are skipped, but their positions still count. Example:
                    // [{si:0,ei:10}, null, {si:11,ei:20}] gives keys for pages 0 and 2.
                    SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                    if (preferences == null ? true : !preferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                        SharedPreferences preferences1 = NovelSpHelper.getInstance("NOVEL_SP_HUDONG").preferences;
                        if (preferences1 == null ? true : !preferences1.getBoolean("KEY_COMMENT_ONLINE", false)) {
                            return;
                        }
                    }
                    try {
                        if (obj != null && (obj instanceof JSONObject)) {
                            JSONObject jsonObject17 = (JSONObject) obj;
                            String cid22 = jsonObject17.optString("cid");
                            if (!TextUtils.isEmpty(cid22)) {
                                String hdCid = AdHelper.normalizeId(cid22);
                                JSONArray pageDanmuInfoList = jsonObject17.optJSONArray("array");
                                List<PageKey> pageKeyList = new ArrayList<>();
                                for (int i = 0; i < pageDanmuInfoList.length(); i++) {
                                    JSONObject pageDanmuInfo = pageDanmuInfoList.optJSONObject(i);
                                    if (pageDanmuInfo != null) {
                                        PageKey pageKey = new PageKey();
                                        pageKey.pageIndex = i;
                                        pageKey.bookGroup = pageDanmuInfo.optInt("si");
                                        pageKey.pageSize = pageDanmuInfo.optInt("ei");
                                        pageKeyList.add(pageKey);
                                    }
                                }
                                new CommentListRequest(hdCid, cid22, pageKeyList).execute();
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                case 36:
                    if (obj instanceof Activity) {
                        Activity activity1 = (Activity) obj;
                        VoicePlayerPresenter.getInstance().onActivityPaused(activity1);
                        return;
                    }
                    return;
                case 37:
                    // Resume marks playback pending, keeps the activity through a weak reference,
                    // passes resume to the seek controller with errors logged, and records the
                    // return to the reader.
                    if (obj instanceof Activity) {
                        Activity activity2 = (Activity) obj;
                        VoicePlayerPresenter voicePlayerPresenter = VoicePlayerPresenter.getInstance();
                        voicePlayerPresenter.resumePending = true;
                        voicePlayerPresenter.activityRef = new WeakReference<>(activity2);
                        System.currentTimeMillis();
                        try {
                            TtsSeekController.getInstance().onActivityResume(activity2);
                        } catch (Exception e3) {
                            NovelLog.logError(e3.toString());
                        }
                        TtsFlowStat.getInstance().onBackToReader();
                    }
                    return;
                case 38:
                    // Start marks playback pending, passes the activity to the seek controller and
                    // records reader creation.
                    if (obj instanceof Activity) {
                        Activity activity3 = (Activity) obj;
                        VoicePlayerPresenter.getInstance().resumePending = true;
                        try {
                            TtsSeekController.getInstance().onResume(activity3);
                        } catch (Exception e4) {
                            NovelLog.logError(e4.toString());
                        }
                        TtsFlowStat.getInstance().onCreateReaderStat();
                    }
                    return;
                case 39:
                    // Stop clears the presenter and the seek controller's activity state, then
                    // records the stat.
                    if (obj instanceof Activity) {
                        Activity activity4 = (Activity) obj;
                        VoicePlayerPresenter.getInstance().onActivityDestroyed();
                        try {
                            TtsSeekController.getInstance().onActivityDestroyed(activity4);
                        } catch (Exception e5) {
                            NovelLog.logError(e5.toString());
                        }
                        TtsFlowStat.getInstance().onDestroyReaderStat();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Created by the constructor; onBookLoad saves progress through it.
     */
    public ReadProgressSaver progressSaver;

    public ShiftPageViewController pageController;

    /**
     * Book id recorded by startReaderWithIntent through setLastMessage.
     */
    public String lastMessage;

    /**
     * Book read by getSessionId, onReaderStart2, pauseReader and isDownloading, each of which
     * treats null as no book.
     */
    public BookInfo currentBook = null;

    /** The session id of the book the reader shows, or null when no book is current. */
    public String getSessionId() {
        BookInfo book = this.currentBook;
        return book != null ? book.sessionId : null;
    }

    /**
     * On reader pause: stops the banner countdown timer. The remaining seconds stay, and the
     * counting flag is set, so resumeCountDown picks the count up again on resume.
     */
    public void releaseReaderResources() {
        BannerCountDownManager countDown = BannerCountDownManager.getInstance();
        // Locking on the manager keeps the cancel and the null write together for other code that
        // locks the same object.
        synchronized (countDown) {
            if (countDown.countDownTimer != null) {
                countDown.countDownTimer.cancel();
                countDown.countDownTimer = null;
                countDown.isCounting = true;
            }
        }
    }

    /** Starts the reader launch timing, as the lite path does, before the full reader starts. */
    private void prepareReaderIntent(Intent intent) {
        ReaderPerfStats.init();
    }

    public long lastUpdateTime;

    public long readStartTime;

    /**
     * Returned by hasNextPage.
     */
    public static boolean tailShown = false;

    public static boolean rewardFreeMode = false;

    public static boolean bannerClosed = false;

    public static boolean readerResumed = false;


    public NovelCoreReaderManagerCallbackImpl(Context context) {
        // Only the application context is kept; the given context itself is not stored.
        this.appContext = context.getApplicationContext();
        // The other parts of this callback read the same context as "context".
        this.context = this.appContext;
        this.progressSaver = new ReadProgressSaver();
    }


    public static String setLastMessage(NovelCoreReaderManagerCallbackImpl impl, String message) {
        // Static setter called from the anonymous task in startReaderWithIntent. It returns the
        // message it stored.
        impl.lastMessage = message;
        return message;
    }


    public static Context getAppContext(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.appContext;
    }


    public static ShiftPageViewController getPageController(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.pageController;
    }


    @Override
    public void recycle() {
        // Leaves the reader. When the voice presenter cannot show its menu, the voice notification
        // is cancelled and the download dispatcher is reset.
        isInReader = false;
        if (!VoicePlayerPresenter.getInstance().canShowMenu()) {
            cancelVoiceNotification();
            DownloadDispatcher.Holder.INSTANCE.reset();
        }
    }


    @Override
    public String getCurrentBookId() {
        // Returns the search key built by NovelUtils.
        return NovelUtils.buildSearchKey();
    }


    @Override
    public long getStartTime() {
        return ReaderPerfStats.startTime;
    }


    public void showVoiceNotification(BookInfo bookInfo, int playState, Bitmap bitmap) {
        // Posts the notification under the fixed voice notification id, so a new post replaces the
        // one shown, and cancelVoiceNotification removes it by the same id. Runtime errors from
        // notify are printed only in debug.
        NotificationManager notificationManager = (NotificationManager) this.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification buildVoiceNotification = buildNotification(this.appContext, bookInfo, playState, bitmap);
        if (buildVoiceNotification != null) {
            // Ongoing notification that cannot be cleared by the user.
            buildVoiceNotification.flags = 34;
            // when is set to 0 after building, replacing the time given to setWhen.
            buildVoiceNotification.when = 0;
            try {
                notificationManager.notify(R.id.novel_voice_play_notification_id, buildVoiceNotification);
            } catch (RuntimeException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void cancelVoiceNotification() {
        ((NotificationManager) this.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(R.id.novel_voice_play_notification_id);
    }


    @Override
    public void setTitleVisible(boolean z) {
        // Passes z as the first loading-state flag with the second fixed to true. reader_on_pause
        // passes (true, false) instead.
        BuyDialogLoadingState.setLoadingState(z, true);
    }


    @Override
    public void onReaderStart2() {
        // With a current book, rebuilds the notification with status 1 and starts voice playback
        // on the UI thread.
        BookInfo bookInfo = this.currentBook;
        if (bookInfo != null) {
            updatePlayNotification(bookInfo, 1);
            NovelShelfUtils.runOnUiThread(new VoicePlayTask(this));
        }
    }


    @Override
    public boolean handleLastPageCommand(String action) {
        // Passes the action on with the source readertail and always reports it as handled.
        NovelUtils.handleReaderAction(this.appContext, action, "readertail");
        return true;
    }


    @Override
    public boolean isPaused() {
        return readerPaused;
    }


    @Override
    public View.OnClickListener createRetryListener(Context context, PayStatus payStatus, BookInfo bookInfo, ReadRecord readRecord) {
        // Click listener for the pay button, built from this callback, the pay status, the
        // context, the record and the book.
        return new PayButtonListener(this, payStatus, context, readRecord, bookInfo);
    }


    @Override
    public int getPageCount() {
        // Returns NovelUtils' read status.
        return NovelUtils.getReadStatus();
    }


    @Override
    public void initView(Context context) {
        // Opens the reward-success dialog with an ad-free time in seconds: the stored minutes, 15
        // by default, times 60, so 15 gives 900. When the default preferences are missing, the
        // params keep their defaults.
        AdRequestParams adRequestParams = new AdRequestParams();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NovelSkinUtils.getAppContext());
        if (sharedPreferences != null) {
            int i = sharedPreferences.getInt("reward_video_free_ad_time", 15);
            adRequestParams.type = "time";
            adRequestParams.value = "" + (i * 60);
        }
        Intent intent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "reward_ad_success_dialog");
        intent.putExtra("is_fullscreen", true);
        intent.putExtra("reward_ad_data_info", adRequestParams);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is
        // started from the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelSkinUtils.getAppContext().startActivity(intent);
    }


    @Override
    public void onPageVisible(long bookId, boolean success, String source) {
        // Together with setReadRange and setPageVisible below, starts, adds to and ends the read
        // flow for a book.
        ReadFlowManager.getInstance().startFlow(bookId, success, source);
    }


    @Override
    public boolean isChapterLocked(String bookId, String chapterId) {
        // Returns whether the chapter is downloaded, as NovelDownloadDataManager reports it.
        return NovelDownloadDataManager.isChapterDownloaded(bookId, chapterId);
    }


    @Override
    public ReaderMenu createMenu(BookInfo bookInfo) {
        return ReaderMenuManager.getInstance(this.appContext).createMenu(bookInfo);
    }


    @Override
    public void sendStatEvent(String from, String type, String page, String source, String value, String extra, HashMap<String, String> hashMap) {
        AdHelper.reportStat(from, type, page, source, value, extra, hashMap);
    }


    @Override
    public boolean isLoading() {
        // True while ToastManager reports an active toast.
        return ToastManager.isActive();
    }


    public void openRecommendPage(Context context) {
        // Opens the novel home on the recommend tab. launchHome calls it with the application
        // context rather than its own argument.
        NovelHomeActivity.start(context, "reader", NovelHomeActivity.Tab.RECOMMEND);
    }


    @Override
    public boolean isSwipeHorizontal(float distanceX, float distanceY) {
        return false;
    }


    @Override
    public View createCardView(String type, String bookId, String chapterId) {
        return ReaderAdManager.getInstance().getAdView(type, bookId, chapterId);
    }


    @Override
    public ImageView createImageView(Context context) {
        return new BaseNovelImageView(context);
    }


    @Override
    public void setPageDuration(long updateTime) {
        // Stores the value as lastUpdateTime, which is not the updateTime field that resumeReader
        // reads.
        this.lastUpdateTime = updateTime;
    }


    @Override
    public void setReadRange(long bookId, long duration) {
        // Adds duration to the read flow of bookId.
        ReadFlowManager.getInstance().addReadFlow(bookId, duration);
    }


    @Override
    public void setPageVisible(long bookId, boolean controlled) {
        ReadFlowManager.getInstance().endFlow(bookId, controlled);
    }


    @Override
    public void showToast(Context context, String shareInfo) {
        // Starts the share menu activity with shareInfo as share_book_info.
        Intent intent = new Intent(context, ReaderPluginInvokeShareMenuActivity.class);
        intent.putExtra("share_book_info", shareInfo);
        context.startActivity(intent);
    }


    @Override
    public void bindView(String type, View view) {
        // View refresh runs on the UI thread through a task that holds this callback, as bindClick
        // does with ViewUpdateTask.
        NovelShelfUtils.runOnUiThread(new ViewRefreshTask(this, type, view));
    }


    @Override
    public void reportError(String bookId, String chapterId, int type) {
        // Loads the chapter content for the current catalog version, passing the type on.
        DataServiceCallbackImpl.loadChapterContent(NovelUtils.getCurrentCatalogVersion(), bookId, chapterId, type);
    }


    @Override
    public void launchHome(Context context) {
        openRecommendPage(this.appContext);
    }


    @Override
    public void setData(Object event) {
        TtsStatistics.getInstance().updateFromJson(event);
    }


    @Override
    public void bindClick(String type, View view) {
        NovelShelfUtils.runOnUiThread(new ViewUpdateTask(this, type, view));
    }


    @Override
    public void notifyBanner(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // "banner": the reader asks for its bottom banner (it does not refresh it on its own, see
        // onBookPrepare); the banner manager requests one for the book.
        if (type.hashCode() == -1396342996 && type.equals("banner")) {
            BannerAdManager.getInstance().updateBannerView(false);
        }
    }


    @Override
    public boolean isPageCached(long bookId) {
        // Returns whether the book is on the shelf.
        return BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).isOnShelf(bookId);
    }


    @Override
    public void addMarker(String key, ReaderMarker readerMarker) {
        NovelDownloadDataManager.onMarker(key, readerMarker);
    }


    @Override
    public boolean isLoggedIn() {
        AdHelper.checkLoginState();
        return false;
    }


    @Override
    public View getChildView(String type, String bookId) {
        return ReaderAdManager.getInstance().getViewByType(type, bookId);
    }


    @Override
    public boolean isChapterPaid(String key) {
        // Reads whether the reward for key is valid, then clears the reward manager instance
        // before returning that result.
        boolean result = app.novel.reader.RewardManager.getInstance().isRewardValid(key);
        app.novel.reader.RewardManager.getInstance().clearInstance();
        return result;
    }


    @Override
    public boolean isChapterLoaded(String text) {
        TextUtils.isEmpty(text);
        return false;
    }


    @Override
    public void showTtsMessage(int i) {
        // Looks up the tip for i and shows it on the UI thread through ClearChapterTask.
        String noNetTip = getNoNetTip(i);
        NovelShelfUtils.runOnUiThread(new ClearChapterTask(this, noNetTip));
    }


    @Override
    public void setName(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Recognizes "banner" but takes no action for it.
        if (type.hashCode() == -1396342996) {
            type.equals("banner");
        }
    }


    @Override
    public int getScreenWidth() {
        if (SkinStoreImpl.getInstance() == null) {
            return 0;
        }
        SkinStoreImpl.getInstance().getVersion();
        return 0;
    }


    @Override
    public boolean handleNext(Context context, BookInfo bookInfo) {
        return false;
    }


    public final String getNoNetTip(int i) {
        // 0 gives the switch-to-online tip, 1 the no-network tip, and any other value an empty
        // string.
        if (i == 0) {
            return NovelSkinUtils.getAppContext().getString(R.string.novel_tts_change_to_online_better);
        }
        if (i != 1) {
            return "";
        }
        return NovelSkinUtils.getAppContext().getString(R.string.novel_tts_no_net_cannot_change_mode);
    }


    @Override
    public void sendJsonStat(Context context, String url, JSONObject jSONObject) {
        // Opens url in context.
        NovelUtils.openUrl(context, url);
    }


    @Override
    public boolean handlePrevious(Context context, BookInfo bookInfo) {
        return false;
    }


    @Override
    public View getFooterView(boolean z) {
        // Returns a new bottom banner ad view on this.context each time it is called.
        return new BottomBannerAdView(this.context, null, true);
    }


    @Override
    public void pauseReader() {
        // With a current book, rebuilds the notification with status 1, the same status
        // resumeReader and onReaderStart2 pass.
        BookInfo bookInfo = this.currentBook;
        if (bookInfo != null) {
            updatePlayNotification(bookInfo, 1);
        }
    }


    @Override
    public boolean hasAccess(BookInfo bookInfo) {
        // Adds the book to the shelf and returns addToShelf's result.
        return BookShelfManager.getInstance(this.appContext).addToShelf(bookInfo);
    }


    @Override
    public boolean hasNextPage() {
        return tailShown;
    }

    /** 阅读器开着时为 true（onReaderCreate 起，onReaderExit 止） */
    public static boolean isInReader = false;

    /** 当前这本书正在下载时为 true。 */
    @Override
    public boolean isDownloading() {
        BookInfo bookInfo = this.currentBook;
        return bookInfo != null && NovelDownloadDataManager.isDownloading(bookInfo.bookId);
    }

    /** 屏幕横放时为 true。 */
    @Override
    public boolean isLandscape() {
        return this.appContext != null && this.appContext.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 阅读器里广告位的网页（addAdView 建的），还没建时为 null。 */
    public static SailorWebViewWrapper getReaderController(NovelCoreReaderManagerCallbackImpl impl) {
        return impl.bookInfo;
    }
}
