/*
 * Ends the task-bonus claim: success needs no further action, and a failure shows the server
 * message as a toast.
 */
package com.hz.wzsdk.core.api;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

/**
 * 领取奖励回调
 *
 */
class TaskBonusReceiveCallback implements DataApi.BonusReceiveCallback {
    @SuppressWarnings("unused")
    private final TaskBonusActionCallback actionCallback;

    TaskBonusReceiveCallback(TaskBonusActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onSuccess(BonusResultBean bonusResultBonus) {
    }


    @Override
    public void onFail(String errMsg) {
        ToastUtils.toast(errMsg);
    }
}
