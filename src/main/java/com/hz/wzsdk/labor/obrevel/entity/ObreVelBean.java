package com.hz.wzsdk.labor.obrevel.entity;

import androidx.annotation.Keep;

/**
 * One Obrevel CPA task as the SDK returns it in the list JSON (the SDK's task fields).
 */
@Keep
public class ObreVelBean {

    private String task_id;
    private int task_type;
    private String app_name;
    private String app_logo;
    private String subtitle;
    private String reward;
    /** Seconds left on an ongoing task. */
    private int remainTime;

    public String getTask_id() {
        return task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getReward() {
        return reward;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
