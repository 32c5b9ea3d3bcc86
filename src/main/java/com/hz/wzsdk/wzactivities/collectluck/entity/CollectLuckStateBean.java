package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Cards held, withdraw state and reward records of the lucky-card activity.
 */
public class CollectLuckStateBean implements Serializable {
    private int cardWan;
    private int cardZhuan;
    private int cardJi;
    private int cardFu;
    private int cardKa;
    /** 1 when the set is complete and can be withdrawn */
    private int withdrawFlag;
    private float availableAmount;
    private List<RecordBean> list;

    public int getCardWan() {
        return cardWan;
    }

    public int getCardZhuan() {
        return cardZhuan;
    }

    public int getCardJi() {
        return cardJi;
    }

    public int getCardFu() {
        return cardFu;
    }

    public int getCardKa() {
        return cardKa;
    }

    public int getWithdrawFlag() {
        return withdrawFlag;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean implements Serializable {
        private String nickName;
        private String userId;
        private float reward;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public float getReward() {
            return reward;
        }
    }
}
