package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import novel.core.book.detail.page.mode.primary.PrimaryModeController;
import novel.core.book.detail.recommend.state.DetailRecommendManager;
import app.model.book.BaseBookInfo;
import novel.core.book.shelf.model.callback.ReaderCallbackBase;
import app.search.skin.impl.SkinStoreImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.novel.reader.Constants;
import app.novel.sdk.reader.ShelfRequestHelper;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderSession;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.ReaderManager;
import app.novel.reader.ReaderUpdateRunnable;
import novel.shelf.sync.BookShelfSync;
import app.net.callback.NovelActivityUtils;
import app.ads.core.NovelReportUtils;
import app.novel.sdk.reader.helper.NovelAdHelper;
import ad.feed.model.OnlineBookInfo;
import app.novel.sdk.shelf.data.perf.ReaderPerfTracker;
import app.novel.sdk.shelf.data.db.NovelDbHelper;
import app.novel.reader2.InputMethodUtils;
import app.novel.data.RoleModel;
import app.novel.sdk.ad.tts.flow.TtsFloatView;
import app.reader.tts.TtsFlowStat;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.RecommendState;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ChapterState;
import app.ads.chapter.AdPageView;

public class NovelCoreReaderManagerCallbackImpl
        extends ReaderCallbackBase
        implements ReaderHost {

    public long updateTime;
    public long lastSyncTime;
    public Context context;
    public PayPreviewManager previewManager;
    public PayPreviewManager payPreviewManager;
    public BookInfo bookInfo2 = null;

    @Override
    public void startDetailActivity(BookInfo bookInfo) {
        // A null book opens nothing and reports no TTS stat.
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
        // The post body is "data=" followed by the JSON, for example
        // data={"gid":"123","fromaction":"reader","frombox":true}.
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
        // The toolbar extra serializes as {"toolids":["3"]}.
        jsonArr.put("3");
        try {
            jsonToolsIds.put("toolids", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("toolbaricons", jsonToolsIds.toString());

        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Without
        // it, Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        TtsFlowStat.getInstance().report();
    }

    /**
     * Built once when the class is initialized, so later changes to the base URL are not picked
     * up.
     */
    public static final String appOutTimerAdKey =
            NovelActivityUtils.getBaseUrl() + "/detail?action=novel&type=detail";

    @Override
    public ChapterState createReaderSettings() {
        ChapterState readerSettings = new ChapterState();
        ReaderSession readerParams = Constants.EMPTY;

        // The reader is locked only when readerInfo exists and is enabled. The message stays null
        // when level is 0.
        if (readerParams.readerInfo != null && readerParams.readerInfo.enabled) {
            readerSettings.locked = true;
            readerSettings.message = readerParams.readerInfo.enabled && readerParams.readerInfo.level != 0
                    ? NovelAdHelper.formatRemainingTime(readerParams.readerInfo.level) : null;

        } else {
            readerSettings.locked = false;
        }
        String tag = NovelActivityUtils.getNovelTag();
        readerSettings.tag = tag;
        readerSettings.bookId = readerParams.sessionBookId;
        RoleModel buyInfoBase = InputMethodUtils.roleModel(NovelUtils.catalogId());
        // Unpaid when no role model exists for the current catalog id.
        readerSettings.paid = buyInfoBase != null && buyInfoBase.paid;
        if (InputMethodUtils.roleModel(NovelUtils.catalogId()) != null) {
            long roleTime = InputMethodUtils.roleModel(NovelUtils.catalogId()).timestamp;
        }
        return readerSettings;
    }

    @Override
    public void reportDetailEvent(String gid, String sessionId, String source) {
        DetailRecommendManager state = DetailRecommendManager.getInstance();
        state.gid = gid;
        RecommendState tracker = state.tracker;
        // The gid is stored even without a tracker. A fetch happens only when one exists.
        if (tracker != null) {
            tracker.resetIfChanged(state.gid);
            state.tracker.fetch(state.gid, sessionId, source);
        }
    }

    @Override
    public void flushReadState() {
        // Nothing is flushed without bookInfo2, or while the TTS float view is showing.
        if (bookInfo2 == null ||
                TtsFloatView.getInstance().isShowing()) {
            return;
        }
        SkinStoreImpl.getInstance().setTimestamp(updateTime);
        SkinStoreImpl.getInstance().setLastUpdated(updateTime);
        SkinStoreImpl.getInstance().setTimestamp(lastSyncTime);
        SkinStoreImpl.getInstance().setLastUpdated(lastSyncTime);
        SkinStoreImpl.getInstance().setPageReady();
        syncShelfState(bookInfo2, 1);
        ShelfRequestHelper.refreshTimestamp();
        ShelfRequestHelper.startRequest();
    }

    @Override
    public boolean openBookDetail(Context context, BookInfo bookInfo, boolean buyEveryClick) {
        ReaderPerfTracker.detailOpened = true;
        if (isChapterChanged(bookInfo)) {
            BookShelfSync.addHijackChapter(bookInfo);
        }
        prepareShelfState();
        // Continues only with an Activity context and a non-null book; otherwise returns false.
        // The flag, hijack chapter and shelf preparation above still run either way.
        if (context != null && context instanceof Activity && bookInfo != null) {

            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo);
            novelBookInfo.fromJson(bookInfo.extraJson);

            try {
                // Status 4 skips the first-click bookkeeping. An empty gid skips it too.
                if (!TextUtils.isEmpty(novelBookInfo.gid)
                        && novelBookInfo.status != 4) {
                    // 更新该Gid的首次点击详情页的时间；
                    long gid = NovelUtils.parseGid(novelBookInfo.gid);
                    BaseBookInfo info = NovelDbHelper.getInstance().queryRecord(gid, false);
                    if (info == null) {// 数据库未记录该Gid；
                        // A gid seen for the first time is saved with the current time as its
                        // updateTime.
                        long creatTime = System.currentTimeMillis();
                        // 将该Gid记录到数据库中，enterDetailPageTime为该Gid首次点击详情页时的时间；
                        String name = novelBookInfo.bookName;
                        String author = novelBookInfo.author;
                        String cover = novelBookInfo.coverImageUrl;
                        String sourceUrl = novelBookInfo.sourceUrl;
                        OnlineBookInfo onlineBook = new OnlineBookInfo();
                        onlineBook.gid = gid;
                        onlineBook.novelName = name;
                        onlineBook.author = author;
                        onlineBook.coverUrl = cover;
                        onlineBook.sourceUrl = sourceUrl;
                        onlineBook.updateTime = creatTime;
                        NovelDbHelper.getInstance().saveIfAbsent(onlineBook);
                    } else {// 数据库已记录了该Gid；则不更新enterDetailPageTime，
                        // 每次点击阅读时更新updateTime；
                        long creatTime = System.currentTimeMillis();
                        NovelDbHelper.getInstance().removeByGidAndType(creatTime, gid);
                    }
                }
            } catch (Exception e) {
                // Bookkeeping failures are only logged. The routing below still runs.
                Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
            }
            // Ordinary books (bookType not 2, status neither 4 nor 5) always end in the download
            // dialog, after an optional follow-update broadcast.
            if (!(novelBookInfo.bookType == 2 ||
                    novelBookInfo.status == 4 ||
                    novelBookInfo.status == 5)) {
                // A finishing Activity skips only the broadcast. The dialog below is still shown.
                if (!((Activity) context).isFinishing()) {
                    Intent intent = new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
                    intent.putExtra("key_novel_info", novelBookInfo);
                    intent.putExtra("key_novel_add_bookshelf", false);
                    intent.putExtra("key_novel_read", buyEveryClick);
                    intent.putExtra("key_timestamp", System.currentTimeMillis());
                    // Restricting the broadcast to this app's own package keeps other apps from
                    // receiving the book info.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
                return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
            }

            // Status 4 or 5 shows the dialog only when the current reader book has a shelf record
            // whose operateStatus is not "del". Otherwise it falls through to the guide below.
            if (novelBookInfo.status == 4
                    || novelBookInfo.status == 5) {
                BaseBookInfo readerParams = ReaderManager.getInstance()
                        .readerParams;
                if (readerParams != null) {
                    BaseBookInfo queryByTxtId =
                            NovelDbHelper.getInstance()
                                    .queryByTxtId(readerParams.extraInfo);
                    if (queryByTxtId != null
                            && !TextUtils.equals(queryByTxtId.operateStatus, "del")) {
                        return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                    }
                }
            }
            // For bookType 2, a gid that parses to zero or less, or a stored record of type 1,
            // leads to the dialog.
            if (novelBookInfo.bookType == 2) {
                long gid = NovelUtils.parseGid(bookInfo.gid);
                if (gid <= 0) {
                    return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                }
                BaseBookInfo queryRecord =
                        NovelDbHelper.getInstance()
                                .queryRecord(gid, false);
                if (queryRecord != null &&
                        queryRecord.type == 1) {
                    return showLegalAppendDownloadDialog(bookInfo, buyEveryClick);
                }
            }

            // Reached only when no dialog branch returned. Opens the add-to-shelf guide and
            // reports the click as handled.
            Intent intent = new Intent(this.context, NovelFloatGuideActivity.class);
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", buyEveryClick);
            intent.putExtra("guide_type", "add_to_shelf_dlg");
            NovelActivityUtils.startNovelActivity(context, intent);
            return true;

        }
        return false;
    }


    @Override
    public void onReaderEvent(View view, int i) {
        // Only event codes 0 and 3 are handled; any other code is ignored. Code 3 also switches on
        // primary mode and shows the ad container.
        switch (i) {
            case 0:
                NovelReportUtils.reportShow();
                break;
            case 3:
                NovelReportUtils.reportShow();
                PrimaryModeController.setPrimaryMode(true);
                AdContainer.setVisible(true);
                break;
        }
    }

    public static class ReaderCallbackStub implements AdPageView {

        public ReaderCallbackStub(ReaderUpdateRunnable readerUpdateRunnable) {
        }
    }
}
