package com.hz.wzsdk.wzactivities.passbarrier.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Checkpoint reward list, handed to the view as is: each level and the gold it gives.
 */
public class PassBarrierRewardBean implements Serializable {
    private List<LevelBean> list;

    public List<LevelBean> getList() {
        return list;
    }

    public static class LevelBean implements Serializable {
        private int level;
        private int rewardGoldNum;

        public int getLevel() {
            return level;
        }

        public int getRewardGoldNum() {
            return rewardGoldNum;
        }
    }
}
