/*
 * Shows a "searching" countdown while it loads either a banner ad (mode 4) or an info-flow ad
 * (mode 6) into the dialog. The outcome then decides the result view. A ready ad switches it to
 * success. A load error, or the 5-second countdown running out first, switches it to the failure
 * message. showResult is the one place that stops the countdown, records the outcome and swaps the
 * views. On dismiss, the WzAdInfo for the active mode goes to the callback set through
 * setListener. The timer is then cancelled, the callback cleared, and DialogApi.showActivityChap
 * called with the host activity.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 寻宝结果弹窗
 */
public class UserDoseResultDialog extends AdDialog {

    private Activity activity;

    private TextView contentView;
    private TextView titleView;
    private FrameLayout adContainer;
    private LinearLayout adLayout;
    private ImageView imageView;
    private ImageView closeButton;

    /**
     * Outcome of the latest showResult call, read through isSuccess; it stays false until a result
     * is shown.
     */
    private boolean success;

    private MultipleTextView countdownView;

    /**
     * Obtained only in initView, so it is null before that; cancelCountdown checks for null for
     * this reason.
     */
    private RxTimerUtils countdownTimer;

    //4 为横幅广告，6 为信息流广告
    private int mode;




    /**
     * Set by setListener and cleared at the end of dismiss, so the ad info is reported at most
     * once even if dismiss runs twice.
     */
    protected AdDialog.AdCallback adCallback;
    /**
     * Filled by the first ready banner in mode 4, while rewardAdInfo is filled by the info-flow ad
     * in mode 6; if the ad never becomes ready, dismiss passes null to the callback.
     */
    private WzAdInfo bannerAdInfo;
    private WzAdInfo rewardAdInfo;


    /**
     * mode picks which ad initView loads; any value other than 4 or 6 loads no ad and starts no
     * countdown, leaving the layout as inflated.
     */
    public UserDoseResultDialog(Activity activity,int mode){
        super(activity);
        this.activity = activity;
        this.mode = mode;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finding;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
        // Relies on initView having run first, because closeButton is only assigned there.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    @Override
    public void setListener(AdCallback listener) {
        adCallback = listener;
    }

    @Override
    public void dismiss() {
        // After the base dismissal, reports the ad info that matches mode, then cancels the timer
        // and clears the callback; a repeated dismiss then finds the callback null and reports
        // nothing.
        super.dismiss();
        if (adCallback!=null){
            if (mode == 4){
                adCallback.onAdInfo(bannerAdInfo);
            }else if (mode == 6){
                adCallback.onAdInfo(rewardAdInfo);
            }
        }
        cancelCountdown();
        adCallback = null;
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        countdownView = findViewById(R.id.mtv_countdown);
        adLayout = findViewById(R.id.ll_ad);
        adContainer = findViewById(R.id.ad_container);
        closeButton = findViewById(R.id.iv_close);
        imageView = findViewById(R.id.iv_image);
        contentView = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        countdownTimer = RxTimerUtils.get();
        // In banner mode the countdown starts before the ad request, so the 5-second limit covers
        // the whole load.
        if (mode == 4)
        {
            startDialogCountdown();
            QuickManager.INSTANCE.showBannerAd(activity, adContainer,
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREBANNER(), 3, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdLoadFailed(WZAdError adError) {
                            // A null error, or one whose code is "0000", does not end the search
                            // here; the countdown or a later callback decides the result instead.
                            if (adError != null && !adError.getErrorCode().equals("0000")) {
                                showResult(false,"宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                            }
                        }

                        @Override
                        public void onAdError(WZAdError adError) {
                            if (adError != null && !adError.getErrorCode().equals("0000")) {
                                showResult(false,"宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                            }
                        }

                        @Override
                        public void onAdReady(WzAdInfo wzAdInfo) {
                            // Only the first ready banner records its info and shows success;
                            // later onAdReady calls are ignored. The countdown's failure path does
                            // not clear this flag.
                            if (awaitingUnlock){
                                bannerAdInfo = wzAdInfo;
                                showResult(true,"解锁进度+1");
                                awaitingUnlock = false;
                            }
                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdCountdown(long l) {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdTimeout(long l) {

                        }

                        @Override
                        public void onAdDismissed() {

                        }
                    });
        }else if (mode == 6)
        {
            // Here the ad request goes out before the countdown starts, the reverse of the banner
            // order.
            showInfoFlowAd();
            startDialogCountdown();
        }

    }
    /**
     * Starts true and is cleared only by the first banner onAdReady; info-flow mode never reads
     * it.
     */
    private boolean awaitingUnlock = true;

    private void startDialogCountdown() {
        // Counts down from 5000; if nothing called showResult first, completion shows the failure
        // text. Each tick shows number/1000 by integer division, so 3500 appears as 3.
        countdownTimer.countdown(5000, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void onComplete() {
                showResult(false,"宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
            }

            @Override
            public void doNext(long number) {
                titleView.setText("正在寻宝");
                countdownView.setContentText(String.valueOf(number/1000));
            }
        });

    }
    /**
     * Called from both showResult and dismiss; the null check covers calls made before initView
     * has created the timer.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    /**
     * Cancels the countdown before anything else, stores the outcome, hides the countdown and
     * shows the image and text. The error argument becomes the content text in both outcomes, so
     * success passes its own message through it.
     */
    public void showResult(boolean success, String error) {
        cancelCountdown();
        this.success = success;
        countdownView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        titleView.setText("结果");
        if (success) {
            imageView.setImageResource(R.drawable.ic_dose_progress_add_bg);
        } else {
            imageView.setImageResource(R.drawable.ic_dose_progress_no_bg);
        }
        contentView.setText(error);
    }


    private void showInfoFlowAd() {
        LinearLayout.LayoutParams layoutParams;
        // Below ratio 1 the container gets a fixed size: the screen width, capped at 375dp once
        // the screen reaches 400dp, times 0.85, with height at width × 0.3888…. For example, a
        // 1440px screen at density 3 reaches 1200px, so width is 1125, then 956, and height is
        // 371.
        if (adRatio<1){
            int mScreenWidth = ScreenUtils.getScreenWidth();
            if (mScreenWidth >= DensityUtils2.dp2px(activityRef.get(), 400)) {
                mScreenWidth = DensityUtils2.dp2px(activityRef.get(), 375);
            } else {
                mScreenWidth = ScreenUtils.getScreenWidth();
            }
            mScreenWidth = (int) (mScreenWidth * 0.85);
            layoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth * 0.3888888888888889));
        }else {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        // The container and its wrapper stay hidden until onAdLoaded shows both.
        adContainer.setLayoutParams(layoutParams);
        adContainer.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
        QuickManager.INSTANCE.showRealTimeInfoFlow(activity, adContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINFOAD(), 1,
                null, 3, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adLayout.setVisibility(View.VISIBLE);
                        adContainer.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {

                        // Same failure rule as the banner listener: a null error or code "0000"
                        // leaves the result undecided.
                        if (adError != null && !adError.getErrorCode().equals("0000")) {
                            showResult(false,"宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                        }
                    }

                    @Override
                    public void onAdError(WZAdError adError) {
                        if (adError != null && !adError.getErrorCode().equals("0000")) {
                            showResult(false,"宝物丢失了，宝物丢失了，请继续努力哦 (๑・`◡´・๑)");
                        }
                    }

                    @Override
                    public void onAdReady(WzAdInfo adInfo) {
                        // There is no one-shot flag here, so each onAdReady replaces rewardAdInfo
                        // and shows success again.
                        rewardAdInfo = adInfo;
                        showResult(true,"解锁进度+1");
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCountdown(long l) {

                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdTimeout(long l) {

                    }

                    @Override
                    public void onAdDismissed() {

                    }
                });
    }
}
