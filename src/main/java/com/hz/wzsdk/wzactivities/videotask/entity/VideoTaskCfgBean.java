package com.hz.wzsdk.wzactivities.videotask.entity;

import java.io.Serializable;

/**
 * Config of the video task page.
 */
public class VideoTaskCfgBean implements Serializable {
    /** "1" while the task is open */
    private String status;
    private String rewardDesc;
    private String todayNum;

    public String getStatus() {
        return status;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getTodayNum() {
        return todayNum;
    }
}
