/*
 * Shows a tip text passed to the constructor, rendered as HTML, in a centered dialog that ignores
 * cancel, outside taps and back press and takes its close area from the layout returned by
 * getCloseLayoutResId.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class MineGradleTipsDialog extends AdDialog {

    private TextView contentText;
    private String content;

    public MineGradleTipsDialog(Activity activity, String content) {
        super(activity);
        this.content = content;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowParams(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nodes_mine_gradle_tips;
    }

    @Override
    protected int getCloseLayoutResId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.tv_content);
        // Null or empty content leaves the layout's own text in place; otherwise tags such as <b>
        // become styled text instead of being shown literally.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(Html.fromHtml(content));
        }

    }

    @Override
    protected void initData() {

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
