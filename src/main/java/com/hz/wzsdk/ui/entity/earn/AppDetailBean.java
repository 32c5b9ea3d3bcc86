package com.hz.wzsdk.ui.entity.earn;

import java.io.Serializable;

/**
 * The detail of one app ("/app/api/wz/app/detail"): its name, icon and package name.
 */
public class AppDetailBean implements Serializable {

    private String appName;
    private String appIcon;
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getPackageName() {
        return packageName;
    }
}
