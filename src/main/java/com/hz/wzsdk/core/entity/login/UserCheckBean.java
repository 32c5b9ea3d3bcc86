package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;

public class UserCheckBean implements Serializable {
    private int mobileBind;
    private int wxBind;

    public int getMobileBind() {
        return mobileBind;
    }

    public int getWxBind() {
        return wxBind;
    }
}
