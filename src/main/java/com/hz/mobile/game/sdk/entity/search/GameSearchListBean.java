package com.hz.mobile.game.sdk.entity.search;

import com.hz.mobile.game.sdk.entity.common.GameTag;
import com.hz.wzsdk.core.entity.AdAdapterBean;
import java.io.Serializable;
import java.util.List;

/**
 * Search result.
 */
public class GameSearchListBean implements Serializable {
    private List<XadBean> xadList;

    public List<XadBean> getXadList() {
        return xadList;
    }

    public void setXadList(List<XadBean> xadList) {
        this.xadList = xadList;
    }

    /**
     * A found game.
     */
    public static class XadBean extends AdAdapterBean implements Serializable {
        private String xadId;
        private String appName;
        private String appIcon;
        private String appBrif;
        private String packageName;
        private String preReward;
        private List<GameTag> tags;

        public String getXadId() {
            return xadId;
        }

        public void setXadId(String xadId) {
            this.xadId = xadId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getAppBrif() {
            return appBrif;
        }

        public void setAppBrif(String appBrif) {
            this.appBrif = appBrif;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPreReward() {
            return preReward;
        }

        public void setPreReward(String preReward) {
            this.preReward = preReward;
        }

        public List<GameTag> getTags() {
            return tags;
        }

        public void setTags(List<GameTag> tags) {
            this.tags = tags;
        }

    }

}
