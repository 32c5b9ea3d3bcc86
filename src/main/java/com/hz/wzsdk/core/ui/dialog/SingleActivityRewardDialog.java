/*
 * Centered dialog that offers a reward for watching a video at adLocation, gated by a flag that
 * marks the day's activity as ended and by a cooldown. The cooldown is videoIntervalTime minus the
 * time since the last watch, which is stored in SPUtils under "loop_watch_reward_time_" plus the
 * location. refreshRewardState uses it to show either a ticking countdown or the claim text. The
 * click handler recomputes it before starting the video through QuickManager. Reward results are
 * forwarded to RewardListener with ecpm, uuid and segment name taken from QuickManager. dismiss
 * stops the countdown and notifies the listener.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 观看视频领取活动奖励的弹窗
 */
public class SingleActivityRewardDialog extends AdDialog {

    private final String logTag = "SingleActivityReward";

    private RxTimerUtils countdownTimer;
    private MultipleTextView goldText;
    private TextView titleView;
    private RelativeLayout signInLayout;
    private TextView signInText;
    private TextView watchCountText;
    private String adLocation;
    private String goldContent;
    private RewardListener listener3;
    /**
     * Read once from the static config when the dialog is built, so a later config change does not
     * reach a dialog that is already open.
     */
    private long videoIntervalTime = StaticConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();
    private Activity activity;
    /**
     * When true, the claim button is dimmed and every tap only shows the day-ended toast.
     */
    private boolean noNewRedPacketKey; //今日活动已结束

    /**
     * Neither cancel nor an outside touch closes it. It is centered at a 0.95f width ratio.
     */
    public SingleActivityRewardDialog(Activity context, String adLocation, String gold, boolean noNewRedPacketKey) {
        super(context);
        this.activity = context;
        this.adLocation = adLocation;
        this.noNewRedPacketKey = noNewRedPacketKey;
        this.goldContent = gold;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.95f);
        countdownTimer = RxTimerUtils.get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_activity_reward;
    }

    /**
     * Uses signInLayout, which initView binds, so initView must have run before this.
     */
    @Override
    protected void initData() {
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtils drops rapid repeat taps before any other check runs.
                if (ClickUtils.isFastDoubleClick(v)) return;
                if (noNewRedPacketKey) {
                    ToastUtils.toast("今日活动已结束，请明日再来");
                    return;
                }

                //视频播放cd
                long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation, 0));

                HzLog.debug(logTag, "-----leftTime-----: " + leftTime);

                // leftTime is recomputed on each tap because the button stays clickable during the
                // countdown. With no stored time the default 0 makes leftTime hugely negative, so
                // a first watch starts at once.
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                // 开始看视频
                startWatchVideo(adLocation);
            }
        });
    }

    public void setRewardListener(RewardListener listener) {
        this.listener3 = listener;
    }

    // 在 dismiss 时清理倒计时
    @Override
    public void dismiss() {
        // Cancelling the countdown stops its callbacks from updating the views of a closed dialog.
        // The listener gets onDialogDismiss on every dismiss, including the one triggered from
        // onAdInfo.
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        if (listener3 != null)
            listener3.onDialogDismiss();
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        signInLayout = findViewById(R.id.rl_sign_in);
        signInText = findViewById(R.id.tv_sign_in);
        watchCountText = findViewById(R.id.tv_watch_count);
        goldText = findViewById(R.id.tv_gold);
        goldText.setContentText(this.goldContent);
        // refreshRewardState uses every view bound above, so it has to stay the last step here.
        refreshRewardState();
    }
//=============================刷新奖励状态开始============================

    private void refreshRewardState() {
        //视频播放cd
        long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation, 0));

        HzLog.debug(logTag, "-----leftTime-----: " + leftTime);

        // The day-ended state overrides the cooldown: the button drops to 0.3 alpha and the
        // come-back-tomorrow text replaces the claim text.
        if (noNewRedPacketKey) {
            signInLayout.setAlpha(0.3f);
            watchCountText.setVisibility(View.VISIBLE);
            watchCountText.setText("明日再来");
            signInText.setVisibility(View.GONE);
        } else {
            if (leftTime > 0) {
                watchCountText.setVisibility(View.VISIBLE);
                signInText.setVisibility(View.GONE);
                //计算一下还有多久
                long alreadyWatchCount = leftTime / 1000;
                // Whole seconds are truncated. For example, with videoIntervalTime 30000 and a
                // last watch 12500 ms ago, leftTime is 17500 and the text reads 17 seconds.
                // Anything under 1000 ms would read 0, so it is shown as 1 second instead.
                String tip = alreadyWatchCount + "秒后领取";
                if (alreadyWatchCount == 0) {
                    tip = "1秒后领取";
                }
                watchCountText.setText(tip);
                // Cancelling first ensures that a second refresh never leaves two countdowns
                // writing to watchCountText.
                countdownTimer.cancel(); //先取消，再开启
                countdownTimer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long l) {
                        String tip = l / 1000 + "秒后领取";
                        watchCountText.setText(tip);
                    }

                    @Override
                    public void onComplete() {
                        // When the countdown finishes, the claim text replaces the timer text. The
                        // button itself was never disabled, only relabelled.
                        watchCountText.setVisibility(View.GONE);
                        signInText.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                watchCountText.setVisibility(View.GONE);
                signInText.setVisibility(View.VISIBLE);
            }
        }
    }

//=============================刷新奖励状态结束============================

    public void startWatchVideo(String location) {

        // Both the given location and adLocation are passed to QuickManager, but the reward
        // callback always reports adLocation.
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", location, adLocation, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(String s, String s1) {
                HzLog.error4("TAG", "onFail: "+s1);
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onAdInfo(WzAdInfo info) {
                // The dialog closes as soon as ad info arrives, which also cancels the countdown
                // and fires onDialogDismiss.
                dismiss();
            }

            @Override
            public void onRewardResult(boolean isReward) {
                // ecpm, uuid and segmentName are read from QuickManager's INSTANCE fields at
                // callback time, not from callback arguments. They are forwarded together with
                // isReward whether or not a reward was granted.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String uuid = QuickManager.INSTANCE.uuid;
                String segmentName = QuickManager.INSTANCE.segmentName;
                HzLog.error4(logTag, "ecpm: " + ecpm + "==uuid:" + uuid + "==adLocation:" + adLocation);
                if (listener3 != null) {
                    listener3.onAdReward(ecpm, uuid, adLocation, isReward, segmentName);
                }
            }
        });
    }

    /**
     * These AdDialog hooks show the close control and enable back press and animation.
     */
    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }


    /**
     * onAdReward carries the ad metrics and whether the video earned the reward; onDialogDismiss
     * fires from every dismiss.
     */
    public interface RewardListener {
        void onAdReward(String ecpm, String uuid, String location, boolean isReward, String segment_name);

        void onDialogDismiss();
    }

}
