package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class ChannelTypeBean implements Serializable {
    private int chRemark;

    public int getChRemark() {
        return chRemark;
    }
}
