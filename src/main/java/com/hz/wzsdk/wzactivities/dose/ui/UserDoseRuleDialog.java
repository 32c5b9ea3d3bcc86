/*
 * Shows rule text, given as HTML, in a centred dialog with close and back press enabled. After
 * each dismissal it calls DialogApi.showActivityChap with the host activity.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 规则说明弹窗
 */
public class UserDoseRuleDialog extends AdDialog {

    private Activity activity;
    private String ruleContent;
    public UserDoseRuleDialog(Activity activity, String ruleContent) {
        super(activity);
        this.activity = activity;
        this.ruleContent = ruleContent;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_rule;
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    public void dismiss() {
        // The base dismissal runs before the next DialogApi call, the same order used by the
        // sibling dialogs.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        TextView contentView = findViewById(R.id.tv_content);
        // Null or empty content leaves the text view as the layout defines it; otherwise
        // Html.fromHtml turns the markup into styled text.
        if (!TextUtils.isEmpty(ruleContent)) {
            contentView.setText(Html.fromHtml(ruleContent));
        }
    }

    @Override
    protected void initListeners() {

    }
}
