package com.hz.wzsdk.ui.entity.red;

import java.io.Serializable;
import java.util.List;

/**
 * The sign-in tasks of other apps (sign in to an app to earn), shown on the sign pages.
 */
public class AppSignTaskListBean implements Serializable {
    private List<AppSignTaskBean> list;

    public List<AppSignTaskBean> getList() {
        return list;
    }

    /**
     * One app to sign in to.
     */
    public static class AppSignTaskBean implements Serializable {
        private int appId;
        private String appName;
        private String iconPath;
        private String packageName;
        private String desc;
        /**
         * Whether the row is the chosen one (set by the list, not by the server).
         */
        private transient boolean checked;

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
