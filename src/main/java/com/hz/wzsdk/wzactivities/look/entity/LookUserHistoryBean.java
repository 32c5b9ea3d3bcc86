package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Look-look rewards of other users.
 */
public class LookUserHistoryBean implements Serializable {
    private List<UserHistoryBean> list;

    public List<UserHistoryBean> getList() {
        return list;
    }

    public static class UserHistoryBean implements Serializable {
        private String userName;
        private String userId;
        private String reward;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getReward() {
            return reward;
        }
    }
}
