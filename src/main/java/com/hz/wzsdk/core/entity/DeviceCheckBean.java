package com.hz.wzsdk.core.entity;

import java.io.Serializable;

public class DeviceCheckBean implements Serializable {
    private String unionId;
    private int wxBind;

    public String getUnionId() {
        return unionId;
    }

    public int getWxBind() {
        return wxBind;
    }
}
