package com.hz.wzsdk.ui.ui.fragments.fission;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskRunner;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.BaseView.FissionContract.WithdrawView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;
import com.hz.wzsdk.ui.entity.fission.FissionWithdrawRequestBean;
import com.hz.wzsdk.ui.fission.presenter.WithdrawPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 多级裂变收益提现到银行卡：可提现金额、起提金额，填开户人、卡号、金额后申请；申请后去上传发票。
 */
public class MultiFissionWithdrawFragment extends MainHeaderFragment implements WithdrawView {

    @Inject
    private WithdrawPresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvAvailable;
    private TextView tvMin;
    private EditText etBankAccount;
    private EditText etBankNumber;
    private EditText etAmount;
    private Button btnSubmit;
    private FrameLayout flLoading;

    private FissionApplyWithdrawBean detail;

    public static MultiFissionWithdrawFragment newInstance() {
        return new MultiFissionWithdrawFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_fission_withdraw;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvAvailable = findChildViewById(R.id.tv_available);
        tvMin = findChildViewById(R.id.tv_min);
        etBankAccount = findChildViewById(R.id.et_bank_account);
        etBankNumber = findChildViewById(R.id.et_bank_number);
        etAmount = findChildViewById(R.id.et_amount);
        btnSubmit = findChildViewById(R.id.btn_submit);
        flLoading = findChildViewById(R.id.fl_loading);
        toolBar.setTitle(getString(R.string.assets_title_fission_withdraw));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);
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
                mPresenter.getWithdrawDetail();
            }
        });
    }

    private void onBackClick(ImageView v) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    /**
     * 开户人、卡号、金额任一为空都不提交，提示先填写。
     */
    private void onSubmitClick(View v) {
        if (ClickUtils.isFastDoubleClick(v) || detail == null) {
            return;
        }
        String account = etBankAccount.getText().toString().trim();
        String number = etBankNumber.getText().toString().trim();
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toast(R.string.assets_fission_bank_account);
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtils.toast(R.string.assets_fission_bank_number);
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.toast(R.string.assets_fission_amount);
            return;
        }
        FissionWithdrawRequestBean request = new FissionWithdrawRequestBean();
        request.setAvailableWithdrawal(detail.getAvailableWithdrawal());
        request.setBankAccount(account);
        request.setBankAccountNumber(number);
        request.setInvoiceId(detail.getInvoiceId());
        request.setWithdrawnAmount(amount);
        mPresenter.applyWithdraw(request);
    }

    @Override
    public void applyWithdrawDetail(FissionApplyWithdrawBean bean) {
        hideLoading(flLoading);
        if (bean == null) {
            showErrorView(flLoading);
            return;
        }
        detail = bean;
        tvAvailable.setText(getString(R.string.assets_fission_available, bean.getAvailableWithdrawal()));
        tvMin.setText(getString(R.string.assets_fission_withdraw_min, bean.getMinWithdrawal()));
    }

    @Override
    public void applyWithdrawDetailFail(String msg) {
        hideLoading(flLoading);
        showErrorView(flLoading);
        ToastUtils.toast(msg);
    }

    @Override
    public void withdrawSuccess() {
        ToastUtils.toast(R.string.assets_fission_withdraw_done);
        KeyboardUtils.hideSoftInput(getActivity());
        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_UPLOAD_INVOICE", detail.getInvoiceId());
    }

    @Override
    public void withdrawFail(String code, String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void onToast(String msg) {
        ToastUtils.toast(msg);
    }
}
