package com.baidu.searchbox.story;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import org.json.JSONException;
import org.json.JSONObject;
import app.novel.shelf.NovelShelfUtils;
import h4bBu125h4bBu6b9u125.MKA3B3u104MKA3B3ud1du104.Fl1C26u106Fl1C26ucbeu106.bjHpju10fbjHpju136u10f.XOH9cvu107XOH9cvu9bcu107.ShelfEvent;
import app.novel.core.ad.video.large.holder.LargeVideoAdHolder;
import app.novel.core.player.VideoAdHelper;
import app.novel.core.ui.book.BookRecord;
import app.novel.core.ui.book.base.BaseReaderCallback;
import app.novel.core.ui.reader.view.widget.ReaderComponent;
import core.sdk.base.common.config.NovelRuntime;
import app.reader.bridge.BookInfo;
import reader.sdk.core.api.ReaderConfig;
import app.reader.bridge.ReaderHost;
import app.ads.chapter.AdPageView;
import reader.sdk.core.business.data.storage.sp.impl.wrapper.NovelSpHelper;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.reader2.NovelLog;
import reader.sdk.core.common.util.download.BookDownloadManager;
import reader.sdk.core.common.util.shelf.ShelfManager;
import reader.sdk.core.util.NovelAdData;
import app.novel.reader.NovelUtils;
import app.novel.reader.ReaderUpdateRunnable;
import reader.sdk.core.util.RewardManager;
import app.ad.banner.BannerCountDownManager;
import app.ad.banner.BannerViewManager;
import app.ads.core.NovelReportUtils;

public class NovelCoreReaderManagerCallbackImpl extends BaseReaderCallback implements ReaderHost {
    public static boolean isRewardTimeout = false;
    // Set once the download data has been started for this process.
    public static boolean loadingPending = false;
    public Context context;
    public static final boolean DEBUG = NovelRuntime.DEBUG;
    public ReaderComponent readerComponent;
    public ViewGroup containerView;



    @Override 
    public void onChapterOpen(BookInfo bookInfo) {
        if (bookInfo == null) {
            return;
        }
        long parseBookId = NovelUtils.parseBookId(bookInfo.bookId);
        if (parseBookId <= 0) {
            return;
        }
        // Types 4 and 5 skip the shelf lookup, but the reward, ad and banner steps below still run
        // for them.
        if (bookInfo.type != 4 && bookInfo.type != 5) {
            ShelfManager.getInstance().loadBookInfoAndShow(this.context, parseBookId, false);
        }
        NovelUtils.checkTtsRewardState(this.context);
        // The listener is cleared before reset so that reset cannot call back into a listener left
        // from the previous chapter.
        RewardManager.getInstance().setListener(null);
        RewardManager.getInstance().reset();
        ReaderConfig readerConfig = ReaderConfig.from(NovelRuntime.getAppContext());
        if (readerConfig != null && TextUtils.equals("1", readerConfig.getConfig("is_ad_showing"))) {
            NovelReportUtils.resetAdStatus();
            if (NovelUtils.isAdPlayEnabled()) {
                NovelBaseVideoPlayer player = LargeVideoAdHolder.player;
                if (player != null) {
                    // A playing ad video is paused. A paused one is resumed, its progress saved,
                    // and its video rebuilt and restarted. A player in neither state is left
                    // alone.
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
        NovelShelfUtils.notifyShelfEvent(new ShelfEvent());
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_READER").preferences;
        // This flag is cleared once read, so it takes effect on one chapter open only.
        if (preferences != null && preferences.getBoolean("key_reward_enter_action", false)) {
            String.valueOf(parseBookId);
            NovelSpHelper.getInstance("NOVEL_SP_READER").putBoolean("key_reward_enter_action", false);
        }
        // The static flag makes this start at most once per process, whichever book opens first.
        // Later books do not start a download here.
        if (!loadingPending) {
            loadingPending = true;
            NovelDownloadDataManager.startDownload(this.context, bookInfo.bookId, bookInfo.sourceName);
        }
    }






















    @Override 
    public boolean shouldHandleDownload(int i, BookInfo bookInfo) {
        // With i == 0, types 4 and 0 are always handled. Any other type is refused only when a
        // download source exists and there is no session id.
        if (i == 0) {
            if (bookInfo.type == 4) {
                return true;
            }
            if (bookInfo.type != 0) {
                long bookId = NovelUtils.parseBookId(bookInfo.bookId);
                boolean downloaded = false;
                // A missing record or any exception here counts as not downloaded. The failure is
                // only logged.
                try {
                    downloaded = !TextUtils.isEmpty(BookDownloadManager.getInstance().findDownloadRecord(Long.valueOf(bookId)).filePath);
                } catch (Exception e) {
                    NovelLog.e("ReaderManagerCallbackImpl");
                }
                // A book counts as downloadable when it is already downloaded or a download url can be found.
                boolean hasDownloadSource;
                if (downloaded) {
                    hasDownloadSource = true;
                } else {
                    // When the book is not downloaded, sources are tried in this order: the
                    // command uri in the ad data from extra, then the stored book record's intent
                    // uri, then a "download_url" key in extra itself. Each later step runs only if
                    // the earlier ones found nothing.
                    NovelAdData adData = new NovelAdData(null, null, 0, null, null);
                    adData.parseFrom(bookInfo.extra);
                    String commandUri = adData.commandUri;
                    String downloadUrl = null;
                    if (!TextUtils.isEmpty(commandUri)) {
                        try {
                            downloadUrl = Intent.parseUri(commandUri, 0).getStringExtra("download_url");
                        } catch (Exception e) {
                            // A malformed command uri is ignored, and the lookup falls through to
                            // the book record.
                            if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    boolean extraHasUrl = false;
                    if (TextUtils.isEmpty(downloadUrl)) {
                        long recordBookId = NovelUtils.parseBookId(bookInfo.bookId);
                        try {
                            BookRecord record = BookDownloadManager.getInstance().getBookRecord(recordBookId);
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
                                extraHasUrl = !TextUtils.isEmpty(new JSONObject(extra).optString("download_url", ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                extraHasUrl = false;
                            }
                        }
                    }
                    hasDownloadSource = !TextUtils.isEmpty(downloadUrl) || extraHasUrl;
                }
                // A download source without a session id cannot be served here, so the download is
                // left unhandled.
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
    public boolean isNightModeEnabled() {
        // If the preferences are unavailable, night mode is reported as off.
        SharedPreferences preferences = NovelSpHelper.getInstance("NOVEL_SP_APP").preferences;
        if (preferences != null) {
            return preferences.getBoolean("key_external_media_night_mode", false);
        }
        return false;
    }



















    public static class ReaderCallbackStub implements AdPageView {
        /**
         * The runnable is accepted but not stored or used.
         */
        public ReaderCallbackStub(ReaderUpdateRunnable readerUpdateRunnable) {
        }

    }
}
