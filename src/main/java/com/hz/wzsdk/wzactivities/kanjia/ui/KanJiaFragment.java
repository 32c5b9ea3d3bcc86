/*
 * Runs a screen where each rewarded video the user watches adds a cut to a server-side reward, and
 * turns the server totals into a progress bar, a withdrawal record list and early or full
 * withdrawal dialogs. getData asks KanJiaPresenter for three things: whether the user may join,
 * the user info and the reward record. The answers return through the KanJiaView callbacks, which
 * update the amounts and progress fields and then decide which of the cut button, cooldown text or
 * full-withdrawal button is shown. Cuts and withdrawals go through QuickManager and
 * KanJiaWithdrawalDialog. A per-view RxTimerUtils countdown enforces the wait between videos.
 * While that countdown is running, the server callbacks leave the button row alone.
 */
package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.bll.CoreGroupManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;
import com.hz.wzsdk.wzactivities.kanjia.presenter.KanJiaPresenter;

import java.util.HashMap;
import java.util.Map;

public class KanJiaFragment extends BaseCoreFragment implements KanJiaView {

    @Inject
    private KanJiaPresenter mPresenter;

    private MineInfo mMineInfo;
    private boolean mIsAllowJoin;


    private ImageView mIvBack;      //返回
    private SwipeRefreshLayout mSwiper;

    private MultipleTextView mMtvAlreadyWithdrawal;     //您累计提现了
    private ProgressBar mPbProgress;        //进度
    private MultipleTextView mMtvProgressText;

    private ImageView mIvCutBtn;    //砍刀按钮
    private TextView mTvAllWithdrawal;     //全部提现
    private TextView mTvCooling;   //冷却中

    private RecyclerView mRcvWithdrawalRecord;    //提现记录
    private KanJiaRecordAdapter mRecordAdapter;

    private LottieAnimationView mLavProgress;   //进度条动画
    private LottieAnimationView mLavKnife;   //砍刀动画
    private LottieAnimationView mLavBeforeWithdrawal;   //提前提现提示动画
    private ImageView mIvBeforeWithdrawalBtn;   //提前提现提示按钮动画
    private LottieAnimationView mLavBeforeWithdrawalAnim;   //提前提现提示动画btn

    private FrameLayout mAdBanner; //banner
    private LinearLayout mLlAdBanner;

    /**
     * Adds up, over every cut already counted, the progress units that getCutDownNumProgress
     * produced; it is capped at 8000 and is reset only after a successful full withdrawal (type
     * 2).
     */
    private float mRemainMaxProgress = 0;     //已砍进度值，上限 8000
    /**
     * The number of server cuts already added into mRemainMaxProgress, so repeated refreshes only
     * add new cuts and never count old ones twice.
     */
    private int mNowCutDownNum = 0;       //砍了多少刀
    /**
     * Early-withdrawal amount shown by the type 3 dialog; it is set only when a cut reports a
     * positive reward.
     */
    private float mNowCutDownProNum = 0;       //当前砍完了后的进度是多少

    /**
     * SharedPreferences key that records that the early-withdrawal guide has already been shown
     * once.
     */
    private String BEFORE_WITHDRAWAL_RECORD_ANIM = "KANJIA_BEFORE_WITHDRAWAL_RECORD_ANIM"; //提前提现弹窗指引提示

    private NodeHeadView mNhvHead;

    /**
     * An entry for a view means a cooldown countdown is running on it; the server callbacks check
     * this before they change button visibility.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap = new HashMap<>();

    private int mAllWithdrawFlag = 0;   //服务端全部提现标记

    public KanJiaFragment() {
    }

    /**
     * Arguments start empty; the fragment reads none of them.
     */
    public static KanJiaFragment newInstance() {
        Bundle args = new Bundle();
        KanJiaFragment fragment = new KanJiaFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kanjia;
    }

    @Override
    protected void initView() {
        // Cutting stays off until onIsAllowJoin reports the server's answer.
        mIsAllowJoin = false;
        mIvBack = findViewById(R.id.iv_fragment_kanjia_back);
        mIvBeforeWithdrawalBtn = findViewById(R.id.iv_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawalAnim = findViewById(R.id.lav_fragment_kanjia_before_withdrawal);
        mLlBeforeWithdrawal = findViewById(R.id.ll_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawal = findViewById(R.id.lav_fragment_kanjia_before_withdrawal2);
        mMtvAlreadyWithdrawal = findViewById(R.id.mtv_fragment_kanjia_already_withdrawal);
        mPbProgress = findViewById(R.id.pb_fragment_kanjia_progress);
        mMtvProgressText = findViewById(R.id.mtv_fragment_kanjia_progresstext);
        mIvCutBtn = findViewById(R.id.iv_fragment_kanjia_cutbtn);
        mTvAllWithdrawal = findViewById(R.id.tv_fragment_kanjia_all_withdrawal);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRcvWithdrawalRecord = findViewById(R.id.rcv_fragment_kanjia_withdrawal_record);
        mRcvWithdrawalRecord.setLayoutManager(layoutManager);
        mRecordAdapter = new KanJiaRecordAdapter();
        mRcvWithdrawalRecord.setAdapter(mRecordAdapter);

        mSwiper = findViewById(R.id.swipe_kanjia_main);
        mLavProgress = findViewById(R.id.lav_fragment_kanjia_progress);
        mLavKnife = findViewById(R.id.lav_fragment_kanjia_knife);
        mTvCooling = findViewById(R.id.tv_fragment_kanjia_all_cooling);

        // The interval timer started here is stopped in onDestroy.
        RecommendNodesManager.getInstance().startIntervalTimer(_mActivity); //开启间隔任务

        CoreGroupManager.getInstance().start(_mActivity, 1);  //开启自动进群

        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);

        //头布局
        mNhvHead = findViewById(R.id.nhv_head);

        // Runs last because its load callback uses mLlAdBanner, which must already be found.
        loadBannerAd();
    }

    @Override
    protected void initData() {
        // Closing the head view pops this fragment; onBackPressedSupport sends the back key to
        // that view's exit dialog.
        mNhvHead.setupWithSource("OPEN_KANJIA_KING", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String code) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });

        // Issues all three presenter requests; each answer arrives on its own callback, in no
        // fixed order.
        getData();
    }

    /**
     * Time of the last accepted pull-to-refresh, used to drop refreshes that come within 2 seconds
     * of it.
     */
    private long lastRefreshTime = 0;

    @Override
    protected void initListener() {
        super.initListener();
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: a pull 1500 ms after the last accepted one only hides the spinner; a
                // pull after 2500 ms reloads. On an accepted pull the spinner is hidden later by
                // onRewardRecordList or onUserInfo.
                if (System.currentTimeMillis() - lastRefreshTime > 2000) {
                    lastRefreshTime = System.currentTimeMillis();
                    mSwiper.setRefreshing(true);
                    getData();
                } else {
                    mSwiper.setRefreshing(false);
                }

            }

        });
        mIvBack.setOnClickListener(v -> onBackClick(v));

        mIvCutBtn.setOnClickListener(v -> onCutClick(v));

        mLavBeforeWithdrawalAnim.setOnClickListener(v -> onBeforeWithdrawAnimClick(v));

        mTvAllWithdrawal.setOnClickListener(v -> onAllWithdrawClick(v));

        mIvBeforeWithdrawalBtn.setOnClickListener(v -> onWithdrawHintClick(v));
    }

    private float mAvailableAmount = 0;  //可提现金额
    private float mAlreadyWithdrawMoney = 0; //总提现
    private int mCutDownNum = 0;    //总砍的刀数
    private LinearLayout mLlBeforeWithdrawal;

    /**
     * 砍刀点击
     *
     * @param v 砍刀点击
     */
    private void onCutClick(View v) {
        // Starts a video, or only a cooldown countdown if the interval since the last video has
        // not passed yet; the countdown is shown on mTvCooling.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
    }

    /**
     * 提前提现提示点击
     */
    private void onWithdrawHintClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Compares the total of the available and already withdrawn amounts with the same
        // threshold of 100 that fills the progress bar.
        if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
            ToastUtils.toast("快去全部提现吧~");
        } else {
            ToastUtils.toast("快去砍一刀获取提前提现资格吧~");
        }
    }

    /**
     * 提前提现动画点击
     */
    private void onBeforeWithdrawAnimClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Type 1 opens the withdrawal dialog with the available amount, after making sure WeChat
        // is bound.
        bindWechat(1);
    }


    /**
     * 全部提现
     */
    private void onAllWithdrawClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // Type 2 is the full withdrawal; after it succeeds, onCotDownWithdraw resets the local
        // progress.
        bindWechat(2);
    }

    private KanJiaWithdrawalDialog mBeforeDialog;

    /**
     * Type 3 is the early withdrawal offered after a cut. It skips the device risk check and shows
     * mNowCutDownProNum instead of mAvailableAmount. Types 1 and 2 are blocked when the device is
     * flagged.
     */
    private void beforeWithdrawal(int type) {
        if (type != 3) { //根据type判断是否禁提
            if (AdRiskManager.getInstance().isWithdrawDisabled()) {
                ToastUtils.toast("此设备异常，不允许提现");
                return;
            }
        }
        float tempNum = mAvailableAmount;
        if (type == 3) {
            // Falls back to 0.10 when no positive cut reward has set the early amount yet.
            if (mNowCutDownProNum <= 0) {
                mNowCutDownProNum = 0.10f;
            }
            tempNum = mNowCutDownProNum;
        }

        mBeforeDialog = new KanJiaWithdrawalDialog(getActivity(), tempNum, type, new KanJiaWithdrawalDialog.KanJiaWithdrawalListener() {
            // Closing the dialog starts the next video or cooldown, the same way the cut button
            // does.
            @Override
            public void onCloseClicked() { //提前提现继续看视频
                watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
            }

            @Override
            public void onWxShare(int type) {
                // The type here is the one the dialog passes back, and the presenter's answer
                // arrives in onCotDownWithdraw.
                mPresenter.withdrawReward(type);
            }
        });
        // Shown through the shared dialog queue instead of directly, so it waits its turn behind
        // other queued dialogs.
        DialogQueueManager.INSTANCE.addTask(_mActivity, mBeforeDialog);
    }

    private void bindWechat(int type) {
        // mMineInfo stays null until onUserInfo delivers it, so a tap before that goes through the
        // binding flow.
        if (mMineInfo != null && mMineInfo.getWxBind() == 1) {
            //已绑定微信
            beforeWithdrawal(type);
        } else {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", null, new QuickManager.OperateListener() {
                @Override
                public void onRewardResult(boolean success) {
                }

                @Override
                public void onSuccess(String msg) {
                    //绑定微信成功
                    beforeWithdrawal(type);
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {
                }

                @Override
                public void onVideoPlayComplete() {

                }

                // Binding failure only shows the message; no withdrawal dialog opens.
                @Override
                public void onFail(String errCode, String msg) {
                    ToastUtils.toast(msg);
                }
            });
        }
    }

    /**
     * Advances mNowCutDownNum until it matches the server count mCutDownNum. Each step adds (8000
     * - mRemainMaxProgress) / (cutIndex + 16) to mRemainMaxProgress. It returns the last step
     * added, or 0.1 when no step ran.
     */
    private float getCutDownNumProgress() {
        float nowNumCutDownNumProgress = 0.1f;

        while (mCutDownNum > mNowCutDownNum) {
            // Once the cap is hit, mNowCutDownNum is not advanced, so later calls enter the loop
            // and break here again.
            if (mRemainMaxProgress >= 8000) {
                mRemainMaxProgress = 8000;
                break;
            }

            mNowCutDownNum++;
            // Example: the first cut from 0 adds 8000/17 ≈ 470.6. The second adds (8000 -
            // 470.6)/18 ≈ 418.3, leaving about 888.9. Each step shrinks, so the total approaches
            // 8000 without reaching it.
            nowNumCutDownNumProgress = ((8000 - mRemainMaxProgress) / (mNowCutDownNum + 16));
            // At or above 7000, each further cut adds a flat 0.1.
            if (mRemainMaxProgress >= 7000) {
                nowNumCutDownNumProgress = 0.1f;
            }

            mRemainMaxProgress = mRemainMaxProgress + nowNumCutDownNumProgress;
            Log.e("pgaipckanjia", "第" + mNowCutDownNum + "刀---->砍 " + nowNumCutDownNumProgress + " / 已砍" + mRemainMaxProgress);
        }

        return nowNumCutDownNumProgress;
    }

    /**
     * Reloads everything; it runs on first load, on refresh, when a cooldown ends and when the
     * withdrawal success dialog closes.
     */
    private void getData() {
        mPresenter.checkAllowJoin();
        mPresenter.loadUserInfo();
        mPresenter.getRewardRecordList();
    }

    /**
     * 返回键点击
     */
    private void onBackClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        pop();
    }


    /**
     * A non-empty message overrides isJoin and shows the come-back-tomorrow text. That branch
     * leaves mTvAllWithdrawal as it was.
     */
    @Override
    public void onIsAllowJoin(boolean isJoin, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            mTvCooling.setText("明日再来");
            mIsAllowJoin = false;
            Log.e("pgaipckanjia", "onIsAllowJoin--->" + msg);
            return;
        }
        mTvAllWithdrawal.setVisibility(View.GONE);
        mIsAllowJoin = isJoin;
        if (isJoin) {
            // While a cooldown runs, the countdown owns the button row; its completion calls
            // getData, which brings this callback back.
            if (mTimeCountDownMap.get(mTvCooling) != null) {
                return;
            }
            mTvCooling.setVisibility(View.GONE);
            // mAllWithdrawFlag comes from the last reward record, so the full-withdrawal button
            // only appears once that record has arrived.
            if (mAllWithdrawFlag == 1) {
                mIvCutBtn.setVisibility(View.GONE);
                mTvAllWithdrawal.setVisibility(View.VISIBLE);
            } else {
                mIvCutBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            mTvCooling.setText("明日再来");
        }
    }

    /**
     * Passes a reward of 0 below, so a refresh redraws progress and guides but never opens a
     * withdrawal dialog.
     */
    @Override
    public void onRewardRecordList(KanJiaRewardRecordBean bean) {
        mSwiper.setRefreshing(false);
        if (bean == null) {
            return;
        }

        mAlreadyWithdrawMoney = bean.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");

        mAvailableAmount = bean.getAvailableAmount();
        mCutDownNum = bean.getRewardNum();
        mAllWithdrawFlag = bean.getAllWithdrawFlag();

        updateProgressUi(0);
        updateBeforeWithdrawalUi(bean.getBeforeWithdrawFlag(), 0);

        // An empty or null list keeps the rows already shown.
        if (bean.getList() != null && bean.getList().size() > 0) {
            mRecordAdapter.replaceAll(bean.getList());
        }

        // The same visibility rules as onIsAllowJoin are applied here as well, since either answer
        // may come last.
        if (!mIsAllowJoin) {
            return;
        }
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }
        if (bean.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }
    }

    /**
     * The bean's withdrawal amount must be positive. Reward type 1 means the cash was sent and
     * type 2 means it went to the balance; any other type is only logged and no dialog appears.
     */
    @Override
    public void onCotDownWithdraw(int type, KanJiaRewardRecordBean bean, String errorMsg) {
        if (bean == null || bean.getWithdrawMoney() <= 0) {
            //提现失败
            Log.e("pgaipckanjia", "onCotDownWithdraw--->提现失败 金额为0");
            ToastUtils.toast("" + errorMsg);
            return;
        }

        String title;
        String text;
        if (bean.getRewardType() == 1) {
            title = "提现成功";
            text = "现金已经发送到您的现金账户。";
        } else if (bean.getRewardType() == 2) {
            title = "存入余额";
            text = "提现失败，现金已存入余额。";
        } else {
            Log.e("pgaipckanjia", "onCotDownWithdraw-->RewardType-->" + bean.getRewardType());
            return;
        }
        // After a full withdrawal the local cut counters and progress start over from zero, so the
        // next record rebuilds progress from the new server count.
        if (type == 2) {
            mAvailableAmount = 0;
            mAlreadyWithdrawMoney = 0;
            mCutDownNum = 0;
            mPbProgress.setProgress(0);
            mMtvProgressText.setContentText(0 + "");

            mRemainMaxProgress = 0;
            mNowCutDownProNum = 0;
            mNowCutDownNum = 0;
        }

        CommonWithdrawalSuccessDialog KanJiaWithdrawalDialog = new CommonWithdrawalSuccessDialog(getActivity(),
                title, WithdrawalTextUtils.formatFloatTrimZero(bean.getWithdrawMoney()), text, "继续砍", ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
        // The dialog's continue button starts the next video or cooldown.
        KanJiaWithdrawalDialog.setOnNextClickListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {
                watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
            }
        });
        // Closing the dialog reloads the data so the amounts, the record list and the buttons show
        // the withdrawal.
        KanJiaWithdrawalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData();
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, KanJiaWithdrawalDialog);
    }

    /**
     * Called after a cut is rewarded; the positive reward passed on adds the early amount and may
     * open a withdrawal dialog.
     */
    @Override
    public void onCotDownReward(KanJiaRewardRecordBean bean) {
        if (bean == null) {
            return;
        }

        ToastUtils.toast("砍价成功");
        mAvailableAmount = bean.getAvailableAmount();
        mAlreadyWithdrawMoney = bean.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");

        mAvailableAmount = bean.getAvailableAmount();
        mCutDownNum = bean.getRewardNum();

        mAllWithdrawFlag = bean.getAllWithdrawFlag();
        // Progress must be updated first: it sets mNowCutDownProNum, which the type 3 dialog
        // opened by updateBeforeWithdrawalUi shows.
        updateProgressUi(bean.getReward());
        updateBeforeWithdrawalUi(bean.getBeforeWithdrawFlag(), bean.getReward());

        // The button row follows the same rules as in onRewardRecordList.
        if (!mIsAllowJoin) {
            return;
        }
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }

        if (bean.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }

    }

    /**
     * 提前提现弹窗指引
     *
     * @param beforeWithdrawFlag 是否有提前提现 0无，1有
     */
    private void updateBeforeWithdrawalUi(int beforeWithdrawFlag, float reward) {
        // Flag 1 shows the guide only the first time. After 5 seconds it swaps the guide for the
        // clickable animation and stores the preference, so later calls take the else branch.
        if (beforeWithdrawFlag == 1) {
            if (!SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false)) {
                mLlBeforeWithdrawal.setVisibility(View.VISIBLE);
                mLavBeforeWithdrawal.playAnimation();
                // During the first guide showing, a positive reward opens no withdrawal dialog.
                postDelayed(new Task() {
                    @Override
                    public void work(Object... params) {
                        mLlBeforeWithdrawal.setVisibility(View.GONE);
                        mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                        mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);
                        SPUtils.putBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, true);
                    }
                }, 5000);
            } else {
                // Once the guide has been seen, a positive reward opens a dialog: full withdrawal
                // (type 2) when the total is at least 100, otherwise early withdrawal (type 3).
                mLlBeforeWithdrawal.setVisibility(View.GONE);
                mLavBeforeWithdrawal.cancelAnimation();
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);
                if (reward > 0) {
                    if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                        beforeWithdrawal(2);
                    } else {
                        beforeWithdrawal(3);
                    }
                }
            }
        } else {
            // With no early withdrawal, the static hint button is shown only to users who have
            // already seen the guide.
            mLlBeforeWithdrawal.setVisibility(View.GONE);
            mLavBeforeWithdrawalAnim.setVisibility(View.GONE);
            if (!SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false)) {
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
            } else {
                mIvBeforeWithdrawalBtn.setVisibility(View.VISIBLE);
            }
            // The same dialog choice as above applies, so a rewarded cut still offers a
            // withdrawal.
            if (reward > 0) {
                if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                    beforeWithdrawal(2);
                } else {
                    beforeWithdrawal(3);
                }
            }
        }
    }

    /**
     * 更新进度条
     */
    private void updateProgressUi(float reward) {
        // Progress is mRemainMaxProgress plus 20 units for each unit of total amount, and a total
        // of 100 or more sets the full value 10000. Any exception from formatting or parsing is
        // only printed.
        try {
            float nowAmount = mAvailableAmount + mAlreadyWithdrawMoney;

            Log.e("pgaipckanjia", "mCutDownNum--->" + mCutDownNum);
            Log.e("pgaipckanjia", "amount--->" + nowAmount + " ---mAvailableAmount " + mAvailableAmount);

            // With no cuts and no money the bar is cleared. The text keeps its last value.
            if (mCutDownNum <= 0 && nowAmount <= 0) {
                mCutDownNum = 0;
                mPbProgress.setProgress(0);
                return;
            }

            // Returns before the cut steps are advanced, so mNowCutDownNum stops following the
            // server count while the total stays at 100 or more.
            if (nowAmount >= 100) {
                mMtvProgressText.setContentText("100");
                mPbProgress.setProgress(10000);
                return;
            }

            // Has to run on every update so that new server cuts are added before the sum is
            // computed.
            float percent = getCutDownNumProgress();
            if (reward > 0) {
                // Example: the last step is 470.6 and the reward is 0.5, so the early amount is
                // (470.6 + 10) / 100 ≈ 4.81.
                mNowCutDownProNum = (percent + reward * 20) / 100;
            }
            // Example: mRemainMaxProgress 470.6 and total 1.5 give a sum of 500.6. The text shows
            // it divided by 100, and the bar gets the sum formatted with no decimals and then
            // parsed.
            float sum = mRemainMaxProgress + nowAmount * 20;
            mMtvProgressText.setContentText(WithdrawalTextUtils.formatFloat(sum / 100));
            mPbProgress.setProgress(Integer.parseInt(WithdrawalTextUtils.formatWithDecimals(sum, 0)));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the binding state that bindWechat checks; a null result keeps the previous info.
     */
    @Override
    public void onUserInfo(MineInfo mineInfo) {
        mSwiper.setRefreshing(false);
        if (mineInfo == null) {
            return;
        }
        mMineInfo = mineInfo;
    }

    /**
     * Shows any dialog CoreGroupManager has pending each time the fragment becomes visible.
     */
    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        CoreGroupManager.getInstance().showPendingDialog();
    }

    /**
     * Once the head view exists, back never pops directly; the exit dialog handles it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Cancels every cooldown timer so none of them updates views or calls getData after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendNodesManager.getInstance().stopIntervalTimer();
        for (RxTimerUtils timer : mTimeCountDownMap.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        mTimeCountDownMap.clear();
    }

    /**
     * 加载banner广告
     */
    private void loadBannerAd() {
        // The container stays hidden unless an ad loads; the other callbacks do nothing.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getKYDBANNER(), 0, new AdListener() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdLoadFailed(WZAdError adError) {

            }

            @Override
            public void onAdError(WZAdError adError) {

            }

            @Override
            public void onAdShown(WzAdInfo adInfo) {

            }

            @Override
            public void onAdTimeout(long l) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdCountdown(long millis) {

            }

            @Override
            public void onAdDismissed() {

            }
        });
    }

    /**
     * 砍刀获得的倒计时
     */
    public void WatchVideoTime(TextView view, String type) {
        // Reads the stored time of the last finished video for this ad type, defaulting to 0.
        long lastFinishCurrTime = (long) SPUtils.get("loop_watch_reward_time_" + type, 0L); //最后一次完成任务时间
        long elapsedTime = System.currentTimeMillis() - lastFinishCurrTime; //距离最后一次完成任务经过的时间
        // A negative value is the time still left. Example: an interval of 30000 ms and 12000 ms
        // elapsed give -18000, which becomes an 18000 ms countdown.
        long timeSub = elapsedTime - QuickManager.INSTANCE.getIntervalTime();
        // When the interval has already passed, nothing happens and the buttons stay as they are.
        if (timeSub < 0) {
            RxTimerUtils rxTimerUtils;
            timeSub = Math.abs(timeSub);
            // Reuses the timer already stored for this view after cancelling it, so only one
            // countdown runs on it.
            if (mTimeCountDownMap.get(view) != null) {
                rxTimerUtils = mTimeCountDownMap.get(view);
                rxTimerUtils.cancel();
            } else {
                rxTimerUtils = RxTimerUtils.get();
            }
            // Hides the cut and full-withdrawal buttons for the whole countdown; the presence of
            // the map entry keeps the server callbacks from showing them again.
            mIvCutBtn.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            rxTimerUtils.countdown(timeSub, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // Shows whole seconds by integer division of the milliseconds left.
                    mTvCooling.setText(
                            number / 1000 + " 秒再砍");
                }

                @Override
                public void onComplete() {
                    // Removes the entry so the callbacks can change the buttons again, then
                    // reloads to restore them.
                    if (mTimeCountDownMap.get(view) != null) {
                        mTimeCountDownMap.get(view).cancel();
                        mTimeCountDownMap.remove(view);
                    }
                    mTvCooling.setText(
                            "明日再来");
                    getData();
                }
            });
            // Stored after countdown starts; the map entry is what marks the cooldown as active.
            mTimeCountDownMap.put(view, rxTimerUtils);
        }
    }

    /**
     * 被动(看视频)
     */
    public void watchVideo(TextView view, String type) {
        // Uses the same stored time and interval as WatchVideoTime, so both agree on whether a
        // cooldown is running.
        long lastFinishCurrTime = (long) SPUtils.get("loop_watch_reward_time_" + type, 0L); //最后一次完成任务时间
        long elapsedTime = System.currentTimeMillis() - lastFinishCurrTime; //距离最后一次完成任务经过的时间

        long timeSub = elapsedTime - QuickManager.INSTANCE.getIntervalTime();
        if (timeSub < 0) {
            WatchVideoTime(view, type);
        } else {
            // Only reached once the interval has passed since the last finished video.
            QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", type, type, new QuickManager.OperateListener() {
                @Override
                public void onSuccess(String msg) {

                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onRewardResult(boolean success) {
                    // Starts the cooldown after each reward result, whether or not it succeeded,
                    // and reports the result as 1 or 0.
                    WatchVideoTime(view, type);
                    mPresenter.reportAdReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, success ? 1 : 0);
                }

                @Override
                public void onVideoPlayComplete() {

                }

                // A failed start is only logged; no cooldown starts and the buttons stay as they
                // were.
                @Override
                public void onFail(String code, String msg) {
                    HzLog.log("chenbo", "签到任务失败回调  modOpt：" + code + "   msg:" + msg);
                }
            });
        }
    }
}
