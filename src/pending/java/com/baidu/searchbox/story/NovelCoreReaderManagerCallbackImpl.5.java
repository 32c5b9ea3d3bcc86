package com.baidu.searchbox.story;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import app.novel.ad.hv.inner.HvAdController;
import adsdk.novel.core.ad.reader.tail.ChapterTailAdEvents;
import app.novel.shelf.NovelShelfUtils;
import adsdk.novel.core.base.context.AdSourceConfig;
import com.baidu.searchbox.story.ReaderCallbackStub;
import app.search.skin.impl.SkinStoreImpl;
import app.core.ui.widget.BusProvider;
import app.novel.util.AdHelper;
import app.novel.sdk.biz.main.act.ActPopupState;
import app.novel.sdk.biz.main.act.ActTaskState;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.novel.offline.NovelNewActManager;
import app.novel.offline.ScheduledTaskTimer;
import app.novel.sdk.biz.main.shelf.ShelfFloatTip;
import novel.pay.preview.EventTracking;
import app.novel.taskreward.NovelNewUserManager;
import app.reader.bridge.BookInfo;
import app.novel.sdk.bridge.ReadFlowLoader;
import app.novel.sdk.bridge.ReaderHolder;
import app.reader.bridge.ReaderHost;
import app.novel.sdk.bridge.ReaderSettings;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderCallbackAdapter;
import app.novel.sdk.reader.ReaderManager;
import app.novel.reader.ReaderUpdateRunnable;
import app.novel.reader.TouchConfig;
import app.novel.reader.TtsFlowManager;
import ad.banner.view.ReaderAdHostView;
import app.readflow.db.ReadFlowManager;
import app.novel.sdk.reader.host.AppHolder;
import app.reader.cache.ReaderAdManager;
import app.novel.sdk.service.update.check.UpdateChecker;
import app.reader.playback.VoicePlayerPresenter;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;

/**
 * The flags are static, so they are shared by every instance and are cleared in resetReaderState.
 */
public class NovelCoreReaderManagerCallbackImpl extends ReaderCallbackStub implements ReaderHost {
    public static boolean pendingReset = false;
    public static boolean novelEnabled = false;
    public static boolean hasStartedReader = false;
    public BookInfo bookInfo = null;
    public Context context;
    public long pageId;

    public static class ReadFlowCallback implements ReadFlowLoader.Callback {
        public ReadFlowCallback(ReaderUpdateRunnable runnable) {}
    }

    /**
     * Reports a change when no book is current, when the current book has another id, or when its
     * status is not 4. Any exception, including one from a null argument, is swallowed and
     * reported as no change.
     */
    public final boolean isChapterChanged(BookInfo bookInfo) {
        try {
            BookInfo currentBook = ReaderManager.getInstance().currentBook;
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
    public void onBookInfoReady(BookInfo info, ReaderHolder.ReaderLinkListener listener) {
        // With null info nothing is bound, and the listener is never handed on.
        if (info != null) {
            AppHolder.instance.bindBookInfo(info.linkFrom, info.linkPage, info.linkType, info.linkSource, info.linkExtra, listener);
        }
    }

    @Override
    public long getSessionId() {
        return ReadFlowManager.getInstance().totalReadTime.longValue();
    }

    /**
     * Clears the reader's session state and ad holders, then reports the current reader settings.
     */
    public void resetReaderState() {
        Context appContext = AdSourceConfig.getAppContext();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        edit.putString("novel_last_eva_cid_sp", "");
        edit.apply();
        NovelPrefs.setEvaVideoState("unclick");
        NovelUtils.pendingVideoTask = null;
        BusProvider.getInstance().post("reader_download_complete");
        DataServiceCallbackImpl.loadingFlag = false;
        if (ChapterTailAdHost.lastAdView != null) {
            ChapterTailAdHost.lastAdView = null;
        }
        // Cancel the timer before dropping the shared reference, so it is not left running with
        // nothing able to stop it.
        ScheduledTaskTimer scheduledTaskTimer = ScheduledTaskTimer.instance;
        if (scheduledTaskTimer != null) {
            scheduledTaskTimer.cancel();
        }
        ScheduledTaskTimer.instance = null;
        NovelNewActManager.reset();
        ActTaskState.pendingStart.set(false);
        ActTaskState.primaryActive = null;
        ActPopupState.currentPopup = null;
        NovelShelfUtils.schedule(new ReaderUpdateRunnable(this), "startFetchReadFlowHistory", 3);
        ShelfFloatTip.getInstance().setGuideTexts("", "");
        novelEnabled = false;
        ReaderAdHostView.releaseAllPlayers();
        // A pending tail-ad event is posted only if one exists. It is not cleared here, so a later
        // reset posts it again.
        Object obj2 = ChapterTailAdEvents.pendingEvent;
        if (obj2 != null) {
            BusProvider.getInstance().post(obj2);
        }
        // Release the player before its reference is cleared, because afterwards nothing can reach
        // it to release it.
        NovelAdHvPlayer novelAdHvPlayer = HvAdController.player;
        if (novelAdHvPlayer != null) {
            novelAdHvPlayer.release();
        }
        HvAdController.player = null;
        HvAdController.adData = null;
        HvAdController.eventListener = null;
        HvAdController.hvDelegate = null;
        HvAdController.adDisplay = null;
        HvAdController.downloadButton = null;
        if (ReaderAdManager.pendingAdView != null) {
            ReaderAdManager.pendingAdView = null;
        }
        pendingReset = false;
        ReaderSettings.lastSavedMode = -1;
        // Each settings report fetches the instance again and is skipped on its own when the
        // instance is null.
        ReaderSettings lastSavedManager = ReaderSettings.getInstance(this.context);
        if (lastSavedManager != null) {
            int pageTurnMode = lastSavedManager.getPageTurnMode();
            // 0: none, 1: horizontal, 3: vertical scroll, anything else: simulated page curl
            String str = "flip_none";
            if (pageTurnMode != 0) {
                if (pageTurnMode == 1) {
                    str = "flip_htransition";
                } else if (pageTurnMode != 3) {
                    str = "flip_simulate";
                } else {
                    str = "flip_vscroll";
                }
            }
            EventTracking.trackClick("reader", str, "click");
            AdHelper.logEvent("reader", str);
        }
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
        UpdateChecker.UpdateCheckState.lastCheckTime = -1L;
        UpdateChecker.UpdateCheckState.lastVersion = -1;
        UpdateChecker.UpdateCheckState.listener = null;
        VoicePlayerPresenter.getInstance().onActivityDestroyed();
    }

    @Override
    public void onChapterStart(long pageId, BookInfo bookInfo, String source, String extra) {
        NovelNewUserManager.getInstance().checkTtsTask();
        // These fields are set before the adapter is built from this instance, so the adapter sees
        // the new book and page id.
        this.bookInfo = bookInfo;
        this.pageId = pageId;
        SkinStoreImpl.getInstance().setListener(new ReaderCallbackAdapter(this, pageId));
        // bookInfo must be non-null here, because its chapterId is read without a check.
        SkinStoreImpl.getInstance().notifyStart(pageId, bookInfo.chapterId, source, extra);
        reportPageEvent(bookInfo, 3);
        // The TTS flow is only touched when no primary flow is active. A pending start is resumed
        // rather than starting a new primary flow.
        if (!TtsFlowManager.primaryActive) {
            if (TtsFlowManager.pendingStart) {
                TtsFlowManager.resumeTts();
            } else {
                TtsFlowManager.startPrimaryFlow();
            }
        }
        // When the page id equals TouchConfig.delayMillis, the primary flag is cleared after the
        // start logic above, so the next chapter start runs that logic again.
        if (pageId == TouchConfig.delayMillis) {
            TtsFlowManager.primaryActive = false;
        }
    }
}
