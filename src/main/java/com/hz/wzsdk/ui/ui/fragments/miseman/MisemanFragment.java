package com.hz.wzsdk.ui.ui.fragments.miseman;

import android.os.Bundle;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.miseman.MisemanPresenter;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.miseman.MisemanView;

/**
 * 玩赚达人 (OPEN_WANZ_GREAT_PLAYER, from NodesMineFragment's "跳转大神玩家"): the dr config's title,
 * rules and reward.
 */
public class MisemanFragment extends MainHeaderFragment implements MisemanView {

    @Inject
    private MisemanPresenter mPresenter;

    private TextView mTvTitle;
    private TextView mTvRules;
    private TextView mTvReward;

    public static MisemanFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_page_miseman);
        MisemanFragment fragment = new MisemanFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_wz_miseman;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle = findChildViewById(R.id.tv_miseman_title);
        mTvRules = findChildViewById(R.id.tv_miseman_rules);
        mTvReward = findChildViewById(R.id.tv_miseman_reward);
    }

    @Override
    protected void initData() {
        mPresenter.loadMiseman();
    }

    @Override
    public void onMisemanResult(MisemanBean result) {
        if (result == null) {
            mTvTitle.setText(R.string.hzwz_miseman_empty);
            return;
        }
        mTvTitle.setText(result.getTitle());
        mTvRules.setText(result.getRules());
        mTvReward.setText(getString(R.string.hzwz_miseman_reward, result.getReward()));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.toast(R.string.hzwz_tips_no_network);
    }
}
