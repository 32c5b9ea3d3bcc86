package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;

/**
 * The one-yuan withdrawal activity config ("/app/api/wz/activity/one-money/cfg").
 */
public class OneMoneyConfigBean implements Serializable {

    /**
     * The amount (text) the activity's tasks must earn before the withdrawal can be applied for.
     */
    private String taskMinAmount;

    public String getTaskMinAmount() {
        return taskMinAmount;
    }
}
