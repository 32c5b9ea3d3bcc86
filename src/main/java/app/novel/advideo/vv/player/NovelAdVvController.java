/*
 * Binds a feed video ad item to a view tree and drives one player and one show-state record kept
 * in static fields, so every controller instance shares them. bindAd stores the item, page key and
 * root view, binds the cover images, the download-app info and the bottom banner, and refreshes
 * the player's video info. tickTexts must come after it: it compares its item with the stored one,
 * then attaches, starts, prepares or releases the player. The static methods setAdPaused,
 * updateVisibility and tickCount act on the shared player and AdShowState from outside any
 * instance.
 */
package app.novel.advideo.vv.player;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.video.vv.NovelAdVvPlayer;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvCoverView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvDownloadAppInfoView;
import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.baidu.searchbox.novel.ad.video.vv.widget.small.NovelAdVvBottomViewSmall;
import com.example.novelaarmerge.R;

import app.novel.ad.video.vv.player.controller.callback.AdShowState;
import app.novel.ad.video.vv.player.controller.callback.AdPlayListener;
import app.novel.ad.video.vv.player.controller.callback.AdStatListener;
import app.novel.ad.video.vv.player.controller.callback.AdCompleteListener;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.detail.download.DetailViewBinder;
import app.novel.detail.download.DownloadController2;
import app.net.callback.NovelActivityUtils;
import app.novel.reader2.NovelLog;
import app.reader.stats.StatUtils;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.novel.data.ListOptions;
import ad.feed.model.FeedItem;
import novel.core.sdk.business.entry.data.model.NovelEntryInfo;

/**
 * 广告vv对象
 */
public class NovelAdVvController {
    /**
     * Flag handed unchanged to AdShowState, the cover views and every listener this class creates.
     */
    public boolean tickCount;
    /**
     * Root view from the last bindAd or tickTexts; adbFlag(FeedItem, View) matches against it by
     * identity.
     */
    public View rootFlag;
    /**
     * Static, so each bindAd overwrites the page key for all instances.
     */
    public static String pageKey;
    public NovelAdVvController(boolean tickCount) {
        this.tickCount = tickCount;
    }

    /**
     * Posts a VvAdBindTask only when rootView is the very object last bound; a null or different
     * view does nothing.
     */
    public void adbFlag(FeedItem feedItem, View rootView) {
        if (rootView != null && rootView == rootFlag) {
            NovelShelfUtils.post(new VvAdBindTask(this, feedItem, rootView));
        }
    }

    /**
     * Show-tracking record replaced on each bindAd, so a rebind starts show timing afresh; null
     * before the first bind.
     */
    public static AdShowState adbFlag = null;

    /**
     * Runs at most once per AdShowState, because shown is set before reporting and later calls
     * skip. If no start time was recorded, it is set to now, so the reported time is about 0; with
     * a start at 1000 and now at 4000 it reports 3000 ms. The time is sent only when the record is
     * enabled.
     */
    public static void tickCount(AdExtraInfo adExtraInfo) {
        if (adbFlag != null && !adbFlag.shown) {
            adbFlag.shown = true;
            if (adbFlag.showStartTime == 0) {
                adbFlag.showStartTime = System.currentTimeMillis();
            }

            if (adbFlag.enabled) {
                StatUtils.sendShowTime(AdMetaInfo.NOVELDETAIL, adExtraInfo,
                        adbFlag.downloadUrl, System.currentTimeMillis() - adbFlag.showStartTime);
            }
        }
    }

    public static FeedItem feedItem;
    public static NovelAdVvPlayer player;
    public ListOptions tickTexts;
    /**
     * Cover view whose Boolean tag marks whether the current show has been counted: false after
     * bind or pause, true once tickTexts counts it.
     */
    public static NovelAdVvCoverView dividingLine;

    /**
     * Returns early on a null view or item, leaving all earlier bindings in place.
     */
    public synchronized void bindAd(FeedItem feedItem, final View rootView, String pageKey, ListOptions ListOptions) {
        if (rootView == null || feedItem == null) {
            return;
        }
        // Built before the view work, so tickCount and the cover logic see the new item's record.
        adbFlag = new AdShowState(tickCount, feedItem, pageKey);
        NovelAdVvController.pageKey = pageKey;
        this.tickTexts = ListOptions;
        rootFlag = rootView;
        NovelAdVvController.feedItem = feedItem;
        FeedItem.VideoInfo videoInfo = feedItem.videoInfo;
        if (videoInfo != null) {
            NovelAdVvCoverView cover_view_bitmap = (NovelAdVvCoverView) rootView.findViewById(R.id.cover_view_bitmap);

            dividingLine = (NovelAdVvCoverView) rootFlag.findViewById(R.id.cover_view);
            if (dividingLine != null) {
                // Tag false lets the next tickTexts call count this show once.
                dividingLine.setTag(false);
            }
            if (cover_view_bitmap != null) {
                cover_view_bitmap.bind(tickCount, videoInfo.posterImage);
            }
            if (dividingLine != null) {
                dividingLine.bind(this.tickCount, NovelAdVvController.feedItem.videoInfo.posterImage);
                dividingLine.setOnClickListener(new CoverClickListener(this));
            }
            // Binds app download info into both ad containers before the bottom banner is set up.
            rootFlag(rootFlag, feedItem, pageKey);
            View maskBottomView = rootFlag.findViewById(R.id.mask_bottom_view_bitmap);

            if (maskBottomView != null) {
                DownloadController2 mDownloadController2 = null;
                if (maskBottomView instanceof NovelAdVvBottomViewSmall) {
                    NovelAdVvBottomViewSmall adVideoBottomView = (NovelAdVvBottomViewSmall) maskBottomView;
                    // Only the vertical download style gets a DownloadController2 built from the
                    // item's fields; other styles pass null to bindAdData. The small and large
                    // branches are the same apart from the view type.
                    if ("largeVideoDownloadVertical".equals(feedItem.style)) {
                        NovelEntryInfo mEntryInfo = new NovelEntryInfo();
                        mEntryInfo.url = feedItem.name;
                        mEntryInfo.title = feedItem.pageKey;
                        mEntryInfo.startTime = feedItem.startTime;
                        mEntryInfo.docId = feedItem.docId;
                        mEntryInfo.description = feedItem.downloadUrl;
                        mEntryInfo.pageKey = pageKey;
                        mDownloadController2 = new DownloadController2(mEntryInfo);
                    }
                    adVideoBottomView.bindAdData(true,
                            feedItem.videoInfo.bannerIcon,
                            feedItem.videoInfo.bannerSubtitle,
                            feedItem.videoInfo.bannerTitle,
                            mDownloadController2, null, null, null, null);
                } else if (maskBottomView instanceof NovelAdVvBottomViewLarge) {
                    NovelAdVvBottomViewLarge adVideoBottomView = (NovelAdVvBottomViewLarge) maskBottomView;
                    if ("largeVideoDownloadVertical".equals(feedItem.style)) {
                        NovelEntryInfo mEntryInfo = new NovelEntryInfo();
                        mEntryInfo.url = feedItem.name;
                        mEntryInfo.title = feedItem.pageKey;
                        mEntryInfo.startTime = feedItem.startTime;
                        mEntryInfo.docId = feedItem.docId;
                        mEntryInfo.description = feedItem.downloadUrl;
                        mEntryInfo.pageKey = pageKey;
                        mDownloadController2 = new DownloadController2(mEntryInfo);
                    }
                    adVideoBottomView.bindAdData(true,
                            feedItem.videoInfo.bannerIcon,
                            feedItem.videoInfo.bannerSubtitle,
                            feedItem.videoInfo.bannerTitle,
                            mDownloadController2, null, null, null, null);
                }
            }
            // Only updates an existing player; this method never creates one.
            if (player != null) {
                player.setVideoInfo(AdHelper.buildLargeVideoInfo(feedItem, pageKey));
            }
        }
    }

    /**
     * Plays the ad in the layout_player container of rootView, choosing the action by whether the
     * item changed, whether the user is logged in and the player's state.
     */
    public final void tickTexts(FeedItem feedItem, View rootView) {
        if (feedItem == null || rootView == null) {
            return;
        }
        try {
            ViewGroup playerContainer = (ViewGroup) rootView.findViewById(R.id.layout_player);
            if (playerContainer == null) {
                return;
            }
            boolean isAdChanged = false;
            // Identity comparison, so an equal but distinct FeedItem object counts as a changed
            // ad.
            if (NovelAdVvController.feedItem != feedItem) {
                isAdChanged = true;
            }
            NovelAdVvController.feedItem = feedItem;
            rootFlag = rootView;
            if (dividingLine != null) {
                Object obj = dividingLine.getTag();
                // Counts the show only on the false-to-true change of the tag, so repeated calls
                // do not call adbFlag.tickTexts() again until setAdPaused resets the tag.
                if (obj != null && obj instanceof Boolean && !(boolean) obj) {
                    dividingLine.setTag(true);
                    if (adbFlag != null) {
                        adbFlag.tickTexts();
                    }
                }
            }
            // With no player, the thrown exception is caught below and logged, and the method ends
            // without playing.
            if (player == null) {
                NovelSkinUtils.getContext();
                throw new NullPointerException();
            }

            // A changed ad stops, releases and drops the old player, then ends through the same
            // caught exception; the next call then takes the no-player branch.
            if (isAdChanged) {
                if (player.isPlaying()) {
                    player.setPaused(true);
                }
                player.stop();
                player.release();
                player = null;
                NovelSkinUtils.getContext();
                throw new NullPointerException();
            } else {
                // Already playing: leave it alone, so the container is not attached again.
                if (player.isPlaying()) {
                    return;
                }
                player.attachTo(playerContainer);
                // Logged in: a completed player replays from position 0, while a fresh one starts
                // muted with new listeners and video info. A ready player gets no further calls
                // after being attached.
                if (NovelActivityUtils.isLoggedIn()) {
                    if (!player.isReady()) {
                        if (player.isCompleted()) {
                            AdHelper.reportShow(player.getVideoId());
                            player.getVideoId();
                            player.seekTo(0);
                            player.start();
                        } else {
                            player.setMuted(true);
                            AdHelper.reportShow(player.getVideoId());
                            player.getVideoId();
                            player.setVideoInfo(AdHelper.buildLargeVideoInfo(feedItem, pageKey));
                            player.setListeners(
                                    new AdPlayListener(tickCount, feedItem, pageKey, tickTexts),
                                    new AdStatListener(tickCount, feedItem, pageKey),
                                    new VvPlayStateCallback(this));
                            player.setCompleteListener(new AdCompleteListener(tickCount, feedItem, pageKey));
                            player.start();
                        }
                    }
                } else {
                    // Logged out: listeners, here with CoverStateCallback, are set only on a
                    // player that is neither ready nor completed, but prepare runs in every case.
                    if (!player.isReady() && !player.isCompleted()) {
                        player.setListeners(new AdPlayListener(tickCount, feedItem, pageKey, tickTexts),
                                new AdStatListener(tickCount, feedItem, pageKey),
                                new CoverStateCallback(this));
                    }
                    player.prepare();
                }
            }
        } catch (Exception e) {
            NovelLog.logError(e.getMessage());
        }
    }

    /**
     * Acts only when the player is playing, completed or ready. Pausing also resets the cover tag
     * and reports show time through tickCount.
     */
    public static void setAdPaused(boolean paused) {
        if (player != null && (player.isPlaying() || player.isCompleted() || player.isReady())) {
            player.setPaused(paused);
            if (paused) {
                if (dividingLine != null) {
                    dividingLine.setTag(false);
                }
                tickCount(AdExtraInfo.TITLE);
            }
        }
    }

    /**
     * Acts only while playing: it pauses, then notifies onPause if shown and onResume if enabled.
     * Both may run, and onPause comes first.
     */
    public static void updateVisibility(boolean shown, boolean enabled) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                if (shown && adbFlag != null) {
                    adbFlag.onPause(player);
                }
                if (enabled && adbFlag != null) {
                    adbFlag.onResume(player);
                }
            }
        }
    }

    /**
     * The parameter hides the rootFlag field. When the binder is available, the same binder goes
     * to the download-info view in each of the two containers; a missing container or view is
     * skipped.
     */
    public final void rootFlag(View rootFlag, FeedItem feedItem, String pageKey) {
        if (feedItem == null) {
            return;
        }
        DetailViewBinder detailViewBinder = new DetailViewBinder(feedItem.appInfo, pageKey);
        if (detailViewBinder.isAvailable()) {
            View adContainer = rootFlag.findViewById(R.id.ad_view_container);
            View adContainerBitmap = rootFlag.findViewById(R.id.ad_view_container_bitmap);
            if (adContainer != null) {
                NovelAdVvDownloadAppInfoView downloadAppInfoView = adContainer.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
                if (downloadAppInfoView != null) {
                    downloadAppInfoView.bindTo(detailViewBinder);
                }
            }
            if (adContainerBitmap != null) {
                NovelAdVvDownloadAppInfoView downloadAppInfoView = adContainerBitmap.findViewById(R.id.novel_view_ad_inner_vv_download_app_info);
                if (downloadAppInfoView != null) {
                    downloadAppInfoView.bindTo(detailViewBinder);
                }
            }
        }
    }
}
