/*
 * Shows a centered, non-cancelable result dialog for a login step, built from a success flag plus
 * title and message resource ids. A nested Builder collects these values, either one by one or
 * from a preset chosen by LoginTipDialogStyle, and passes itself to the constructor. The
 * constructor copies the values into fields, and initView reads them to fill the views. Back press
 * is disabled, and the close area uses dialog_got_button_layout.
 */
package com.hz.wzsdk.core.ui.dialog.login;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class LoginTipDialog extends AdDialog {

    private ImageView headerImage;
    private ColourTextView titleText;
    private TextView contentText;
    /**
     * Copied from the Builder in the constructor; initView reads these three fields to pick the
     * header image and the texts.
     */
    private boolean success;
    private int titleResId;
    private int contentResId;

    public LoginTipDialog(Activity activity, LoginTipDialog.Builder builder) {
        super(activity);
        applyBuilder(builder);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    private void applyBuilder(LoginTipDialog.Builder builder) {
        this.success = builder.success;
        this.titleResId = builder.titleResId;
        this.contentResId = builder.contentResId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login_tip_layout;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        headerImage = findViewById(R.id.iv_header);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);

        if (success) {
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_success));
        } else {
            headerImage.setBackground(headerImage.getContext().getDrawable(R.drawable.ic_dialog_header_failed));
        }

        // Text is set only when both ids are non-zero; a Builder left at its default of 0 for
        // either id leaves both views with the layout's own text.
        if (titleResId != 0 && contentResId != 0) {
            titleText.setText(titleResId);
            contentText.setText(contentResId);

            // Messages longer than 21 characters align to the start, e.g. a 30-character message;
            // 21 or fewer are centered horizontally.
            if (contentText.getText().length()>21){
                contentText.setGravity(Gravity.START);
            }else {
                contentText.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    protected void initData() {
    }

    public static class Builder {
        private boolean success;
        private int titleResId;
        private int contentResId;

        /**
         * Takes a boxed Boolean that is unboxed on assignment, so the argument must not be null.
         */
        public LoginTipDialog.Builder setSuccess(Boolean success) {
            this.success = success;
            return this;
        }

        public LoginTipDialog build(Activity activity) {
            return new LoginTipDialog(activity, this);
        }

        public LoginTipDialog.Builder setTitleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public LoginTipDialog.Builder setContentResId(int contentResId) {
            this.contentResId = contentResId;
            return this;
        }

        /**
         * Overwrites any flag and ids set earlier on this Builder with the preset for style, then
         * builds; each of the three enum values has its own case, and the Builder keeps the preset
         * afterwards.
         */
        public LoginTipDialog createWithStyle(Activity activity, LoginTipDialogStyle style) {
            switch (style) {
                case BIND_SUCCESS:
                    success = true;
                    titleResId = R.string.wz_dialog_login_bind_suc;
                    contentResId = R.string.wz_dialog_login_bind_suc_content;
                    break;
                case WRONG_NUMBER:
                    success = false;
                    titleResId = R.string.wz_dialog_login_phone_error;
                    contentResId = R.string.wz_dialog_login_phone_error_content;
                    break;
                case VERIFICATION_FAIL:
                    success = false;
                    titleResId = R.string.wz_dialog_verification_error;
                    contentResId = R.string.wz_dialog_verification_error_content;
                    break;
            }
            return new LoginTipDialog(activity, this);
        }
    }

    public enum LoginTipDialogStyle {
        WRONG_NUMBER, VERIFICATION_FAIL, BIND_SUCCESS
    }
}
