/*
 * Shows a centered dialog that the back button and outside touches cannot close, with a title, a
 * description and a loading animation while a test result is awaited. initView starts a 5-second
 * timer that switches the dialog to the no-result state. Callers can show an amount through
 * showResult instead, which turns the loading text into a button. That button starts a
 * rewarded-video operation through QuickManager, and its reward callback posts a signed claim
 * through requestReward on the network executor. dismiss stops the timer and animation, then hands
 * the activity held by activityRef to DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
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

public class TestFeedDialog extends AdDialog {

    private TextView titleView;
    private TextView descText;
    private LottieAnimationView loadingView;
    private MultipleTextView resultView;
    private TextView loadingText;
    Activity activity;
    private String title;
    private String desc;
    private RxTimerUtils timer;
    /**
     * Set to true only by showResult and back to false by showNoResult, so isResultShown reports
     * which of the two states was applied last.
     */
    private boolean resultShown;

    public TestFeedDialog(Activity activity, String title, String desc) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    public boolean isResultShown() {
        return resultShown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_feed_test;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        descText = findViewById(R.id.tv_desc);
        loadingText = findViewById(R.id.tv_loading);
        loadingView = findViewById(R.id.loading_view);
        resultView = findViewById(R.id.tv_result);

        titleView.setText(title);
        descText.setText(desc);
        // The timer exists only once initView has run, which is why cancelTimer checks it for
        // null.
        timer = RxTimerUtils.get();
        // Fall back to the "no result" state if nothing arrives within 5 seconds
        timer.timer(5 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                showNoResult();
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds the result line from three parts. For example, a desc of "A" and an amount of "0.5"
     * give the prefix "A" plus "，获得", the content "0.5" and the suffix "元". An empty or null desc
     * uses the fixed prefix instead.
     */
    public void showResult(String desc, String amount, String rewardSign, int adType){
        resultShown = true;
        loadingView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(desc)){
            resultView.setPrefixText(desc + "，获得");
        }else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(amount);
        resultView.setSuffixText("元");
        // closeLayout comes from the base dialog and is made visible only here and in
        // showNoResult, since the dialog is not cancelable by other means.
        closeLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        // loadingText is reused as the claim button, and each call to showResult replaces its
        // listener.
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a rewardSign no video starts and nothing is requested.
                if (TextUtils.isEmpty(rewardSign)){
                    ToastUtils.toast("暂无奖励");
                }else {
                    // Of all the listener callbacks, only onRewardResult does anything.
                    QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD(),
                            new QuickManager.OperateListener() {
                        @Override
                        public void onAdInfo(WzAdInfo info) {

                        }

                        @Override
                        public void onVideoPlayComplete() {

                        }

                        @Override
                        public void onRewardResult(boolean isSuccess) {
                            // uuid is read from QuickManager when the callback fires, not when the
                            // button is clicked. A failed reward is still sent, with rewardBeh 0
                            // instead of 1.
                            requestReward(rewardSign, QuickManager.INSTANCE.uuid, adType, isSuccess ? 1 : 0);
                        }

                        @Override
                        public void onSuccess(String action) {

                        }

                        @Override
                        public void onFail(String action, String message) {

                        }
                    });
                }
            }
        });
    }

    public void showNoResult(){
        resultShown = false;
        loadingView.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeLayout.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
    }

    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * The observer is built on the calling thread, while the parameter map is built and sent on
     * the network executor.
     */
    public void requestReward(String rewardSign, String uuid, int adType, int rewardBeh){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
                // The dialog closes and the user info is refetched only when the response has no
                // error and parses into a LuckyTestRewardBean. Every other outcome ends in a
                // toast.
                if (!response.getError()) {
                    LuckyTestRewardBean rewardBean = response.getJavaBean(LuckyTestRewardBean.class);
                    if (rewardBean != null) {
                        TestFeedDialog.this.dismiss();
                        // Shows the reward from the parsed bean, with 2000 passed as the toast
                        // duration.
                        ToastUtils.toastReward(rewardBean.getReward(), 2000);
                        UserInfoManager.getInstance().fetchMineInfo();
                    } else {
                        ToastUtils.toast("暂无奖励");
                    }
                } else {
                    ToastUtils.toast(response.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        TaskRunner.AppExecutors.getInstance().executeNetwork(() -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("rewardSign", rewardSign);
            data.put("uuid", uuid);

            data.put("adType", adType);
            // Only ecpm goes through encryptData. Every QuickManager field here is read when the
            // task runs, so the map carries the values from the most recent ad operation.
            data.put("ecpm", HttpParamUtils.encryptData(QuickManager.INSTANCE.ecpm));
            data.put("rewardBeh", rewardBeh);
            data.put("segmentName", QuickManager.INSTANCE.segmentName);
            data.put("adp", QuickManager.INSTANCE.adp);
            data.put("placeId", QuickManager.INSTANCE.placeId);
            data.put("requestId", QuickManager.INSTANCE.requestId);
            data.put("adProviderKey", QuickManager.INSTANCE.adProviderKey);

            // The whole map is signed by buildSignedParams before it goes to rewardLuck, and the
            // outcome arrives in the observer above.
            HttpClient.INSTANCE.execute(
                    HttpClient.INSTANCE.getService(ActivitiesService.class).rewardLuck(HttpParamUtils.buildSignedParams(data)),
                    observer
            );
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here keeps a pending timer from calling showNoResult on a dialog that has
        // already been dismissed.
        cancelTimer();
        loadingView.cancelAnimation();
        // Runs after every dismissal, including the one triggered by a successful reward claim.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }
}
