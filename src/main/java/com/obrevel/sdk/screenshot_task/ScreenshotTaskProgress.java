package com.obrevel.sdk.screenshot_task;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.Stage;

/**
 * The reward steps of a screenshot task side by side: each step's title over its reward.
 */
public class ScreenshotTaskProgress extends LinearLayout {

    public ScreenshotTaskProgress(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ScreenshotTaskProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(ScreenshotTaskBean task) {
        removeAllViews();
        if (task == null || task.timeline == null || task.timeline.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (Stage stage : task.timeline) {
            TextView step = new TextView(getContext());
            step.setGravity(Gravity.CENTER);
            step.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            step.setTextColor(Color.parseColor("#666666"));
            step.setText(stage.title + "\n" + (stage.sub_title == null ? "" : stage.sub_title));
            addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
