package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the reader that the reading reward is ready and the reward time has started; confirming
 * shows the reward panel.
 */
public class TaskDialog {

    private final Activity activity;
    private final AlertDialog.Builder builder;

    public TaskDialog(Activity activity, final Callbacks.ActionCallback callback) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity)
                .setTitle("阅读任务完成")
                .setMessage("奖励时间已开启，点击查看奖励详情")
                .setPositiveButton("查看", (dialog, which) -> {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("稍后", (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                });
    }

    public void show() {
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
