/*
 * Shows a subsidy amount, passed in as text, in a centred dialog with close and back press
 * enabled. Dismissing it calls DialogApi.showActivityChap with the host activity.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 补贴金额弹窗
 */
public class UserDoseSubsidyDialog extends AdDialog {

    private Activity activity;
    private MultipleTextView moneyView;
    private TextView contentView;
    private String content;

    /**
     * content is the amount text; initView writes it into moneyView.
     */
    public UserDoseSubsidyDialog(Activity activity, String content) {
        super(activity);
        this.activity = activity;
        this.content = content;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_subsidy;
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
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        moneyView = findViewById(R.id.tv_money);
        contentView = findViewById(R.id.tv_content);
        // The text is set unchanged and with no suffix, unlike the reward dialog, which appends 元.
        moneyView.setContentText(content);
    }

    @Override
    protected void initListeners() {

    }
}
