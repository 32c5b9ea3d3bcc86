/*
 * Shows the task rules in a centered, non-cancelable dialog, using the config's reward description
 * as its HTML content. A null or empty rule string gives an empty text view instead of an HTML
 * parse. Dismissing the dialog passes the base class's activityRef activity to
 * DialogApi.showActivityChap, as the reward dialog also does.
 */
package com.hz.wzsdk.wzactivities.videotask.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class VideoTaskRuleDialog extends AdDialog {

    private Activity activity;
    private String ruleText ;
    private TextView contentView;

    public VideoTaskRuleDialog(Activity context, String ruleText) {
        super(context);
        this.activity = context;
        this.ruleText = ruleText;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // centered, 85% of the screen width
        setGravityAndWidth( Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_task_rule;
    }

    @Override
    protected void initView() {
        contentView = (TextView) findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(ruleText)) {
            // The rule string is parsed as HTML, so tags in the config text are shown as
            // formatting rather than as raw markup.
            contentView.setText(Html.fromHtml(ruleText));
        } else {
            contentView.setText("");
        }
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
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
