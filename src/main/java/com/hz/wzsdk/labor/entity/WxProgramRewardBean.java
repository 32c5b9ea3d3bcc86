package com.hz.wzsdk.labor.entity;

import java.io.Serializable;

/**
 * The user's WeChat mini-program reward: isLimit 1 means today's quota is used up; userReward is
 * passed on to the task page.
 */
public class WxProgramRewardBean implements Serializable {

    private int isLimit;
    private String userReward;

    public int getIsLimit() {
        return isLimit;
    }

    public String getUserReward() {
        return userReward;
    }
}
