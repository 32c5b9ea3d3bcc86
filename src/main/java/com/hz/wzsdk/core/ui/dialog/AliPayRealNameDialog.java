/*
 * Collects a real name, an ID card number and an Alipay account in a bottom-anchored dialog that
 * can be cancelled, checks them locally, and passes them to the injected RealNamePresenter. The OK
 * view goes through onClick to submit, which validates the fields and calls verifyAlipayAccount.
 * The presenter's answer comes back through the RealNameCallback methods, which forward it to the
 * caller's AliPayResultCallback. Success dismisses the dialog, while an error leaves it open so
 * the user can correct the input and submit again.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.presenter.realname.RealNamePresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.callback.realname.RealNameCallback;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

public class AliPayRealNameDialog extends AdDialog implements RealNameCallback, View.OnClickListener,
        DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    private TextView okView;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText alipayAccountEdit;
    @Inject
    private RealNamePresenter presenter;

    /**
     * May be null; every use checks it first.
     */
    private AliPayResultCallback callback;

    public AliPayRealNameDialog(Activity activity, AliPayResultCallback callback) {
        super(activity, 0L);
        this.callback = callback;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setWindowParams(Gravity.BOTTOM, 1.0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_real_name;
    }

    @Override
    protected void initView() {
        nameEdit = findViewById(R.id.et_real_name_auth_name);
        idCardEdit = findViewById(R.id.et_real_name_auth_idcard);
        alipayAccountEdit = findViewById(R.id.et_real_name_alipay_account);
        okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    private void submit() {
        // The keyboard is hidden on every tap, before any check, so it also goes away when
        // validation fails below.
        KeyboardUtils.hideSoftInput(activityRef.get());
        String code = idCardEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String accountString = alipayAccountEdit.getText().toString();
        // Empty fields return silently with no toast; only non-empty, malformed values get a
        // message. The ID card is checked before the name, so when both are wrong only the ID card
        // message shows.
        if (TextUtils.isEmpty(code)) return;
        if (TextUtils.isEmpty(name)) return;
        if (TextUtils.isEmpty(accountString)) return;
        if (!IDCardUtils.validateCard(code)) {
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }
        if (!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        // the account has to be a phone number or an e-mail address
        if (!RegexUtils.isMobileExact(accountString) && !RegexUtils.isEmail(accountString)) {
            ToastUtils.toast("支付宝账号输入错误，请检查");
            return;
        }

        // Reached only when all three fields pass the checks above; the arguments are the ID card
        // number, the name and the account, in that order.
        presenter.verifyAlipayAccount(code, name, accountString);
    }

    @Override
    public void onWxRealNameResult(WxRealNameBean bean) {
    }

    /**
     * The caller hears onSuccess before the dialog is dismissed.
     */
    @Override
    public void onRealNameSubmitted() {
        if (callback != null) callback.onSuccess();
        dismiss();
    }

    @Override
    public void onRealNameFailed(String message) {
    }

    /**
     * The message goes to the caller, but the dialog stays open, so the same inputs can be edited
     * and sent again.
     */
    @Override
    public void onRealNameError(String message) {
        if (callback != null) callback.onFail(message);
    }

    @Override
    public void onClick(View v) {
        // Only the OK view is given this listener in initView, so any other id falls through.
        if (v.getId() == R.id.tv_ok) {
            submit();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false marks the key event as not consumed.
        return false;
    }

    /**
     * onSuccess follows an accepted submission; onFail carries the presenter's error message.
     */
    public interface AliPayResultCallback {
        void onSuccess();

        void onFail(String message);
    }
}
