package com.hz.wzsdk.wzactivities.kanjia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * State of the bargain activity, returned by its check, cut and withdraw calls.
 */
public class KanJiaRewardRecordBean implements Serializable {
    private float alreadyWithdrawMoney;
    private float availableAmount;
    private int rewardNum;
    private int beforeWithdrawFlag;
    private int allWithdrawFlag;
    private float withdrawMoney;
    /** 1 paid to WeChat, 2 kept in the balance */
    private int rewardType;
    private float reward;
    private List<RecordBean> list;

    public float getAlreadyWithdrawMoney() {
        return alreadyWithdrawMoney;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getBeforeWithdrawFlag() {
        return beforeWithdrawFlag;
    }

    public int getAllWithdrawFlag() {
        return allWithdrawFlag;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }

    public int getRewardType() {
        return rewardType;
    }

    public float getReward() {
        return reward;
    }

    public List<RecordBean> getList() {
        return list;
    }

    /**
     * One withdrawal record shown in the list.
     */
    public static class RecordBean implements Serializable {
        private String nickName;
        private String userId;
        private float withdrawMoney;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public float getWithdrawMoney() {
            return withdrawMoney;
        }
    }
}
