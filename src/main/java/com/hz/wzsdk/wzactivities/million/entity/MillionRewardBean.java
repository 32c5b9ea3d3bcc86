package com.hz.wzsdk.wzactivities.million.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Jackpot reward records.
 */
public class MillionRewardBean implements Serializable {
    private List<RecordBean> list;

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean implements Serializable {
        private String nickName;
        private String userId;
        private int gold;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public int getGold() {
            return gold;
        }
    }
}
