/*
 * Shows a centered dialog that collects a real name and an ID card number and checks them through
 * the injected RealNamePresenter. The start view calls submit, which validates both fields and
 * then calls verifyRealName. The outcome arrives through the RealNameCallback methods and is
 * forwarded to AuthResultCallback. Unlike the Alipay variant, both success and error dismiss the
 * dialog. The close button reports onClose and then dismisses. Focus listeners clear each field's
 * hint while it has focus and restore it when focus leaves.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.presenter.realname.RealNamePresenter;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.callback.realname.RealNameCallback;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

public class AuthRealNameDialog extends AdDialog implements RealNameCallback, View.OnClickListener,
        DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    private TextView startView;
    private TextView nameView;
    private TextView idCardView;
    private Button closeButton;
    /**
     * Must be injected before submit runs, since nothing here assigns it.
     */
    @Inject
    private RealNamePresenter presenter;

    /**
     * Optional; every call site checks it for null.
     */
    private AuthResultCallback callback;

    public AuthRealNameDialog(Activity activity, AuthResultCallback callback) {
        super(activity, 0L);
        this.callback = callback;
        // Outside taps and standard cancellation are both turned off, unlike the Alipay dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_real_name_auth;
    }

    @Override
    protected void initView() {
        closeButton = findViewById(R.id.btn_real_name_auth_close);
        nameView = findViewById(R.id.et_real_name_auth_name);
        idCardView = findViewById(R.id.et_real_name_auth_idcard);
        startView = findViewById(R.id.tv_real_name_auth_start);

        startView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The hint is blanked while the field has focus. On blur the fixed text set here replaces
        // whatever hint the layout defines.
        nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameView.setHint("");
                } else {
                    nameView.setHint("请输入姓名");
                }
            }
        });
        idCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    idCardView.setHint("");
                } else {
                    idCardView.setHint("请输入身份证");
                }
            }
        });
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

    /**
     * Unlike the Alipay dialog, the soft keyboard is not hidden here before validating.
     */
    private void submit() {
        String code = idCardView.getText().toString();
        String name = nameView.getText().toString();
        // Empty fields return with no feedback. The ID card is checked before the name, so a bad
        // ID card hides a bad name until the next tap.
        if (TextUtils.isEmpty(code)) return;
        if (TextUtils.isEmpty(name)) return;
        if (!IDCardUtils.validateCard(code)) {
            ToastUtils.toast("身份证信息输入错误，请检查");
            return;
        }
        if (!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }

        // The arguments are the ID card number first and the name second.
        presenter.verifyRealName(code, name);
    }

    @Override
    public void onWxRealNameResult(WxRealNameBean bean) {
    }

    @Override
    public void onRealNameSubmitted() {
        if (callback != null) callback.onSuccess();
        dismiss();
    }

    @Override
    public void onRealNameFailed(String message) {
    }

    /**
     * An error both notifies the caller and dismisses the dialog, so a retry needs a new dialog.
     */
    @Override
    public void onRealNameError(String message) {
        if (callback != null) callback.onFail(message);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The close button notifies onClose before dismissing, so the caller can react while the
        // dialog is still showing.
        if (v.getId() == R.id.btn_real_name_auth_close) {
            if (callback != null) callback.onClose();
            dismiss();
        } else if (v.getId() == R.id.tv_real_name_auth_start) {
            submit();
        }
    }

    @Override
    public void show() {
        // Logs at error level every time the dialog is shown.
        super.show();
        Log.e("pgaipc666", "实名认证弹框--->show()");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * onClose is fired only by the close button; onSuccess and onFail come from the presenter's
     * results.
     */
    public interface AuthResultCallback {
        void onSuccess();

        void onFail(String message);

        void onClose();
    }
}
