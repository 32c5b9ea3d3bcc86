package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;

/**
 * The result of a one-yuan withdrawal application ("one-money/withdraw-apply").
 */
public class OneMoneyRewardBean implements Serializable {

    private String showAmount;

    public String getShowAmount() {
        return showAmount;
    }
}
