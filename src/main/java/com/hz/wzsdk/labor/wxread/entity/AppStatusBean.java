package com.hz.wzsdk.labor.wxread.entity;

import java.io.Serializable;

/**
 * Result of the in-WeChat status check; status 1 lets the WeChat mini program open directly.
 */
public class AppStatusBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
