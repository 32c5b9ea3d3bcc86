package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tasks of the one-yuan withdrawal activity (an ad task list page).
 */
public class OneMoneyListBean implements Serializable {

    private List<OneMoneyTaskBean> list = new ArrayList<>();

    public List<OneMoneyTaskBean> getList() {
        return list;
    }

    /**
     * One task: the app (ad) to play, and the function it opens (funcOpt with funcParam).
     */
    public static class OneMoneyTaskBean implements Serializable {
        private int adId;
        private int adType;
        private String adName;
        private String description;
        private String packageName;
        private String iconUrl;
        private String funcOpt;
        private String funcParam;

        public int getAdId() {
            return adId;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncParam() {
            return funcParam;
        }
    }
}
