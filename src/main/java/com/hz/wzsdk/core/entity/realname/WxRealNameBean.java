package com.hz.wzsdk.core.entity.realname;

import java.io.Serializable;

public class WxRealNameBean implements Serializable {
    private String idCard;
    private String name;

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }
}
