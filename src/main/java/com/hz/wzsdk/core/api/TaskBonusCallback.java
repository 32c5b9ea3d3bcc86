/*
 * Receives bonus info for a task bonus and turns it into a queued dialog. bonusType, which
 * showTaskBonus fills with the task template id, picks the dialog style through buildBonusDialog.
 * The dialog shows a regret text for a zero reward or the formatted amount otherwise. A
 * TaskCloseListener and a TaskConfirmListener sharing this object are wired to it, so later steps
 * reach the activity, DialogApi and the caller's BonusCallback through these fields.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 获取任务红包详情回调
 *
 */
class TaskBonusCallback implements DataApi.BonusInfoCallback {
    final DialogApi dialogApi;
    final Activity activity;
    final int bonusType;
    final DialogApi.BonusCallback bonusCallback;

    TaskBonusCallback(DialogApi dialogApi, Activity activity, int bonusType, DialogApi.BonusCallback bonusCallback) {
        this.dialogApi = dialogApi;
        this.activity = activity;
        this.bonusType = bonusType;
        this.bonusCallback = bonusCallback;
    }

    @Override
    public void onSuccess(BonusInfoBean bonusInfo) {
        // When rewardError treats the limit flag as blocking, no dialog is built and the caller is
        // not notified.
        if (DataApi.getInstance().rewardError(bonusInfo.getLimitFlag(), true)) {
            return;
        }
        BonusBaseDialog baseDialog = dialogApi.buildBonusDialog(activity, bonusType);
        // A blank reward title falls back to the app name.
        String title = TextUtils.isEmpty(bonusInfo.getRewardTitle()) ?
                AppUtils.getAppName() : bonusInfo.getRewardTitle();
        //奖励为0时显示遗憾文案
        if ((bonusInfo.getCurrencyType() == 1 && bonusInfo.getRewardGold() == 0)
                || (bonusInfo.getCurrencyType() == 2 && bonusInfo.getRewardAmount() == 0)) {
            baseDialog.bindContent(title, ResUtils.getString(R.string.hzwz_text_very_regret),
                    ResUtils.getString(R.string.hzwz_text_pass_by), 0, true);
            baseDialog.setButtonText(ResUtils.getString(R.string.hzwz_text_determine));
        } else {
            // Cash shows the display amount plus the yuan suffix; any other currency shows gold.
            String content = bonusInfo.getCurrencyType() == 2 ?
                    bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan) :
                    bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
            //预绑定基本信息
            baseDialog.bindContent(title, content,
                    bonusInfo.getRewardDesc(), bonusInfo.getPreCondType(), true);
        }
        baseDialog.setDismissListener(new TaskCloseListener(this, baseDialog));
        baseDialog.setMainClickListener(new TaskConfirmListener(this, bonusInfo, baseDialog));
        DialogQueueManager.INSTANCE.addTask(activity, baseDialog, true);
    }

    @Override
    public void onFail(String errMsg, String msg) {
        // The toast is shown only when a BonusCallback exists.
        if (bonusCallback != null) {
            bonusCallback.onFail(msg);
            ToastUtils.toast(msg);
        }
    }
}
