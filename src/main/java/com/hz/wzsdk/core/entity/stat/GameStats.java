package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;

public class GameStats implements Serializable {
    private String adId;
    private String errorMsg;
    private String loc;
    private String opt;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
