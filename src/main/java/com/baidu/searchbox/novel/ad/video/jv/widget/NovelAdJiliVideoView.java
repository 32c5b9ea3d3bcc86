/*
 * Shows a rewarded video ad inside an Activity: it inflates a layout with a video container, cover
 * image, guide animation, error view and a bottom info panel, and drives an AdJiliVideoPlayer. The
 * constructors run initView and then bindAd, but bindAd returns at once until setAd supplies an
 * AdItem; setAd then binds the player and the bottom panel. Exposure, upward swipes and clicks
 * pause or resume the player and send report events chosen by the ad's refType. Closing goes
 * through closeAd, which either shows a confirm dialog or releases the player, stores reward state
 * for some refTypes, posts bus events and finishes the Activity. The methods share mutable state:
 * adModel, videoPlayer (set to null on release), closeTipsDialog and the exposure and visibility
 * flags.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import host.lib.novel.feature.common.router.SchemeRouter;
import app.novel.reader2.NovelLog;
import novel.lib.core.ad.common.jili.AdItem;
import app.novel.ad.video.AdJiliVideoPlayer;
import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.util.AdHelper;
import app.reader.stats.AdExtraInfo;
import app.reader.stats.AdSourceInfo;
import app.novel.toast.api.DownloadState;
import app.reader.bridge.ReaderManager;
import app.update.check.ProviderRegistry;
import app.update.check.PluginRegistry;
import app.novel.reader.NovelPrefs;
import app.novel.data.RoleModel;
import app.novel.data.TtsFreeEntity;
import app.reader.stats.AdMetaInfo;
import app.novel.ad.model.ViewInfo;
import sdk.novel.ad.skin.night.NightModeHelper;
import novelsdk.ad.core.ui.common.appinfo.AppInfoHelper;
import adapter.novel.bridge.util.view.res.NovelResUtils;
import ad.video.jili.widget.button.click.listener.action.HotAreaDownloadClickListener;
import ad.video.jili.widget.button.click.listener.action.UsernameClickListener;
import ad.video.jili.widget.button.click.listener.action.ContinueDownloadClickListener;
import ad.video.jili.widget.button.click.listener.action.AdSourceConfig;
import ad.video.jili.widget.button.click.listener.action.DownloadBtnClickListener;
import ad.video.jili.widget.button.click.listener.action.CommentNumClickHandler;
import ad.video.jili.widget.button.click.listener.action.NoOpImageLoadTarget;
import ad.video.jili.widget.button.click.listener.action.RatingClickHandler;
import ad.video.jili.widget.button.click.listener.action.IconClickHandler;
import ad.video.jili.widget.button.click.listener.action.DownloadBtnActionHandler;
import ad.video.jili.widget.button.click.listener.action.HotAreaClickHandler;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;

/**
 * 激励视频广告展示View，包括广告信息展示、视频播放、埋点上报等
 */
public class NovelAdJiliVideoView extends RelativeLayout {

    /**
     * The Context given to the constructor; initView casts it to Activity for the player, so this
     * view must be created with an Activity context or construction throws ClassCastException.
     */
    public Context context;

    /**
     * Looked up once in initView right after inflating the layout.
     */
    public FrameLayout videoContainer;
    public NovelContainerImageView bgImage;
    public LottieAnimationView guideView;
    public NovelNetworkErrorView errorView;

    // 底部下载按钮相关
    public ConstraintLayout bottomDialogView;

    /**
     * Assigned only in bindAd once an ad is set, so it stays null before setAd and callers check
     * it first.
     */
    public NovelAdJiliVideoDownloadBtnView downloadBtn;

    /**
     * Set only by setAd; most methods return early while it is null.
     */
    public AdItem adModel;

    /**
     * Created in initView and set to null by destroy and releasePlayer, so later calls must check
     * it for null.
     */
    public AdJiliVideoPlayer videoPlayer;

    /**
     * Rebuilt on every showCloseTipsDialog call; onExposure reads it so the video is not resumed
     * while the dialog is up.
     */
    public Dialog closeTipsDialog;

    /**
     * Defaults to a resource string in initView; the close dialog uses it for refType 2000 and
     * 3000.
     */
    public String closeTips;

    // 点击链接地址
    public String linkUrl;

    // 视频激励code
    public String rewardCode;

    // 避免重复上报
    public boolean hasReportedExposure;

    /**
     * When false, closeAd() does nothing unless the close is forced.
     */
    public boolean visibleToUser;

    /**
     * While false, a non-forced closeAd shows the confirm dialog instead of closing.
     */
    public boolean closeConfirmed = false;

    /**
     * bindAd does nothing at this point because adModel is still null; the real binding happens in
     * setAd.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        initView(context);
        bindAd();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindAd();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindAd();
    }

    /**
     * These static helpers take the view as an argument and read or act on its fields with no null
     * check on the view itself.
     */
    public static void clickDownloadBtn(NovelAdJiliVideoView view) {
        if (view.downloadBtn != null) {
            view.downloadBtn.performClick();
        }
    }

    public static AdItem getAdModel(NovelAdJiliVideoView view) {
        return view.adModel;
    }

    public static Context getContext(NovelAdJiliVideoView view) {
        return view.context;
    }

    public static NovelAdJiliVideoDownloadBtnView getDownloadBtnView(NovelAdJiliVideoView view) {
        return view.downloadBtn;
    }

    public static Dialog getCloseTipsDialog(NovelAdJiliVideoView view) {
        return view.closeTipsDialog;
    }

    public static AdJiliVideoPlayer getVideoPlayer(NovelAdJiliVideoView view) {
        return view.videoPlayer;
    }

    public static String getRewardCode(NovelAdJiliVideoView view) {
        return view.rewardCode;
    }

    public static String getLinkUrl(NovelAdJiliVideoView view) {
        return view.linkUrl;
    }

    /**
     * The layout must be inflated before any findViewById, and the player must exist before it is
     * given the progress bar.
     */
    public final void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.novel_ad_jili_video_layout, this);
        videoPlayer = new AdJiliVideoPlayer((Activity) this.context);
        bgImage = findViewById(R.id.video_bg);
        videoContainer = findViewById(R.id.video_container);
        errorView = findViewById(R.id.no_data_error_view);
        errorView.setVisibility(View.GONE);
        guideView = findViewById(R.id.novel_ad_jili_video_guide_view);
        // The bar is disabled and not clickable, so it only shows playback progress and the user
        // cannot seek with it.
        ProgressBar seekBar = findViewById(R.id.video_seekbar);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar);
        seekBar.setProgressDrawable(drawable);
        videoPlayer.setProgressBar(seekBar);
        closeTips = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        // Only reset here, so exposure is reported at most once for the life of this view.
        hasReportedExposure = false;
    }

    /**
     * Resumes a paused video, sends the show reports once, and for download ads restarts the
     * download on every call.
     */
    public void onExposure() {
        if (videoPlayer != null) {
            if (videoPlayer.isPaused()) {
                // The dialog pauses the video, so resuming while it is showing would play behind
                // it.
                if (closeTipsDialog == null || !closeTipsDialog.isShowing()) {
                    videoPlayer.resume(true);
                }
            }
        }
        if (adModel == null) {
            return;
        }
        if (!hasReportedExposure) {
            hasReportedExposure = true;
            // Kept separate from the if/else chain below; with refType 3000 and a visible bottom
            // panel, two show events go out on the first exposure.
            if (adModel.refType == 3000) {
                NovelShelfUtils.reportEvent(AdHelper.getSourceType(true),
                        "show", "afd", "1313", "addetailurl", null, "encourage");
            }
            if (adModel.refType == 1000) {
                NovelShelfUtils.reportEvent(AdHelper.getSourceType(true),
                        "show", "afd", "913", null, null, "encourage");
            } else if (adModel.refType == 2000) {
                NovelShelfUtils.reportEvent(AdHelper.getSourceType(true),
                        "show", "afd", "1086", null, null, "encourage");
            }
            // The extra show report for the bottom panel uses the channel id that AdHelper derives
            // from refType.
            if (bottomDialogView != null && bottomDialogView.getVisibility() == View.VISIBLE) {
                NovelShelfUtils.reportEvent(AdHelper.getSourceType(true),
                        "show", "afd", AdHelper.channelIdFor(adModel.refType), null, null, "encourage");
            }
        }
        // Outside the once-only guard, so each exposure of a download ad calls startDownload again
        // with the same URL and package.
        if ("download".equals(adModel.actionType)) {
            if (downloadBtn != null && !TextUtils.isEmpty(adModel.clickUrl)) {
                downloadBtn.startDownload(adModel.clickUrl, adModel.packageName);
            }
        }
    }

    /**
     * Acts only for "check" ads: it pauses playback, opens the ad, reports the click and then runs
     * reportLinks. dispatchTouchEvent calls it with SLIDE.
     */
    public void onAdEvent(AdExtraInfo adEvent) {
        if (adModel == null || !"check".equals(adModel.actionType)) {
            return;
        }
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
        // A non-empty scheme wins over clickUrl; if both are empty nothing is opened, but the
        // click is still reported.
        if (!TextUtils.isEmpty(adModel.scheme)) {
            SchemeRouter.invoke(context, adModel.scheme);
        } else if (!TextUtils.isEmpty(adModel.clickUrl)) {
            NovelUtils.openBrowser(context, adModel.clickUrl);
        }

        // adModel was already checked at the top, so this block always runs.
        if (adModel != null) {
            AdHelper.reportElementShow(context, AdMetaInfo.NAVIDEO, adEvent,
                    adModel.ext);
            NovelShelfUtils.reportEvent(AdHelper.getSourceType(true),
                    "click", "afd", AdHelper.channelIdFor(adModel.refType),
                    "addetailurl", null, "encourage");
        }

        reportLinks();
    }

    /**
     * 绑定视频广告
     */
    public final void bindVideoPlayer(AdItem adItem) {
        if (adModel == null || videoPlayer == null) {
            return;
        }
        if (videoContainer != null) {
            videoContainer.setBackgroundColor(
                    NovelResUtils.getColor(R.color.novel_color_transparent_mask));
            // Clearing the container first keeps a second setAd from stacking another player view.
            videoContainer.removeAllViews();
            videoPlayer.attachToContainer(videoContainer);
        }

        AdHelper.inspectRequest(context, AdSourceInfo.SHOW, AdMetaInfo.NAVIDEO, adItem.ext);

        videoPlayer.bindAd(new NoOpImageLoadTarget(this));

        String bgUrl = adModel.coverUrl;
        if (!TextUtils.isEmpty(bgUrl)) {
            // An unparsable cover URL or a loader failure is printed and skipped, so the rest of
            // the binding still runs.
            try {
                Uri uri = Uri.parse(bgUrl);
                ImageLoader.getInstance().showImageSized(bgImage, uri, 5, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adModel.video != null) {
            if (videoPlayer != null) {
                // Direction 2 is the value getOrientation reports as "vertical"; other directions
                // leave the player's video type unchanged.
                if (adModel.video.direction == 2) {
                    videoPlayer.setVideoType(1);
                }
                ViewInfo videoInfo = AdHelper.mapVideoType(adModel.video);
                // Playback starts only when AdHelper can map the video; otherwise the player stays
                // idle and trackPermissions is not called.
                if (videoInfo != null) {
                    videoPlayer.setVideoInfo(videoInfo);
                    videoPlayer.start();
                    if (adModel != null && adModel.video != null) {
                        AdMetaInfo place = AdMetaInfo.NAVIDEO;
                        String videoUrl = adModel.video.videoUrl;
                        String ext = adModel.ext;
                        String placeValue = place.value;
                        AdSourceInfo eventType = AdSourceInfo.VIDEO_START;
                        String.valueOf(0);
                    }
                    trackPermissions();
                }
            }
        }
    }

    /**
     * 设置点击链接地址
     */
    public void setLinkUrl(String linkUrl) {
        if (!TextUtils.isEmpty(linkUrl)) {
            this.linkUrl = linkUrl;
            if (videoPlayer != null) {
                videoPlayer.checkTitle(linkUrl);
            }
        }
    }

    /**
     * Empty input is ignored; the stored code is later passed to AdHelper.reportExit when the user
     * leaves from the dialog.
     */
    public void setRewardCode(String rewardCode) {
        if (!TextUtils.isEmpty(rewardCode)) {
            this.rewardCode = rewardCode;
            if (videoPlayer != null) {
                videoPlayer.checkUrl(rewardCode);
            }
        }
    }

    /**
     * Empty input keeps the default resource text loaded in initView.
     */
    public void setCloseTips(String closeTips) {
        if (!TextUtils.isEmpty(closeTips)) {
            this.closeTips = closeTips;
        }
    }

    @SuppressLint("PrivateResource")
    public void onDestroyPlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (errorView != null) {
            errorView.setVisibility(VISIBLE);
            errorView.setErrorText(context.getResources().getString(R.string.novel_ad_video_fail));
            errorView.setTitleColor(NovelResUtils.getColor(R.color.novel_white));
            errorView.setBackgroundColor(NovelResUtils.getColor(R.color.novel_black));
            errorView.setEmptyImageVisibility(GONE);
            errorView.setRetryVisible(false);

            errorView.getRetryButton().setVisibility(GONE);
        }
    }

    /**
     * 绑定广告（底部信息、下载）
     */
    public final void bindAd() {
        if (adModel == null) {
            return;
        }

        boolean isNightMode = NightModeHelper.isNightMode();

        bottomDialogView = findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView adIcon = findViewById(R.id.ad_icon);
        TextView title = findViewById(R.id.ad_title);
        TextView content = findViewById(R.id.ad_content);
        TextView rating = findViewById(R.id.ad_rating);
        TextView commentNum = findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView ratingStar = findViewById(R.id.ad_rating_star);
        downloadBtn = findViewById(R.id.ad_go_download);

        title.setTextColor(NovelResUtils.getColor(isNightMode ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname));
        content.setTextColor(NovelResUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
        rating.setTextColor(NovelResUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        ratingStar.setStarDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStar.setGrayStarDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        commentNum.setTextColor(NovelResUtils.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        bottomDialogView.setBackground(context.getResources().getDrawable(isNightMode ? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));

        String posterUrl = adModel.iconUrl;
        if (!TextUtils.isEmpty(posterUrl)) {
            adIcon.setImageUrl(posterUrl);
        }

        // 是否隐藏评分、评价
        boolean hideRatingAndComment = true;
        if (adModel.rating > 0 && adModel.rating <= 5 && "download".equals(adModel.actionType)) {
            rating.setVisibility(View.VISIBLE);
            ratingStar.setVisibility(View.VISIBLE);
            hideRatingAndComment = false;
            // Locale.US fixes '.' as the decimal separator so Float.parseFloat can read the string
            // back; for example, 4.36 becomes "4.4" and the stars get 4.4f.
            DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
            String ratingStr = df.format((double) adModel.rating);
            rating.setText(ratingStr);
            ratingStar.setRating(Float.parseFloat(ratingStr));
        } else {
            rating.setVisibility(View.GONE);
            ratingStar.setVisibility(View.GONE);
        }
        if (adModel.commentCount > 0 && "download".equals(adModel.actionType) && !hideRatingAndComment) {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(formatCommentNum(adModel.commentCount));
            hideRatingAndComment = false;
        } else {
            commentNum.setVisibility(View.GONE);
            // Hiding the comment sets the flag even when the rating was shown, which hides the
            // rating in the download branch below.
            hideRatingAndComment = true;
        }

        String adTitle = adModel.title;
        // With an empty title the layout's own text stays in place.
        if (!TextUtils.isEmpty(adTitle)) {
            title.setText(adTitle);
        }
        String adUrl = adModel.clickUrl;

        String adDesc = adModel.buttonText;
        if (!TextUtils.isEmpty(adDesc)) {
            downloadBtn.setDescText(adModel.buttonText);
        }

        String adContent = adModel.content;
        // Check ads get a click handler on the button; download ads hide the guide animation and
        // start the download only when both URL and package name are present.
        if ("check".equals(adModel.actionType)) {
            // 点击事件
            downloadBtn.setOnClickListener(new DownloadBtnClickListener(this));
        } else if ("download".equals(adModel.actionType)) {
            // 下载事件
            guideView.setVisibility(GONE);
            if (!TextUtils.isEmpty(adUrl) && !TextUtils.isEmpty(adModel.packageName)) {
                downloadBtn.startDownload(adUrl, adModel.packageName);
                // false is the addDownloadListener flag passed to DownloadBtnActionHandler.
                setupDownloadButton(downloadBtn, false);
            }
            if (hideRatingAndComment) {
                rating.setVisibility(View.GONE);
                ratingStar.setVisibility(View.GONE);
                commentNum.setVisibility(View.GONE);
            }
        }
        // Content is shown for check ads or when rating and comments are hidden; otherwise it
        // keeps its layout visibility.
        if (("check".equals(adModel.actionType) || hideRatingAndComment) && !TextUtils.isEmpty(adContent)) {
            content.setText(adContent);
            content.setVisibility(VISIBLE);
            content.setOnClickListener(new HotAreaClickHandler(this));
        }

        AppInfoHelper appInfo = new AppInfoHelper(adModel.appInfoData, adModel.ext);
        // App info, when present, replaces the content, rating and comment lines with the
        // rl_app_info block.
        if (appInfo.isAppInfo()) {
            // 隐藏评分、评价
            content.setVisibility(GONE);
            rating.setVisibility(GONE);
            ratingStar.setVisibility(GONE);
            commentNum.setVisibility(GONE);
            commentNum.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            // 应用信息
            bindAppInfo(appInfo);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }

        // These listeners are attached for every action type, including ads that are neither check
        // nor download.
        adIcon.setOnClickListener(new IconClickHandler(this));
        title.setOnClickListener(new UsernameClickListener(this));
        rating.setOnClickListener(new RatingClickHandler(this));
        ratingStar.setOnClickListener(new AdSourceConfig(this));
        commentNum.setOnClickListener(new CommentNumClickHandler(this));
        bottomDialogView.setOnClickListener(new HotAreaDownloadClickListener(this));
    }

    /**
     * Colors each detail view that the layout has, then hands all of them to AppInfoHelper,
     * including any that findViewById returned as null.
     */
    public final void bindAppInfo(AppInfoHelper appInfo) {
        TextView title = findViewById(R.id.ad_title);
        TextView version = findViewById(R.id.ad_jili_download_tv_version);
        TextView privacyLink = findViewById(R.id.ad_jili_download_tv_privacy);
        TextView permissionLink = findViewById(R.id.ad_jili_download_tv_permission);
        TextView developer = findViewById(R.id.ad_jili_download_tv_developer_name);
        if (version != null) {
            version.setTextColor(NovelResUtils.getColor(R.color.NC51));
        }
        if (privacyLink != null) {
            privacyLink.setTextColor(NovelResUtils.getColor(R.color.NC51));
        }
        if (permissionLink != null) {
            permissionLink.setTextColor(NovelResUtils.getColor(R.color.NC51));
        }
        if (developer != null) {
            developer.setTextColor(NovelResUtils.getColor(R.color.NC51));
        }

        appInfo.setTitle(title);
        appInfo.setVersion(version);
        appInfo.setPrivacy(privacyLink);
        appInfo.setPermission(permissionLink);
        appInfo.setDeveloper(developer);
    }

    public void resumeVideo() {
        if (videoPlayer != null) {
            // Acts only when the video has not played to its end.
            if (!videoPlayer.isCompleted()) {
                videoPlayer.resume(true);
                videoPlayer.setPaused(false);
            }
        }
    }

    public void pauseVideo() {
        // Unlike onAdEvent, this pauses without checking isPlaying first.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * adModel must be assigned before the two bind calls, because both return early while it is
     * null.
     */
    public void setAd(final AdItem adItem) {
        this.adModel = adItem;
        bindVideoPlayer(adItem);
        bindAd();
        if (videoPlayer != null) {
            videoPlayer.setRewardCode(adModel);
            videoPlayer.setVideoView(this);
            videoPlayer.setVideoView(this);
        }
    }

    /**
     * Nulls the player afterwards so closeAd and the other guards treat it as gone.
     */
    public void destroy() {
        if (videoPlayer != null) {
            videoPlayer.releasePlayer();
            videoPlayer.stop();
            videoPlayer = null;
        }
    }

    /**
     * 显示关闭提示弹层
     */
    public void showCloseTipsDialog() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            if (adModel != null) {
                AdHelper.reportClose(this.context, AdMetaInfo.NAVIDEO,
                        String.valueOf(videoPlayer.getDuration()), adModel.ext);
            }
        }
        closeTipsDialog = new Dialog(context, R.style.AdCloseTipsDialog);
        View view = View.inflate(context, R.layout.novel_close_ad_tips_dialog, null);
        TextView click = view.findViewById(R.id.close_ad);
        TextView closeTip = view.findViewById(R.id.tips_content);
        TextView continueClick = view.findViewById(R.id.continue_ad);
        LinearLayout dialog = view.findViewById(R.id.ad_tips_dialog);
        View divider = view.findViewById(R.id.divider);
        View divider1 = view.findViewById(R.id.buttonDivider1);
        dialog.setBackground(context.getResources()
                .getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        continueClick.setTextColor(NovelResUtils.getColor(R.color.novel_color_EE6420_download));
        closeTip.setTextColor(NovelResUtils.getColor(R.color.novel_color_9B9B9B));
        click.setTextColor(NovelResUtils.getColor(R.color.novel_color_9B9B9B));
        divider.setBackgroundColor(NovelResUtils.getColor(R.color.novel_color_DDDDDD_divider));
        divider1.setBackgroundColor(NovelResUtils.getColor(R.color.novel_color_DDDDDD_divider));

        if (adModel != null) {
            String closeTipsText;
            if (adModel.refType == 1000) {
                closeTipsText = context.getResources().getString(R.string.novel_ad_close_tips);
                closeTip.setText(closeTipsText);
            } else if (adModel.refType == 2000) {
                closeTipsText = closeTips;
                closeTip.setText(closeTipsText);
            } else if (adModel.refType == 4000
                    || adModel.refType == 6000
                    || adModel.refType == 5000
                    || adModel.refType == 7000) {
                closeTipsText = "现在退出无法朗读本章哦";
                closeTip.setText(closeTipsText);
            } else if (adModel.refType == 3000) {
                closeTipsText = closeTips;
                closeTip.setText(closeTipsText);
            }
        }
        closeTipsDialog.setContentView(view);
        Window window = closeTipsDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        closeTipsDialog.setCancelable(false);
        // A failure to show the dialog is logged and not rethrown; the button listeners below are
        // still attached.
        try {
            closeTipsDialog.show();
        } catch (Exception e) {
            NovelLog.logStackTrace("#NovelLog");
        }

        // Leaving from the dialog finishes the Activity, posts AdCloseEvent and an ActionEvent
        // with enabled false, marks the reward as not complete in prefs, and reports the exit with
        // orientation and rewardCode.
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipsDialog.dismiss();
                ((Activity) context).finish();
                NovelShelfUtils.postEvent(new AdCloseEvent());

                NovelShelfUtils.postEvent(new ActionEvent(linkUrl, false));
                NovelPrefs.setEvaVideoState("reward_not_complete");
                if (adModel == null) {
                    return;
                }
                AdHelper.reportExit(adModel.refType, getOrientation(adModel), adModel.extraParams, rewardCode);
                if (videoPlayer != null) {
                    AdMetaInfo place = AdMetaInfo.NAVIDEO;
                    String.valueOf(videoPlayer.getDuration());
                    String.valueOf(videoPlayer.getCurrentPosition());
                    String ext = adModel.ext;
                    String placeValue = place.value;
                    AdSourceInfo eventType = AdSourceInfo.VIDEO_COMPLETED;
                }
            }
        });
        // The continue button is handled by ContinueDownloadClickListener, which gets this view.
        continueClick.setOnClickListener(new ContinueDownloadClickListener(this));
    }

    /**
     * Maps direction 1 to "horizontal" and 2 to "vertical"; a null item, a null video or any other
     * direction gives null.
     */
    public String getOrientation(AdItem adModelItem) {
        if (adModelItem != null) {
            if (adModelItem.video != null) {
                if (adModelItem.video.direction == 1) {
                    return "horizontal";
                } else if (adModelItem.video.direction == 2) {
                    return "vertical";
                }
            }
        }
        return null;
    }

    /**
     * Maps DownloadState by ordinal to an AdSourceInfo: ordinals 1 to 8 pick a download event,
     * while 9, 0 and any higher value return early. The mapping follows the enum's declaration
     * order, so reordering DownloadState changes it.
     */
    private NovelAdJiliVideoDownloadBtnView.StateListener createDownloadListener() {
        return new NovelAdJiliVideoDownloadBtnView.StateListener() {
            @Override
            public void onDownloadStateChanged(DownloadState state, int progress) {
                if (adModel == null) {
                    return;
                }
                AdSourceInfo downloadState;
                switch (state.ordinal()) {
                    case 1:
                        downloadState = AdSourceInfo.DOWNLOAD_START;
                        break;
                    case 2:
                        downloadState = AdSourceInfo.DOWNLOAD_PAUSE;
                        break;
                    case 3:
                        downloadState = AdSourceInfo.DOWNLOAD_CONTINUE;
                        break;
                    case 4:
                        downloadState = AdSourceInfo.DOWNLOAD_COMPLETE;
                        break;
                    case 5:
                        downloadState = AdSourceInfo.DOWNLOAD_INSTALL;
                        break;
                    case 6:
                        downloadState = AdSourceInfo.DOWNLOAD_RETRY;
                        break;
                    case 7:
                        downloadState = AdSourceInfo.DOWNLOAD_FAILED;
                        break;
                    case 8:
                        downloadState = AdSourceInfo.INSTALL_COMPLETE;
                        break;
                    case 9: {
                        AdExtraInfo clickArea = AdExtraInfo.OPEN_BUTTON;
                        String ext = adModel.ext;
                        String placeValue = AdMetaInfo.NAVIDEO.value;
                        return;
                    }
                    default:
                        return;
                }
                String ext = adModel.ext;
                String placeValue = AdMetaInfo.NAVIDEO.value;
            }
        };
    }

    /**
     * 设置下载按钮的监听器
     */
    public void setupDownloadButton(NovelAdJiliVideoDownloadBtnView downloadButton, final boolean addDownloadListener) {
        if (downloadButton == null) {
            return;
        }
        downloadButton.setActionHandler(new DownloadBtnActionHandler(this, addDownloadListener));

        downloadButton.setStateListener(createDownloadListener());
    }

    /**
     * Non-forced close, so it needs visibleToUser and goes through the confirm dialog unless
     * closeConfirmed is set.
     */
    public void closeAd() {
        closeAd(false);
    }

    /**
     * The steps are: a hidden, non-forced call does nothing; with no player the Activity just
     * finishes; an unconfirmed, non-forced call shows the dialog; otherwise the player is
     * released, the dialog dismissed, reward state written for the ad's refType, and the Activity
     * finished.
     */
    public void closeAd(boolean forceClose) {
        if (!visibleToUser && !forceClose) {
            return;
        }
        if (videoPlayer == null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        if (!closeConfirmed && !forceClose) {
            showCloseTipsDialog();
        } else {
            // Safe to call here only because videoPlayer was checked for null above; releasePlayer
            // itself does not check.
            releasePlayer();
            if (closeTipsDialog != null) {
                closeTipsDialog.dismiss();
                closeTipsDialog = null;
            }
            if (adModel != null) {
                if (adModel.refType == 2000) {
                    NovelShelfUtils.postEvent(new DownloadEvent2());
                }
            }
            if (adModel != null) {
                if (adModel.refType == 4000) {
                    // For 4000 (current cid) and 6000 (current book id), the expiry is rewardNum
                    // seconds after now; for example, rewardNum 300 stores now + 300000 ms.
                    TtsFreeEntity ttsModel = ProviderRegistry.getProvider(NovelUtils.getCurrentCid());
                    if (ttsModel != null) {
                        long ttsFree = ttsModel.rewardNum * 1000L + System.currentTimeMillis();
                        NovelPrefs.getPrefs("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", ttsFree);
                    }
                }
            }

            if (adModel != null) {
                if (adModel.refType == 6000) {
                    TtsFreeEntity ttsModel = ProviderRegistry.getProvider(ReaderManager.getInstance(context).getBookId());
                    if (ttsModel != null) {
                        long ttsFree = ttsModel.rewardNum * 1000L + System.currentTimeMillis();
                        NovelPrefs.getPrefs("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", ttsFree);
                    }
                }
            }

            if (adModel != null) {
                if (adModel.refType == 5000) {
                    // For 5000 and 7000, rewardNum is stored unchanged as the total time left,
                    // with no current-time offset.
                    RoleModel roleModel = PluginRegistry.getPlugin(NovelUtils.getCurrentCid());
                    if (roleModel != null) {
                        NovelPrefs.getPrefs("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", roleModel.rewardNum);
                    }
                }
            }
            if (adModel != null) {
                if (adModel.refType == 7000) {
                    RoleModel roleModel = PluginRegistry.getPlugin(ReaderManager.getInstance(context).getBookId());
                    if (roleModel != null) {
                        NovelPrefs.getPrefs("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", roleModel.rewardNum);
                    }
                }
            }
            // refType 3000 posts ActionEvent with enabled true here, while leaving from the dialog
            // posts it with false.
            if (adModel != null && adModel.refType == 3000) {
                NovelShelfUtils.postEvent(new ActionEvent(linkUrl, true));
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Has no null check, so calling it twice, or after destroy, throws NullPointerException.
     */
    public void releasePlayer() {
        videoPlayer.releasePlayer();
        videoPlayer.stop();
        videoPlayer = null;
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared on ACTION_UP to detect an upward
     * swipe.
     */
    public int downRawX;
    public int downRawY;

    /**
     * On ACTION_UP inside the view, a move that goes up further than it goes sideways counts as a
     * slide; for example, down at (100,800) and up at (130,600) gives dy 200 > dx 30, so
     * onAdEvent(SLIDE) runs. The event always goes on to super, so child views still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int relativeX = (int) event.getX();
        int relativeY = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downRawX = rawX;
            downRawY = rawY;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 判断是否为滑动事件，向上
            if ((getLeft() + relativeX < getRight()) && (getTop() + relativeY < getBottom())) {
                if ((rawY < downRawY) && (Math.abs(rawX - downRawX) < (downRawY - rawY))) {
                    onAdEvent(AdExtraInfo.SLIDE);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract static class AdClickListener {
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentNum(int commentNum) {
        String commentText;
        if (commentNum > 0 && commentNum <= 999) {
            commentText = commentNum + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else if (commentNum >= 1000 && commentNum <= 9999) {
            DecimalFormat df = new DecimalFormat("0.0");
            commentText = df.format((float) commentNum / 1000) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
        } else if (commentNum >= 10000 && commentNum <= 99999) {
            DecimalFormat df = new DecimalFormat("0.0");
            commentText = df.format((float) commentNum / 10000) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
        } else {
            commentText = getResources().getString(R.string.novel_ad_jili_comment_num_10W);
        }
        return commentText;
    }

    public void reportLinks() {
        if (adModel != null && adModel.clickTrackUrls != null && adModel.clickTrackUrls.size() > 0) {
            for (String monitor : adModel.clickTrackUrls) {
            }
        }
    }

    public void trackPermissions() {
        if (this.adModel != null && this.adModel.showTrackUrls != null && this.adModel.showTrackUrls.size() > 0) {
            for (String permission : this.adModel.showTrackUrls) {
            }
        }
    }

    /**
     * Posted by closeAd when a refType 2000 ad is closed.
     */
    public static class DownloadEvent2 {
    }

    /** 看完激励视频、该发奖时的事件（阅读页广告位订阅，按所带参数记下奖励） */
    public static class RewardEvent {
    }

    /** 激励体验到时的事件（奖励视频加载标记已置上） */
    public static class RewardExperienceEvent {
    }

    /**
     * Posted when the user leaves from the close dialog.
     */
    public static class AdCloseEvent {
    }

    /**
     * Carries linkUrl and whether the action is enabled: false when the user leaves from the
     * dialog, true when closeAd finishes a refType 3000 ad.
     */
    public static class ActionEvent {
        public String url;

        public boolean enabled;

        public ActionEvent(String url, boolean enabled) {
            this.url = url;
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getUrl() {
            return url;
        }
    }
}
