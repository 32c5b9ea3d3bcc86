package com.hz.wzsdk.core.entity.nodes;

import java.io.Serializable;

/**
 * Content detail of one app (product) node: id, icon, name, package, and whether it is active
 * (0 hides its download prompt).
 */
public class NodesInfo implements Serializable {

    private String appId;
    private String appIcon;
    private String appName;
    private String packageName;
    private int active;

    public String getAppId() {
        return appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getActive() {
        return active;
    }
}
