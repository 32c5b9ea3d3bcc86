package com.hz.wzsdk.ui.ui.fragments.fission;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;
import com.hz.wzsdk.ui.fission.presenter.InviteWithdrawalDetailPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.InviteWithdrawalDetailView;

/**
 * 好友提现详情："params" 参数为提现 id：好友、提现金额、分成比例、我的收益、状态、时间。
 */
public class MultiFissionWithdrawalDetailFragment extends MainHeaderFragment implements InviteWithdrawalDetailView {

    @Inject
    private InviteWithdrawalDetailPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvMember;
    private TextView tvAmount;
    private TextView tvRate;
    private TextView tvIncome;
    private TextView tvStatus;
    private TextView tvTime;
    private FrameLayout flLoading;

    public static MultiFissionWithdrawalDetailFragment newInstance() {
        return new MultiFissionWithdrawalDetailFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_withdrawal_detail;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvMember = findChildViewById(R.id.tv_member);
        tvAmount = findChildViewById(R.id.tv_amount);
        tvRate = findChildViewById(R.id.tv_rate);
        tvIncome = findChildViewById(R.id.tv_income);
        tvStatus = findChildViewById(R.id.tv_status);
        tvTime = findChildViewById(R.id.tv_time);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_withdrawal_detail));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(flLoading);
        final String withdrawId = getSupportArguments().getString("params");
        TaskRunner.AppExecutors.getInstance().execute(new TaskRunner.Task() {
            @Override
            public void work(Object... params) {
                mPresenter.getWithdrawalDetail(withdrawId);
            }
        });
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    public void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvMember.setText(getString(R.string.fission2_withdrawal_member, bean.getNickName(), bean.getMemberId()));
        tvAmount.setText(getString(R.string.fission2_withdrawal_amount, bean.getAmount()));
        tvRate.setText(getString(R.string.fission2_withdrawal_rate, bean.getRate()));
        tvIncome.setText(getString(R.string.fission2_withdrawal_income, bean.getIncome()));
        tvStatus.setText(getString(R.string.fission2_withdrawal_status, bean.getStatusDesc()));
        tvTime.setText(getString(R.string.fission2_withdrawal_time, bean.getCreateTime()));
    }

    @Override
    public void multiFissionWithdrawalDetailFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
