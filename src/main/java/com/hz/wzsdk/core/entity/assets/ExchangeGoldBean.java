package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;

/**
 * Answer of a gold exchange: the amount got, as shown.
 */
public class ExchangeGoldBean implements Serializable {
    private String showAmount;

    public String getShowAmount() {
        return showAmount;
    }
}
