package com.hz.task.sdk.bean.search;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks found by a search.
 */
public class TaskSearchListBean implements Serializable {
    private List<XadBean> xadList;

    public List<XadBean> getXadList() {
        return xadList;
    }

    public void setXadList(List<XadBean> xadList) {
        this.xadList = xadList;
    }

    /**
     * One task found: its id, name, icon, brief, package and the reward it pays.
     */
    public static class XadBean extends AdAdapterBean implements Serializable {
        private String xadId;
        private String appName;
        private String appIcon;
        private String appBrif;
        private String packageName;
        private String preReward;

        public String getXadId() {
            return xadId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppBrif() {
            return appBrif;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPreReward() {
            return preReward;
        }
    }
}
