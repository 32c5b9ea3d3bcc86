package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

/**
 * Total reward handed out in the Alipay red-pocket group.
 */
public class RedGroupResponse implements Serializable {
    private float totalReward;

    public float getTotalReward() {
        return totalReward;
    }
}
