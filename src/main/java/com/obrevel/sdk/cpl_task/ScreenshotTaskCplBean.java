/*
 * Describes one reward tier of a screenshot task with a status code and optional reward strings.
 * Each have method is true only when its string is non-empty according to AppUtils2.isStringEmpty.
 * Status 1 means received, 2 pending reward and 3 examining.
 */
package com.obrevel.sdk.cpl_task;

import app.task.ui.AppUtils2;

import androidx.annotation.Keep;

@Keep
public class ScreenshotTaskCplBean {
    public String id;
    public String title;
    public String sub_title;
    public String reward;
    public int status;
    public String reward_coupon;
    public String reward_wx_coupon;
    public String pending_reward_wx;

    public boolean haveRewardCoupon() {
        return !AppUtils2.isStringEmpty(this.reward_coupon);
    }

    public boolean haveRewardWxCoupon() {
        return !AppUtils2.isStringEmpty(this.reward_wx_coupon);
    }

    public boolean havePendingRewardWx() {
        return !AppUtils2.isStringEmpty(this.pending_reward_wx);
    }

    public boolean isExamineStatus() {
        return this.status == 3;
    }

    public boolean isReceivedStatus() {
        return this.status == 1;
    }

    public boolean isPendingRewardState() {
        return this.status == 2;
    }

    public ScreenshotTaskCplBean() {
    }
}
