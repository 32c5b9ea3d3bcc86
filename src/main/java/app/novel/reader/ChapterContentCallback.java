/*
 * Handles the answer to one chapter-content request for the reader. Each answer is first timed.
 * Results that are not cached, not at status 100 or 103, not at the reader's last page index and
 * not heard while the player plays are dropped with event 7. Any other chapter then has its
 * reading progress applied and is marked in the data service. It is then routed by VIP flag and
 * status code: it either sends ReaderManager an event with a ReadRecord, caches ad info for priced
 * chapters, or goes to DataServiceCallbackImpl.fetchChapter. A null chapter or a network failure
 * reports an error code and sends event 1.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader2.ReaderPerfStats;
import novel.pay.preview.ProgressSyncManager;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import app.ads.core.AdInfo;
import app.ads.core.NovelAdRepository;
import app.ads.core.NovelReportUtils;
import ad.feed.model.ChapterInfo;
import app.novel.toast.ToastUtil;
import app.reader.playback.VoicePlayerPresenter;
import ext.novel.guide.dialog.privilege.config.PrivilegeDialogSwitch;
import app.core.SdkRuntime;

/**
 * Every input is captured once per request in final fields, and each ReaderManager lookup takes
 * its context from the dataService passed in.
 */
public class ChapterContentCallback implements app.net.callback.ResultCallback<ChapterInfo> {
    public final DataServiceCallbackImpl dataService;
    /**
     * Read with System.currentTimeMillis in both callbacks, so it must come from the same clock; a
     * start of 1000 and an answer at 1350 report "350".
     */
    public final long requestStartTime;
    public final BookInfo bookInfo;
    public final String chapterTitle;
    public final long chapterId;
    /**
     * Passed as the first argument to every sendEvent call here, tying each reply to this request.
     */
    public final long eventId;
    /**
     * When true, the stale-result check in onSuccess is skipped, so a cached chapter is never
     * dropped with event 7.
     */
    public final boolean cached;
    /**
     * Its pageIndex is compared with ReaderManager's page count in the stale check, the jump to
     * chapter start and both ad paths.
     */
    public final ReadRecord readerState;
    public final String bookId;
    /**
     * Used only as an argument to fetchChapter.
     */
    public final boolean forceReload;

    public ChapterContentCallback(DataServiceCallbackImpl dataService, long requestStartTime, BookInfo bookInfo, String chapterTitle, long chapterId, long eventId, boolean cached, ReadRecord readerState, String bookId, boolean forceReload) {
        this.dataService = dataService;
        this.requestStartTime = requestStartTime;
        this.bookInfo = bookInfo;
        this.chapterTitle = chapterTitle;
        this.chapterId = chapterId;
        this.eventId = eventId;
        this.cached = cached;
        this.readerState = readerState;
        this.bookId = bookId;
        this.forceReload = forceReload;
    }

    @Override
    public void onSuccess(ChapterInfo chapterInfo) {
        // Timing is reported before the null check, so null results are timed too.
        ReaderPerfStats.reportReaderVelocity("request_return", "content", (System.currentTimeMillis() - this.requestStartTime) + "", this.bookInfo.bookKey, this.chapterTitle);
        NovelLog.logDebugTagged("ReaderStart", "s3-5 content onSuccess");
        if (chapterInfo != null) {
            NovelLog.logDebugTagged("DataServiceCallbackImpl", "onSuccess():statusCode=" + chapterInfo.getStatus() + " ChapterTitle=" + chapterInfo.getTitle());
            // All four conditions must hold to drop the result. For example, status 500, not
            // cached, pageIndex 3 against a page count of 5 and an idle player send event 7 and
            // return before progress is applied or the chapter is marked. A cached result, status
            // 100 or 103, a matching page or a playing player goes on.
            if (!this.cached && chapterInfo.getStatus() != 100 && chapterInfo.getStatus() != 103 && this.readerState.pageIndex != ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount() && !app.reader.playback.ReaderPlayer.getInstance().isPlaying()) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Abandon data because status error and this is not the current chapter");
                }
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 7, new Object[0]);
                return;
            }
            // Runs before the 100-to-103 rewrite below, so the progress manager sees the status as
            // received.
            ProgressSyncManager.getInstance().applyReadingState(chapterInfo);
            // When getEvaTimes is 1 and the page index equals the page count, the reader is moved
            // to the start of the current chapter.
            if (chapterInfo.getEvaTimes() == 1 && this.readerState.pageIndex == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount()) {
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).invokeMethod("gotoCurrentChapterStartPosition", new Object[0]);
            }
            // Happens for every chapter that passed the stale check, including those that end in
            // the error or login branches below.
            DataServiceCallbackImpl.markChapterRead(this.dataService, this.chapterId);
            if (chapterInfo.getStatus() == 100 && TextUtils.equals("1", null) && chapterInfo.getEvaTimes() == 1 && !NovelUtils.hasShowedGuide(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId))) {
                NovelLog.logDebugTagged("DataServiceCallbackImpl", "status " + chapterInfo.getStatus() + " autoBuyNA " + (String) null + " autoBuyServer " + chapterInfo.getEvaTimes() + " guideShow " + (!NovelUtils.hasShowedGuide(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId))));
                new Handler(Looper.getMainLooper()).post(new MainMenuRefreshTask(this));
                NovelUtils.setAccountGuide(DataServiceCallbackImpl.getContext(this.dataService), String.valueOf(this.chapterId), true);
            }
            // A readable chapter that still carries a price is treated as a paid chapter
            if (chapterInfo.getStatus() == 100 && chapterInfo.getPrice() > 0) {
                // Because the status is rewritten before branching, a status 100 chapter with
                // price 5 takes the 103 path below: its AdInfo is cached and it then goes through
                // fetchChapter.
                chapterInfo.setStatus(103);
            }
            // The VIP-with-hint check comes before any status test, so it wins over 200, 501 and
            // the rest, and sends event 4 as the 102 path does.
            if (chapterInfo.isVip() && !TextUtils.isEmpty(chapterInfo.getHint())) {
                ReadRecord readRecord = DataServiceCallbackImpl.buildRecord(this.bookId, chapterInfo, this.chapterId, this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 4, readRecord);
                return;
            } else if (chapterInfo.getStatus() == 200) {
                ReadRecord readRecord = DataServiceCallbackImpl.buildRecord(this.bookId, chapterInfo, this.chapterId, this.chapterTitle);
                // Each outcome reports its own code: -119 network, -121 login, -122 no content,
                // -123 not paid, -124 introduce, -125 status 500, -126 null or unfetched chapter.
                ReaderPerfStats.reportReadError("-121", "show not login", this.chapterId + "", this.chapterTitle);
                // A chapter to sign in for before it is paid for shows the pay preview's login block.
                VoicePlayerPresenter.getInstance().setPayPreviewEnabled(true);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 3, readRecord);
                return;
            } else {
                if (chapterInfo.getStatus() == 501) {
                    // Status 501 sends event 1 with the chapter's extra info, icon, word count,
                    // sort order and error message, and never reaches fetchChapter.
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 1, chapterInfo.getExtraInfo(), chapterInfo.getChapterIcon(), Integer.valueOf(chapterInfo.getWordsCount()), Integer.valueOf(chapterInfo.getSortOrder()), chapterInfo.getErrorMessage());
                    if (chapterInfo.getPrice() > 0) {
                        int pageIndex = this.readerState.pageIndex;
                        AdInfo adInfo = new AdInfo(this.bookInfo.bookKey, pageIndex, this.chapterTitle, chapterInfo.getPrice(), chapterInfo.getSourceType(), chapterInfo.getChapterDesc());
                        // handleChapterAd runs only on the page equal to the page count and only
                        // when the repository holds no ad for this book and page; cacheAdByKey
                        // runs either way.
                        if (pageIndex == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount() && NovelAdRepository.instance.getAd(this.bookInfo.bookKey, pageIndex) == null) {
                            NovelReportUtils.handleChapterAd(adInfo);
                        }
                        NovelAdRepository.instance.cacheAdByKey(adInfo);
                        return;
                    }
                    return;
                }
                // The nested tests send 102 to the outer else and 101 to the inner else; every
                // other status falls through to the chain below.
                if (chapterInfo.getStatus() != 102) {
                    if (chapterInfo.getStatus() != 101) {
                        if (chapterInfo.getStatus() == 300) {
                            // Tag, buy description and volume name become the dialog's title,
                            // description and button text in the JSON extra.
                            String mConsumeDayTitle = chapterInfo.getTag();
                            String mConsumeDayContent = chapterInfo.getBuyDesc();
                            String mConsumeDayContentpre = chapterInfo.getVolumeName();
                            // A JSON or activity-start failure is only logged, and the status 300
                            // chapter still goes on to fetchChapter.
                            try {
                                if (PrivilegeDialogSwitch.isPrivilegeDialogEnabled() && SdkRuntime.getContext() != null) {
                                    Intent intent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
                                    intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                                    intent.putExtra("is_fullscreen", true);
                                    JSONObject json = new JSONObject();
                                    json.put("buy_31_day_read_privilege_dlg_title", mConsumeDayTitle);
                                    json.put("buy_31_day_read_privilege_dlg_desc", mConsumeDayContent);
                                    json.put("buy_31_day_read_privilege_dlg_btn_txt", mConsumeDayContentpre);
                                    intent.putExtra("extra", json.toString());
                                    intent.addFlags(268435456);
                                    SdkRuntime.getContext().startActivity(intent);
                                }
                            } catch (Exception e) {
                                NovelLog.logError(e.toString());
                            }
                        } else if (chapterInfo.getStatus() == 103) {
                            // Reached both by status 103 and by status 100 chapters rewritten
                            // because they carry a price.
                            int pageIndex = this.readerState.pageIndex;
                            AdInfo adInfo = new AdInfo(this.bookInfo.bookKey, pageIndex, this.chapterTitle, chapterInfo.getPrice(), chapterInfo.getSourceType(), chapterInfo.getChapterDesc());
                            if (pageIndex == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).getPageCount() && NovelAdRepository.instance.getAd(this.bookInfo.bookKey, pageIndex) == null) {
                                NovelReportUtils.handleChapterAd(adInfo);
                            }
                            NovelAdRepository.instance.cacheAdByKey(adInfo);
                        } else if (chapterInfo.getStatus() == 500) {
                            // Status 500 ends with event 1 and skips fetchChapter.
                            ReaderPerfStats.reportReadError("-125", "status error in content", this.chapterId + "", this.chapterTitle);
                            ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 1, new Object[0]);
                            return;
                        }
                        // Reached by 300, 103 and any status not named above. When fetchChapter
                        // returns false, control drops to the null-chapter report at the end, so
                        // such a chapter also ends with -126 and event 1.
                        if (DataServiceCallbackImpl.fetchChapter(this.dataService, this.bookInfo, chapterInfo, this.readerState, this.chapterId, this.forceReload, this.eventId)) {
                            return;
                        }
                    } else {
                        if (TextUtils.equals("1", null)) {
                            ToastUtil.makeText(DataServiceCallbackImpl.getContext(this.dataService), R.string.novel_pay_autopay_failed).show(false);
                            NovelPrefs.setAutoBuyEnabled(true);
                        }
                        // The chapter's offline record is set to "0" before the record is built
                        // and event 5 is sent.
                        SearchBoxDownloadDao.getInstance().updateOfflineRecord(this.chapterId, "0");
                        ReadRecord readRecord = DataServiceCallbackImpl.buildRecord(this.bookId, chapterInfo, this.chapterId, this.chapterTitle);
                        ReaderPerfStats.reportReadError("-124", "show introduce", this.chapterId + "", this.chapterTitle);
                        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 5, readRecord);
                        return;
                    }
                } else {
                    if (TextUtils.equals("1", null)) {
                        ToastUtil.makeText(DataServiceCallbackImpl.getContext(this.dataService), R.string.novel_pay_autopay_failed).show(false);
                        NovelPrefs.setAutoBuyEnabled(true);
                    }
                    SearchBoxDownloadDao.getInstance().updateOfflineRecord(this.chapterId, "0");
                    ReadRecord readRecord = DataServiceCallbackImpl.buildRecord(this.bookId, chapterInfo, this.chapterId, this.chapterTitle);
                    // A status 102 chapter with neither content nor a preview URL gets error event
                    // 1 instead of the not-paid event 4.
                    if (TextUtils.isEmpty(chapterInfo.getContent()) && TextUtils.isEmpty(chapterInfo.getPreviewContentUrl())) {
                        ReaderPerfStats.reportReadError("-122", "content and preview content url null error in content", this.chapterId + "", this.chapterTitle);
                        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 1, new Object[0]);
                        return;
                    }
                    ReaderPerfStats.reportReadError("-123", "show not pay", this.chapterId + "", this.chapterTitle);
                    // A chapter to be paid for turns the host's pay preview on.
                    VoicePlayerPresenter.getInstance().setPayPreviewEnabled(true);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 4, readRecord);
                    return;
                }
            }
        }
        // Reached for a null chapter and whenever fetchChapter returns false.
        ReaderPerfStats.reportReadError("-126", "chapter null in content", this.chapterId + "", this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 1, new Object[0]);
    }

    @Override
    public void onFailure() {
        // Failure is timed the same way as success, then reports -119 and sends event 1 with no
        // arguments.
        ReaderPerfStats.reportReaderVelocity("request_return", "content", (System.currentTimeMillis() - this.requestStartTime) + "", this.bookInfo.bookKey, this.chapterTitle);
        ReaderPerfStats.reportReadError("-119", "net exception in content", this.chapterId + "", this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.dataService)).sendEvent(this.eventId, 1, new Object[0]);
    }
}
