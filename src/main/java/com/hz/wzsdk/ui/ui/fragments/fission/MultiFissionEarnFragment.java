package com.hz.wzsdk.ui.ui.fragments.fission;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionInfoView;
import com.hz.wzsdk.ui.BaseView.FissionContract.FissionMyTeamView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;
import com.hz.wzsdk.ui.fission.presenter.FissionInfoRulePresenter;
import com.hz.wzsdk.ui.fission.presenter.MyTeamPresenter;
import com.hz.wzsdk.ui.ui.adapter.assets.AssetsRowAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 邀请赚钱（多级裂变）：我的团队、收益与可提现金额、规则；点成员看TA的团队。
 */
public class MultiFissionEarnFragment extends MainHeaderFragment implements FissionMyTeamView, FissionInfoView {

    @Inject
    private MyTeamPresenter mTeamPresenter;
    @Inject
    private FissionInfoRulePresenter mRulePresenter;

    private CustomToolBar toolBar;
    private TextView tvTeamNum;
    private TextView tvIncome;
    private TextView tvAvailable;
    private Button btnWithdraw;
    private TextView tvRule;
    private RecyclerView rcvTeam;
    private FrameLayout flLoading;
    private AssetsRowAdapter<MultiFissionMyTeamBean.TeamMemberBean> teamAdapter;

    public static MultiFissionEarnFragment newInstance() {
        return new MultiFissionEarnFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_fission_earn;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvTeamNum = findChildViewById(R.id.tv_team_num);
        tvIncome = findChildViewById(R.id.tv_income);
        tvAvailable = findChildViewById(R.id.tv_available);
        btnWithdraw = findChildViewById(R.id.btn_withdraw);
        tvRule = findChildViewById(R.id.tv_rule);
        rcvTeam = findChildViewById(R.id.rcv_team);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_fission_earn));
        teamAdapter = new AssetsRowAdapter<>(getActivity(), item -> new CharSequence[]{item.getNickName(),
                getString(R.string.assets_fission_member_income, item.getIncome()),
                getString(R.string.assets_fission_member_team, item.getTeamNum())});
        teamAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_OTHER_TEAM", item.getMemberId()));
        rcvTeam.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvTeam.setAdapter(teamAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnWithdraw.setOnClickListener(this::onWithdrawClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mTeamPresenter.loadMyTeam();
                mRulePresenter.loadInfoRule();
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void onWithdrawClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_WITHDRAWAL");
    }

    @Override
    public void multiFissionMyTeam(MultiFissionMyTeamBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvTeamNum.setText(getString(R.string.assets_fission_team_num, bean.getTeamNum()));
        tvIncome.setText(getString(R.string.assets_fission_income, bean.getTodayIncome(), bean.getTotalIncome()));
        tvAvailable.setText(getString(R.string.assets_fission_available, bean.getAvailableWithdrawal()));
        teamAdapter.replaceAll(bean.getList());
    }

    @Override
    public void multiFissionMyTeamFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }

    @Override
    public void multiFissionInfoRule(MultiFissionInfoRuleBean bean) {
        if (bean != null) {
            tvRule.setText(bean.getRule());
        }
    }

    @Override
    public void multiFissionInfoRuleFail(String msg) {
        tvRule.setVisibility(View.GONE);
    }
}
