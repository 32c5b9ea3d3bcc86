package com.hz.wzsdk.ui.entity.dayearn;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the daily-earn activity's items ("/app/api/wz/activity/dailyEarn/cfg"): each item
 * opens a function (funcType, funcOpt with funcParam).
 */
public class DayEarnBean implements Serializable {

    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    public static class ItemBean implements Serializable {
        private String title;
        private String desc;
        private String iconUrl;
        private String rewardDesc;
        private int funcType;
        private String funcOpt;
        private String funcParam;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public int getFuncType() {
            return funcType;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }
    }
}
