package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A button showing a download progress: a horizontal bar with a label over it made of a
 * description and the progress text, e.g. "更新中 45%".
 */
public class PorgressButton extends FrameLayout {

    private ProgressBar progressBar;
    private TextView labelView;
    private String descText = "";
    private String progressText = "";

    public PorgressButton(Context context) {
        super(context);
        init(context);
    }

    public PorgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PorgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setDescText(String descText) {
        this.descText = descText == null ? "" : descText;
        updateLabel();
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText == null ? "" : progressText;
        updateLabel();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    private void updateLabel() {
        if (TextUtils.isEmpty(descText) || TextUtils.isEmpty(progressText)) {
            labelView.setText(descText + progressText);
        } else {
            labelView.setText(descText + " " + progressText);
        }
    }
}
