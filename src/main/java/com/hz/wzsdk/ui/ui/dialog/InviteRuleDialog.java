/*
 * Displays a rule text in a centered dialog that ignores outside taps and the cancel flag.
 * Instead, it enables a close control, the back key and animation.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 规则提示
 */
public class InviteRuleDialog extends AdDialog {

    private String rule;
    private TextView ruleView;

    public InviteRuleDialog(Activity activity, String rule) {
        super(activity);
        // The rule is only stored here and is written into the TextView in initView. No setter
        // exists, so the text can't be changed afterwards.
        this.rule = rule;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_rule;
    }

    @Override
    protected void initView() {
        ruleView = (TextView) findViewById(R.id.tv_rule);
        ruleView.setText(rule);
    }

    @Override
    protected void initListeners() {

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
    protected boolean isAnimationEnabled() {
        return true;
    }
}
