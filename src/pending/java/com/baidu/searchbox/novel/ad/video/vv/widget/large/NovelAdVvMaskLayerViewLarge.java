/*
 * Runs a full-screen overlay on an ad video: it finds its child views in a layout, picks the play
 * icon for day or night mode, and sends every click either to the voice button or to the ad. A
 * voice click pauses all players and mutes this one. Any other click opens a URL chosen from the
 * clickListener's fields and the playback progress, then reports it. scheduleAutoHide posts two
 * delayed tasks through handler and runnable fields that onRelease also uses to cancel whatever is
 * still pending.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import ad.feed.model.FeedItem;
import app.novel.reader2.NovelLog;
import app.novel.data.ListOptions;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdMetaInfo;
import app.image.base.config.ImageConfig;
import app.novel.ad.player.util.PlayerHelper;
import app.novel.detail.download.DownloadController2;
import app.novel.reader.util.NovelUtils;
import app.novel.util.AdHelper;
import ad.core.lib.business.video.card.widget.action.CardActionListener;
import ad.video.jili.widget.button.ClickListener;
import ad.video.jili.widget.button.StopBottomAnimationsTask;

/**
 * 视频播放浮层
 */
public class NovelAdVvMaskLayerViewLarge extends BaseNovelCustomView {

    public ImageView playIcon;
    public NovelAdVvBottomViewLarge bottomView;
    public NovelAdVvVoiceView voiceView;
    /**
     * The hide and show handler/runnable pairs are replaced on each scheduleAutoHide call. A
     * pending task is removed only when both parts of its pair are non-null.
     */
    public Handler hideHandler;
    public Runnable hideRunnable;
    public Handler showHandler;
    public Runnable showRunnable;

    public CardActionListener adModel;
    /**
     * Player that the show task pauses, hides and releases before the card is rebound; while it is
     * null, the show task does nothing.
     */
    public NovelBaseVideoPlayer bottomCardModel;

    public NovelAdVvCardViewLarge cardView;
    public NovelBaseVideoPlayer videoPlayer;

    public NovelAdVvMaskLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    @Override
    public void initViews() {
        playIcon = (ImageView) findViewById(R.id.iv_play_icon);
        voiceView = (NovelAdVvVoiceView) findViewById(R.id.voice_view);
        NovelAdVvRemainTimeView adVv_remainTimeView = (NovelAdVvRemainTimeView) findViewById(R.id.video_remain_time_view);

        bottomView = (NovelAdVvBottomViewLarge) findViewById(R.id.mask_bottom_view);
        cardView = (NovelAdVvCardViewLarge) findViewById(R.id.mask_bottom_card);
        RelativeLayout cardLayoutContainer = (RelativeLayout) findViewById(R.id.mask_bottom_card_layout);
        if (cardLayoutContainer != null) {
            // Animates layout changes inside the card container over 750 ms, the same length later
            // passed to NovelUtils.startAnimation. This is skipped if the layout has no such
            // container.
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.setDuration(750);
            cardLayoutContainer.setLayoutTransition(layoutTransition);
        }
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void bindListeners() {
        // The view itself and the voice view share onClick, so any click that is not on voiceView
        // is handled as an ad click.
        setOnClickListener(this);
        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void refreshTheme() {
        boolean isNight = isNightModeSupported();

        if (playIcon != null) {
            playIcon.setImageResource(isNight ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public void onRelease() {
        // Cancels tasks still pending from scheduleAutoHide so neither runs after release.
        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        if (showHandler != null && showRunnable != null) {
            showHandler.removeCallbacks(showRunnable);
        }
    }

    /**
     * Cancels any earlier pending tasks, then posts a StopBottomAnimationsTask for this view after
     * 3000 ms and a card-swap task after 7500 ms. new Handler() binds to the calling thread's
     * Looper. Any exception here is logged rather than thrown, and a task posted before the
     * failure stays queued.
     */
    public void scheduleAutoHide(DownloadController2 downloadController) {
        try {
            if (hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
            }
            hideRunnable = new StopBottomAnimationsTask(this);
            hideHandler = new Handler();
            hideHandler.postDelayed(hideRunnable, 3000);


            if (showHandler != null && showRunnable != null) {
                showHandler.removeCallbacks(showRunnable);
            }
            showRunnable = new Runnable() {
                @Override
                public void run() {
                    // If a bottom card player and card view exist, the player is paused, hidden
                    // and released. The card is then bound with three null data arguments, the
                    // captured download controller, adModel, empty DetailInfo and
                    // DownloadStateHost implementations, and an ActionCallback that returns this
                    // mask layer. Finally bottomView is animated with 1, 0 and 750.
                    if ((bottomCardModel != null) && (cardView != null)) {
                        NovelAdVvCardViewLarge card = cardView;
                        bottomCardModel.pause();
                        bottomCardModel.hide();
                        bottomCardModel.release();
                        card.bindData(null, null, null, downloadController, adModel, new NovelAdInnerDetailBtnView.DetailInfo() {

                        }, new NovelAdVvBottomDownloadBtnView.DownloadStateHost() {
                        }, new NovelAdVvCardViewLarge.ActionCallback() {
                            @Override
                            public NovelAdVvMaskLayerViewLarge getMaskLayer() {
                                return NovelAdVvMaskLayerViewLarge.this;
                            }
                        });
                        NovelUtils.startAnimation(bottomView, 1, 0, 750);
                    }
                }
            };
            showHandler = new Handler();
            showHandler.postDelayed(showRunnable, 7500);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }


    public void resetVoiceView() {
        if (voiceView != null) {
            voiceView.reset();
        }
    }

    public ClickListener clickListener;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Voice click: pauseAll stops every player, this player is muted and the voice view is
        // reset. The voice-open helper is called and "openvoice" is reported only when a
        // clickListener is set.
        if (v == voiceView) {
            if (videoPlayer != null) {
                NovelBaseVideoPlayer.pauseAll();
                videoPlayer.setMuted(true);
            }
            resetVoiceView();
            if (clickListener != null) {
                PlayerHelper.onVoiceOpen(videoPlayer);
                clickListener.reportAdClick("openvoice");
            }
        } else {
            if (clickListener != null) {
                // Position and duration default to 0 without a player, so 0 * 2 > 0 is false and
                // the switch branch below falls through to videoCmd.
                int currentProgressPosition = 0;
                if (videoPlayer != null) {
                    currentProgressPosition = videoPlayer.getCurrentPosition();
                }
                int currentDuration = 0;
                if (videoPlayer != null) {
                    currentDuration = videoPlayer.getDuration();
                }

                FeedItem feedItem = clickListener.feedItem;

                AdHelper.setClickFlag(false);
                AdHelper.setClickArea(AdExtraInfo.BUTTON);
                ListOptions docId = clickListener.docId;
                String adUrl;
                // With the switch on and no adbFlag, progress decides the target. When adbFlag is
                // present, it is always opened and reported as "addetailurl".
                if (docId != null && docId.enableSwitch) {
                    if (TextUtils.isEmpty(clickListener.adbFlag)) {
                        // 超过50%进度
                        if (currentProgressPosition * 2 > currentDuration) {
                            // Example: a position of 6000 and a duration of 10000 give 12000 >
                            // 10000, so buttonScheme is opened. At 5000, 10000 is not greater, so
                            // videoCmd is used instead. An empty buttonScheme opens nothing, but
                            // "addetailurl" is still reported.
                            if (!TextUtils.isEmpty(clickListener.buttonScheme)) {
                                adUrl = clickListener.buttonScheme;
                                NovelUtils.openFromCardBottomAdUrl(adUrl);
                            }
                            clickListener.reportAdClick("addetailurl");
                        } else {
                            if (TextUtils.isEmpty(clickListener.videoCmd)) {
                                // Returning here skips the reportClick at the end, so nothing at
                                // all is reported when videoCmd is empty.
                                return;
                            }
                            NovelUtils.openFromCardBottomAdUrl(clickListener.videoCmd);
                            clickListener.reportAdClick("adurl");
                        }
                    } else {
                        adUrl = clickListener.adbFlag;
                        NovelUtils.openFromCardBottomAdUrl(adUrl);
                        clickListener.reportAdClick("addetailurl");
                    }
                } else if (TextUtils.isEmpty(clickListener.adbFlag)) {
                    if (TextUtils.isEmpty(clickListener.videoCmd)) {
                        // Same early return as in the switch branch: nothing is opened or
                        // reported.
                        return;
                    }
                    NovelUtils.openFromCardBottomAdUrl(clickListener.videoCmd);
                    clickListener.reportAdClick("adurl");
                } else {
                    adUrl = clickListener.adbFlag;
                    NovelUtils.openFromCardBottomAdUrl(adUrl);
                    clickListener.reportAdClick("addetailurl");
                }
                // Reached after every branch that did not return early, adding a detail-page video
                // click report on top of the per-URL report.
                clickListener.reportClick(AdMetaInfo.NOVELDETAIL, AdExtraInfo.VIDEO);
            }
        }
    }

    @Override
    public boolean isFullScreen() {
        // Reports this overlay as full screen in every case.
        return true;
    }
}
