package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;

public class LogoutBean implements Serializable {
    private String hzToken;

    public String getHzToken() {
        return hzToken;
    }
}
