/*
 * Builds a modal dialog that lists task steps, using the given experience seconds and reward unit
 * in the step texts, with each value coloured red inside its sentence. The constructor stores both
 * values and builds the dialog at once. If the Activity was null or finishing at that point, the
 * dialog stays null and show() retries the build before showing. A static flag in NewsTaskModel
 * stops show() from doing anything. The start button closes the dialog through dismiss().
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.api.AppUtils2;

/**
 * 任务详情弹窗
 */
public class TaskDetailDialog {
    private Activity activity;
    /**
     * Null until initDialog succeeds; the null checks in initDialog and show make the build happen
     * at most once per instance.
     */
    private Dialog dialog;
    private View contentView;
    private TextView taskDescView; // 安装任务
    private TextView rewardDescView; //奖励

    private String experienceSeconds; // 时长
    private String rewardUnit; // 奖励单位

    public TaskDetailDialog(Activity activity, String experienceSeconds, String rewardUnit){
        this.activity = activity;
        this.experienceSeconds = experienceSeconds;
        this.rewardUnit = rewardUnit;
        initDialog();
    }

    private void initDialog() {
        // An absent or finishing Activity cannot host a dialog, so the build is skipped and all
        // views stay null; show() retries the build but shows nothing unless it succeeds.
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(dialog == null){
            dialog = new Dialog(activity, R.style.mdTaskDialog);
            contentView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_task_detail_dialog, null);
            // The no-title feature must be requested before setContentView, because Android throws
            // once content has been added to the window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            contentView.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            taskDescView = contentView.findViewById(R.id.tv_task_desc);
            rewardDescView = contentView.findViewById(R.id.tv_reward_desc);
            String taskDesc = "2、下载安装后，点击体验"+ experienceSeconds +"秒";
            SpannableStringBuilder taskDescSpannable = new SpannableStringBuilder(taskDesc);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            // For "30" the text has twelve characters before the value, so index is 12 and end is
            // 14, and the trailing 秒 makes the length 15; an empty value gives end equal to index,
            // so no span is set.
            int index = taskDesc.indexOf(experienceSeconds);
            int end = index + experienceSeconds.length();
            if(index >= 0 && end > index && end < taskDesc.length()){
                taskDescSpannable.setSpan(colorSpan, index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            taskDescView.setText(taskDescSpannable);

            String taskReward = "3、返回列表页，即可获得奖励"+ rewardUnit;
            SpannableStringBuilder taskRewardSpannable = new SpannableStringBuilder(taskReward);
            int rewardStart = taskReward.indexOf(rewardUnit);
            int rewardEnd = rewardStart + rewardUnit.length();
            // This check uses <= rather than <, because the unit ends the text: a two-character
            // unit starts at 14 and ends at 16, which equals the length.
            if(rewardStart >= 0 && rewardEnd > rewardStart && rewardEnd <= taskReward.length()){
                taskRewardSpannable.setSpan(colorSpan, rewardStart, rewardEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            rewardDescView.setText(taskRewardSpannable);
        }
    }

    public void dismiss(){
        if(dialog != null){
            dialog.cancel();
        }
    }

    public void show(){
        // While this static flag is set, nothing is built or shown.
        if(com.drabevia.sdk.mduisdk.anim.NewsTaskModel.versionNotMatchKey){
            return;
        }
        if(dialog == null){
            initDialog();
        }
        // The isShowing check keeps repeated show() calls from showing the same dialog again.
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }

    }
}
