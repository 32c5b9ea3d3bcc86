package com.baidu.searchbox.story;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.host.novel.reader.callback.base.BaseReaderManagerCallback;
import app.host.novel.skin.mode.NightModeHelper;
import app.novel.ad.chaptertail.ChapterTailAdHost;
import app.host.novel.ui.ad.loading.state.BuyDialogLoadingState;
import app.host.novel.ui.ad.loading.state.WebViewLoadingState;
import app.host.novel.ui.resume.ReaderResumeTask;
import app.novel.shelf.NovelShelfUtils;
import app.novel.sdk.base.common.ColdStartTracker;
import app.novel.reader2.NovelLog;
import app.novel.offline.NovelBottomBar;
import app.novel.offline.NovelReaderPvUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.novel.sdk.bridge.callback.ReaderCallbackBase;
import app.novel.sdk.feature.interact.danmu.prefs.DanmuConfigManager;
import app.novel.sdk.feature.interact.danmu.prefs.store.TtsPrefs;
import app.novel.sdk.feature.interact.model.config.DanmuConfig;
import app.novel.sdk.feature.interact.model.config.DanmuConfigModel;
import app.novel.tts.bridge.NovelMessageHandler;
import app.reader.playback.TtsRoleConstants;
import app.novel.sdk.reader.NovelAdHelper;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderUpdateRunnable;
import app.novel.sdk.reader.ad.AdPageTracker;
import app.novel.sdk.reader.ad.AdStateListener;
import ad.banner.view.ReaderAdHostView;
import app.novel.sdk.reader.admanager.PiratedAdManager;
import app.reader.cache.ReaderAdManager;
import ad.feed.model.OnlineBookInfo;
import app.novel.catalog.LastPageManager;
import app.novel.sdk.reader.prefetch.AdPrefetcher;
import app.ads.core.NovelReportUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelCoreReaderManagerCallbackImpl extends BaseReaderManagerCallback
        implements ReaderHost {
    public static boolean novelEnabled = false;

    public static class ReaderCallbackStub implements ReaderCallbackBase {

        public ReaderCallbackStub(ReaderUpdateRunnable runnable) {

        }

    }


    /**
     * Handles reader messages by key. Only need_show_ad and keys forwarded by the default branch
     * return a value; every other key, and any failure, returns null.
     */
    @Override
    public String handleReaderMessage(String key, String value) {
        try {
            switch (key) {
                case "checkAd":
                    NovelAdHelper.setPageSource(value);
                    break;
                case "resetad":
                    if (ReaderAdManager.getInstance().currentAdState != null) {
                        ReaderAdManager.getInstance().currentAdState.resetAdState();
                    }
                    break;
                case "resetChapterTailAdData":
                    if (ReaderAdManager.getInstance().currentHolder != null) {
                        ReaderAdManager.getInstance().currentHolder.setCurrentIndex(0);
                    }
                    break;
                case "pirated_menu_closed":
                    PiratedAdManager.getInstance().onMenuClosed();
                    break;
                case "beforelastpage":
                    LastPageManager.handleBeforeLastPage(value);
                    break;
                case "reader_on_pause":
                    releaseReaderResources();
                    NovelReportUtils.resetReportState();
                    BuyDialogLoadingState.setLoadingState(true, false);
                    ReaderLoadingState.updateLoadingState(true, false);
                    WebViewLoadingState.updateLoadingState(true, false);
                    break;
                case "reader_onScrollStateChanged":
                    break;
                case "onCanvasAdStateChange":
                    try {
                        ReaderAdHostView adHolder = ReaderAdManager.getInstance().currentAdState;
                        if (adHolder != null) {
                            AdStateListener adListener = adHolder.viewListener;
                            // Listener callbacks are skipped entirely while ads are blocked.
                            if (adListener != null && !NovelUtils.isAdBlocked()) {
                                // A value that is not an integer throws and is logged by the inner
                                // catch; integers other than 0 to 3 are ignored.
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
                                        // Only the page ad starts a prefetch on detach; the
                                        // chapter-tail handler below does not.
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
                        ChapterTailAdHost.DisplayInfo holder = ReaderAdManager.getInstance().currentHolder;
                        if (holder != null) {
                            AdStateListener infoListener = holder.stateListener;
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
                    // reportPv runs only when an instance exists, but the page source is set in
                    // either case.
                    if (NovelReaderPvUtils.getInstance() != null) {
                        NovelReaderPvUtils.getInstance().reportPv(value);
                    }
                    NovelAdHelper.setPageSource(value);
                    int turnCount = -1;
                    SharedPreferences sharedPreferences = TtsPrefs.INSTANCE.getSpHolder("NOVEL_SP_HUDONG").sharedPrefs;
                    if (sharedPreferences != null) {
                        turnCount = sharedPreferences.getInt("KEY_DANMU_CHAPTER_TURN_COUNT", -1);
                    }
                    // turnCount is -1 when the prefs holder is null or the key is absent, so
                    // newCount starts at 0.
                    int newCount = turnCount + 1;
                    TtsPrefs.INSTANCE.getSpHolder("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", newCount);
                    DanmuConfigModel adInfoModel = DanmuConfigManager.INSTANCE.getRecommendPage();
                    int adInterval = 0;
                    DanmuConfig.Frequency config;
                    DanmuConfig.Strategy adHolder;
                    // adInterval stays 0 if any link in the chain is null, and the adInterval > 0
                    // check then skips the modulo, which would otherwise throw on zero.
                    if (adInfoModel != null && (adHolder = adInfoModel.bookInfo) != null && (config = adHolder.bookInfo) != null) {
                        adInterval = config.interval;
                    }
                    // the interval is checked against the count read before this turn
                    if (adInterval > 0 && turnCount % adInterval == 0) {
                        // This overwrites the count written just above, so after a trigger the
                        // stored count is 1, not turnCount + 1.
                        TtsPrefs.INSTANCE.getSpHolder("NOVEL_SP_HUDONG").putInt("KEY_DANMU_CHAPTER_TURN_COUNT", 1);
                        DanmuConfigManager.INSTANCE.enabled = true;
                    }
                    break;
                case "need_show_ad":
                    boolean needShowAd = NovelReportUtils.isAdAllowed(value);
                    // The answer goes back to the reader as the string "1" or "0", not a boolean.
                    return needShowAd ? "1" : "0";
                case "start_reader_params":
                    try {
                        JSONObject obj = new JSONObject(value);
                        // Missing fields fall back to optInt's 0 and optBoolean's false; both
                        // branches return null.
                        ColdStartTracker.chapterIndex = obj.optInt("chapterIndex");
                        ColdStartTracker.useCache = obj.optBoolean("useCache");
                        return null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                case "setCurPageId":
                    AdPageTracker.getInstance().setCurPageId(value);
                    break;
                case "record_status_check_message":
                    TtsRoleConstants.getInstance().handleMessage(value);
                    break;
                case "show_last_page":
                    // Set here and cleared on resume, so it is true only between showing the last
                    // page and the next resume.
                    NovelAdHelper.setShown = true;
                    break;
                // Messages match only on this exact key spelling.
                case "rerader_on_resume":
                    NovelShelfUtils.cacheAdState(new ReaderResumeTask());
                    NovelAdHelper.setShown = false;
                    break;
                default:
                    // Keys not handled above are forwarded; a null result falls through to the
                    // null return at the end.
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
        boolean isNightMode = NightModeHelper.isNightMode();
        return isNightMode;
    }

    @Override
    public void onBookInfoReady(final BookInfo info) {
        // A null info is ignored and no history record is written.
        if (info == null) {
            return;
        }
        NovelBookInfo readerBookInfo = new NovelBookInfo(info);
        // Fields are filled from the raw JSON after construction, so the checks below see the
        // parsed values.
        readerBookInfo.fromJson(info.raw);
        try {
            if (TextUtils.isEmpty(readerBookInfo.bookId) || readerBookInfo.status == 4) { //Generate history by bookid,no bookId not gennerate
                return;
            }
            long gid = NovelUtils.parseBookId(readerBookInfo.bookId);
            OnlineBookInfo bookInfo = SearchBoxDownloadDao.getInstance().getRecordById(gid, false);
            // The first visit creates a record with its creation time; later visits only refresh
            // the time of the record found by gid.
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
                enterNow.createTime = System.currentTimeMillis();
                SearchBoxDownloadDao.getInstance().saveIfAbsent(enterNow);
            } else {
                SearchBoxDownloadDao.getInstance().updateTime(System.currentTimeMillis(), gid);
            }
        } catch (Exception e) {
            Log.d("ReaderManagerCallbackImpl", "updateEnterDetailPageTime error:" + e.getMessage());
        }
    }
}
