package com.hz.mobile.game.sdk.entity.mission;

import java.io.Serializable;
import java.util.List;

/**
 * Recent reward news of users, shown in the dynamic banner.
 */
public class DiscoverDynamicRankBean implements Serializable {
    private List<RankListBean> list;

    public List<RankListBean> getList() {
        return list;
    }

    public void setList(List<RankListBean> list) {
        this.list = list;
    }

    /**
     * One news entry; groupType 4 has no amount, currencyType 1 is gold.
     */
    public static class RankListBean implements Serializable {
        private String userName;
        private String userId;
        private String content;
        private int groupType;
        private int currencyType;
        private String showGold;
        private String showAmount;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(int currencyType) {
            this.currencyType = currencyType;
        }

        public String getShowGold() {
            return showGold;
        }

        public void setShowGold(String showGold) {
            this.showGold = showGold;
        }

        public String getShowAmount() {
            return showAmount;
        }

        public void setShowAmount(String showAmount) {
            this.showAmount = showAmount;
        }

    }

}
