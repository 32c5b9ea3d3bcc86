/*
 * Confirm-button handler for the timer bonus dialog. It starts the claim through
 * DialogApi.performBonusAction and lets TimerBonusActionCallback finish it.
 */
package com.hz.wzsdk.core.api;

import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.ui.dialog.bonus.BonusBaseDialog;

/**
 * 定时红包弹窗点击监听
 *
 */
class TimerConfirmListener implements View.OnClickListener {
    final TimerBonusCallback timerCallback;
    final BonusInfoBean bonusInfo;
    final BonusBaseDialog dialog;

    TimerConfirmListener(TimerBonusCallback timerCallback,
                         BonusInfoBean bonusInfo, BonusBaseDialog dialog) {
        this.timerCallback = timerCallback;
        this.bonusInfo = bonusInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Clicks on the same view within 3000 ms are ignored, so one tap cannot start two claims.
        if (ClickUtils.isFastDoubleClick(v, 3000L)) {
            return;
        }
        // The bonus type comes from the bonus info's precondition type, not the view tag. The
        // stored rewardKey is passed through, so a non-empty key becomes the reward-video ad
        // location.
        timerCallback.dialogApi.performBonusAction(timerCallback.activity, bonusInfo.getPreCondType(),
                bonusInfo.getRewardSign(), timerCallback.rewardKey, new TimerBonusActionCallback(this));
    }
}
