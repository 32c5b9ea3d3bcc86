/*
 * Runs a jackpot screen: a nine-digit prize counter drains from 100,000,000 over a 30-minute
 * round, and a task list and reward record sit beside a banner ad. The presenter's check,
 * reward-list and task-list loads run on a background executor and answer through the JackPotView
 * callbacks, which set isEnable and restart the round. Claiming a reward goes from showRewardInfo
 * to a confirm dialog, then to watchVideo, then to the presenter submit and a per-view cooldown
 * countdown. Shared flags (mIsEndNowJackPot, mInNowFragment, mIsWatchVideo) decide whether a
 * finished round restarts at once or waits for resume or a dialog dismissal.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;
import com.hz.wzsdk.wzactivities.jackpot.presenter.JackPotPresenter;
import com.hz.wzsdk.wzactivities.jackpot.view.JackPotView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MillionJackPotFragment extends BaseCoreFragment implements JackPotView {

    /**
     * Back arrow; onBackClick decides whether it finishes the activity or pops this fragment.
     */
    private ImageView mIvBack;
    private NodeHeadView mNhvHead;
    private CustomGridView mCgvMoney;
    private LottieAnimationView mLavAnim;
    private TextView mTvTime;
    private TextView mTvCool;
    /**
     * Drives the once-per-second drain of the counter; created lazily in startJackPot and
     * cancelled on round end and destroy.
     */
    private RxTimerUtils mMoneyRxTimerUtils;
    private MillionMoneyAdapter mMoneyAdapter;
    /**
     * Created lazily by getRandNumber.
     */
    private Random mRandom;

    private RecyclerView mTaskRecyclerView;
    private RecyclerView mRecordRecyclerView;

    /**
     * One running countdown per TextView, so a second cooldown on the same view cancels the first
     * instead of both writing to it; a view stays here until its countdown completes.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap;

    private SwipeRefreshLayout mSwiper;

    /**
     * Length of a full round in milliseconds, set to 30 minutes in initJackPot.
     */
    private long mDefultTime;

    /**
     * Milliseconds left in the current round, counted down by the interval timer.
     */
    private long mNowRemainTime;

    /**
     * Amount shown on the counter; a value of zero or below ends the round.
     */
    private int mNowRemainMoney;

    /**
     * Set when a round has ended; onResume and the reward dialog dismissal use it to start a new
     * round.
     */
    private boolean mIsEndNowJackPot;
    /**
     * True between onResume and onPause, so a round that ends in the background is not restarted
     * until the fragment is back.
     */
    private boolean mInNowFragment;
    /**
     * True while a reward video is being played, so onResume does not restart an ended round under
     * it.
     */
    private boolean mIsWatchVideo;
    /**
     * Most recently started cooldown countdown; the map holds all of them for cancellation.
     */
    private RxTimerUtils mCountDownRxTimerUtils;

    private LinearLayout mLlRecord;
    private MillionTaskAdapter mTaskAdapter;
    private MillionRecordAdapter mRecordAdapter;

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private boolean isEnable;//true 今日已经全部开启
    private MillionLoadingDialog mLoadingDialog;

    @Inject
    private JackPotPresenter mPresenter;

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static MillionJackPotFragment newInstance() {

        Bundle args = new Bundle();

        MillionJackPotFragment fragment = new MillionJackPotFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_million_main;
    }


    @Override
    protected void initData() {

        // Clicking close in the head view pops this fragment; the two other callbacks do nothing.
        mNhvHead.setupWithSource("OPEN_MILLION_JACKPOT", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String msg) {

            }

        });

        // Reports the visit, then loads state; the results arrive later through onCheckJackPot,
        // onRewardList and onTaskList. mNhvHead comes from initView, so initView must run first.
        mPresenter.reportJackPot();
        getData();
    }

    @Override
    protected void initView() {

        // Created before any view lookups because updateTodayLimit and WatchVideoTime read it as
        // soon as data arrives.
        mTimeCountDownMap = new HashMap<>();

        mTvTime = findViewById(R.id.tv_million_main_time);
        mTvCool = findViewById(R.id.tv_million_main_cool);
        mNhvHead = findViewById(R.id.nhv_head);
        mIvBack = findViewById(R.id.iv_million_main_back);
        mCgvMoney = findViewById(R.id.cgv_million_main_money);
        mMoneyAdapter = new MillionMoneyAdapter(getActivity());
        mCgvMoney.setAdapter(mMoneyAdapter);
        mLavAnim = findViewById(R.id.lav_million_main_animbg);
        // The animation doubles as the button that starts a pool share (see onVideoClick).
        mLavAnim.playAnimation();

        mSwiper = findViewById(R.id.swipe_million_main);

        mTaskRecyclerView = findViewById(R.id.rcv_million_main_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mTaskRecyclerView.setLayoutManager(layoutManager);
        mTaskAdapter = new MillionTaskAdapter();
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        // Nested scrolling is turned off so the task list scrolls with the outer page and not on
        // its own.
        mTaskRecyclerView.setNestedScrollingEnabled(false);

        mLlRecord = findViewById(R.id.ll_million_main_reward_record);
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(mContext);
        mRecordRecyclerView = findViewById(R.id.rcv_million_main_reward_record_list);
        mRecordRecyclerView.setLayoutManager(recordLayoutManager);
        mRecordAdapter = new MillionRecordAdapter();
        mRecordRecyclerView.setAdapter(mRecordAdapter);
        mIsEndNowJackPot = false;
        // The group manager started here has its pending dialog shown from onSupportVisible; the
        // recommend timer started below is stopped in onDestroy.
        CoreGroupManager.getInstance().start(_mActivity, 1);

        RecommendNodesManager.getInstance().startIntervalTimer(_mActivity);

        /*加载banner广告*/
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        loadBannerAd();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pull-to-refresh reruns the same three loads; onCheckJackPot turns the spinner off.
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        mTaskAdapter.setOnItemClickListener((view, data, position) -> onTaskItemClick(view, data, position));

        mIvBack.setOnClickListener(v -> onBackClick(v));
        mLavAnim.setOnClickListener(v -> onVideoClick(v));

    }


    /**
     * While the head view exists, back shows its exit dialog and consumes the event instead of
     * leaving at once.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void onBackClick(View v) {
        if (ClickUtils.isFastDoubleClick(v))
            return;

        // An SDK type of 0 closes the whole host activity; any other type only pops this fragment.
        if (ContentConfig.getWz_sdk_type() == 0) {
            _mActivity.finish();
        } else {
            pop();
        }

    }

    private void onVideoClick(View v) {
        if (ClickUtils.isFastDoubleClick(v))
            return;
        // Type 2 marks a pool share as opposed to a task reward; mTvCool is passed so any cooldown
        // countdown is shown there.
        mPresenter.showRewardInfo(mTvCool, 2, ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_video());
    }

    /**
     * Stops the drain and resets time and amount to a full round so the counter shows 100000000.
     * It starts a new round at once only if the fragment is in front; otherwise onResume does it.
     */
    private void endJackPot() {
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }
        mNowRemainTime = 30 * 60 * 1000;
        mTvTime.setText("");
        mNowRemainMoney = 100000000;
        setMoney();
        mIsEndNowJackPot = true;
        if (mInNowFragment) {
            initJackPot();
        }

    }

    private void getData() {
        // The three presenter loads run off the main thread in this order inside one task.
        AppExecutors.getInstance().execute(new Task() {
            @Override
            public void work(Object... args) {
                mPresenter.checkJackPot();
                mPresenter.loadRewardList();
                mPresenter.loadTaskList();
            }
        });
    }

    private int getRandNumber() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // Returns 50000 to 54999 inclusive; it is both the per-second drain step and, times 80,
        // the starting amount for a round opened under a second ago.
        return mRandom.nextInt(5000) + 50000;
    }

    /**
     * Rebuilds the round from the time of today's open stored in TodaySpUtils (0 if none). If the
     * activity is closed for today, or 30 minutes have passed since the open, it shows a full
     * counter and, when still open, queues a loading dialog whose dismissal records a new open
     * time and starts the drain. Otherwise it resumes the round in progress.
     */
    private void initJackPot() {

        mIsEndNowJackPot = false;
        long lastOpenTime = TodaySpUtils.getLong("OPEN_MILLION_JACKPOTlong", 0);

        // Runs before the amounts are reset so the animation or the "come back tomorrow" text
        // reflects isEnable as set by onCheckJackPot.
        updateTodayLimit();

        mDefultTime = 30 * 60 * 1000;
        mNowRemainMoney = 100000000;


        mLoadingDialog = new MillionLoadingDialog(getActivity(), new MillionLoadingDialog.DismissListener() {
            @Override
            public void onFinish() {
                if (!isEnable) {
                    TodaySpUtils.putLong("OPEN_MILLION_JACKPOTlong", System.currentTimeMillis());
                    startJackPot();
                }
                Log.e("pgaipcmillionfragment", "dialog cancle ");
            }
        });

        // With no stored open time the default of 0 makes this difference larger than 30 minutes,
        // so a first visit takes the full-round branch.
        long delayTime = System.currentTimeMillis() - lastOpenTime;
        if (isEnable || delayTime >= mDefultTime) {
            mNowRemainTime = mDefultTime;
            if (!isEnable) {
                // The dialog is only queued while the activity is still open, and its onFinish
                // starts the drain; when isEnable is true nothing starts and the counter stays
                // full.
                DialogQueueManager.INSTANCE.addTask(_mActivity, mLoadingDialog);
            }
            setMoney();
        } else {
            // Example: opened 60 s ago gives 1,740,000 ms left and an amount of 100,000,000 − 60 ×
            // 55,000 = 96,700,000. The largest product, 1799 × 55,000, still fits in an int.
            mNowRemainTime = mDefultTime - delayTime;
            int remainSecond = (int) (delayTime / 1000);
            if (remainSecond > 0) {
                mNowRemainMoney -= remainSecond * 55000;
            } else {
                // Under one whole second since the open, the amount becomes 80 times a random
                // step, between 4,000,000 and 4,399,920.
                mNowRemainMoney = getRandNumber() * 80;
            }
            startJackPot();
            setMoney();
        }

    }

    private void loadBannerAd() {
        // The banner container stays hidden until an ad loads; the failure and other callbacks
        // leave it hidden.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getGFJCBANNER(), 0, new AdListener() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdReady(WzAdInfo info) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdError(WZAdError adError) {

            }

            @Override
            public void onAdTimeout(long timeout) {

            }

            @Override
            public void onAdCountdown(long countdown) {

            }
        });
    }

    /**
     * Splits the amount into exactly nine digit strings, lowest digit first, then reverses them.
     * For example, 96,700,000 becomes 0,9,6,7,0,0,0,0,0. A zero or negative amount shows nine
     * zeros, and 100,000,000 fits exactly.
     */
    private void setMoney() {
        List<String> moneyList = new ArrayList<>();
        int tempMoney = mNowRemainMoney;
        for (int i = 0; i < 9; i++) {
            if (tempMoney > 0) {
                moneyList.add(i, tempMoney % 10 + "");
                tempMoney = tempMoney / 10;
            } else {
                moneyList.add(i, "0");
            }
        }
        Collections.reverse(moneyList);
        mMoneyAdapter.replaceAll(moneyList);
    }

    private void startJackPot() {
        if (mMoneyRxTimerUtils == null) {
            mMoneyRxTimerUtils = RxTimerUtils.get();
        }
        // Each tick takes 1000 ms off the clock and 50000 to 54999 off the amount. Reaching zero
        // on either ends the round, which resets and may restart it.
        mMoneyRxTimerUtils.interval(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                mNowRemainTime = mNowRemainTime - 1000;
                if (mNowRemainTime <= 0 || mNowRemainMoney <= 0) {
                    endJackPot();
                } else {
                    mTvTime.setText("剩余时间: " + DateUtils.millis2String(mNowRemainTime, "mm:ss"));
                    mNowRemainMoney = mNowRemainMoney - getRandNumber();
                    setMoney();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Leaves the animation and mTvCool alone while a cooldown countdown owns mTvCool, so the
     * countdown text is not overwritten.
     */
    private void updateTodayLimit() {
        if (mTimeCountDownMap.get(mTvCool) == null) {
            if (isEnable) {
                mLavAnim.setVisibility(View.GONE);
                mTvCool.setVisibility(View.VISIBLE);
                mTvCool.setText("明日再来");
            } else {
                mLavAnim.setVisibility(View.VISIBLE);
                mTvCool.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 点击任务 可能领取奖励
     */
    private void onTaskItemClick(View view, MillionTaskBean.MillionTaskItemBean data, int position) {
        // Status 2 is finished and status 1 claimable; anything else only prompts the user to
        // share the pool first.
        if (!isEnable) {
            if (data.getStatus() == 2) {
                ToastUtils.toast("当前任务已完成");
            } else if (data.getStatus() == 1) {
                // The row's status TextView is passed along so the cooldown countdown is drawn in
                // that row.
                TextView textView = view.findViewById(R.id.tv_million_task_item_status_receive);
                mPresenter.showRewardInfo(textView, data.getActionType(), ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_task());
            } else {
                ToastUtils.toast("快去瓜分奖池吧~");
            }

        } else {
            ToastUtils.toast("活动今日已结束，请明日再来");
        }

    }


    /**
     * Starts a cooldown countdown when the last ad watch for this key is still within the
     * interval. Example: a 60 s interval and a watch 20 s ago give −40,000 ms, so a 40,000 ms
     * countdown runs. When the interval has passed, nothing happens.
     */
    public void WatchVideoTime(TextView textView, int type, String personalKey) {
        long nowMillis = System.currentTimeMillis();
        long countDownSecondRewardTime = (long) SPUtils.get(personalKey, 0L);//获取观看广告时间戳

        long millisecond = nowMillis - countDownSecondRewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (millisecond < 0) {
            millisecond = Math.abs(millisecond);

            // Any countdown already running on this view is cancelled first so two timers never
            // write to the same text.
            if (mTimeCountDownMap.get(textView) != null) {
                mCountDownRxTimerUtils = mTimeCountDownMap.get(textView);
                mCountDownRxTimerUtils.cancel();
            }
            mCountDownRxTimerUtils = RxTimerUtils.get();
            mCountDownRxTimerUtils.countdown(millisecond, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long milliseconds) {
                    // For a pool share (type 2) the animation is hidden and mTvCool shown, so the
                    // countdown replaces the share button; task rows just show the seconds.
                    if (type == 2) {
                        mLavAnim.setVisibility(View.GONE);
                        mTvCool.setVisibility(View.VISIBLE);
                        textView.setText(milliseconds / 1000 + "秒后再次瓜分");
                    } else {
                        textView.setText(milliseconds / 1000 + "");
                    }
                }

                @Override
                public void onComplete() {
                    // Removing the entry lets updateTodayLimit control mTvCool again, and the
                    // reload brings in fresh task and jackpot state.
                    mTimeCountDownMap.remove(textView);
                    if (type == 2) {
                        textView.setText("明日再来");
                    } else {
                        textView.setText("去领取");
                    }
                    getData();
                }
            });
            mTimeCountDownMap.put(textView, mCountDownRxTimerUtils);
        }
    }

    @Override
    public void onCheckJackPot(int jackpotFlag) {
        mSwiper.setRefreshing(false);

        // A flag of zero or below sets isEnable, so the counter stays full and no new open is
        // recorded.
        if (jackpotFlag <= 0) {
            isEnable = true;
            endJackPot();
        } else {
            isEnable = false;
        }
        initJackPot();

    }

    /**
     * 观看视频后  提示获得奖励
     */
    @Override
    public void onFakeJackPot(int type, int gold) {
        // A non-positive gold amount clears the video flag and shows nothing.
        if (gold <= 0) {
            mIsWatchVideo = false;
            Log.e("pgaipcmillion", "获取奖励失败--->" + gold);
            return;
        }
        String title = (2 == type) ? "瓜分奖池" : "任务奖励";
        MillionNoticeDialog noticeDialog = new MillionNoticeDialog(getActivity(), title, gold, true, new MillionNoticeDialog.NoticeListener() {
            @Override
            public void onDismiss() {
                mIsWatchVideo = false;
                // After the reward dialog closes, an ended round restarts if the fragment is in
                // front; otherwise the data is reloaded.
                if (mIsEndNowJackPot && mInNowFragment) {
                    endJackPot();
                } else {
                    getData();
                }

            }

            @Override
            public void onConfirm() {

            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, noticeDialog);

    }

    /**
     * 弹出奖励提示，确认后观看广告
     */
    @Override
    public void onRewardInfoJackPot(TextView textView, int type, RewardSignBean bean, String sp) {
        String title = (2 == type) ? "瓜分奖池" : "任务奖励";
        // A dialog is offered only when a reward sign is present and the gold is positive;
        // confirming goes on to watchVideo with that sign.
        if (bean != null && !TextUtils.isEmpty(bean.getRewardSign()) && bean.getGold() > 0) {
            MillionNoticeDialog noticeDialog = new MillionNoticeDialog(getActivity(), title, bean.getGold(), false, new MillionNoticeDialog.NoticeListener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onConfirm() {
                    watchVideo(textView, type, sp, bean.getRewardSign());
                }
            });

            DialogQueueManager.INSTANCE.addTask(_mActivity, noticeDialog);

        } else {
            ToastUtils.toast("数据异常，请重试");
        }
    }

    @Override
    public void onTaskList(MillionTaskBean taskBean) {
        if (taskBean == null) {
            return;
        }
        mTaskAdapter.replaceAll(taskBean.getList());
    }

    @Override
    public void onRewardList(MillionRewardBean rewardBean) {
        // The record section is hidden on a null or empty list rather than showing an empty list.
        if (rewardBean == null || rewardBean.getList() == null || rewardBean.getList().size() == 0) {
            mLlRecord.setVisibility(View.GONE);
        } else {
            mLlRecord.setVisibility(View.VISIBLE);
            mRecordAdapter.replaceAll(rewardBean.getList());
        }
    }

    /**
     * 观看广告
     */
    public void watchVideo(TextView textView, int type, String personalKey, String rewardSign) {
        long nowMillis = System.currentTimeMillis();
        long countDownSecondRewardTime = (long) SPUtils.get(personalKey, 0L);//获取观看广告时间戳
        long millisecond = nowMillis - countDownSecondRewardTime;
        long result = millisecond - QuickManager.INSTANCE.getIntervalTime();
        if (result < 0) {
            WatchVideoTime(textView, type, personalKey);
        } else {
            mIsWatchVideo = true;
            QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", personalKey, new QuickManager.OperateListener() {
                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onSuccess(String proId) {

                }

                @Override
                public void onFail(String proId, String error) {

                }

                @Override
                public void onRewardResult(boolean isSuccess) {
                    // The result is submitted whether or not the reward succeeded, as flag 1 or 0,
                    // with the ecpm and segment the manager holds. The new watch time then starts
                    // the next cooldown.
                    mPresenter.submitRewardClick(QuickManager.INSTANCE.ecpm, type, isSuccess ? 1 : 0, QuickManager.INSTANCE.segmentName, rewardSign);
                    SPUtils.put(personalKey, System.currentTimeMillis());
                    WatchVideoTime(textView, type, personalKey);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInNowFragment = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInNowFragment = true;
        // A round that ended while paused restarts here, unless a video is playing, in which case
        // the reward dialog's dismissal handles it.
        if (mIsEndNowJackPot && !mIsWatchVideo) {
            endJackPot();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every timer this fragment started is cancelled, and the flags are reset, so no tick or
        // countdown updates views after destruction.
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }
        if (mLavAnim != null) {
            mLavAnim.cancelAnimation();
        }
        if (mTimeCountDownMap != null) {
            for (RxTimerUtils timer : new ArrayList<>(mTimeCountDownMap.values())) {
                timer.cancel();
            }
            mTimeCountDownMap.clear();
        }
        mIsWatchVideo = false;
        mIsEndNowJackPot = false;
        mInNowFragment = false;
        RecommendNodesManager.getInstance().stopIntervalTimer();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Each time the fragment becomes visible it asks the group manager started in initView to
        // show any dialog it has been holding.
        CoreGroupManager.getInstance().showPendingDialog();
    }
}
