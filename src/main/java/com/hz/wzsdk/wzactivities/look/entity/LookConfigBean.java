package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

/**
 * Look-look config; remark is the rule text in HTML.
 */
public class LookConfigBean implements Serializable {
    private String remark;

    public String getRemark() {
        return remark;
    }
}
