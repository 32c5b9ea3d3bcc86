package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;
import com.hz.wzsdk.wzactivities.mvp.presenter.MoneyTreePresenter;
import com.hz.wzsdk.wzactivities.mvp.view.MoneyTreeView;

/**
 * 发财树: the user's gold and cash, what the tree offers to withdraw, other users' rewards, the
 * user's records, fertilising (a reward video) and the tree's withdrawal.
 */
public class MoneyTreeFragment extends BaseCoreFragment implements MoneyTreeView {

    /**
     * The video's ad location and the tag its last reward time is kept under
     * (loop_watch_reward_time_moneytree, which the money-tree dialogs read).
     */
    private static final String VIDEO_TYPE = "moneytree";

    @Inject
    private MoneyTreePresenter mPresenter;

    private NodeHeadView mNhvHead;
    private TextView mTvGold;
    private TextView mTvCash;
    private TextView mTvAmount;
    private TextView mTvFertilize;
    private TextView mTvWithdraw;
    private TextView mTvRecords;
    private MoneyTreeRewardAdapter mRewardAdapter;

    /** The last detail; the records and the withdrawal read it. */
    private MoneyTreeDetailBean mDetail;

    public static MoneyTreeFragment newInstance() {
        Bundle args = new Bundle();
        MoneyTreeFragment fragment = new MoneyTreeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_tree;
    }

    @Override
    protected void initView() {
        mNhvHead = findViewById(R.id.nhv_head);
        mTvGold = findViewById(R.id.tv_money_tree_gold);
        mTvCash = findViewById(R.id.tv_money_tree_cash);
        mTvAmount = findViewById(R.id.tv_money_tree_amount);
        mTvFertilize = findViewById(R.id.tv_money_tree_fertilize);
        mTvWithdraw = findViewById(R.id.tv_money_tree_withdraw);
        mTvRecords = findViewById(R.id.tv_money_tree_records);
        RecyclerView rvRewards = findViewById(R.id.rv_money_tree_rewards);
        rvRewards.setLayoutManager(new LinearLayoutManager(mContext));
        mRewardAdapter = new MoneyTreeRewardAdapter();
        rvRewards.setAdapter(mRewardAdapter);
    }

    @Override
    protected void initData() {
        mNhvHead.setupWithSource("OPEN_FACAI_TREE", getActivity(), 0, "", new NodeHeadView.ActionListener() {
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
        updateMineInfo(UserInfoManager.getInstance().getMineInfo());
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvFertilize.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            watchVideo();
        });
        mTvRecords.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v) || mDetail == null) {
                return;
            }
            DialogQueueManager.INSTANCE.addTask(_mActivity, new MoneyTreeUserHistoryDialog(_mActivity, mDetail));
        });
        mTvWithdraw.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v) || mDetail == null) {
                return;
            }
            MoneyTreeWithdrawalDialog dialog = new MoneyTreeWithdrawalDialog(_mActivity, mDetail.getWithdrawReward(), mDetail.getCanWithdrawToday());
            dialog.setListener(new MoneyTreeWithdrawalDialog.WithdrawListener() {
                @Override
                public void onWithdrawConfirmed() {
                    watchVideo();
                }

                @Override
                public void refreshData() {
                    getData();
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        // The page's showing is reported once a day; the presenter keeps the day's flag.
        if (!TodaySpUtils.getBoolean("MoneyTreeReport", false)) {
            mPresenter.markReportShown();
        }
        getData();
    }

    private void getData() {
        mPresenter.requestUserRewardList();
        mPresenter.requestDetail();
        UserInfoManager.getInstance().fetchMineInfo();
    }

    /**
     * 施肥: a reward video; its reward is reported and answered by rewardSuccess or rewardFail.
     */
    private void watchVideo() {
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", VIDEO_TYPE, VIDEO_TYPE, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onRewardResult(boolean success) {
                mPresenter.reportReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, success ? 1 : 0);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    @Override
    public void userRewardListSuccess(MoneyTreeListBean data) {
        hideLoading(null);
        hideErrorView();
        if (data != null && data.getList() != null) {
            mRewardAdapter.replaceAll(data.getList());
        }
    }

    @Override
    public void userRewardListFail(String errorMsg) {
        hideLoading(null);
        showErrorView(true);
    }

    @Override
    public void detailSuccess(MoneyTreeDetailBean data) {
        if (data == null) {
            return;
        }
        mDetail = data;
        mTvAmount.setText("可提现：" + data.getWithdrawReward() + "元");
        mTvWithdraw.setVisibility(data.getWithdrawReward() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void detailFail(String errorMsg) {
        hideLoading(null);
        showErrorView(true);
    }

    @Override
    public void rewardSuccess(MoneyTreeRewardBean data) {
        if (data == null) {
            return;
        }
        MoneyTreeRewardDialog dialog = new MoneyTreeRewardDialog(_mActivity, data.getReward(), data.getNeedReward(), data.getRewardType());
        dialog.setCallback(this::watchVideo);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
        getData();
    }

    @Override
    public void rewardFail(String errorMsg) {
        ToastUtils.toast(errorMsg);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    private void updateMineInfo(MineInfo mineInfo) {
        if (mineInfo == null) {
            return;
        }
        mTvGold.setText("金币：" + mineInfo.getShowGold());
        mTvCash.setText("现金：" + mineInfo.getShowAmount() + "元");
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
