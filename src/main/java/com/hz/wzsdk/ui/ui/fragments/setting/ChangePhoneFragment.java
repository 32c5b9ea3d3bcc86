package com.hz.wzsdk.ui.ui.fragments.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.ui.BaseView.ViewContracts.PhoneView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.account.phone.ChangePhonePresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 更换手机号（设置页的手机号一栏）：新号码收验证码后提交更换。
 */
public class ChangePhoneFragment extends MainHeaderFragment implements PhoneView {

    @Inject
    private ChangePhonePresenter mPresenter;

    private CustomToolBar toolBar;
    private TextView tvCurrentPhone;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private Button btnSubmit;

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_assets_change_phone;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findChildViewById(R.id.tool_bar);
        tvCurrentPhone = findChildViewById(R.id.tv_current_phone);
        etPhone = findChildViewById(R.id.et_phone);
        etCode = findChildViewById(R.id.et_code);
        tvSendCode = findChildViewById(R.id.tv_send_code);
        btnSubmit = findChildViewById(R.id.btn_submit);
        toolBar.setTitle(getString(R.string.assets_title_change_phone));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvSendCode.setOnClickListener(this::onSendCodeClick);
        btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initData() {
        mPresenter.dispatchMineInfo();
    }

    @Override
    public void onEvent(Object data) {
        super.onEvent(data);
        if (data instanceof MineInfo) {
            onMineInfoResult((MineInfo) data);
        }
    }

    /**
     * 手机号为空或不是 11 位 1 开头的号码时不发送，返回 null。
     */
    private String checkedPhone() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toast(R.string.hzwz_tips_please_input_phone_number);
            return null;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
            return null;
        }
        return phone;
    }

    private void onSendCodeClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        String phone = checkedPhone();
        if (phone != null) {
            mPresenter.requestSmsCode(phone);
        }
    }

    private void onSubmitClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        String phone = checkedPhone();
        if (phone == null) {
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.toast(R.string.hzwz_tips_input_verify_code);
            return;
        }
        mPresenter.submitPhoneChange(phone, code);
    }

    private void onBackClick(ImageView v) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    @Override
    public void onMineInfoResult(MineInfo result) {
        if (result == null) {
            return;
        }
        if (TextUtils.isEmpty(result.getMobile())) {
            tvCurrentPhone.setText(R.string.assets_phone_not_bound);
        } else {
            tvCurrentPhone.setText(getString(R.string.assets_phone_current, result.getMobile()));
        }
    }

    @Override
    public void getSmsCodeSuccess() {
        tvSendCode.setEnabled(false);
        mPresenter.startCountDown(60_000, new ChangePhonePresenter.CountDownCallback() {
            @Override
            public void onTick3(int leftSecond) {
                tvSendCode.setText(getString(R.string.assets_phone_count_down, leftSecond));
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText(R.string.assets_phone_send_code);
            }
        });
    }

    @Override
    public void onModifyResult(boolean success, String msg) {
        if (!success) {
            ToastUtils.toast(msg);
            return;
        }
        ToastUtils.toast(R.string.assets_phone_changed);
        mPresenter.stopCountDown();
        UserInfoManager.getInstance().fetchMineInfo();
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.stopCountDown();
    }
}
