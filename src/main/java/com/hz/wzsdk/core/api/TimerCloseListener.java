/*
 * Close-button handler for the timer bonus dialog. It reports a skip to the caller, records a
 * close stat for some bonus types, and dismisses the dialog.
 */
package com.hz.wzsdk.core.api;

import android.view.View;

import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 定时红包弹窗关闭监听
 *
 */
class TimerCloseListener implements View.OnClickListener {
    private final TimerBonusCallback timerCallback;
    private final BonusBaseDialog dialog;

    TimerCloseListener(TimerBonusCallback timerCallback, BonusBaseDialog dialog) {
        this.timerCallback = timerCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (timerCallback.bonusCallback != null) {
            timerCallback.bonusCallback.onSkip();
        }
        // Only types 1 and 2 record the close stat, matching the types that record the display
        // stat in TimerBonusCallback.
        if (timerCallback.bonusType == 1 || timerCallback.bonusType == 2) {
            //点击弹框中关闭按钮
            DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_CLOSE.key, "");
        }
        dialog.dismiss();
    }
}
