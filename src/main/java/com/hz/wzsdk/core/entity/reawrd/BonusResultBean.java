package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;

public class BonusResultBean implements Serializable {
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
