package com.baidu.searchbox.story;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import novel.sdk.reader.core.callback.base.ReaderBase;
import novel.sdk.reader.core.context.AppContextHolder;
import sailor.bridge.SailorWebUtils;
import novel.shelf.sync.BuyDialogHolder;
import novel.runtime.event.bridge.EventBridge;
import app.core.MainHandler;

import org.json.JSONObject;

import app.reader.cache.ReaderDataRepository;
import novel.base.reader.page.data.ReaderSession;
import novel.base.reader.page.ReaderHolder;
import novel.base.reader.page.BannerStatsLoader;
import app.novel.reader.NovelUtils;
import novel.base.reader.page.PageCallbackHost;
import app.novel.reader.ReaderLaunchTask;
import app.novel.shelf.NovelShelfUtils;
import app.ads.core.NovelAdRepository;
import app.readflow.db.ReadFlowManager;
import ad.banner.view.AdDispatcher;
import ad.banner.view.BannerStatsHolder;
import app.ad.banner.BannerCountDownManager;
import app.ad.banner.BannerViewManager;
import app.novel.reader2.NovelLog;
import novel.base.reader.util.stat.StatisticsLogger;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.ad.NovelAdManager;
import app.update.check.PluginRegistry;
import novel.base.reader.tts.voice.plugin.role.RoleInfoParser;
import app.novel.data.RoleModel;
import app.danmaku.send.DanmakuManager;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import novel.base.reader.api.listener.ReaderListener;
import app.reader.callback.ProgressListener;

public class NovelCoreReaderManagerCallbackImpl extends ReaderBase implements ReaderHost {

    public BroadcastReceiver mReaderReceiver;
    public PayPreviewManager mPayPreviewManager;
    public PayPreviewManager mListener;
    /**
     * Static, so it is shared by every instance. Both launch paths set it to true and nothing here
     * resets it.
     */
    public static boolean hasStartedReader = false;
    public Context mContext;

    public static class DefaultReaderListener implements ReaderListener {
        public DefaultReaderListener(PageCallbackHost host) {}
    }

    @Override
    public void refreshView(Context context) {
        // Nulled right after unregistering, so a repeated refreshView does not unregister the same
        // receiver twice. The receiver is unregistered from mContext, not from the context
        // argument.
        if (mReaderReceiver != null) {
            mContext.unregisterReceiver(mReaderReceiver);
            mReaderReceiver = null;
        }
        cancelVoiceNotification();
        if (!VoicePlayerPresenter.getInstance().payPreviewEnabled) {
            // Plugins refresh only when pay preview is off and the registry is not yet ready.
            if (!PluginRegistry.isReady()) {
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
        readFlowManager.bookInitStatus = null;
        readFlowManager.pendingStatus = null;
        ReadFlowManager.reminderShown = false;
        readFlowManager.resetTotalReadTime();
        ReaderHolder.getInstance().clearState();
        NovelAdRepository novelAdRepository = NovelAdRepository.INSTANCE;
        novelAdRepository.reset();
        if (BannerViewManager.getInstance().bannerHolder != null) {
            BannerViewManager.getInstance().bannerHolder.release();
        }
        // The timer is cancelled before the instance is dropped; otherwise it would keep running
        // with no reference left to stop it.
        if (BannerCountDownManager.instance != null
                && BannerCountDownManager.instance.countDownTimer != null) {
            BannerCountDownManager.instance.countDownTimer.cancel();
        }
        BannerCountDownManager.instance = null;
        BannerViewManager.isShowing = false;
        if (BannerViewManager.pendingBanner != null) {
            BannerViewManager.pendingBanner = null;
        }
        AdDispatcher.requested = false;
        AdDispatcher.loaded = false;
        AdDispatcher.shown = false;
        AdDispatcher.clicked = false;
        AdDispatcher.closed = false;
        AdDispatcher.rewarded = false;
        AdDispatcher.expired = false;
        AdDispatcher.failed = false;
        AdDispatcher.skipped = false;
        AdDispatcher.completed = false;
        novelAdRepository.reset();
        NovelAdManager novelAdManager = NovelAdManager.getInstance();
        novelAdManager.pendingAds.clear();
        novelAdManager.loadedAds.clear();
        novelAdManager.bookId = null;
        DanmakuManager.getInstance(AppContextHolder.getContext()).release();
    }

    @Override
    public void showAdView(String parent, String ad) {
        BannerStatsLoader bannerStatsLoader = BannerStatsHolder.getInstance().bannerStatsLoader;
        // Does nothing until a stats loader has been set on the holder.
        if (bannerStatsLoader != null) {
            bannerStatsLoader.loadAds();
        }
    }

    public final boolean showLegalAppendDownloadDialog(final BookInfo bookInfo, final boolean isBookInited) {
        // Returns true only when the dialog activity was launched, so a false result lets the
        // caller carry on without it.
        if (BuyDialogHolder.get(true) != null) {
            Intent intent = new Intent(MainHandler.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_legal_append_download_ad_dlg");
            intent.putExtra("bookinfo", bookInfo);
            intent.putExtra("is_book_inited", isBookInited);
            intent.putExtra("is_fullscreen", true);
            // Needed because the context from MainHandler may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainHandler.getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void showTtsMultiRolesDialog(int pageType, ProgressListener progressListener) {
        RoleModel triResult = null;
        Intent intent = null;
        // pageType 1 allows a reward ad and 2 does not. Any other value returns early and leaves
        // the NovelUtils statics untouched.
        if (pageType == 1) {
            // These statics are set before the activity starts so the dialog can read the listener
            // and page type.
            NovelUtils.setPlayerTask = progressListener;
            NovelUtils.pageType = pageType;
            triResult = RoleInfoParser.parse(NovelUtils.syncResult());
            intent = new Intent(MainHandler.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", triResult);
            intent.putExtra("canShowRewardAd", true);
            intent.addFlags(268435456);
        } else if (pageType == 2) {
            NovelUtils.setPlayerTask = progressListener;
            NovelUtils.pageType = pageType;
            triResult = RoleInfoParser.parse(NovelUtils.syncResult());
            intent = new Intent(MainHandler.getContext(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "show_tts_multi_roles_dialog");
            intent.putExtra("is_fullscreen", true);
            intent.putExtra("ttsMultiRolesInfoData", triResult);
            intent.putExtra("canShowRewardAd", false);
            intent.addFlags(268435456);
        } else {
            return;
        }
        MainHandler.getContext().startActivity(intent);
    }

    @Override
    public void openReader(Context c, Intent i, boolean b) {
        // Only the lite reader activity takes this short path. It returns before Sailor init, the
        // JSON build and the session update below.
        if ((i != null && i.getComponent() != null && "com.baidu.searchbox.reader.litereader.view.LiteReaderActivity".equals(i.getComponent().getClassName()))) {
            BookInfo bookInfo;
            if (i.getExtras() != null && null != i.getSerializableExtra("book_info")) {
                bookInfo = (BookInfo) i.getSerializableExtra("book_info");
            } else {
                bookInfo = null;
            }
            String finalLastBookId;
            BookInfo lastBook = ReaderDataRepository.session.lastBook;
            if (null != lastBook) {
                String lastBookId = lastBook.id;
                if (null != bookInfo) {
                    // Opening a book other than the last one posts finish_bdreader so the old
                    // reader closes. The same id, or no book_info extra, leaves it open.
                    if (!TextUtils.equals(lastBookId, bookInfo.id)) {
                        EventBridge.postEvent("finish_bdreader", null);
                    }
                }
                finalLastBookId = lastBookId;
            } else {
                finalLastBookId = null;
            }
            // Uses the incoming book id only when the last book id is null or empty. If both
            // exist, the ad manager keeps the last book's id, not the new one.
            if (TextUtils.isEmpty(finalLastBookId) && null != bookInfo) {
                finalLastBookId = bookInfo.id;
            }
            NovelAdManager.getInstance().bookId = finalLastBookId;
            StatisticsLogger.onReaderLaunch();
            NovelShelfUtils.startReaderActivity(c, i);
            hasStartedReader = true;
            if (NovelLog.DEBUG) {
                Log.d("--reader--", EventBridge.newStringBuilder("破壳调用，-startTime--") + System.currentTimeMillis() + "-duration--" + (System.currentTimeMillis() - StatisticsLogger.startTime));
            }
            return;
        }
        try {
            prepareReaderIntent(i);
            if (!SailorWebUtils.isSailorInited(AppContextHolder.getContext())) {
                // Sailor is initialised inline only on the main thread. Otherwise init is posted,
                // so the reader may start before it completes.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    SailorWebUtils.initSailor(AppContextHolder.getContext());
                } else {
                    new Handler(Looper.getMainLooper()).post(new ReaderLaunchTask(this));
                }
            }
            if (null != i) {
                BookInfo bookInfo;
                if (i.getExtras() != null && null != i.getSerializableExtra("book_info")) {
                    bookInfo = (BookInfo) i.getSerializableExtra("book_info");
                } else {
                    bookInfo = null;
                }
                ReaderSession session = ReaderDataRepository.session;
                BookInfo lastBook = session.lastBook;
                if (null != lastBook) {
                    String lastBookId = lastBook.id;
                    // Same last-book comparison as the lite path, but the event goes through
                    // ReaderManager as finish_fbreader.
                    if (null != bookInfo && !TextUtils.equals(lastBookId, bookInfo.id)) {
                        ReaderManager.getInstance(AppContextHolder.getContext()).postEvent("finish_fbreader", null);
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("intentInfo", i.toUri(0));
                if (null != bookInfo) {
                    jsonObject.put("bundleInfo", bookInfo.toJson().toString());
                    // session.lastBook changes only here and only when book_info is present. The
                    // lite path reads it but never updates it.
                    session.lastBook = bookInfo;
                }
                // When b is set and the main context is an Activity, the reader starts from that
                // context; otherwise it starts from c.
                NovelShelfUtils.startReaderActivity(b && MainHandler.getContext() instanceof Activity ? MainHandler.getContext() : c, i);
                StatisticsLogger.reportReaderPerf("start_reader_s1", "load_apk", System.currentTimeMillis() - StatisticsLogger.startTime + "", "", "");
                hasStartedReader = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
