package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;

public class AppPutStat implements Serializable {
    private int count;
    private String errorMsg;
    private String loc;
    private String opt;
    private String targetAppId;

    public void setCount(int count) {
        this.count = count;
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

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }
}
