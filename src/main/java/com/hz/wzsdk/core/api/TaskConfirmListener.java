/*
 * Confirm-button handler for the task bonus dialog. It hands the claim to
 * DialogApi.performBonusAction with a TaskBonusActionCallback built from this listener.
 */
package com.hz.wzsdk.core.api;

import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 任务红包弹窗点击监听
 *
 */
class TaskConfirmListener implements View.OnClickListener {
    final TaskBonusCallback taskCallback;
    final BonusInfoBean bonusInfo;
    final BonusBaseDialog dialog;

    TaskConfirmListener(TaskBonusCallback taskCallback,
                        BonusInfoBean bonusInfo, BonusBaseDialog dialog) {
        this.taskCallback = taskCallback;
        this.bonusInfo = bonusInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the same view within 3000 ms of the previous one are ignored, so one tap
        // cannot start two claims.
        if (ClickUtils.isFastDoubleClick(v, 3000L)) {
            return;
        }
        // The bonus type comes from the clicked view's tag, which must hold an Integer; the empty
        // rewardKey makes a video claim use the default ad location.
        taskCallback.dialogApi.performBonusAction(taskCallback.activity,
                (Integer) v.getTag(), bonusInfo.getRewardSign(), "", new TaskBonusActionCallback(this));
    }
}
