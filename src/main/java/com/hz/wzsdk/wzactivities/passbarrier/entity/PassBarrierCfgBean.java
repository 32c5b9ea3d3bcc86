package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;

/**
 * Checkpoint config, also the shape of the checkpoint reward and record replies. The config
 * carries the user's day: levels passed of the levels a day, the gold they gave, and the gold the
 * next level gives (rewardGoldNum); the record reply carries the sign of the level's claim and the
 * reward reply the gold paid (rewardGoldNum).
 */
public class PassBarrierCfgBean implements Serializable {
    private int rewardGoldNum;
    private String signParam;
    private int passNum;
    private int levelNum;
    private int todayGold;

    public int getRewardGoldNum() {
        return rewardGoldNum;
    }

    public String getSignParam() {
        return signParam;
    }

    public int getPassNum() {
        return passNum;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public int getTodayGold() {
        return todayGold;
    }
}
