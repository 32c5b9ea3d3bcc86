/*
 * Completes a task bonus after performBonusAction succeeds or fails. It reaches the dialog and the
 * caller's BonusCallback through the TaskConfirmListener that created it. On success it dismisses
 * the dialog, notifies the caller, reports a video task when the reward came from video, and then
 * asks DataApi to record the claim.
 */
package com.hz.wzsdk.core.api;

import com.hz.wzsdk.core.bll.dynamic.inner.TimerRedPacketManager;

/**
 * 任务红包领取动作回调
 *
 */
class TaskBonusActionCallback implements DialogApi.BonusActionCallback {
    final TaskConfirmListener confirmListener;

    TaskBonusActionCallback(TaskConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(String bonusSign, boolean needBonus) {
        //关闭奖励提示弹框
        confirmListener.dialog.dismiss();
        // The caller is told of success before the claim request is sent, so onSuccess does not
        // mean the server has recorded it.
        if (confirmListener.taskCallback.bonusCallback != null) {
            confirmListener.taskCallback.bonusCallback.onSuccess();
        }
        //免费金币 激励视频看完成功
        if (needBonus) {
            TimerRedPacketManager.getInstance().submitTask("VIDEO");
        }
        //接口服记录奖励领取完成
        DataApi.getInstance().bonusReceive(bonusSign, true, new TaskBonusReceiveCallback(this));
    }

    @Override
    public void onFail(String errMsg) {
        if (confirmListener.taskCallback.bonusCallback != null) {
            confirmListener.taskCallback.bonusCallback.onFail(errMsg);
        }
    }

    @Override
    public void videoClose() {
        confirmListener.dialog.dismiss();
    }
}
