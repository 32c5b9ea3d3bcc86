/*
 * Shows the result of a successful timer-bonus claim. The reward is formatted as "+amount元" with
 * the red icon for currency 2, or as gold with the gold icon otherwise. When WZSDK.getSdkType() is
 * 2, daily click and display limits and the recommendation state decide between a
 * RecommendRewardDialog and a plain reward toast; other SDK types always get the toast. The
 * activity, bonus type and title are reached through the action callback's confirm listener.
 */
package com.hz.wzsdk.core.api;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendNodesManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog;

/**
 * 领取奖励回调
 *
 */
class TimerBonusReceiveCallback implements DataApi.BonusReceiveCallback {
    private final TimerBonusActionCallback actionCallback;

    TimerBonusReceiveCallback(TimerBonusActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onSuccess(BonusResultBean bonusResultBonus) {
        String content;
        int dialogRes;
        String cashNum;
        // Currency 2 is cash; every other value is shown as gold.
        if (bonusResultBonus.getCurrencyType() == 2) {
            content = "+" + bonusResultBonus.getShowRewardAmount() + "元";
            dialogRes = R.drawable.ic_window_red;
            cashNum = bonusResultBonus.getShowRewardAmount();
        } else {
            content = "+" + bonusResultBonus.getShowRewardGold() + "金币";
            dialogRes = R.drawable.ic_notice_dialog_gold;
            cashNum = bonusResultBonus.getShowRewardGold();
        }
        if (WZSDK.getSdkType() == 2) {
            // Only bonus types 1 and 2 record the timer-gift claim stat.
            if (actionCallback.confirmListener.timerCallback.bonusType == 1 || actionCallback.confirmListener.timerCallback.bonusType == 2) {
                DelayPutStatHelper.getInstance().put(DelayPutStatHelper.DelayPutStatMnum.TIME_GIFT_GET.key, "");
            }
            RecommendNodesCfgBean recommendNodesCfg = RecommendNodesManager.getInstance().recommendCfg;
            // A positive popupMaxClickNum turns the cap on; the cap is hit when either the server
            // count or today's local "clickPopopDownload" count reaches it, for example a cap of 3
            // with a local count of 3 gives only the toast.
            if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
                //判断是否有今日点击下载限制
                if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                    //大于点击上限，直接显示激励获得奖励
                    HzLog.debug2("单日推荐点击数大于最大点击上限");
                    ToastUtils.toastReward(dialogRes, actionCallback.confirmListener.bonusInfo.getRewardTitle(), content);
                    return;
                }
            }
            //推荐弹窗
            RecommendNodesBean recommendNodesBean = RecommendNodesManager.getInstance().recommendNodes;
            // The dialog needs a non-empty recommendation list and at least one of low reward
            // eCPM, low full eCPM or frontEndRec equal to 1.
            if (recommendNodesBean != null && recommendNodesBean.getList() != null && recommendNodesBean.getList().size() > 0 && (RecommendNodesManager.getInstance().isRewardEcpmLow() || RecommendNodesManager.getInstance().isFullEcpmLow() || FlowPolicyManager.getInstance().frontEndRec == 1)) {
                int gameActiveLimitNum = TodaySpUtils.getInt("GameActiveLimitNum", 0);
                // Today's display count is checked against the manager's limit; for example a
                // limit of 2 with 2 shows already gives only the toast.
                if (gameActiveLimitNum >= RecommendNodesManager.getInstance().getActiveLimitNum()) {
                    //超限
                    ToastUtils.toastReward(dialogRes, actionCallback.confirmListener.bonusInfo.getRewardTitle(), content);
                    return;
                }
                RecommendRewardDialog rewardDialog = new RecommendRewardDialog(actionCallback.confirmListener.timerCallback.activity, "game", cashNum, bonusResultBonus.getCurrencyType());
                rewardDialog.show();
                // The daily count is raised only after the dialog is shown, so the limit counts
                // actual displays.
                TodaySpUtils.putInt("GameActiveLimitNum", gameActiveLimitNum + 1);
            } else {
                //普通奖励显示
                ToastUtils.toastReward(dialogRes, actionCallback.confirmListener.bonusInfo.getRewardTitle(), content);
            }
        } else {
            ToastUtils.toastReward(dialogRes, actionCallback.confirmListener.bonusInfo.getRewardTitle(), content);
        }
    }

    @Override
    public void onFail(String errMsg) {
        ToastUtils.toast(errMsg);
    }
}
