package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

public class WithdrawalResultBean implements Serializable {
    private String fee;
    private int isNeedCheck;
    private String showAmount;

    public String getFee() {
        return fee;
    }

    public int getIsNeedCheck() {
        return isNeedCheck;
    }

    public String getShowAmount() {
        return showAmount;
    }
}
