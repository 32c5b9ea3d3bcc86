package com.hz.wzsdk.core.entity.dialog;

import java.io.Serializable;

public class WithdrawalRecommendBean implements Serializable {
    private String appIconPath;
    private String appId;
    private String appShowName;

    public String getAppIconPath() {
        return appIconPath;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppShowName() {
        return appShowName;
    }
}
