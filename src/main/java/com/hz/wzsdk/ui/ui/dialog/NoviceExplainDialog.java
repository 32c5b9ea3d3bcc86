/*
 * Explains the newcomer tasks, either with the layout's two default blocks or with a rule text
 * supplied beforehand. initView shows exactly one of the two and hides the other. The dialog uses
 * a custom close layout and turns back-key dismissal off.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class NoviceExplainDialog extends AdDialog {

    private RelativeLayout defaultLayout1;
    private RelativeLayout defaultLayout2;
    private TextView ruleDescView;
    private String ruleDesc;

    public NoviceExplainDialog(Activity context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_explain;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Must be called before initView runs, because the text is read there once. A later call does
     * not change what is shown.
     */
    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initView() {
        defaultLayout1 = (RelativeLayout) findViewById(R.id.rl_dialog_novice_explain_default1);
        defaultLayout2 = (RelativeLayout) findViewById(R.id.rl_dialog_novice_explain_default2);
        ruleDescView = (TextView) findViewById(R.id.tv_dialog_novice_explain_ruledesc);
        // TextUtils.isEmpty treats null and "" alike, so an unset ruleDesc shows both default
        // blocks. For example, "Finish 3 tasks" hides the defaults and shows that text instead.
        if (TextUtils.isEmpty(ruleDesc)) {
            defaultLayout1.setVisibility(View.VISIBLE);
            defaultLayout2.setVisibility(View.VISIBLE);
            ruleDescView.setVisibility(View.GONE);
        } else {
            defaultLayout1.setVisibility(View.GONE);
            defaultLayout2.setVisibility(View.GONE);
            ruleDescView.setVisibility(View.VISIBLE);
            ruleDescView.setText(ruleDesc);
        }
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
