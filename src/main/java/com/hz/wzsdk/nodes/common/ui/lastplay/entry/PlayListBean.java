package com.hz.wzsdk.nodes.common.ui.lastplay.entry;

import java.io.Serializable;
import java.util.List;

/**
 * The recently played apps and functions (ContentApi.getPlayList).
 */
public class PlayListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry: productType "0" is an app (app id, name, icon and version), any other type is a
     * function opened by funcOpt (function name and icon).
     */
    public static class ListBean implements Serializable {
        private String productType;
        private String appId;
        private String appName;
        private String appIcon;
        private String appVersionCode;
        private String appVersionName;
        private String funcOpt;
        private String funcName;
        private String funcIcon;

        public String getProductType() {
            return productType;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppVersionName() {
            return appVersionName;
        }

        public String getFuncOpt() {
            return funcOpt;
        }

        public String getFuncName() {
            return funcName;
        }

        public String getFuncIcon() {
            return funcIcon;
        }
    }
}
