/*
 * Shows a centered, non-cancelable dialog with a title and description, loads a banner ad into it,
 * and switches to an empty-result message once a 5-second timer fires. showResult replaces that
 * message with a prize line and a watch-video button. The button plays a rewarded video through
 * QuickManager, and its reward result is posted to the server with the ad details QuickManager
 * holds at that moment. Views, the timer and the banner are set up in onStart. dismiss releases
 * them and asks DialogApi to show the next activity dialog.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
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

/**
 * 测试弹窗
 */
public class TestBannerDialog extends BaseDialog {

    private LinearLayout adLayout;
    private FrameLayout adContainer;
    private TextView titleView;
    private TextView descView;
    private MultipleTextView resultText;
    private TextView watchVideoButton;
    private LottieAnimationView loadingView;
    private ImageView closeView;
    private String title;
    private String desc;
    private RxTimerUtils timer;
    /**
     * Set to true only by showResult and back to false by showEmptyResult. Callers read it through
     * isResultShown.
     */
    private boolean resultShown;
    /**
     * Banner events are forwarded here. dismiss clears it, so banner callbacks that arrive
     * afterwards are dropped.
     */
    protected AdDialog.AdCallback adListener;
    Activity activity;

    /**
     * The activity is kept because the banner, the video start and DialogApi all need it. Title
     * and description are only applied to views in initViews.
     */
    public TestBannerDialog(final Activity activity, String title, String desc) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Called from onStart, so every start of the dialog looks the views up again, arms a fresh
     * 5-second timer and requests the banner again.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        watchVideoButton = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.loading_view);
        resultText = findViewById(R.id.tv_result);
        closeView = findViewById(R.id.iv_close);
        adLayout = findViewById(R.id.ll_ad);
        adContainer = findViewById(R.id.ad_container);
        titleView.setText(title);
        descView.setText(desc);
        timer = RxTimerUtils.get();
        // When 5000 ms pass, the timer calls showEmptyResult, which overwrites any text on screen.
        // cancelTimer or dismiss stops it before it fires.
        timer.timer(5000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showEmptyResult();
            }

            @Override
            public void onComplete() {

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //banner广告
        QuickManager.INSTANCE.showBannerAd(activity, adContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), 0, new AdListener() {
            // Load errors and show errors both reach the callback as onAdError, so the callback
            // cannot tell the two apart.
            @Override
            public void onAdError(WZAdError error) {
                if (adListener != null) {
                    adListener.onAdError(error);
                }
            }

            @Override
            public void onAdShowError(WZAdError error) {
                if (adListener != null) {
                    adListener.onAdError(error);
                }
            }

            @Override
            public void onAdShown(WzAdInfo wzAdInfo) {
                if (adListener != null) {
                    adListener.onAdInfo(wzAdInfo);
                }
            }

            // Revealing the ad layout only here keeps the ad area hidden while a banner fails or
            // is still loading.
            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdCountdown(long millisUntilFinished) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdTimeout(long timeout) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }
        });

    }

    /**
     * The field is read each time a banner event arrives, so a listener set after onStart still
     * gets later events. A null listener simply drops them.
     */
    public void setAdListener(AdDialog.AdCallback adListener) {
        this.adListener = adListener;
    }


    /**
     * 领取幸运红包激励结果
     *
     * @param rewardBehavior 是否发放奖励
     */
    public void requestReward(final String rewardSign, final String uuid, final int adType, final int rewardBehavior) {
        // Response handling happens in three cases. If getError is false and the body parses into
        // a LuckyTestRewardBean, the dialog closes, the reward shows for 2000 ms and user info is
        // refetched. If the body does not parse, the "no reward" toast shows. If getError is true,
        // or the request fails, the server or failure message is toasted.
        CommonObserver listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    LuckyTestRewardBean data = resultBean.getJavaBean(LuckyTestRewardBean.class);

                    if (data != null) {
                        TestBannerDialog.this.dismiss();
                        ToastUtils.toastReward(data.getReward(), 2000);
                        UserInfoManager.getInstance().fetchMineInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                }

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.toast(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The parameters are assembled inside the TaskRunner task, so the QuickManager values are
        // read when the task runs, not when requestReward was called. Only ecpm is passed through
        // HttpParamUtils.encryptData. The whole map then goes through buildParams.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("rewardSign", rewardSign);
                hashMap.put("uuid", uuid);
                hashMap.put("adType", adType);
                hashMap.put("ecpm", HttpParamUtils.encryptData(QuickManager.INSTANCE.ecpm));
                hashMap.put("rewardBeh", rewardBehavior);
                hashMap.put("segmentName", QuickManager.INSTANCE.segmentName);
                hashMap.put("adp", QuickManager.INSTANCE.adp);
                hashMap.put("placeId", QuickManager.INSTANCE.placeId);
                hashMap.put("requestId", QuickManager.INSTANCE.requestId);
                hashMap.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesService.class).rewardLuck(HttpParamUtils.buildParams(hashMap)), listener);
            }
        });

    }

    /**
     * Example: prizeName "A" and prizeAmount "0.5" show "A，获得" + "0.5" + "元". An empty or null
     * name gives "恭喜获得" + "0.5" + "元". The views must already exist, so onStart must have run.
     */
    public void showResult(final String prizeName, final String prizeAmount, final String rewardSign, final int adType) {
        this.resultShown = true;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(prizeName)) {
            resultText.setPrefixText(prizeName + "，获得");
        } else {
            resultText.setPrefixText("恭喜获得");
        }

        resultText.setContentText(prizeAmount);
        resultText.setSuffixText("元");
        closeView.setVisibility(View.VISIBLE);
        watchVideoButton.setVisibility(View.VISIBLE);
        watchVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty rewardSign stops here with a toast, and no video is started.
                if (TextUtils.isEmpty(rewardSign)) {
                    ToastUtils.toast("暂无奖励");
                    return;
                }

                // Starts a video with type 2 and the operation key at the lucky ad location. Of
                // the listener callbacks, only onRewardResult does anything.
                QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(), new QuickManager.OperateListener() {
                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {

                    }

                    @Override
                    public void onRewardResult(boolean isRewardResult) {
                        // The uuid is taken from QuickManager when the result arrives. The request
                        // is sent whether or not the video was rewarded, with rewardBehavior set
                        // to 1 or 0.
                        requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isRewardResult ? 1 : 0);
                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onSuccess(String type) {

                    }

                    @Override
                    public void onFail(String type, String msg) {

                    }
                });

            }
        });
    }

    /**
     * The content and suffix are cleared so an earlier amount and "元" do not stay beside the
     * message. The watch-video button is not touched here.
     */
    public void showEmptyResult() {
        this.resultShown = false;
        loadingView.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);
        resultText.setVisibility(View.VISIBLE);
        resultText.setPrefixText("暂无测试结果，请稍后再试。");
        resultText.setContentText("");
        resultText.setSuffixText("");
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Reached from the close icon, from a successful reward and from outside callers. After the
     * window closes, it stops the timer, detaches the listener, stops the loading animation,
     * destroys the banner, then lets DialogApi show the next activity dialog for the same
     * activity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
        adListener = null;
        loadingView.cancelAnimation();
        QuickManager.INSTANCE.destroyBanner();
        DialogApi.getInstance().showActivityChap(activity);
    }

    public boolean isResultShown() {
        return resultShown;
    }

    /**
     * The timer is only created in initViews, so it is still null if the dialog never started.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Back presses and outside touches are disabled, so the dialog closes only through dismiss.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_banner_test);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85f);
    }

    /**
     * Views are looked up here rather than in onCreate, so showResult, showEmptyResult and dismiss
     * depend on onStart having run first.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }
}
