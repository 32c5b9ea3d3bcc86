/*
 * Builds a full-screen login dialog on a BaseDialog where the user enters a phone number and an
 * SMS code. The constructor inflates the layout, finds the views, and then wires the text watchers
 * and click handlers. The phoneFilled and canLogin flags, set by the two text watchers, decide the
 * button backgrounds and whether a login click goes through. Numbers are checked against the
 * mobile regex, and each valid request goes to the SendSmsListener or PhoneLoginListener set by
 * the caller. An info-flow ad is loaded into the layout on creation and destroyed in dismiss, and
 * the "closeBack" mode hides the toolbar and blocks the back key.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;

/**
 * 用户登录，使用手机号+验证码的方式登录
 */

public class LoginUserFullDialog {
    /**
     * True while the phone field holds at least one character; only the phone watcher sets it, and
     * the SMS watcher reads it before enabling login.
     */
    private boolean phoneFilled;
    /**
     * Gate checked first by attemptLogin; the watchers set it true only once both fields are
     * non-empty.
     */
    private boolean canLogin;
    /**
     * Cast to Activity for tip dialogs, keyboard hiding and ads, so callers must pass an Activity.
     */
    private final Context context;
    private final BaseDialog dialog;
    private CustomToolBar toolBar;
    private EditText phoneInput;
    private EditText smsEditText;
    /**
     * Called with a null view from both the toolbar back button and a system-back cancel, always
     * before dismiss runs.
     */
    private View.OnClickListener dismissListener;
    private TextView sendSmsButton;
    private TextView loginButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private TextView privacyText;
    private final View contentView;

    private SendSmsListener sendSmsListener;
    private PhoneLoginListener phoneLoginListener;
    /**
     * Holds the most recently queued tip; each validation failure replaces it with a new instance.
     */
    private LoginTipDialog tipDialog;

    /**
     * The mode is stored before initViews because initViews reads it for toolbar visibility, and
     * views are found before setListeners attaches to them. For example, null mode gives a
     * cancelable dialog with a visible toolbar, "closeBack" gives a non-cancelable one with the
     * back key swallowed and the toolbar invisible, and any other mode acts like null.
     */
    public LoginUserFullDialog(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        phoneFilled = false;

        dialog = new BaseDialog(context, R.style.ActionSheetDialogStyle);
        contentView = View.inflate(context, R.layout.login_user_full_dialog_layout, null);
        dialog.setContentView(contentView);
        dialog.requestNoTitle();
        // Evaluates to false only when mode is exactly "closeBack", and true for null, empty or
        // any other string.
        dialog.setCancelable(TextUtils.isEmpty(mode) || !"closeBack".equals(mode));
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        //屏蔽返回键
        if ("closeBack".equals(mode)) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for the back key consumes both its down and up events so the
                    // dialog never cancels, while other keys fall through.
                    return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
                }
            });
        }

        initViews();
        setListeners();

        // Recorded once per construction, so building the dialog counts as a login attempt even if
        // show is never called.
        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.TRY_LOGIN.key, "");
    }

    /**
     * Of these status values, only STATUS_IDLE is referenced in this class.
     */
    public static final String STATUS_IDLE = "0";
    public static final String STATUS_WAITING = "1";
    public static final String STATUS_SMS_SENT = "2";
    private String mode;

    /**
     * An empty field is ignored silently, an invalid number queues a WRONG_NUMBER tip, and a valid
     * one goes to the listener. Focus moves to the code field only when a listener is set.
     */
    private void requestSmsCode(View v) {
        String phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        if (!RegexUtils.isMobileExact(phoneNumber)) {
            tipDialog = new LoginTipDialog.Builder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
        } else {
            if (null != sendSmsListener) {
                sendSmsListener.onSendSms(v, phoneNumber);
                smsEditText.requestFocus();
            }
        }
    }

    private void setListeners() {
        toolBar.setOnBackClickListener(v -> {
            onBackClick(v);
        });

        dialog.addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResume() {

            }

            // Reached on a system-back cancel, which is possible only when the dialog is
            // cancelable. It mirrors onBackClick so both exits notify the caller and tear down the
            // ad.
            @Override
            public void onCancel() {
                //点击系统back键
                if (null != dismissListener) {
                    dismissListener.onClick(null);
                }
                dismiss();
            }

            @Override
            public void onDismiss() {

            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the phone greys both buttons and drops both flags, whatever is in the
                // code field.
                if (charSequence.length() < 1) {
                    //获取验证码按钮
                    sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    phoneFilled = false;
                    //登录按钮
                    loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    canLogin = false;
                } else {
                    phoneFilled = true;
                    // A disabled send button, for instance one disabled through getSendSmsButton,
                    // keeps its grey background even with a number typed.
                    if (!sendSmsButton.isEnabled()) {
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    } else {
                        sendSmsButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                    //已经输入了验证码
                    if (smsEditText.getText().toString().length() > 0) {
                        canLogin = true;
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        smsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Code edits are ignored while the phone is empty, so a code typed first leaves
                // login grey until the phone watcher sees it.
                if (phoneFilled) {
                    if (charSequence.length() < 1) {
                        //登录按钮
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        canLogin = false;
                    } else {
                        //登录按钮
                        loginButton.setBackground(context.getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        canLogin = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendSmsButton.setOnClickListener(v -> {
            requestSmsCode(v);
        });

        loginButton.setOnClickListener(v -> {
            attemptLogin(v);
        });

        privacyText.setOnClickListener(v -> {
            onUserProtocolClick(v);
        });

        agreementText.setOnClickListener(v -> {
            onServiceAgreementClick(v);
        });
    }

    private void initViews() {
        agreementText = contentView.findViewById(R.id.ctv_agreement);
        privacyText = contentView.findViewById(R.id.ctv_privacy);
        toolBar = contentView.findViewById(R.id.ctb_login_bar);
        phoneInput = contentView.findViewById(R.id.et_input_phone);
        smsEditText = contentView.findViewById(R.id.et_input_sms);

        if (TextUtils.isEmpty(mode)) {
            toolBar.setVisibility(View.VISIBLE);
        } else {
            if ("closeBack".equals(mode)) {
                toolBar.setVisibility(View.INVISIBLE);
            } else {
                toolBar.setVisibility(View.VISIBLE);
            }
        }

        //设置hint字体
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(DensityUtils.dip2px(14.0F), false);

        SpannableString phoneNumberHint = new SpannableString(context.getResources().getString(R.string.hzwz_tips_please_input_phone_number));
        phoneNumberHint.setSpan(textSize, 0, phoneNumberHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneInput.setHint(new SpannedString(phoneNumberHint));

        SpannableString smsHint = new SpannableString(context.getResources().getString(R.string.hzwz_tips_input_verify_code));
        smsHint.setSpan(textSize, 0, smsHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsEditText.setHint(new SpannedString(smsHint));

        sendSmsButton = contentView.findViewById(R.id.tv_send_sms);
        loginButton = contentView.findViewById(R.id.btn_phone_login);
        agreeCheckBox = contentView.findViewById(R.id.cbox_argee);

        // 加载广告
        FrameLayout fl_ad_container = contentView.findViewById(R.id.full_login_user_ad);
        // The ad is requested during view setup, so it starts loading before show is called.
        showAd(fl_ad_container);

        String userDealInfo = ResUtils.getString(R.string.hzwz_tips_login_argee);
        SpannableString content = new SpannableString(userDealInfo);
        // Opens the service protocol page, drawn in the link colour with an underline.
        ClickableSpan service_protocol_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        };
        // Opens the user protocol page, with the same colour and underline as the service link.
        ClickableSpan user_protocol_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        };
        // The fixed ranges 0–7 and 9–16 assume the agreement string has at least 16 characters, or
        // setSpan throws IndexOutOfBoundsException.
        content.setSpan(service_protocol_span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(user_protocol_span, 9, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 申请展示广告
     *
     * @param container 存放广告的容器
     */
    private void showAd(ViewGroup container) {
        //申请信息流广告，类型1
        QuickManager.INSTANCE.showRealTimeInfoFlow((Activity) context, container, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_outer(), 1, null, 0, null);
    }

    /**
     * Checks run in order: the canLogin flag, the agreement checkbox (toast), the phone regex
     * (WRONG_NUMBER tip) and then an empty code (VERIFICATION_FAIL tip). Only input passing all
     * four reaches the listener.
     */
    private void attemptLogin(View v) {
        if (!canLogin) {
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            //需要同意用户协议
            ToastUtils.toast(R.string.hzwz_tips_no_argee);
            return;
        }
        String phone = phoneInput.getText().toString();
        // canLogin already implies a non-empty phone, so this is where a typed but malformed
        // number is caught before login.
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            tipDialog = new LoginTipDialog.Builder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.WRONG_NUMBER);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
            return;
        }
        String smsCode = smsEditText.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            tipDialog = new LoginTipDialog.Builder().createWithStyle((Activity) context, LoginTipDialog.LoginTipDialogStyle.VERIFICATION_FAIL);
            DialogQueueManager.INSTANCE.addTask((Activity) context, tipDialog, true);
            return;
        }

        // 回调外部验证手机 && 验证码
        if (null != phoneLoginListener) {
            phoneLoginListener.onPhoneLogin(v, phone, smsCode);
        }
    }

    private void onServiceAgreementClick(View widget) {
        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url());
    }

    private void onBackClick(ImageView imageView) {
        if (null != dismissListener) {
            dismissListener.onClick(null);
        }
        dismiss();
    }

    /**
     * NEW_TASK lets the context start the page even without an activity task. Any launch failure
     * is swallowed, leaving the dialog unchanged.
     */
    private void openWebPage(String url) {
        try {
            Intent intent = new Intent(context, WebViewActivityNew.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    private void onUserProtocolClick(View widget) {
        openWebPage(ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url());
    }

    /**
     * Each setter returns this so listeners can be chained before show.
     */
    public LoginUserFullDialog setOnDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
        return this;
    }

    public LoginUserFullDialog setSendSmsListener(SendSmsListener listener) {
        sendSmsListener = listener;
        return this;
    }

    /**
     * The keyboard is hidden and the ad destroyed even when the dialog is no longer showing. Only
     * the dismiss call itself is guarded.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput((Activity) context);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    public LoginUserFullDialog setPhoneLoginListener(PhoneLoginListener listener) {
        phoneLoginListener = listener;
        return this;
    }

    public LoginUserFullDialog setStatusFlag(String mode) {
        if (!TextUtils.isEmpty(mode) && mode.equals(STATUS_IDLE)) {
        }

        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Receives only a non-empty number that passed RegexUtils.isMobileExact.
     */
    public interface SendSmsListener {
        void onSendSms(View view, String phoneNumber);
    }

    /**
     * Receives a regex-valid phone and a non-empty code; whether the code is correct is left to
     * the implementer.
     */
    public interface PhoneLoginListener {
        void onPhoneLogin(View view, String phoneNumber, String smsCode);
    }

    /**
     * Exposes the send button so callers can change its enabled state, which the phone watcher
     * reads to choose its background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }

    private static final int FLOW_TYPE_BANNER = 1;
}
