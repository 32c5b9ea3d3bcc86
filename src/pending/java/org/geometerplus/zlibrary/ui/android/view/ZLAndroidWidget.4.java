package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import novel.reader.engine.app.HostActivity;
import app.reader.ui.ReaderController;
import novel.reader.engine.app.SoldOutTracker;
import novel.reader.engine.app.VoiceHost;
import novel.reader.page.data.chapter.CatalogItem;
import novel.reader.page.data.chapter.ChapterCatalog;
import novel.reader.page.data.chapter.ChapterData;
import novel.reader.page.data.render.ChapterTitleState;
import novel.reader.page.data.render.PageRender;
import novel.reader.page.data.render.PageRenderConfig;
import novel.reader.page.layout.ui.component.ChapterRetryListener;
import novel.reader.page.layout.ui.component.ErrorActionListener;
import novel.reader.page.layout.ui.component.GestureHelper;
import novel.reader.page.layout.ui.component.LoadingRetryListener;
import novel.reader.page.layout.ui.component.NetworkRetryListener;
import novel.reader.page.layout.ui.component.PageAnimator;
import novel.reader.page.layout.ui.component.PageRecyclerView;
import novel.reader.page.layout.ui.component.PayClickListener;
import novel.reader.page.layout.ui.component.RechargeClickListener;
import novel.reader.page.layout.ui.component.RetryClickListener;
import novel.reader.page.widget.api.ReaderPageWidget;
import outline.support.text.builder.StringBuilders;
import app.reader.bridge.BookInfo;
import reader.sdk.plugin.core.ChapterRecord;
import reader.sdk.plugin.core.ChapterStatus;
import reader.sdk.plugin.core.PayStatus;
import reader.sdk.plugin.core.ReaderHost;
import reader.sdk.plugin.core.ReaderRuntime;
import reader.sdk.plugin.core.ReaderSdk;
import reader.sdk.plugin.core.event.EventReporter;
import reader.sdk.plugin.core.event.PageEvent;
import reader.sdk.plugin.core.log.ReaderLog;
import reader.sdk.plugin.core.view.ChapterConfig;
import reader.sdk.plugin.core.view.ChapterSwitchState;
import app.reader.menu.ErrorPageView;
import reader.sdk.plugin.core.view.ReaderPanel;
import reader.sdk.plugin.core.view.ReaderState;
import reader.sdk.plugin.stats.report.Statistics;

/**
 * 自定义的视图
 */
public class ZLAndroidWidget extends SurfaceView implements 
    ReaderPageWidget, View.OnLongClickListener, SurfaceHolder.Callback {

    public static boolean disableScreenAdKey;

    public SurfaceHolder surfaceHolder;

    public int pendingPageIndex;

    public ReaderPanel readerPanel;

    public ChapterConfig chapterConfig;

    public GestureHelper gestureHelper;

    public ErrorPageView errorPageView;

    public PageAnimator pageAnimator;

    public ChapterSwitchState chapterSwitchState;

    public volatile PendingFrame pendingFrame;

    public volatile DrawTask drawTask;

    public boolean cachedFlag;

    public DrawThread fallbackThread;

    public String bookTitle;

    public int drawState;

    public PageRecyclerView recyclerView;

    public Bitmap backBitmap;

    public Bitmap cachedBitmap;

    public final Paint paint = new Paint();

    public boolean surfaceReady = false;

    private interface CanvasPainter {
        void draw(Canvas canvas);
    }

    /**
     * Picks the one overlay for the current page, checked in this order: login or pay status,
     * insufficient balance, load or network failure, chapter error, then loading. Each stage
     * returns, so at most one is shown per refresh. Does nothing if there is no reader app or page
     * render, or if the render is not a PageRenderConfig.
     */
    public void refreshPageView(){
        final ReaderController readerApp = (ReaderController) ReaderRuntime.Holder.readerApp;
        if(readerApp == null){
            return;
        }
        final PageRender render = readerApp.pageRender;
        if(render == null){
            return;
        }
        if(render instanceof PageRenderConfig){
            final PageRenderConfig config = (PageRenderConfig) render;
            // Posted so the view changes run on the UI thread. The config and reader app are the
            // ones captured when refreshPageView was called.
            this.post(new Runnable() {
                @Override
                public void run() {
                    if(ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this)==null){
                        return;
                    }
                    ErrorPageView errorPage = ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this);
                    // The loading text and its container are sized to the page width so they line
                    // up with the rendered page.
                    int width = config.pageWidth;
                    if(errorPage.loadingTextView!=null){
                        errorPage.loadingTextView.setWidth(width);
                    }
                    if(errorPage.loadingContainer!=null){
                        ViewGroup.LayoutParams params = errorPage.loadingContainer.getLayoutParams();
                        params.width = width;
                        errorPage.loadingContainer.setLayoutParams(params);
                    }

                    if(config.chapterData != null){
                        if(config.isUnpaid() || config.needsLogin()){
                            ReaderHost installer = ReaderSdk.get(ZLAndroidWidget.this.getContext()).host;
                            if(installer != null){
                                // Login takes precedence: a chapter that both needs login and is
                                // unpaid is treated as NOT_LOGIN.
                                PayStatus payStatus = PayStatus.DEFAULT;
                                if(config.needsLogin()){
                                    payStatus = PayStatus.NOT_LOGIN;
                                }else if(config.isUnpaid()){
                                    payStatus = PayStatus.NOT_PAY;
                                }else if(config.isBalanceInsufficient()){
                                    payStatus = PayStatus.NOT_PAY;
                                }
                                BookInfo bookInfo = null;
                                if(readerApp.book!=null){
                                    bookInfo = readerApp.book.createBookInfo();
                                }
                                final OnClickListener retry = installer.createRetryListener(ZLAndroidWidget.this.getContext(),payStatus,bookInfo,readerApp.getCurrentRecord());
                                new PayClickListener(this, retry, payStatus);
                                if(payStatus == PayStatus.NOT_LOGIN){
                                    ReaderLog.info("ZLAndroidWidget","showFailedRetryView():type = NOT_LOGIN");
                                    if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                        // Falls back to the chapter's default record when no
                                        // record matches the current page index. The status is
                                        // written onto the record before the status controller is
                                        // given it.
                                        ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                        if(record ==null){
                                            record = config.chapterData.defaultRecord;
                                        }
                                        record.status = ChapterStatus.STATUS_NOT_LOGIN;
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                        boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                        // Returning here skips the NOT_PAY branch. Otherwise
                                        // control reaches the unconditional return below.
                                        if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                            return;
                                        }
                                    }
                                }

                                if(payStatus == PayStatus.NOT_PAY){
                                    ReaderLog.info("ZLAndroidWidget","showFailedRetryView():type = NOT_PAY");
                                    config.onPayRequired();
                                    if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                        ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                        if(record ==null){
                                            record = config.chapterData.defaultRecord;
                                        }
                                        record.status = ChapterStatus.STATUS_NOT_PAY;
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                        boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                                        ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                        if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                            return;
                                        }
                                    }
                                }
                                // When a host exists, the login and pay branch always ends here,
                                // even if the status controller is absent or declines to show the
                                // record. The balance, retry, error and loading views are then
                                // never reached for an unpaid or login-gated chapter.
                                return;
                            }
                        }
                    }
                    if(config.chapterData != null){
                        // Reached only when the chapter is neither unpaid nor login-gated, or when
                        // no host was available above.
                        if(config.isBalanceInsufficient()){
                            String msg = "";
                            BookInfo bookInfo = null;
                            ReaderHost installer = ReaderSdk.get(ZLAndroidWidget.this.getContext()).host;
                            if(readerApp.book!=null){
                                bookInfo = readerApp.book.createBookInfo();
                            }
                            final OnClickListener retry = installer.createRetryListener(ZLAndroidWidget.this.getContext(),PayStatus.NOT_PAY,bookInfo,readerApp.getCurrentRecord());
                            new RechargeClickListener(this,retry);
                            boolean isDarkTheme = "defaultDark".equals(readerApp.getThemeName());
                            if(isDarkTheme){
                                msg = config.darkModeMessage;
                            }
                            if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this) != null){
                                // onPayRequired is called before the record is marked
                                // STATUS_NOT_PAY, the same order as in the NOT_PAY branch.
                                config.onPayRequired();
                                ChapterRecord record = config.chapterData.findRecord(readerApp.getCurrentPageIndex());
                                if(record ==null){
                                    record = config.chapterData.defaultRecord;
                                }
                                record.status = ChapterStatus.STATUS_NOT_PAY;
                                ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).statusRecord = record;
                                boolean isDarkTheme2 = "defaultDark".equals(readerApp.getThemeName());
                                ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).refresh();
                                if(ZLAndroidWidget.getStatusController(ZLAndroidWidget.this).showStatus(record)){
                                    return;
                                }
                            }
                            // Always returns, whether or not the status controller showed the
                            // record.
                            return ;
                        }
                    }

                    if (config.chapterData != null) {
                        // loadFailed is checked before networkError. Both show the retry page with
                        // the same type and message and differ only in the click listener.
                        if (config.chapterData.loadFailed) {
                            ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this).showRetry(
                                    config.retryType,
                                    config.retryMessage,
                                    new RetryClickListener(this));
                            return;
                        } else if (config.chapterData.networkError) {
                            ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this).showRetry(
                                    config.retryType,
                                    config.retryMessage,
                                    new NetworkRetryListener(this));
                            return;
                        }
                    }

                    // The chapter error page, or nothing, is shown when the chapter is neither
                    // loading nor title-filtered. Either way this returns, so the loading view
                    // below appears only while loading or when the title type is
                    // CHAPTER_TITLE_HAS_FILTER.
                    if(!config.isLoading() && config.pageState.titleType != ChapterTitleState.CHAPTER_TITLE_HAS_FILTER){
                        if(config.hasChapterError()){
                            int chapterIdx = config.pageState.chapterIndex;
                            String cUrl = null;
                            ChapterData adapter = config.chapterData;
                            if(adapter !=null) {
                                ChapterCatalog directory = adapter.catalog;
                                // The chapter URL stays null when there is no catalog or the index
                                // is out of range, for example -1 or an index equal to the item
                                // count.
                                if (directory != null && chapterIdx >= 0 && chapterIdx < directory.items.size()) {
                                    CatalogItem item = directory.getItem(chapterIdx);
                                    if (item != null) {
                                        cUrl = item.url;
                                    }
                                }
                            }
                            errorPage = ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this);
                            errorPage.setupActions(config.primaryAction, config.secondaryAction, new ErrorActionListener(this));
                            errorPage.showChapterError(chapterIdx, cUrl, config.errorCode, config.errorDetail, new ChapterRetryListener(this, chapterIdx, cUrl));
                            EventReporter reporter = errorPage.eventTracker;
                            if (reporter != null) {
                                reporter.report(PageEvent.EVENT_SHOW_ERROR_PAGE);
                            }
                            // Hiding the loading text and clearing loadingShown means the next
                            // loading display is reported again by the statistics event below.
                            TextView loadingText = errorPage.loadingTextView;
                            if (loadingText != null) {
                                loadingText.setVisibility(View.GONE);
                                errorPage.loadingShown = false;
                            }
                            errorPage.stopLoading();
                            errorPage.errorLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }

                    // The loading-page statistics event is sent only while the error page does not
                    // mark loading as shown.
                    if(!ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this).loadingShown){
                        Statistics.onEvent("","show", "reader_loading", "reader_loading_page", "");
                    }
                    // start the one-second loading timer only once
                    if(!ZLAndroidWidget.isLoadingTimerStarted(ZLAndroidWidget.this) && ReaderState.loadingChapterIndex >= 0){
                        // Removing any pending message 1 first keeps at most one one-second timer
                        // queued. The flag then blocks further timers until it is reset.
                        ZLAndroidWidget.getMessageHandler(ZLAndroidWidget.this).removeMessages(1);
                        ZLAndroidWidget.getMessageHandler(ZLAndroidWidget.this).sendEmptyMessageDelayed(1, 1000L);
                        ZLAndroidWidget.setLoadingTimerStarted(ZLAndroidWidget.this, true);
                    }

                    ZLAndroidWidget.getErrorPageView(ZLAndroidWidget.this).showLoading(
                            null,
                            config.retryType,
                            config.retryMessage,
                            new LoadingRetryListener(this));
                    int shelfStatus = ReaderState.shelfStatus;
                    // 2 and 3 mark a chapter that has been taken off the shelf
                    if (shelfStatus == 2 || shelfStatus == 3) {
                        // The host is notified on every refresh that reaches the loading view
                        // while the shelf status is 2 or 3, not only once per chapter.
                        ReaderHost installer = ReaderSdk.get(ZLAndroidWidget.this.getContext()).host;
                        if(installer != null){
                            installer.notifyEvent("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_SHOW", (Object) null);
                        }
                        // Sold-out voice handling runs only in page mode, never in scroll mode.
                        if(!PageRecyclerView.isScrollMode) {
                            StringBuilders.create("--- find sold out page index = ").append(readerApp.getCurrentPageIndex()).toString();
                            // The tracker instance is created on demand before
                            // SoldOutTracker.instance is read.
                            SoldOutTracker.ensureInstance();
                            if (ReaderState.isVoiceReading()) {
                                int pageIndex = readerApp.getCurrentPageIndex();
                                SoldOutTracker tracker = SoldOutTracker.instance;
                                // The spoken notice fires only when the current page equals the
                                // recorded sold-out index. Resetting the index to -1 makes it fire
                                // once for that page.
                                if (pageIndex == tracker.soldOutPageIndex) {
                                    tracker.soldOutPageIndex = -1;
                                    HostActivity mHostActivity = readerApp.hostActivity;
                                    if (mHostActivity != null) {
                                        // When silent is set, the notice is not spoken, but the
                                        // voice page index and host activity are still cleared.
                                        if (!tracker.silent) {
                                            // The notice is spoken together with the current
                                            // playback time.
                                            long playbackTime = VoicePlayManager.playbackTime;
                                            ((VoiceHost) mHostActivity).speakNotice(",\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u76f8\u5173\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\u672c\u7ae0\u5df2\u4e0b\u67b6\uff0c\u5373\u5c06\u4e3a\u60a8\u6717\u8bfb\u4e0b\u4e00\u7ae0\u672a\u4e0b\u67b6\u5185\u5bb9",
                                                    playbackTime);
                                        }
                                        // Clearing the host activity means later refreshes skip
                                        // the notice block until a host activity is set again.
                                        readerApp.voicePageIndex = -1;
                                        readerApp.hostActivity = null;
                                        readerApp.voicePageIndex = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
