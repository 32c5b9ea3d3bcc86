package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

public class NoviceReceiveBean implements Serializable {
    private int currencyType;
    private String showRewardAmount;
    private String showRewardGold;

    public int getCurrencyType() {
        return currencyType;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }
}
