package com.hz.wzsdk.ui.ui.fragments.fission;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.rewards.fission.MultiFissionWalletPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.view.fission.FissionView;

/**
 * 多级裂变我的钱包：可提现、累计收益、已提现；去提现、我的收益、好友提现记录。
 */
public class MultiFissionWalletFragment extends MainHeaderFragment implements FissionView {

    @Inject
    private MultiFissionWalletPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvBalance;
    private TextView tvTotalIncome;
    private TextView tvWithdrawn;
    private Button btnWithdraw;
    private TextView tvIncome;
    private TextView tvWithdrawalRecord;
    private FrameLayout flLoading;

    public static MultiFissionWalletFragment newInstance() {
        return new MultiFissionWalletFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_fission2_wallet;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvBalance = findChildViewById(R.id.tv_balance);
        tvTotalIncome = findChildViewById(R.id.tv_total_income);
        tvWithdrawn = findChildViewById(R.id.tv_withdrawn);
        btnWithdraw = findChildViewById(R.id.btn_withdraw);
        tvIncome = findChildViewById(R.id.tv_income);
        tvWithdrawalRecord = findChildViewById(R.id.tv_withdrawal_record);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.fission2_title_wallet));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnWithdraw.setOnClickListener(v -> open(v, "FISSION_INVITATION_WITHDRAWAL"));
        tvIncome.setOnClickListener(v -> open(v, "FISSION_INVITATION_MY_INCOME"));
        tvWithdrawalRecord.setOnClickListener(v -> open(v, "FISSION_INVITATION_WITHDRAWAL_RECORD"));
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
                mPresenter.requestMultiFissionMyMoney();
            }
        });
    }

    /**
     * 从提现页返回时重新取一次钱包，显示提现后的金额。
     */
    @Override
    public void onSupportVisible(boolean isFirstVisible) {
        super.onSupportVisible(isFirstVisible);
        if (!isFirstVisible) {
            mPresenter.requestMultiFissionMyMoney();
        }
    }

    private void onBackClick(ImageView v) {
        pop();
    }

    private void open(View v, String funcOpt) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), funcOpt);
    }

    @Override
    public void multiFissionMyMoney(MultiFissionMyMoneyBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        hideErrorView(flLoading);
        tvBalance.setText(getString(R.string.fission2_wallet_balance, bean.getShowBalance()));
        tvTotalIncome.setText(getString(R.string.fission2_wallet_total, bean.getShowTotalIncome()));
        tvWithdrawn.setText(getString(R.string.fission2_wallet_withdrawn, bean.getShowWithdrawn()));
    }

    @Override
    public void multiFissionMyMoneyFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }
}
