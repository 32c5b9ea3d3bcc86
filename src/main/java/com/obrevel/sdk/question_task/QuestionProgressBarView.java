/*
 * Draws a horizontal progress bar for a quiz. initViews inflates the layout and keeps the
 * background line, the stage container and the yellow fill view. setProgress then rebuilds one
 * labelled dot per question and sizes the fill up to the current index, with the stages spread
 * over a fixed 250dp width.
 */
package com.obrevel.sdk.question_task;

import app.task.ui.DisplayHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

public class QuestionProgressBarView extends FrameLayout {
    public ViewGroup stageContainer;
    public View progress;
    public ViewGroup bgLine;

    public QuestionProgressBarView(Context context) {
        super(context);
        initViews();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuestionProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 设置进度
     *
     * @param allStages 总题数
     * @param index     第几题
     */
    public void setProgress(int allStages, int index) {
        //前后两端的间距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgLine.getLayoutParams();
        // Each stage gets 250dp / allStages, and half of that, less 3dp, is cut from each end of
        // the line. Example: 5 stages gives 25dp - 3dp = 22dp per side, worked in integer pixels.
        int padding = DisplayHelper.getInstance().dpToPx(250.0F) / allStages / 2 - DisplayHelper.getInstance().dpToPx(3.0F);
        params.setMargins(padding, 0, padding, 0);
        bgLine.setLayoutParams(params);
        List<RedPackageStage> stages = new ArrayList<>();
        for (int i = 1; i <= allStages; i++) {
            RedPackageStage stage = new RedPackageStage();
            // Labels use 1-based question numbers.
            stage.bottom = "第" + i + "题";
            stages.add(stage);
        }
        // Old dots are removed first, so calling setProgress again does not stack them.
        stageContainer.removeAllViews();
        for (int i = 0; i < stages.size(); i++) {
            RedPackageStage stage = stages.get(i);
            // Inflated with attachToRoot false and then added by hand below, using the application
            // context from AppContext rather than this view's context.
            View view = LayoutInflater.from(((SdkConfigImpl) AppContext.instance).application).inflate(R.layout.obrevel_question_progress_bar_item, stageContainer, false);
            View spot = view.findViewById(R.id.iv_spot);
            TextView textView = (TextView) view.findViewById(R.id.ff);
            textView.setText(stage.bottom);
            spot.setVisibility(View.VISIBLE);
            //更新选中的背景进度
            ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
            // A negative index is treated as 0, which leaves the fill at its 6dp minimum.
            int clampedIndex = index > 0 ? index : 0;
            // Multiplying before dividing keeps integer precision. Example: index 2 of 5 gives
            // 250dp * 2 / 5 = 100dp, plus 6dp for a width of 106dp.
            int dpToPx = DisplayHelper.getInstance().dpToPx(250.0F) * clampedIndex / allStages;
            layoutParams.width = dpToPx + DisplayHelper.getInstance().dpToPx(6.0F);
            stageContainer.addView(view);
        }

    }

    public final void initViews() {
        // The layout is attached to this view, so the findViewById lookups that follow search it.
        LayoutInflater.from(((SdkConfigImpl) AppContext.instance).application).inflate(R.layout.obrevel_question_progress_bar, this, true);
        bgLine = (ViewGroup) findViewById(R.id.bg_line);
        stageContainer = (ViewGroup) findViewById(R.id.container_question_progress);
        progress = findViewById(R.id.view_bg_yellow);
    }
}
