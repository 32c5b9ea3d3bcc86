/*
 * Completes a timer bonus after performBonusAction. Success dismisses the dialog, notifies the
 * caller, reports a video task when the reward came from video, and sends the claim with a
 * TimerBonusReceiveCallback that shows the reward. Failure is passed to the caller, and videoClose
 * dismisses the dialog.
 */
package com.hz.wzsdk.core.api;

import com.hz.wzsdk.core.bll.dynamic.inner.TimerRedPacketManager;

/**
 * 定时红包领取动作回调
 *
 */
class TimerBonusActionCallback implements DialogApi.BonusActionCallback {
    final TimerConfirmListener confirmListener;

    TimerBonusActionCallback(TimerConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(String bonusSign, boolean needBonus) {
        //关闭奖励提示弹框
        confirmListener.dialog.dismiss();
        // The caller hears success before the claim request is sent; the reward toast or dialog
        // only follows the server reply.
        if (confirmListener.timerCallback.bonusCallback != null) {
            confirmListener.timerCallback.bonusCallback.onSuccess();
        }
        //免费金币 激励视频看完成功
        if (needBonus) {
            TimerRedPacketManager.getInstance().submitTask("VIDEO");
        }
        //接口服记录定时红包领取完成
        DataApi.getInstance().bonusReceive(bonusSign, true, new TimerBonusReceiveCallback(this));
    }

    @Override
    public void onFail(String errMsg) {
        if (confirmListener.timerCallback.bonusCallback != null) {
            confirmListener.timerCallback.bonusCallback.onFail(errMsg);
        }
    }

    @Override
    public void videoClose() {
        //视频关闭后关闭奖励提示弹框
        confirmListener.dialog.dismiss();
    }
}
