package com.hz.wzsdk.core.entity;

import java.io.Serializable;

/**
 * Base of list items that can stand for an ad row: hasAd is true for a row that shows an ad instead of data.
 */
public class AdAdapterBean implements Serializable {
    private boolean hasAd;

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

}
