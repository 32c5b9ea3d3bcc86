package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

/**
 * Whether the user already has a core-group record; isExist is 1 when it does.
 */
public class CoreUserRecordBean implements Serializable {
    private int isExist;

    public int getIsExist() {
        return isExist;
    }
}
