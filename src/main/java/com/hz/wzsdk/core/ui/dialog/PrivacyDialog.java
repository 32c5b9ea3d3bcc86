/*
 * Shows a consent dialog that cannot be cancelled, whose body text contains two tappable titles
 * that each open a web page through openWebUrl. The two buttons each dismiss the dialog and then
 * report the user's choice to the PrivacyChoiceListener given to the constructor. The AdDialog
 * hooks are overridden to supply the layout and to turn off the close button, animation and back
 * press.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.ui.activity.WebViewActivityNew;

public class PrivacyDialog extends AdDialog {
    private PrivacyChoiceListener choiceListener;

    public PrivacyDialog(Activity context, PrivacyChoiceListener listener) {
        super(context, 0L);
        this.choiceListener = listener;
        // Together with setCancelable(false), this keeps outside taps and the cancel path from
        // closing the dialog, so the user must pick one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_privacy_dialog;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected void initView() {
        TextView content = findViewById(R.id.tv_protocol);
        TextView agree = findViewById(R.id.btn_agree);
        TextView cancel = findViewById(R.id.btn_not_agree);
        // The span ranges below are found by searching this string, so the two bracketed titles
        // must stay in it word for word. If a title is missing, indexOf returns -1 and setSpan
        // rejects the negative range.
        String privacyText = "欢迎使用" + AppUtils.getAppName() + "!我们非常重视您的隐私和个人信息保护。在您使用此应用前，请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可开始使用" + AppUtils.getAppName() + "。点击“同意”，即表示您同意本条款及用户隐私协议，并确认您已经阅读。本软件稍后需要向您申请获取相关权限，在此，我们对一些重要的权限使用做出解释说明，请您仔细阅读并充分理解。重要权限说明:";
        SpannableString spannableString = new SpannableString(privacyText);
        // The first bracketed title opens the service protocol URL held in ContentConfig.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String webUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getService_protocol_url();
                openWebUrl(webUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This paint setup makes both titles look like links: a fixed colour plus an
                // underline.
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, privacyText.indexOf("《用户协议》"), privacyText.indexOf("《用户协议》") + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String webUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getUser_protocol_url();
                String webUrlUser = webUrl;
                NewDynamicConfig config = DynamicConfigManager.getInstance().getDynamicConfig();
                // A companyShow of 0 appends the longer company wording. Any other value, or a
                // missing config, appInfo or privacy object, falls back to the short wording.
                if (config != null && config.getAppIn() != null && config.getAppIn().getPrivacy() != null) {
                    if (config.getAppIn().getPrivacy().getCompanyShow() == 0) {
                        webUrlUser = webUrl + "?company=示例集团（以下称为\"我司\"）";
                    } else {
                        webUrlUser = webUrl + "?company=我司";
                    }
                } else {
                    webUrlUser = webUrl + "?company=我司";
                }
                openWebUrl(webUrlUser);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResUtils.getColor(R.color.hzwz_color_0c84));
                ds.setUnderlineText(true);
            }
        }, privacyText.indexOf("《隐私政策》"), privacyText.indexOf("《隐私政策》") + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, and
        // neither title would open.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. A null listener is allowed and
                // just skips the callback.
                dismiss();
                if (null != choiceListener) {
                    choiceListener.onCancel();
                }
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != choiceListener) {
                    choiceListener.onOk();
                }
            }
        });
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds an explicit intent for WebViewActivityNew from the activity held by AdDialog's
     * activityRef and passes the page under the extra key "url". It uses FLAG_ACTIVITY_NEW_TASK
     * when starting the activity.
     */
    private void openWebUrl(String webUrl) {
        Intent intent = new Intent();
        intent.setClass(activityRef.get(), WebViewActivityNew.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", webUrl);
        activityRef.get().startActivity(intent);
    }

    /**
     * 用户选择
     */
    public interface PrivacyChoiceListener {
        /**
         * Called by the disagree button after the dialog is dismissed.
         */
        void onCancel();

        /**
         * Called by the agree button after the dialog is dismissed.
         */
        void onOk();
    }
}
