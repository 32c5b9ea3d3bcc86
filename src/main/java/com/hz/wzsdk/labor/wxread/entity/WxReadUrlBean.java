package com.hz.wzsdk.labor.wxread.entity;

import java.io.Serializable;

/**
 * Result of the read service's entry-url request: the per-user read link.
 */
public class WxReadUrlBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
