package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;

/**
 * An app offered in a one-key-earn popup. checked is the popup's own selection state, not sent
 * by the server.
 */
public class OneKeyApp implements Serializable {

    private int appId;
    private String appName;
    private String iconUrl;
    private String funcOpt;
    private String funcParam;
    private String rewardDesc;
    private transient boolean checked;

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
