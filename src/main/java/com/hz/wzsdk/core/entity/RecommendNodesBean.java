package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendNodesBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String appDownUrl;
        private String appIcon;
        private int appId;
        private String appName;
        private int appVersionCode;
        private String appVersionName;
        private String packageName;
        private String popupSubtitle;
        private String popupTitle;

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPopupSubtitle() {
            return popupSubtitle;
        }

        public String getPopupTitle() {
            return popupTitle;
        }
    }
}
