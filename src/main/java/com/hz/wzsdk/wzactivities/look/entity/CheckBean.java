package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Activity switch; enable is "1" when the activity is open.
 */
public class CheckBean implements Serializable {
    private String enable;

    public String getEnable() {
        return enable;
    }
}
