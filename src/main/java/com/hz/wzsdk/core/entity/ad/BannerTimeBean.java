package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;

/**
 * Server reply for the banner stay-time config: how long, in seconds, a banner must stay before
 * it is reported again.
 */
public class BannerTimeBean implements Serializable {
    private long stayTime;

    public long getStayTime() {
        return stayTime;
    }
}
