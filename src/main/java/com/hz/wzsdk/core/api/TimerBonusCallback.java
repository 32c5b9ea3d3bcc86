/*
 * Turns fetched timer bonus info into a queued dialog that always uses the timer style. It binds
 * the info, the bonus type and the key, and wires close and confirm listeners that share this
 * object. Failures show a toast only when showToast is set, and the caller is told either way.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 获取定时红包详情回调
 *
 */
class TimerBonusCallback implements DataApi.BonusInfoCallback {
    final DialogApi dialogApi;
    final String rewardKey;
    final DialogApi.BonusCallback bonusCallback;
    final Activity activity;
    final int bonusType;
    final boolean showToast;

    TimerBonusCallback(DialogApi dialogApi, int bonusType, Activity activity, String rewardKey,
                       DialogApi.BonusCallback bonusCallback, boolean showToast) {
        this.dialogApi = dialogApi;
        this.bonusType = bonusType;
        this.activity = activity;
        this.rewardKey = rewardKey;
        this.bonusCallback = bonusCallback;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(BonusInfoBean bonusInfo) {
        // Only bonus types 1 and 2 record the timer-gift display stat.
        if (bonusType == 1 || bonusType == 2) {
            //绑定定时弹框
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_NUM.key, "");
        }
        int type = BonusBaseDialog.BonusStyle.TIMER.indexOf();
        BonusBaseDialog baseDialog = dialogApi.buildBonusDialog(activity, type);
        baseDialog.bindBonusInfo(bonusInfo, bonusType, rewardKey);
        baseDialog.setDismissListener(new TimerCloseListener(this, baseDialog));
        baseDialog.setMainClickListener(new TimerConfirmListener(this, bonusInfo, baseDialog));
        // Queued without the extra true flag that the task and update dialogs pass.
        DialogQueueManager.INSTANCE.addTask(activity, baseDialog);
    }

    @Override
    public void onFail(String errMsg, String msg) {
        if (showToast) {
            ToastUtils.toast(msg);
        }
        if (bonusCallback != null) {
            bonusCallback.onFail(msg);
        }
    }
}
