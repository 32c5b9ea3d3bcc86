/*
 * Runs a screen where the user watches rewarded videos for coins, and keeps its views in step with
 * a remotely loaded task config. getData asks the presenter for the config, and cfgSuccess or
 * cfgFail redraws the screen. When the task status is "1", watchVideoTime counts down a cooldown
 * measured from the last reward time saved in SPUtils. A click on the open button starts a video
 * through QuickManager, and the reward result is saved and reported. The presenter's reward
 * callbacks reload the config, so the today count and cooldown refresh after each video. Floating
 * views are hidden while the screen exists, and a banner ad loads beside it.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.ToastUtils2;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;
import com.hz.wzsdk.wzactivities.videotask.presenter.VideoTaskPresenter;
import com.hz.wzsdk.wzactivities.videotask.view.VideoTaskView;

import org.greenrobot.eventbus.EventBus;

public class VideoTaskFragment extends BaseCoreFragment implements VideoTaskView {

    private NodeHeadView mNhvHead;
    private TextView mTvTodayTotal;
    private ImageView mIvRule;
    private RelativeLayout mRlOpen;
    private ImageView mIvOpen;
    private TextView mTvOpen;
    private TextView mTvActivityTips;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    @Inject
    VideoTaskPresenter presenter;

    /**
     * Drives the cooldown countdown; it is cancelled before each new countdown and in onDestroy,
     * so stale ticks do not write to the label.
     */
    private RxTimerUtils rxTimerUtils;
    /**
     * Last config that loaded; null until the first cfgSuccess with a non-null bean, and read by
     * the rule dialog.
     */
    private VideoTaskCfgBean cfgBean;

    public static VideoTaskFragment newInstance() {
        return new VideoTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_task;
    }

    @Override
    protected void initData() {
        getData();

        // The head view's close action pops this fragment; its error and result callbacks do
        // nothing.
        mNhvHead.setupWithSource("OPEN_CPL_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onError2(String errToast) {

            }

            @Override
            public void onResult2() {

            }

            @Override
            public void onClose() {
                pop();
            }
        });

        mIvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // Stays empty when the rule icon is tapped before any config has loaded, so the
                // dialog then shows blank content.
                String ruleStr = "";
                if (cfgBean != null) {
                    ruleStr = cfgBean.getRewardDesc();
                }
                VideoTaskRuleDialog videoTaskRuleDialog = new VideoTaskRuleDialog(_mActivity, ruleStr);
                // Showing a dialog on a finishing activity can throw, so it is skipped in that
                // case.
                if (!_mActivity.isFinishing() && !videoTaskRuleDialog.isShowing()) {
                    videoTaskRuleDialog.show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The label reads exactly the open text only once the cooldown is over, so taps
                // during the countdown, or after watchVideo has cleared the label, do nothing.
                if ("开".equals(mTvOpen.getText().toString().trim())) {
                    watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getCPLLOOKGIFTVIDEO());
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Paired with the "showFloat" post in onDestroy, so floating views stay hidden for the
        // whole life of this screen.
        EventBus.getDefault().post("hideFloat");
        rxTimerUtils = RxTimerUtils.get();
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mTvTodayTotal =  (TextView) findViewById(R.id.tv_today_total);
        mIvRule = (ImageView) findViewById(R.id.iv_rule);
        mRlOpen = (RelativeLayout) findViewById(R.id.rl_open);
        mIvOpen = (ImageView) findViewById(R.id.iv_open);
        mTvOpen = (TextView) findViewById(R.id.tv_open);
        mTvActivityTips = (TextView) findViewById(R.id.tv_activity_tips);

        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        // Runs after mAdBanner and mLlAdBanner are bound, because the ad callback makes the
        // wrapper visible.
        loadBannerAd();
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the remote flag is set, back shows the head view's exit dialog and is consumed
        // instead of leaving the page.
        if (DynamicConfigManager.getInstance().isVideoPageClose()){
            if (mNhvHead != null) {
                mNhvHead.showExitDialog();
                return true;
            }
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its callbacks do not reach views after the fragment is
        // gone.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        EventBus.getDefault().post("showFloat");
        FlowPolicyManager.getInstance().applyFlowPolicy("", 0);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is true only while the fragment is between onResume and onStop.
        QuickManager.INSTANCE.setShowEmpVideo(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        QuickManager.INSTANCE.setShowEmpVideo(false);
    }

    /**
     * Shows the loading state; the presenter answers through cfgSuccess or cfgFail, which clear
     * it.
     */
    private void getData() {
        showLoading(null);
        presenter.loadConfig();
    }

    @Override
    public void cfgFail(String errorCode) {
        showError(errorCode);
    }

    @Override
    public void cfgSuccess(VideoTaskCfgBean bean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        if (bean != null) {
            cfgBean = bean;
            // Status "1" shows the active button and the today count and starts the cooldown
            // check; any other status shows the tips text and hides both the open label and the
            // count.
            if ("1".equals(bean.getStatus())) {
                mIvOpen.setImageResource(R.drawable.ic_video_task_btn);
                mTvActivityTips.setVisibility(View.GONE);
                mTvTodayTotal.setVisibility(View.VISIBLE);
                watchVideoTime();
            } else {
                mIvOpen.setImageResource(R.drawable.ic_video_task_btn2);
                mTvOpen.setVisibility(View.GONE);
                mTvActivityTips.setVisibility(View.VISIBLE);
                mTvTodayTotal.setVisibility(View.GONE);
            }
            // An empty or null today count is shown as "0", so the format string always gets a
            // value.
            if (!TextUtils.isEmpty(bean.getTodayNum())) {
                mTvTodayTotal.setText(String.format(mContext.getResources().getString(R.string.today_watch_total), bean.getTodayNum()));
            } else {
                mTvTodayTotal.setText(String.format(mContext.getResources().getString(R.string.today_watch_total), "0"));
            }
        }
    }

    @Override
    public void rewardFail(String errorCode) {
        // Reports the error and still reloads the config, so the label and count come back from
        // the server state.
        ToastUtils2.showShort(_mActivity, errorCode);
        showLoading();
        getData();
    }

    @Override
    public void rewardSuccess(VideoTaskRewardBean videoTaskRewardBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // Reloads the config after a reward, which updates the today count and restarts the
        // cooldown from the newly saved reward time.
        showLoading();
        getData();
    }

    /**
     * Shows the error as a toast, clears both loading states and shows the error view instead of
     * the content.
     */
    private void showError(String mErrStr) {
        ToastUtils2.showShort(_mActivity, mErrStr);
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    private void watchVideoTime() {
        // The default of 0 applies when no reward time has ever been saved, which makes overTime
        // large and positive, so the button is ready at once.
        long watchVideoTime = (long) SPUtils.get("loop_watch_reward_time_videotask", 0L);
        // Negative means the interval is not over. Example: interval 30000 ms and last reward
        // 10000 ms ago give overTime = -20000, so a 20000 ms countdown runs.
        long overTime = System.currentTimeMillis() - watchVideoTime - QuickManager.INSTANCE.getIntervalTime();
        if (overTime < 0) {
            long count = Math.abs(overTime);
            // Cancelling first stops two countdowns from writing the same label when the config
            // reloads during a running countdown.
            if (rxTimerUtils != null) {
                rxTimerUtils.cancel();
            }
            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }
            rxTimerUtils.countdown(count, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long aLong) {
                    mTvOpen.setVisibility(View.VISIBLE);
                    // Writes the tick value divided by 1000, with integer division, as the label
                    // text.
                    mTvOpen.setText(aLong / 1000 + "");
                }

                @Override
                public void onComplete() {
                    mIvOpen.setVisibility(View.VISIBLE);
                    // Setting the open text here is what re-enables the click handler in
                    // initListener.
                    mTvOpen.setText("开");
                }
            });
        } else {
            mTvOpen.setVisibility(View.VISIBLE);
            mTvOpen.setText("开");
        }
    }

    public void watchVideo(String adLocation) {
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", adLocation, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String mSuccessStr) {
                // Clearing the label blocks further taps until a config reload sets the open text
                // again.
                mTvOpen.setText("");
            }

            @Override
            public void onFail(String mFailCode, String mErrStr) {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                // Saved whether or not a reward was granted, so each finished attempt restarts the
                // cooldown; the flag is sent to the presenter as 1 or 0 along with QuickManager's
                // ad fields.
                SPUtils.put("loop_watch_reward_time_videotask", System.currentTimeMillis());
                presenter.reportReward(QuickManager.INSTANCE.ecpm,QuickManager. INSTANCE.adp,QuickManager. INSTANCE.uuid, isReward ? 1 : 0, QuickManager.INSTANCE.segmentName,QuickManager. INSTANCE.adProviderKey);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo mAdInfo) {

            }
        });
    }

    private void loadBannerAd(){
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getFNBANNER(),0, new AdListener() {
            @Override
            public void onAdReady(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdLoaded() {
                // The banner wrapper is shown only once an ad has loaded; the error callbacks
                // leave it as the layout defines it.
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdError(WZAdError wzAdError) {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

            @Override
            public void onAdTimeout(long l) {

            }

            @Override
            public void onAdCountdown(long l) {

            }
        });
    }

}
