package com.hz.wzsdk.wzactivities.look.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.presenter.LookPresenter;
import com.hz.wzsdk.wzactivities.look.view.LookView;

/**
 * 看看赚: today's looks and the reward of each, the other users' rewards, the rules and the
 * records. A look is checked first; an open check plays a reward video, whose reward is claimed
 * and shown in the reward popup.
 */
public class LookFragment extends BaseCoreFragment implements LookView {

    /**
     * Ad location of the look video.
     */
    private static final String AD_LOCATION = "LOOKGIFTVIDEO";

    @Inject
    LookPresenter presenter;

    private NodeHeadView mNhvHead;
    private TextView mTvToday;
    private TextView mTvLook;
    private TextView mTvRule;
    private TextView mTvHistory;
    private LookRewardAdapter rewardAdapter;
    private LookLookUserHistoryAdapter userAdapter;

    public static LookFragment newInstance() {
        Bundle args = new Bundle();
        LookFragment fragment = new LookFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_look;
    }

    @Override
    protected void initView() {
        mNhvHead = findViewById(R.id.nhv_head);
        mTvToday = findViewById(R.id.tv_look_today);
        mTvLook = findViewById(R.id.tv_look_btn);
        mTvRule = findViewById(R.id.tv_look_rule);
        mTvHistory = findViewById(R.id.tv_look_history);

        RecyclerView rvReward = findViewById(R.id.rv_look_reward);
        rvReward.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new LookRewardAdapter();
        rvReward.setAdapter(rewardAdapter);

        RecyclerView rvUser = findViewById(R.id.rv_look_user);
        rvUser.setLayoutManager(new LinearLayoutManager(mContext));
        userAdapter = new LookLookUserHistoryAdapter();
        rvUser.setAdapter(userAdapter);
    }

    @Override
    protected void initData() {
        mNhvHead.setupWithSource("OPEN_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.ActionListener() {
            @Override
            public void onResult2() {

            }

            @Override
            public void onError2(String msg) {

            }

            @Override
            public void onClose() {
                pop();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvLook.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            presenter.checkLook(1);
        });
        mTvRule.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            new LookLookRuleDialog(_mActivity).show();
        });
        mTvHistory.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            new LookLookUserHistoryDialog(_mActivity).show();
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData();
    }

    private void getData() {
        presenter.loadRewardList();
        presenter.loadUserRewardList();
    }

    @Override
    public void rewardListSuccess(LookRewardListBean rewardBean) {
        hideLoading(null);
        hideErrorView();
        if (rewardBean == null) {
            return;
        }
        mTvToday.setText("今日已看" + rewardBean.getTodayNum() + "/" + rewardBean.getMaxNum() + "次");
        rewardAdapter.replaceAll(rewardBean.getList());
    }

    @Override
    public void rewardListFail(String msg) {
        hideLoading(null);
        showErrorView(true);
        ToastUtils.toast(msg);
    }

    /**
     * An open check plays the look video; a closed one (the day's looks used up) says so.
     */
    @Override
    public void checkSuccess(CheckBean checkBean) {
        if (checkBean != null && "1".equals(checkBean.getEnable())) {
            watchVideo();
        } else {
            mTvLook.setText("明日再来");
            ToastUtils.toast("今日看看次数已用完，明日再来");
        }
    }

    @Override
    public void checkFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void rewardSuccess(LookRewardBean rewardBean) {
        UserInfoManager.getInstance().fetchMineInfo();
        if (rewardBean != null) {
            new LookLookRewardDialog(_mActivity, rewardBean.getReward()).show();
        }
        getData();
    }

    @Override
    public void rewardFail(String msg) {
        ToastUtils.toast(msg);
        getData();
    }

    @Override
    public void userRewardListSuccess(LookUserHistoryBean rewardBean) {
        if (rewardBean != null) {
            userAdapter.replaceAll(rewardBean.getList());
        }
    }

    @Override
    public void userRewardListFail(String msg) {
    }

    /**
     * The look video goes through the app's reward-video path; its reward result claims the look's
     * reward with the ad's details QuickManager holds.
     */
    private void watchVideo() {
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", AD_LOCATION, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                presenter.claimReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.adp, 1, isReward ? 1 : 0, QuickManager.INSTANCE.segmentName);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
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
