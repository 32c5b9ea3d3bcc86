package com.baidu.searchbox.story;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import com.baidu.util.Base64Encoder;
import com.example.novelaarmerge.R;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHost;
import novel.sdk.lib.host.callback.ReaderCallbackRegistry;
import novel.sdk.lib.host.callback.ReaderEventListener;
import novel.sdk.lib.host.callback.ReaderPageCallbackHolder;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtils;
import novel.sdk.lib.reader.ReaderSession;
import app.novel.reader.TtsFlowManager;
import novel.sdk.lib.reader.ad.NovelAdItem;
import app.ads.core.NovelAdRepository;
import novel.sdk.lib.reader.banner.manager.AdBannerManager;
import novel.sdk.lib.reader.db.BookInfoRecord;
import novel.shelf.sync.ErrorReportTask;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.StatLogger;
import novel.sdk.lib.shelf.data.ReaderTask;
import app.novel.reader2.ReadFlowDbManager;
import novel.sdk.lib.shelf.data.download.DownloadEvent;
import novel.sdk.lib.shelf.data.download.DownloadEventHandler;
import novel.sdk.lib.shelf.data.offline.OfflineShelfManager;
import app.novel.offline.NovelReaderPvUtils;
import novel.sdk.lib.ui.config.reader.ReaderConfig;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.toast.ToastUtil;
import novelcore.sdk.reader.common.event.center.ReaderEventCenter;
import novelcore.sdk.reader.common.state.freeze.flags.FreezeStateHolder;
import novelcore.sdk.reader.engine.model.BookRecord;
import novelcore.sdk.reader.engine.model.callback.ReaderManagerCallback;
import novelcore.sdk.reader.engine.progress.ReadProgressManager;
import novelcore.sdk.reader.engine.runtime.ReaderRuntime;
import novelcore.sdk.reader.engine.setup.init.ReaderContextHolder;
import app.novel.reader.ReaderUpdateRunnable;

public class NovelCoreReaderManagerCallbackImpl extends ReaderManagerCallback implements ReaderHost {
    /**
     * Static, so these flags are shared by every instance.
     */
    public static boolean readerStarted = false;
    public static boolean chapterReported = false;
    public static boolean loadingPending = false;
    public Context context;
    public long lastPosition;
    public BookInfo bookInfo2 = null;

    @Override
    public void reportError(BookInfo bookInfo, ReadRecord readRecord) {
        if (bookInfo != null && readRecord != null) {
            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo);
            novelBookInfo.fromJson(bookInfo.extraJson);
            new ErrorReportTask(novelBookInfo, readRecord).execute();
            // The toast follows only a started report; a null book or record does nothing.
            ToastUtil.makeText(context, R.string.novel_error_report_sent).show(false);
        }
    }

    @Override
    public String getBookName(long j) {
        return ReadFlowDbManager.getInstance().queryBookName(j);
    }

    // Builds a key from the Base64 of title and author, with defaults for missing parts.
    @Override
    public String getChapterName(String pirateTitle, String str2) {
        byte[] pirataTitle = null;
        byte[] pirateAuthor = null;
        if (!TextUtils.isEmpty(pirateTitle)) {
            pirataTitle = Base64Encoder.encode(pirateTitle.getBytes());
        }
        if (!TextUtils.isEmpty(str2)) {
            pirateAuthor = Base64Encoder.encode(str2.getBytes());
        }
        StringBuilder sb = new StringBuilder();
        String str3 = "pirated_";
        sb.append(str3);
        String str4 = "default_pirated_title";
        // For title "ab" and an empty author this gives "pirated_YWI=_default_pirated_author". The
        // bytes come from the platform default charset.
        sb.append(pirataTitle != null ? new String(pirataTitle) : str4);
        sb.append("_");
        String str5 = "default_pirated_author";
        sb.append(pirateAuthor != null ? new String(pirateAuthor) : str5);
        return sb.toString();
    }


    @Override
    public void setNightMode2(boolean isNightMode) {
        NovelSpHelper.getPrefs("NOVEL_SP_APP").putBoolean("key_night_mode", isNightMode);
    }

    @Override
    public void onChapterOpened(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long id = NovelUtils.getBookId(bookInfo.bookId);
        // Ids of zero or below are not valid books, so nothing is recorded or shown.
        if (id <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(bookInfo.bookId)) {
            OfflineShelfManager.getInstance().setRecommendState(id, false);
            try {
                long albumId = NovelUtils.getBookId(bookInfo.bookId);
                BookRecord bookRecord = ReadFlowDbManager.getInstance().queryBook(albumId);
                if (bookRecord != null) {
                    int status = bookRecord.status;
                    // Only books with status 0 or 1 get their chapter count set to 0 and pending
                    // info queued.
                    if (status == 1 || status == 0) {
                        BookInfoRecord bookInfoRecord = new BookInfoRecord();
                        bookInfoRecord.chapterCount = 0;
                        bookInfoRecord.gid = albumId;
                        ReadFlowDbManager.getInstance().saveBook(bookInfoRecord);
                        OfflineShelfManager.getInstance().setPendingInfo(this.context, NovelUtils.getBookId(bookInfo.bookId));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The flag is static and cleared in onReaderCreate, so the float tip and font level run
        // once per reader session. Levels 4 and 5 never trigger them.
        if (!chapterReported && bookInfo.level != 4 && bookInfo.level != 5) {
            OfflineShelfManager.getInstance().showFloatTip(this.context, id, true);
            NovelUtils.setFontLevel(this.context, true);
            chapterReported = true;
        }
        // Preview mode never starts the reader update task.
        if (!ReaderConfig.getInstance().isPreviewMode()) {
            ReaderTask readerTask = ReaderRuntime.getInstance().readerTask;
            if (readerTask != null) {
                ((ReaderUpdateRunnable) readerTask).initTask();
            }
        }
        ReaderEventCenter.showDebugInfo("reader_download_complete", DownloadEvent.class, new DownloadEventHandler());
        NovelReaderPvUtils.getInstance().reportPageView(bookInfo.bookId);
    }

    @Override
    public void onReaderClosed() {
        BookInfo bookInfo;
        // Runs only when a book was kept and the menu cannot be shown. The saved position is
        // restored before the read state is set and both TTS flows end.
        if ((bookInfo = this.bookInfo2) != null && !ReaderConfig.getInstance().canShowMenu()) {
            ReadProgressManager.getInstance().gotoPosition(this.lastPosition);
            setReadState(bookInfo, 1);
            TtsFlowManager.endPrimaryFlow();
            TtsFlowManager.endSecondaryFlow();
        }
    }

    public static class ReaderCallbackStub implements ReaderEventListener {
        public ReaderCallbackStub(ReaderSession readerSession) {
        }
    }

    @Override
    public void onReaderCreate(Context ctx, Bundle bundle) {
        // One stub instance, with no session, is shared by both holders.
        ReaderCallbackStub callbackStub = new ReaderCallbackStub(null);
        ReaderCallbackRegistry.getInstance().callback = callbackStub;
        ReaderPageCallbackHolder.getInstance().callback = callbackStub;
        // Per-session static flags start clean for every new reader.
        NovelCoreReaderManagerCallbackImpl.chapterReported = false;
        ReaderContextHolder.setupContext(ctx);
        readerStarted = true;
        // The previous banner is released before its static state is dropped, so the new reader
        // starts with no banner or ad info.
        if (AdBannerManager.getInstance().bannerHolder != null) {
            AdBannerManager.getInstance().bannerHolder.release();
        }
        AdBannerManager.adInfo = false;
        if (AdBannerManager.bannerView != null) {
            AdBannerManager.bannerView = null;
        }
        NovelPrefs.getInstance("unclick");
        NovelUtils.pendingVideoTask = null;
        NovelCoreReaderManagerCallbackImpl.loadingPending = false;
    }

    @Override
    public void onPageEvent(String str, String str2) {
        ReaderEventCenter.onReaderStop();
    }

    @Override
    public int getReadMode() {
        return StatLogger.getInstance().mode;
    }

    @Override
    public int getChapterOffset(int chapterIndex) {
        // Only an ad labelled "content" gives an offset; no ad, or any other label, yields 0.
        NovelAdItem ad = NovelAdRepository.INSTANCE.getAd(String.valueOf(NovelUtils.getCurrentCatalogVersion()), chapterIndex);
        if (ad != null && ad.label.equals("content")) {
            return ad.code;
        }
        return 0;
    }

    @Override
    public String getStateValue(String key) {
        // A string switch throws NullPointerException on a null key; any key other than the three
        // below keeps this sentinel and falls to the default null.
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
                // "auto_buy" only resets the map for the current catalog version and always
                // answers null.
                NovelUtils.resetMap(NovelUtils.getCurrentCatalogVersion());
                return null;
            case 1:
                // Reports the shared freeze flag as "1" or "0".
                if (FreezeStateHolder.frozen.get()) {
                    return "1";
                }
                return "0";
            case 2:
                // Ad mode is "1" whenever a non-empty query is stored for the current catalog
                // version.
                if (!TextUtils.isEmpty(NovelAdRepository.INSTANCE.getQuery(String.valueOf(NovelUtils.getCurrentCatalogVersion())))) {
                    return "1";
                }
                return "0";
            default:
                return null;
        }
    }
}
