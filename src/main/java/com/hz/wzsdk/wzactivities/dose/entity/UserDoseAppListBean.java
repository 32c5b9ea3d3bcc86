package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Apps recommended on the video activity page.
 */
public class UserDoseAppListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int appId;
        private String appName;
        private String appIconPath;
        private String appPackageName;
        private String appVersionCode;
        private String appDownUrl;

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIconPath() {
            return appIconPath;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }
    }
}
