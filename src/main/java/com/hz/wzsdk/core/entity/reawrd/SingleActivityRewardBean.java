package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

public class SingleActivityRewardBean implements Serializable {
    private int enable;
    private String gold;

    public int getEnable() {
        return enable;
    }

    public String getGold() {
        return gold;
    }
}
