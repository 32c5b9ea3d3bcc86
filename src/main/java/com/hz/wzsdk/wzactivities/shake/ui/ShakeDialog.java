/*
 * A shake-activity reward dialog in which the text of rewardText doubles as its state. The label
 * shows a cooldown countdown, then "看视频领取", which starts a rewarded video through QuickManager.
 * The video's reward result triggers a background reward request whose success swaps in the reward
 * layout and changes the label to "立即收下". Clicking that label, or the close layout, dismisses the
 * dialog, restarts the countdown and restores the tip layout. The last-reward timestamp in SPUtils
 * and the fields of the QuickManager singleton carry state between these steps.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.api.ActivitiesService;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeRewardBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇dialog
 */
public class ShakeDialog extends AdDialog {
    /**
     * Created lazily on the first cooldown and then reused, so at most one countdown drives
     * rewardText at a time.
     */
    private RxTimerUtils countdownTimer;
    private LinearLayout redTipLayout;
    private RelativeLayout redRewardLayout;
    private MultipleTextView redRewardText;
    private MultipleTextView rewardText;
    private RecommendedNodesView recommendedNodesView;
    private Activity activity;

    /**
     * Touch-outside and cancel are turned off, so the dialog closes through dismiss(), which is
     * reached from the label, the close layout or a failure path.
     */
    public ShakeDialog(Activity context) {
        super(context);
        this.activity = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shake;
    }

    @Override
    protected void initView() {
        redTipLayout = findViewById(R.id.ll_red_tip);
        redRewardLayout = findViewById(R.id.rl_red_reward);
        redRewardText = findViewById(R.id.tv_red_reward);
        rewardText = findViewById(R.id.tv_reward);
        recommendedNodesView = findViewById(R.id.rnv_nodes);
        // Which action runs is decided by comparing the label's current text, so any change to the
        // literal strings set elsewhere in this class must be mirrored here.
        rewardText.setOnClickListener(v -> {
            if (rewardText.getContentText().equals("看视频领取")) {
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getShake_act_video());

            } else if (rewardText.getContentText().equals("立即收下")) {
                // dismiss() runs before the label and layouts are reset, so the next showing opens
                // on the countdown with the tip layout visible.
                dismiss();
                ToastUtils.toast("领取成功");
                refreshRewardCountdown();
                redTipLayout.setVisibility(View.VISIBLE);
                redRewardLayout.setVisibility(View.GONE);
            }
        });
        closeLayout.setOnClickListener(v -> {
            dismiss();
            refreshRewardCountdown();
            redTipLayout.setVisibility(View.VISIBLE);
            redRewardLayout.setVisibility(View.GONE);
        });
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    /**
     * The cooldown ends at the saved reward time plus QuickManager's interval. For example, with
     * an interval of 60000 ms and a reward 20000 ms ago, sub is -40000, so a 40000 ms countdown
     * starts. With no saved time the default 0 makes sub positive, and the video label appears at
     * once.
     */
    public void refreshRewardCountdown() {
        long currentTime = System.currentTimeMillis();
        long rewardTime = (long) SPUtils.get("loop_watch_reward_time_shake", 0L);
        long sub = currentTime - rewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (sub < 0) {
            sub = Math.abs(sub);
            // A running countdown is cancelled before the same instance is restarted, so two
            // timers never write to the label.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (countdownTimer == null) {
                countdownTimer = RxTimerUtils.get();
            }
            countdownTimer.countdown(sub, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // number is formatted as milliseconds, so 40000 gives minutes 40000/60000 = 0
                    // and seconds 40000/1000%60 = 40, shown as "00:40".
                    rewardText.setPrefixText(String.format("%02d:%02d", number / 60000, number / 1000 % 60));
                    rewardText.setContentText("后领取");
                }

                @Override
                public void onComplete() {
                    rewardText.setPrefixText("");
                    rewardText.setContentText("看视频领取");
                }
            });
        } else {
            rewardText.setPrefixText("");
            rewardText.setContentText("看视频领取");
        }
    }

    private SuccessCallback callback;

    public void setCallback(SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path, including reward failures, also asks DialogApi to show its follow-up
        // using the activity held by the base class.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    public void watchVideo(String adId) {
        // The listener's failure callback closes the dialog. Only onRewardResult continues the
        // flow; the other callbacks do nothing.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adId, new QuickManager.OperateListener() {

            @Override
            public void onSuccess(String codeId) {

            }

            @Override
            public void onFail(String code, String msg) {
                dismiss();
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isSuccess) {
                // The timestamp is saved before the request is sent, so the cooldown restarts even
                // when the reward is not granted or the request fails.
                SPUtils.put("loop_watch_reward_time_shake", System.currentTimeMillis());
                HttpParamUtils.buildParams();
                QuickManager data = QuickManager.INSTANCE;
                String ecpm = HttpParamUtils.encryptData("" + data.ecpm);
                // The ad details are read from the QuickManager singleton as the player left them,
                // and isSuccess is reported as rewardBeh 1 or 0.
                requestReward(ecpm, data.adp, data.adType, data.adProviderKey, data.uuid, isSuccess ? 1 : 0);
            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }
        });
    }


    /**
     * The observer updates views on success, and on an error flag or a failure it shows the
     * message and dismisses. The request itself is built and sent on AppExecutors' async executor.
     */
    public void requestReward(String ecpm, String adPlacementId, int adType, String adProviderKey, String uuid, int rewardBeh) {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response without an error flag switches to the reward view, shows the amount,
                // sets the label to its accept state, notifies the callback, then refreshes the
                // user's info.
                if (!resultBean.getError()) {
                    redTipLayout.setVisibility(View.GONE);
                    redRewardLayout.setVisibility(View.VISIBLE);
                    recommendedNodesView.setNodesVisible(false);
                    ShakeRewardBean shakeRewardBean = resultBean.getJavaBean(ShakeRewardBean.class);
                    redRewardText.setContentText(shakeRewardBean.getReward() + "");
                    rewardText.setContentText("立即收下");
                    if (callback != null) {
                        callback.success();
                    }
                    UserInfoManager.getInstance().fetchMineInfo();
                } else {
                    ToastUtils.toast(resultBean.getMsg());
                    dismiss();

                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                ToastUtils.toast(errorMsg);
                dismiss();
            }


            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }


        };
        AppExecutors.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("ecpm", ecpm);
                params.put("adp", adPlacementId);
                params.put("adType", adType);
                params.put("adProviderKey", adProviderKey);
                params.put("uuid", uuid);
                params.put("rewardBeh", rewardBeh);
                // segmentName, placeId and requestId are read from the singleton when this task
                // runs, not when requestReward was called.
                QuickManager data = QuickManager.INSTANCE;
                params.put("segmentName", data.segmentName);
                params.put("placeId", data.placeId);
                params.put("requestId", data.requestId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivitiesService.class)
                                .getYaoReward(HttpParamUtils.buildCommonParams(params)),
                        commonObserver);
            }
        });
    }

    /**
     * Invoked only after the server reports no error for a reward request.
     */
    public interface SuccessCallback {
        void success();
    }
}
