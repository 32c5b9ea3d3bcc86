/*
 * Shows a centered, non-cancelable phone login dialog where the user types a phone number and an
 * SMS code, then hands both to listeners set by the caller. initView looks up the views and picks
 * the back mode, and initData then wires text watchers and click handlers onto those views, so it
 * relies on initView having run first. The watchers share two flags, phoneFilled and loginEnabled,
 * which track whether the fields hold text and gate the login button, and they swap the button
 * backgrounds between two drawables to show that state. The send-SMS and login handlers check the
 * number with RegexUtils before calling their listeners, and the two agreement texts open URLs
 * from ContentConfig in WebViewActivityNew.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.view.Gravity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * 描述：标准手机登录界面
 */

public class LoginPhoneFloatDialog extends AdDialog {
    /**
     * True while the phone field holds at least one character; the SMS-code watcher only updates
     * the login button when this is true.
     */
    private boolean phoneFilled;
    /**
     * Gate checked first by the login click handler; the watchers set it true only when both the
     * phone and code fields are non-empty.
     */
    private boolean loginEnabled;
    /**
     * Compared with "closeBack" in initView; any other value, including null, leaves the back icon
     * visible.
     */
    private String backMode;
    private OnSendSmsListener sendSmsListener;
    private View.OnClickListener closeListener;
    private OnPhoneLoginListener phoneLoginListener;
    EditText phoneInput;
    EditText smsCodeInput;
    Button loginButton;
    TextView sendSmsButton;
    ImageView backIcon;
    TextView agreeText;
    TextView privacyText;
    TextView andText;

    public LoginPhoneFloatDialog(Activity activity, String backMode) {
        super(activity);
        this.backMode = backMode;
        // Outside touches and cancel are both turned off, so these cannot close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_login_phone_dialog;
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
        return true;
    }

    @Override
    protected void initData() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty phone field: both buttons get the bg5 drawable and both flags clear, so
                // deleting the number also disables login even while a code is still typed.
                if (s.length() < 1) {
                    sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    phoneFilled = false;
                    loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    loginEnabled = false;
                } else {
                    phoneFilled = true;
                    // 此时phoneFilled一定为true
                    if (!sendSmsButton.isEnabled()) {
                        // A disabled send-SMS button keeps the bg5 look even with a number typed;
                        // an enabled one gets the regular bg drawable.
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                    }else {
                        sendSmsButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                    // Covers a code typed before the number, e.g. code "1234" then phone "1": this
                    // branch enables login. There is no else, so with an empty code loginEnabled
                    // keeps its previous value.
                    if (smsCodeInput.getText().toString().length() > 0) {
                        loginEnabled = true;
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;
                }

                // isMobileExact rejects a non-empty number that is not a valid mobile number; the
                // listener is reached only after both checks pass.
                if (!RegexUtils.isMobileExact(phoneNum)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }

                if (sendSmsListener != null) {
                    sendSmsListener.onSendSms(v, phoneNum);
                    // Focus moves to the code field only when a listener exists, right after it
                    // has been told to send.
                    smsCodeInput.requestFocus();
                }
            }
        });

        smsCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Does nothing while the phone field is empty, so a code typed first leaves login
                // disabled until the phone watcher sees a number.
                if (phoneFilled) {
                    if (s.length() < 1) {
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg5));
                        loginEnabled = false;
                    } else {
                        loginButton.setBackground(getContext().getResources().getDrawable(R.drawable.shape_common_button_r20_bg));
                        loginEnabled = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a toast until the watchers have seen text in both fields.
                if (!loginEnabled) {
                    return;
                }

                // The number and code are checked again because loginEnabled only records
                // non-empty text, not a valid number.
                String phoneNum = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.toast(R.string.wz_login_entry_phone_number);
                    return;
                }

                if (!RegexUtils.isMobileExact(phoneNum)) {
                    ToastUtils.toast(R.string.wz_login_entry_right_phone_number);
                    return;
                }

                String smsCode = smsCodeInput.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.toast(R.string.wz_login_entry_sms_code);
                    return;
                }

                if (phoneLoginListener != null) {
                    phoneLoginListener.onLogin(v, phoneNum, smsCode);
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, which also hides the keyboard through the dismiss override,
                // then notifies closeListener with the clicked view.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from ContentConfig on each click rather than stored, so it
                // reflects the value held at that moment.
                String url = ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url();
                openWebPage(url);
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url();
                openWebPage(url);
            }
        });
    }

    /**
     * Each setter returns this so calls can be chained after the constructor.
     */
    public LoginPhoneFloatDialog setOnCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    public LoginPhoneFloatDialog setOnSendSmsListener(OnSendSmsListener listener) {
        this.sendSmsListener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Hides the soft keyboard for the activity held in activityRef once the dialog is gone.
        KeyboardUtils.hideSoftInput(activityRef.get());
    }

    @Override
    protected void initView() {
        phoneInput = findViewById(R.id.et_input_phone);
        smsCodeInput = findViewById(R.id.et_input_sms);
        loginButton = findViewById(R.id.btn_phone_login);
        sendSmsButton = findViewById(R.id.tv_send_sms);
        backIcon = findViewById(R.id.iv_back_icon);
        agreeText = findViewById(R.id.tv_phone_agree);
        andText = findViewById(R.id.tv_and);
        privacyText = findViewById(R.id.tv_phone_privacy);

        phoneFilled = false;
        // In closeBack mode the back icon is hidden and the key listener returns true for every
        // back-key event, consuming it so the back key cannot close the dialog.
        if (!TextUtils.isEmpty(backMode) && "closeBack".equals(backMode)) {
            backIcon.setVisibility(View.GONE);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
                }
            });
        } else {
            backIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Exposes the send-SMS view so callers can change it, e.g. disable it; the phone watcher reads
     * its isEnabled state to pick a background.
     */
    public TextView getSendSmsButton() {
        return sendSmsButton;
    }

    public LoginPhoneFloatDialog setOnPhoneLoginListener(OnPhoneLoginListener listener) {
        this.phoneLoginListener = listener;
        return this;
    }

    public interface OnPhoneLoginListener {
        void onLogin(View v, String phoneNum, String smsCode);
    }

    public interface OnSendSmsListener {
        void onSendSms(View v, String phoneNum);
    }

    /**
     * Starts WebViewActivityNew with the URL under the "url" extra and FLAG_ACTIVITY_NEW_TASK set;
     * any Throwable, such as a null from activityRef.get(), is swallowed so a click cannot crash
     * the dialog.
     */
    private void openWebPage(String url) {
        try {
            Intent intent = new Intent(activityRef.get(), WebViewActivityNew.class);
            intent.putExtra("url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityRef.get().startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
