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
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReadProgressSaver;
import app.novel.reader.ReaderUpdateRunnable;
import app.novel.core.reader.RewardStateStore;
import app.ads.core.NovelAdRepository;
import app.ad.banner.BannerCountDownManager;
import app.reader.cache.ReaderDataHolder;
import app.reader.cache.ReaderDataRepository;
import ad.feed.model.BuyChapterDetailBase;
import app.novel.core.reader.net.url.NovelUrlUtils;
import app.novel.reader2.NovelLog;
import app.novel.core.util.log.ReaderPerfTracker;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;
import novel.web.jsbridge.NovelJsInterface;
import app.model.book.BaseBookInfo;
import browser.core.web.kernel.sailor.bridge.wrapper.SailorWebViewWrapper;

/**
 * Reader 回调实现
 * 实现阅读器的回调接口
 */
public class NovelCoreReaderManagerCallbackImpl extends BaseBookInfo implements ReaderHost {
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;
    public static final String detailUrl = NovelUrlUtils.getNovelDetailUrl()
            + "/detail?action=novel&type=detail";
    public static boolean sFirstStart = false;
    public static boolean hasStartedReader = false;

    public static boolean chapterReported = false;
    public static boolean novelEnabled = false;
    public ViewGroup container;
    public ReadProgressSaver loader;
    public BroadcastReceiver readerReceiver;
    public long lastTime;
    public long chapterStartTime;
    public int chapterIndex;
    public Context context;
    public BookInfo bookInfo2 = null;
    public BuyChapterDetailBase chapter = null;
    public static boolean guideShown = false;
    public static boolean readerPaused = false;
    public NovelJsInterface jsInterface;
    public SailorWebViewWrapper bookInfo;
    public PayPreviewManager payPreviewManager;
    public PayPreviewManager buyPreviewManager;
    public String pendingUrl;

    public static class ReaderCallbackStub implements AdPageView {
        public ReaderCallbackStub(ReaderUpdateRunnable readerUpdateRunnable) {
        }
    }

    public void startReaderWithIntent(final Intent intent) {
        ReaderPerfTracker.init();
        NovelAdRepository.instance.clearAll();
        // Reset the shared reader data before a new book is opened
        ReaderDataRepository repository = ReaderDataHolder.repository;
        repository.completeCache.clear();
        repository.pendingTask = null;
        repository.pendingResult = null;
        repository.setPreloadEnabled(false);
        NovelShelfUtils.runInBackground(new Runnable() {

            @Override
            public void run() {
                NovelLog.logDebugTagged("ReaderStart", "s1:onReaderStart()");
                if (intent != null) {
                    BookInfo bookInfo = null;
                    String action = intent.getAction();
                    if ("com.baidu.searchbox.reader.action.VIEW_WITH_JSON".equals(action)) {
                        String json = intent.getStringExtra("book_json_info");
                        bookInfo = BookInfo.fromJson(json);

                    } else if (TextUtils.equals(action, Intent.ACTION_VIEW)) {
                        // A plain VIEW intent ends the task with no book id set and no preload
                        // started.
                        return;
                    } else {
                        Serializable serializable = intent.getSerializableExtra("book_info");
                        // Any other action reads a serialized BookInfo; an extra of another type
                        // leaves bookInfo null and ends the task.
                        if (serializable != null && serializable instanceof BookInfo) {
                            bookInfo = (BookInfo) serializable;
                        }
                    }
                    if (bookInfo == null) {
                        return;
                    }
                    final BookInfo newBookInfo = bookInfo;
                    final long bookid = NovelUtils.parseBookId(newBookInfo.bookId);
                    // Ids that parse to zero or below stop here, before the book id is set.
                    if(bookid <= 0) {
                        return;
                    }
                    // This local shadows the chapterIndex field, so the field is never updated
                    // here; the preload uses the chapter number from the intent.
                    final int chapterIndex = newBookInfo.chapterNo;
                    long lastUpdateTime = NovelUtils.getLastUpdateTime(newBookInfo);
                    try {
                        NovelCoreReaderManagerCallbackImpl.setBookId(NovelCoreReaderManagerCallbackImpl.this,
                                newBookInfo.bookId);
                        // Logs the milliseconds elapsed since ReaderPerfTracker.startTime.
                        NovelLog.logErrorTagged("NovelPerformanceUbc", " onReaderStart" + (System.currentTimeMillis() - ReaderPerfTracker.startTime));
                        DataServiceCallbackImpl.startPreload(bookid, chapterIndex, "preload", lastUpdateTime, null);
                    } catch (Exception e) {
                        NovelLog.logErrorTagged("ReaderManagerCallbackImpl", "onReaderStart" + e.getMessage());
                    }
                }

            }

        }, "onReaderStart", 1);
    }

    @Override
    public String getType() {
        return NovelAdHelper.pageTag;
    }

    public static void pauseBannerCountDown() {
        RewardStateStore.getInstance().clearState(null);
        BannerCountDownManager bannerCountDownManager = BannerCountDownManager.getInstance();
        CountDownTimer countDownTimer = bannerCountDownManager.countDownTimer;
        // The reward state above is cleared even when no timer exists, but paused is set only when
        // a timer was actually cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            bannerCountDownManager.paused = true;
            NovelLog.logDebugTagged("bannerCountDown", "pause, leftTime =" + bannerCountDownManager.leftTime.get());
        }
    }

    public static final Object sLock = new Object();
}
