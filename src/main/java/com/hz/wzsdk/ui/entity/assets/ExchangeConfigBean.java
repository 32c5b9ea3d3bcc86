package com.hz.wzsdk.ui.entity.assets;

import java.io.Serializable;

/**
 * Gold exchange config: gold per yuan and the least gold that can be exchanged.
 */
public class ExchangeConfigBean implements Serializable {
    private float excRate;
    private int minExcGold;

    public float getExcRate() {
        return excRate;
    }

    public int getMinExcGold() {
        return minExcGold;
    }
}
