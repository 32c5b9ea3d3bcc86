package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;

/**
 * Checkpoint config, also the shape of the checkpoint reward and record replies.
 */
public class PassBarrierCfgBean implements Serializable {
    private int rewardGoldNum;
    private String signParam;

    public int getRewardGoldNum() {
        return rewardGoldNum;
    }

    public String getSignParam() {
        return signParam;
    }
}
