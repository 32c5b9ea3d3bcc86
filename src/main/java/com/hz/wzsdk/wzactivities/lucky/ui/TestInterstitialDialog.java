/*
 * Runs the lucky-test flow around an interstitial ad. initView fills the title and description,
 * starts a 5-second timer and asks QuickManager to play an interstitial at the lucky ad location.
 * If the ad shows, the timer is cancelled, and the ad info is handed to the registered AdCallback
 * when the ad is dismissed; ad errors go to the same callback, and if the timer fires first,
 * onTimeout shows the empty result. The caller then fills in the outcome through showResult, whose
 * claim text runs a reward-video operation and posts the reward request.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TestInterstitialDialog extends AdDialog {

    /**
     * Passed to QuickManager.start when the claim text is tapped.
     */
    Activity activity;
    private String title, desc;
    private TextView titleText, descText, loadingText;
    private LottieAnimationView loadingAnimation;
    private MultipleTextView resultView;
    private WzAdInfo adInfo;
    private RxTimerUtils timer;
    private AdCallback adCallback;
    /**
     * True once showResult has filled in a result, false after onTimeout; read through
     * isResultShown.
     */
    private boolean resultShown;

    /**
     * Back-press and outside-touch cancelling are turned off, so the dialog closes only through
     * dismiss.
     */
    public TestInterstitialDialog(Activity context, String title, String desc) {
        super(context, 0L);
        this.activity = context;
        this.title = title;
        this.desc = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    @Override
    protected void initView() {
        titleText = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        loadingText = findViewById(R.id.tv_loading);
        loadingAnimation = findViewById(R.id.loading_view);
        resultView = findViewById(R.id.tv_result);

        titleText.setText(title);
        descText.setText(desc);

        // Shows the empty result if no ad has been shown within 5 seconds
        timer = RxTimerUtils.get();
        // onAdShown and cancelTimer stop this timer before it fires; onComplete needs no action.
        timer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                onTimeout();
            }

            @Override
            public void onComplete() {

            }
        });
        // Requested right after the timer starts, so the 5-second window also covers the time the
        // ad takes to load.
        QuickManager.INSTANCE.watchInterstitialVideo(activityRef.get(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(),
                false,
                0,
                new AdListener() {
                    @Override
                    public void onAdShown(WzAdInfo adInfo) {
                        // Stored so that onAdDismissed can forward it; if no ad was shown, the
                        // dismissal forwards nothing.
                        TestInterstitialDialog.this.adInfo = adInfo;
                        if (timer != null) {
                            timer.cancel();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdError(WZAdError error) {
                        // Load errors and show errors both reach the caller as onAdError; the
                        // timer is not cancelled here, so the empty result still appears after 5
                        // seconds.
                        if (adCallback != null) {
                            adCallback.onAdError(error);
                        }
                    }

                    @Override
                    public void onAdCountdown(long time) {

                    }

                    @Override
                    public void onAdDismissed() {
                        // Forwards the stored ad info only after the ad closes, and only if
                        // onAdShown ran first.
                        if (adCallback != null && adInfo != null) {
                            adCallback.onAdInfo(adInfo);
                        }
                    }

                    @Override
                    public void onAdTimeout(long time) {

                    }

                    @Override
                    public void onAdComplete() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                        if (adCallback != null) {
                            adCallback.onAdError(error);
                        }
                    }
                });
    }

    /**
     * Replaces any earlier callback; ad events that arrive while it is null are dropped by the
     * null checks.
     */
    @Override
    public void setListener(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * Shows the result line as prefix, amount and a fixed currency suffix, reveals the close
     * layout and turns the loading text into a claim button bound to rewardSign and adType.
     * Example: an empty name with result 0.5 gives the default prefix, then 0.5, then the suffix,
     * while a non-empty name is placed before a fixed phrase.
     */
    public void showResult(String name, String result, final String rewardSign, final int adType) {
        resultShown = true;
        loadingAnimation.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(name)) {
            resultView.setPrefixText(name + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(result);
        resultView.setSuffixText("元");
        closeLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty sign means there is nothing to claim, so only a toast is shown
                // and no video starts.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }
                // Starts a watch-video operation of type 2 at the lucky ad location; only the
                // reward result is acted on, and the other callbacks are left empty.
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String dialogType) {

                    }

                    @Override
                    public void onFail(String code, String msg) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onRewardResult(boolean rewardVerify) {
                        // A verified reward maps to rewardBeh 1 and an unverified one to 0; the
                        // uuid is read from QuickManager at this point, after the video has
                        // finished.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, rewardVerify ? 1 : 0);
                    }
                });
            }
        });
    }

    /**
     * Builds the reward request from the given values plus the ad data QuickManager holds at the
     * time the task runs, and sends it on a background executor; commonObserver handles the reply.
     */
    public void requestReward(String reward_sign, String uuid, int adType, int rewardBeh) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                // A non-error reply whose body parses closes the dialog, shows the reward toast
                // for 2000 ms and refreshes the user info. A body that does not parse gives the
                // no-reward toast, and an error reply toasts its message.
                if (!t.getError()) {
                    LuckyTestRewardBean bean = t.getJavaBean(LuckyTestRewardBean.class);
                    if (bean != null) {
                        TestInterstitialDialog.this.dismiss();
                        ToastUtils.toastReward(bean.getReward(), 2000);
                        UserInfoManager.getInstance().fetchMineInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(t.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }
        };
        AppExecutors.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                // ecpm is the only value encrypted before buildParams; the others go in exactly as
                // they are read.
                Map<String, Object> httpParamsMap = new HashMap<>();
                httpParamsMap.put("rewardSign", reward_sign);
                httpParamsMap.put("uuid", uuid);
                httpParamsMap.put("adType", adType);
                httpParamsMap.put("ecpm", HttpParamUtils.encryptData(QuickManager.INSTANCE.ecpm));
                httpParamsMap.put("rewardBeh", rewardBeh);
                httpParamsMap.put("segmentName", QuickManager.INSTANCE.segmentName);
                httpParamsMap.put("adp", QuickManager.INSTANCE.adp);
                httpParamsMap.put("placeId", QuickManager.INSTANCE.placeId);
                httpParamsMap.put("requestId", QuickManager.INSTANCE.requestId);
                httpParamsMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesService.class).rewardLuck(HttpParamUtils.buildParams(httpParamsMap)), commonObserver);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBannerAd() {
        return false;
    }

    /**
     * Besides closing, stops the timer so onTimeout cannot run on a closed dialog and stops the
     * loading animation. It then calls DialogApi.showActivityChap with the owning activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        loadingAnimation.cancelAnimation();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    /**
     * Replaces the loading state with a fixed no-result message and clears the content and suffix
     * so nothing from an earlier result remains. It also reveals the close layout and marks that
     * no result is shown.
     */
    public void onTimeout() {
        resultShown = false;
        loadingAnimation.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeLayout.setVisibility(View.VISIBLE);
    }

    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * Does nothing when initView has not yet created the timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
