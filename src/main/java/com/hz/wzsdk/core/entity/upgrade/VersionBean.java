package com.hz.wzsdk.core.entity.upgrade;

import java.io.Serializable;

public class VersionBean implements Serializable {
    private String appDownUrl;
    private String desc;
    private int isForceUpdate;
    private int isUpdate;
    private int versionCode;
    private int versionId;
    private String versionName;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public String getDesc() {
        return desc;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }
}
