package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * A page of users' reward news ("/user/api/wz/msg/dynamic/v2/discovery-list"), the same entries
 * the discovery banner shows, each tied to the app it was earned in.
 */
public class UserDynamicListBean implements Serializable {

    private List<UserDynamicBean> list;

    public List<UserDynamicBean> getList() {
        return list;
    }

    /**
     * One news entry; groupType 4 has no amount, currencyType 1 is gold.
     */
    public static class UserDynamicBean implements Serializable {
        private int appId;
        private String userName;
        private String userId;
        private String content;
        private int groupType;
        private int currencyType;
        private String showGold;
        private String showAmount;

        public int getAppId() {
            return appId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public int getGroupType() {
            return groupType;
        }

        public int getCurrencyType() {
            return currencyType;
        }

        public String getShowGold() {
            return showGold;
        }

        public String getShowAmount() {
            return showAmount;
        }
    }
}
