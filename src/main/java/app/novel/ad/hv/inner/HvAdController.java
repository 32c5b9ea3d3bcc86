/*
 * Binds a video ad (a FeedItem with videoInfo) to an inflated ad view and drives one shared video
 * player for it. bindAd wires the cover, blurred background, title, sign and detail/download
 * button views, and stores the ad, click listener, source tag and URL lists in static fields.
 * setupAdView later reads those statics to report the show, schedule the cover hide, and attach,
 * load or play sPlayer inside the layout_player container. Every instance shares this static
 * state, so the most recent bind wins, and resetAdState and stopAndNotify act on it without an
 * instance.
 */
package app.novel.ad.hv.inner;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.reader2.NovelLog;
import app.net.callback.NovelActivityUtils;
import ad.feed.model.FeedItem;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.novel.detail.download.DetailViewBinder;
import app.novel.detail.download.DownloadController2;
import ad.video.jili.widget.button.HvAdSetupParams;
import ad.video.jili.widget.button.ClickListener;
import ad.inner.large.InnerDownloadBinder;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.util.AdHelper;

public class HvAdController {
    /**
     * Last ad given to bindAd or setupAdView; setupAdView compares it by reference, not equals, to
     * decide whether the ad changed.
     */
    public static FeedItem adbFlag;
    public static NovelAdInnerDetailBtnView detailButton;
    /**
     * Replaced on every bindAd; the sign and download-button callbacks read this field when they
     * fire, so they report through whichever listener the latest bind stored.
     */
    public static ClickListener eventListener;
    /**
     * Created by scheduleHide with the no-argument Handler constructor, so it posts to the Looper
     * of the calling thread; resetAdState(true) cancels its pending task and clears it.
     */
    public static Handler handler;
    public static Runnable hideRunnable;
    /**
     * Its tag holds a Boolean show-reported flag: false after bindAd or resetAdState(true), true
     * after the first setupAdView that follows.
     */
    public static NovelAdHvCoverView sCoverView;
    public static AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Shared player; stopAndNotify and resetAdState do nothing while it is null.
     */
    public static NovelAdHvPlayer sPlayer;
    public static NovelAdInnerDownloadBtnView adLayout;
    public static List<String> imageUrls;
    public static String sourceTag;
    public static List<String> extraUrls;
    public View rootView;
    /**
     * Passed on to the cover views, every ClickListener and HvAdSetupParams this controller
     * creates.
     */
    public boolean isAutoPlay;

    public HvAdController(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    /**
     * Does nothing if view or ad is null. Each findViewById result is null-checked, so a layout
     * can lack any of these ids, for example the bitmap variants.
     */
    public synchronized void bindAd(FeedItem ad, View view, String SourceTag, List<String> urls, List<String> extraUrls2) {
        if (view != null && ad != null) {
            eventListener = new ClickListener(this.isAutoPlay, true, ad, SourceTag, urls, extraUrls2);
            sourceTag = SourceTag;
            imageUrls = urls;
            extraUrls = extraUrls2;
            this.rootView = view;
            adbFlag = ad;
            // An ad without videoInfo stops here, after the statics and rootView have already been
            // replaced, so no child view is touched.
            if (this.rootView != null && ad.videoInfo != null) {
                View rootLayout = view.findViewById(R.id.inner_ad_root_layout);
                if (rootLayout != null) {
                    rootLayout.setOnClickListener(new RootClickListener(this));
                }
                NovelAdHvCoverView coverViewBitmap = (NovelAdHvCoverView) this.rootView.findViewById(R.id.cover_view_bitmap);
                sCoverView = (NovelAdHvCoverView) this.rootView.findViewById(R.id.cover_view);
                if (sCoverView != null) {
                    // Resetting the flag makes the next setupAdView report the show and start the
                    // hide timer again.
                    sCoverView.setTag(false);
                }
                String downloadType = null;
                // One blur view built from the poster image supplies the background for both the
                // live layout and its bitmap copy.
                NovelAdHvBlurBgView hvBlurBgView = new NovelAdHvBlurBgView(NovelSkinUtils.getAppContext(), null);
                hvBlurBgView.setImageUrl(ad.videoInfo.posterImage);
                RelativeLayout blurBgLayout = (RelativeLayout) this.rootView.findViewById(R.id.novel_ad_hv_blur_bg_view);
                if (blurBgLayout != null) {
                    blurBgLayout.setBackground(hvBlurBgView.getBlurDrawable());
                }
                RelativeLayout blurBgLayoutBitmap = (RelativeLayout) this.rootView.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
                if (blurBgLayoutBitmap != null) {
                    blurBgLayoutBitmap.setBackground(hvBlurBgView.getBlurDrawable());
                }
                // Bitmap variants only receive data; click listeners are attached to the
                // interactive views alone.
                if (coverViewBitmap != null) {
                    coverViewBitmap.setData(this.isAutoPlay, ad.videoInfo.posterImage);
                }
                if (sCoverView != null) {
                    sCoverView.setData(this.isAutoPlay, ad.videoInfo.posterImage);
                    sCoverView.setOnClickListener(new CoverClickListener(this));
                }
                NovelAdInnerTitleView titleViewBitmap = (NovelAdInnerTitleView) this.rootView.findViewById(R.id.inner_ad_title_bitmap);
                NovelAdInnerTitleView inner_ad_title = (NovelAdInnerTitleView) this.rootView.findViewById(R.id.inner_ad_title);
                if (titleViewBitmap != null) {
                    titleViewBitmap.setTitle(ad.title);
                }
                if (inner_ad_title != null) {
                    inner_ad_title.setTitle(ad.title);
                    inner_ad_title.setOnClickListener(new TitleClickListener(this));
                }
                NovelAdInnerSignView signBitmap = (NovelAdInnerSignView) this.rootView.findViewById(R.id.inner_ad_sign_bitmap);
                NovelAdInnerSignView inner_ad_sign = (NovelAdInnerSignView) this.rootView.findViewById(R.id.inner_ad_sign);
                if (signBitmap != null) {
                    signBitmap.setSignText(ad.name);
                }
                if (inner_ad_sign != null) {
                    // First sign action counts as a hot-area click and the second as a dismiss;
                    // both skip silently when no listener is stored.
                    inner_ad_sign.setSignText(ad.name).setCallback(new NovelAdInnerSignView.SignCallback() {
                        @Override
                        public void onFirstAction() {
                            if (HvAdController.eventListener != null) {
                                HvAdController.eventListener.onHotAreaClick();
                            }
                        }

                        @Override
                        public void onSecondAction() {
                            if (HvAdController.eventListener != null) {
                                HvAdController.eventListener.onDismiss();
                            }
                        }
                    });
                }
                detailButton = (NovelAdInnerDetailBtnView) this.rootView.findViewById(R.id.inner_detail_btn_view);
                if (detailButton != null) {
                    detailButton.setOnClickListener(new DetailButtonClickListener(this));
                    detailButton.setCallback(new NovelAdInnerDetailBtnView.DetailCallback() {});
                }
                NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = (NovelAdInnerDownloadBtnViewBitmap) this.rootView.findViewById(R.id.inner_download_btn_view_bitmap);
                adLayout = (NovelAdInnerDownloadBtnView) this.rootView.findViewById(R.id.inner_download_btn_view);
                if (adLayout != null) {
                    // downloadType stays null unless operateInfo and its description are both
                    // present, and the same value goes to the controller and to the bitmap button.
                    FeedItem.OperateInfo operateInfo = ad.operateInfo;
                    if (operateInfo != null) {
                        FeedItem.OperateInfo.OperateDesc description = operateInfo.description;
                        if (description != null) {
                            downloadType = description.type;
                        }
                    }
                    // One binder is shared by the live download button and its bitmap copy, so
                    // both reflect the same download state.
                    DetailViewBinder detailViewBinder = new DetailViewBinder(ad.appInfo, SourceTag);
                    InnerDownloadBinder downloadBinder = new InnerDownloadBinder(detailViewBinder);
                    DownloadController2 downloadController = AdHelper.createDownloadController(ad.name, ad.appInfo, ad.apkName, ad.docId, ad.downloadUrl, SourceTag, downloadType);
                    adLayout.bindController(downloadController);
                    downloadController.prepare();
                    adLayout.setBinder(downloadBinder);
                    adLayout.setListener(new NovelAdInnerDownloadBtnView.DownloadBtnListener() {
                        @Override
                        public void onDetailClick() {
                            // Reads the static once so both reports go to the same listener, even
                            // if another bind replaces it in between.
                            ClickListener reporter = HvAdController.eventListener;
                            if (reporter != null) {
                                reporter.reportAdClick("addetailurl");
                                reporter.reportClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.BUTTON);
                            }
                        }

                        @Override
                        public void onDownloadClick() {
                            if (HvAdController.eventListener != null) {
                                // Starting a download stops the ad through the listener's onStop.
                                HvAdController.eventListener.onStop();
                            }
                        }
                    });
                    if (downloadBtnViewBitmap != null) {
                        downloadBtnViewBitmap.setType(downloadType);
                        downloadBtnViewBitmap.setBinder(downloadBinder);
                    }
                    adLayout.setCallback(new NovelAdInnerDownloadBtnView.DownloadCallback() {});
                }
            }
        }
    }

    /**
     * Returns early on null arguments or a missing layout_player container. Any exception is
     * logged by message and swallowed, so adbFlag and rootView may already be replaced when a
     * later step fails.
     */
    public final void setupAdView(FeedItem info, View view) {
        if (info != null && view != null) {
            try {
                ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_player);
                if (viewGroup == null) {
                    return;
                }
                // Example: calling again with the same FeedItem object keeps adChanged false, so a
                // video already playing hits the isPlaying return below and is not restarted.
                boolean adChanged = adbFlag != info;
                adbFlag = info;
                this.rootView = view;
                if (sCoverView != null) {
                    Object tagObj = sCoverView.getTag();
                    if (tagObj != null && (tagObj instanceof Boolean)) {
                        boolean tag = ((Boolean) tagObj).booleanValue();
                        // Runs once per bind: the first call after bindAd or resetAdState(true)
                        // sends the show (reportShow) and starts the 3 s cover-hide timer.
                        if (!tag) {
                            sCoverView.setTag(true);
                            if (eventListener != null) {
                                eventListener.reportShow();
                            }
                            scheduleHide();
                        }
                    }
                }
                NovelBaseVideoPlayer player = sPlayer;
                if (player == null) {
                    NovelSkinUtils.getAppContext();
                    throw null;
                }
                // For a different ad, a playing player is paused, then released and prepared
                // again.
                if (adChanged) {
                    if (player.isPlaying()) {
                        sPlayer.setPaused(true);
                    }
                    sPlayer.release();
                    sPlayer.prepare();
                    NovelSkinUtils.getAppContext();
                    throw null;
                }
                // The same ad already playing is left untouched, so repeated setup calls do not
                // restart it.
                if (player.isPlaying()) {
                    return;
                }
                // Attaching, loading and playing happen only when NovelActivityUtils.isLoggedIn()
                // allows it.
                if (NovelActivityUtils.isLoggedIn()) {
                    sPlayer.attachToContainer(viewGroup);
                    // A started player is left as is. A player that is ready but not started
                    // replays from position 0. Otherwise this is the first load: it is muted,
                    // given video info and listeners, then started.
                    if (!sPlayer.isStarted()) {
                        if (sPlayer.isReady()) {
                            AdHelper.reportPlay(sPlayer.getVideoId());
                            sPlayer.getVideoId();
                            sPlayer.seekTo(0);
                            sPlayer.play();
                        } else {
                            sPlayer.setMuted(true);
                            AdHelper.reportPlay(sPlayer.getVideoId());
                            sPlayer.getVideoId();
                            sPlayer.setVideoInfo(AdHelper.buildLargeVideoInfo(info, sourceTag));
                            // Source tag and URL lists come from the statics set by the latest
                            // bindAd, not from info, so they match info only when both calls used
                            // the same ad.
                            sPlayer.setPlayerListener(new HvAdSetupParams(this.isAutoPlay, true, info, sourceTag, imageUrls, extraUrls, null), new HvPlayerCallback(this));
                            // This stat listener is a new ClickListener, separate from the static
                            // eventListener used by the view callbacks.
                            sPlayer.setStatListener(new ClickListener(this.isAutoPlay, true, info, sourceTag, imageUrls, extraUrls));
                            sPlayer.start();
                        }
                    }
                }
                return;
            } catch (Exception e) {
                NovelLog.logError(e.getMessage());
            }
        }
    }

    /**
     * Acts only on a player that exists and is playing, so a paused or idle player gives no
     * callbacks. With both flags true, onVideoPause fires before onVideoCompleted, and both
     * receive the already stopped player.
     */
    public static void stopAndNotify(boolean notifyPause, boolean notifyRelease) {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.stop();
            if (notifyPause && eventListener != null) {
                eventListener.onVideoPause(sPlayer);
            }
            if (notifyRelease && eventListener != null) {
                eventListener.onVideoCompleted(sPlayer);
            }
        }
    }

    /**
     * Does nothing unless the player is playing, ready or started. With pauseIt false it only
     * calls setPaused(false). With pauseIt true it also rearms the show report, cancels the
     * pending cover hide and resets both buttons.
     */
    public static void resetAdState(boolean pauseIt) {
        if (sPlayer != null && (sPlayer.isPlaying() || sPlayer.isReady() || sPlayer.isStarted())) {
            sPlayer.setPaused(pauseIt);
            if (pauseIt) {
                RelativeLayout relativeLayout = sCoverView;
                if (relativeLayout != null) {
                    relativeLayout.setTag(false);
                }
                if (handler != null && hideRunnable != null) {
                    handler.removeCallbacks(hideRunnable);
                }
                // hideRunnable is kept but becomes unreachable by handler; scheduleHide replaces
                // both fields on its next call.
                handler = null;
                NovelAdInnerDetailBtnView novelAdInnerDetailBtnView = detailButton;
                if (novelAdInnerDetailBtnView != null) {
                    novelAdInnerDetailBtnView.reset();
                }
                NovelAdInnerDownloadBtnView novelAdInnerDownloadBtnView = adLayout;
                if (novelAdInnerDownloadBtnView != null) {
                    novelAdInnerDownloadBtnView.reset();
                }
            }
        }
    }

    /**
     * Static entry point that forwards to the instance's setupAdView.
     */
    public static void bindAdView(HvAdController instance, FeedItem ad, View view) {
        instance.setupAdView(ad, view);
    }

    /**
     * Keeps at most one pending hide by cancelling the earlier task before posting a new one 3000
     * ms out. Example: calls at t=0 s and t=1 s hide the cover once, at t=4 s. Creating the
     * Handler on a thread without a Looper throws, and that exception is only logged.
     */
    public static void scheduleHide() {
        try {
            if (handler != null && hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new HideCoverRunnable();
            handler = new Handler();
            handler.postDelayed(hideRunnable, 3000L);
        } catch (Exception t) {
            NovelLog.logError(t.toString());
        }
    }
}
