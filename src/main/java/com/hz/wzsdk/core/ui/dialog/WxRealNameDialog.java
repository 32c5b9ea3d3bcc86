/*
 * Shows a dialog where the user enters a real name and ID card number, checks both locally, and
 * passes them to an injected presenter for submission. Building the view binds the two input
 * fields and asks the presenter for an existing status; the result callback then prefills
 * whichever fields come back non-empty. Submission outcomes return through the RealNameCallback
 * methods, which forward to the caller's listener, and a successful submit also toasts and closes
 * the dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.lib.xutil.common.IDCardUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.Inject;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.callback.realname.RealNameCallback;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;
import com.hz.wzsdk.core.presenter.realname.RealNamePresenter;

/**
 *描述： 微信登陆实名认证
 */
public class WxRealNameDialog extends AdDialog implements RealNameCallback, View.OnClickListener, DialogInterface.OnCancelListener,
        DialogInterface.OnKeyListener {

    public interface RealNameListener{
        void onSuccess();
        void onFail(String msg);
    }
    /**
     * Filled by injection and never assigned in this class, so it must be set before initView
     * runs, because initView calls it straight away.
     */
    @Inject
    private RealNamePresenter presenter;
    private TextView okView;
    private EditText etName, etIdCard;
    private RealNameListener listener;

    /**
     * The listener may be null: every callback that uses it checks for null first.
     */
    public WxRealNameDialog(Activity activity, RealNameListener listener) {
        super(activity, 0L);
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setWindowParams(80, 1.0);
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_real_name;
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();

    }

    @Override
    protected void initView() {
        // The fields are bound before the status fetch because onWxRealNameResult writes into
        // them.
        etName = findViewById(R.id.et_real_name_auth_name);
        etIdCard = findViewById(R.id.et_real_name_auth_idcard);
        okView = findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        presenter.fetchRealNameStatus();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            submitAuth();
        }
    }

    /**
     * Checks run in a fixed order: an empty ID or an empty name returns silently with no toast,
     * and only then are the format checks run, each with its own toast; for example, a filled name
     * with an empty ID just returns.
     */
    private void submitAuth() {
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        KeyboardUtils.hideSoftInput(activityRef.get());
        String idCard = etIdCard.getText().toString();
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!IDCardUtils.validateCard(idCard)) {
            ToastUtils.toast("身份证号码输入错误，请检查");
            return;
        }
        if (!IDCardUtils.verifyName(name)) {
            ToastUtils.toast("姓名输入错误，请检查");
            return;
        }
        presenter.submitRealName(idCard, name);
    }

    @Override
    public void onRealNameFailed(String msg) {
    }

    @Override
    public void onRealNameError(String msg) {
        if (listener != null){
            listener.onFail(msg);
        }
    }

    /**
     * The listener hears of success before the dialog dismisses itself.
     */
    @Override
    public void onRealNameSubmitted() {
        if (listener != null){
            listener.onSuccess();
        }
        ToastUtils.toast("提交成功");
        dismiss();
    }

    @Override
    public void onWxRealNameResult(WxRealNameBean realNameBean) {
        // A null bean is ignored, and an empty name or ID leaves the matching field as it was.
        if (realNameBean != null) {
            if(!TextUtils.isEmpty(realNameBean.getName())){
                etName.setText(realNameBean.getName());
            }
            if(!TextUtils.isEmpty(realNameBean.getIdCard())){
                etIdCard.setText(realNameBean.getIdCard());
            }
        }
    }
}
