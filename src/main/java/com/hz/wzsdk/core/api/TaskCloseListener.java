/*
 * Close-button handler for the task bonus dialog: it tells the caller the bonus was skipped and
 * then dismisses the dialog.
 */
package com.hz.wzsdk.core.api;

import android.view.View;

import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 任务红包弹窗关闭监听
 *
 */
class TaskCloseListener implements View.OnClickListener {
    private final TaskBonusCallback taskCallback;
    private final BonusBaseDialog dialog;

    TaskCloseListener(TaskBonusCallback taskCallback, BonusBaseDialog dialog) {
        this.taskCallback = taskCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (taskCallback.bonusCallback != null) {
            taskCallback.bonusCallback.onSkip();
        }
        dialog.dismiss();
    }
}
