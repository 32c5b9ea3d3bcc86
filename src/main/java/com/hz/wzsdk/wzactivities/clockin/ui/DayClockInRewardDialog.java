/*
 * Shows a sign-in reward dialog whose button plays a rewarded video through QuickManager and
 * passes the result to a registered listener. The constructor stores the type and day and reads
 * the video interval. initView then sets the title, tips and signType from the type and starts a
 * countdown. Both the countdown and the button measure time since a per-scene timestamp in shared
 * preferences, so a video only starts once that interval has passed. Dismissing stops the timer
 * and calls DialogApi.showActivityChap.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

import java.util.Random;

/**
 * description: 每日签到领取奖励弹窗
 * <p>
 */
@SuppressWarnings("all")
public class DayClockInRewardDialog extends AdDialog {

    private ImageView ivClose;
    private TextView tvTitle, tvTips, tvSignIn, tvWatchTips, tvWatchCount;
    private RelativeLayout rlSignIn;

    private MultipleTextView tvGold;

    private Activity activity;

    /**
     * 弹窗类型：2 整点领金币，0 补签，3 提前签到
     */
    private int type;

    /**
     * Day value handed back unchanged as the first argument of onVideoRewarded.
     */
    private int day;

    /**
     * Sign code sent to the listener, chosen in initView from type: 0 gives 3, 2 gives 2, 3 gives
     * 1, and any other type leaves it at 0.
     */
    private int signType;

    private OnVideoRewardListener rewardListener;

    /**
     * Scene name used both in the shared-preference key for the last reward time and as the scene
     * passed to QuickManager.
     */
    private String rewardScene = "hour_clock";
    /**
     * Minimum gap in milliseconds between rewarded videos, read from the static config once in the
     * constructor.
     */
    private long videoInterval;

    private RxTimerUtils timer;

    public DayClockInRewardDialog(Activity activity, int type, int day) {
        super(activity);
        videoInterval = StaticConfigManager.getInstance().getStaticConfig().getVideoIntervalTime();
        this.activity = activity;
        this.type = type;
        this.day = day;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.95f);

        // 初始化计时器
        timer = RxTimerUtils.get();
    }

    /**
     * Shows either the waiting label or the sign-in button, depending on how much of videoInterval
     * is left since the stored reward time, and runs a countdown to swap them when time runs out.
     */
    private void updateRewardCountdown() {
        // Remaining wait is the interval minus the time since the stored timestamp. With a 30000
        // ms interval and a timestamp 10000 ms old, leftTime is 20000. A missing key reads as 0,
        // so the elapsed time is the whole epoch time, leftTime is negative and the button shows
        // at once.
        long leftTime = videoInterval - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + rewardScene, 0));
        Log.d("DayClock", "-----leftTime-----" + leftTime);
        if (leftTime > 0) {
            tvWatchCount.setVisibility(View.VISIBLE);
            tvSignIn.setVisibility(View.GONE);
            tvWatchTips.setVisibility(View.GONE);
            long leftSeconds = leftTime / 1000;
            String text = leftSeconds + "秒后领取";
            // A leftTime from 1 to 999 ms divides down to 0 seconds, so the label shows 1 second
            // rather than 0 while time is still left.
            if (leftSeconds == 0) {
                text = "1" + "秒后领取";
            }
            tvWatchCount.setText(text);
            // Cancels any running countdown first, so a second call does not leave two timers
            // writing to the same views.
            timer.cancel();
            timer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    tvWatchCount.setVisibility(View.GONE);
                    tvSignIn.setVisibility(View.VISIBLE);
                    tvWatchTips.setVisibility(View.VISIBLE);
                }

                @Override
                public void doNext(long time) {
                    // Each tick rewrites the label from the remaining time in whole seconds,
                    // truncated by integer division.
                    String text = time / 1000 + "秒后领取";
                    tvWatchCount.setText(text);
                }
            });
        } else {
            tvWatchCount.setVisibility(View.GONE);
            tvSignIn.setVisibility(View.VISIBLE);
            tvWatchTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击判断
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Recomputes the wait at click time instead of trusting the visible state, because
                // the button area stays clickable while the countdown label shows.
                long leftTime = videoInterval - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + rewardScene, 0));
                Log.d("DayClock", "-----leftTime-----" + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                } else {
                    // The ad id comes from the day sign-in video slot in the shared content
                    // config.
                    showRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getDay_sign_video_ad());
                }
            }
        });
    }

    public void setRewardListener(OnVideoRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so its callbacks no longer update views of a closed dialog.
        if (timer != null) {
            timer.cancel();
        }
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        rlSignIn = findViewById(R.id.rl_sign_in);
        tvSignIn = findViewById(R.id.tv_sign_in);
        tvWatchTips = findViewById(R.id.tv_watch_tips);
        tvWatchCount = findViewById(R.id.tv_watch_count);
        tvGold = findViewById(R.id.tv_gold);

        Random random = new Random();
        // nextInt(10889) yields 0 to 10888, so the displayed amount ranges from 8000 to 18888. It
        // is only shown and is never passed to the listener.
        int goldAmount = random.nextInt(10889) + 8000;
        tvGold.setContentText("+" + goldAmount);

        // Any type other than 0, 2 or 3 keeps the layout's default texts and leaves signType at 0.
        switch (type) {
            case 0:
                tvTitle.setText("补签");
                tvTips.setText("立即补签获取奖励");
                tvSignIn.setText("立即补签");

                signType = 3;
                break;
            case 2:
                tvTitle.setText("整点领金币");
                tvTips.setText("整点签到获取奖励");
                tvSignIn.setText("立即领取");

                signType = 2;
                break;
            case 3:
                tvTitle.setText("提前签到");
                tvTips.setText("提前签到获取奖励");
                tvSignIn.setText("立即签到");

                signType = 1;
                break;
            default:
                break;
        }

        // Runs after the views are bound and labelled, since it toggles and writes to them.
        updateRewardCountdown();
    }

    /**
     * Starts the rewarded video through QuickManager under rewardScene and turns its callbacks
     * into a single onVideoRewarded call, or a dismiss on failure.
     */
    public void showRewardVideo(String adId) {
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adId, rewardScene, new QuickManager.OperateListener() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                // These values are read from the QuickManager singleton when the result arrives,
                // so they reflect whatever it holds at that moment.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String adp = QuickManager.INSTANCE.adp;
                int adType = QuickManager.INSTANCE.adType;
                String segmentName = QuickManager.INSTANCE.segmentName;
                Log.e("TAG", "ecpm: " + ecpm + "==adp:" + adp + "==adType:" + adType);

                // With no listener set, the reward result is dropped.
                if (rewardListener != null) {
                    rewardListener.onVideoRewarded(day, ecpm, signType, adp, segmentName, isReward);
                }
            }

            @Override
            public void onFail(String str, String msg) {
                Log.e("TAG", "onFail: " + msg);
                // A failed video closes the dialog, which also cancels the timer through dismiss.
                dismiss();
            }

            @Override
            public void onSuccess(String str) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });

    }

    // 视频奖励回调接口
    public interface OnVideoRewardListener {
        /**
         * 观看视频奖励回调
         */
        void onVideoRewarded(int day, String ecpm, int signType, String adn, String segment, boolean rewardResult);
    }
}
