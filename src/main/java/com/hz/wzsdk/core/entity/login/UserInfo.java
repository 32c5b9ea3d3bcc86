package com.hz.wzsdk.core.entity.login;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String hzToken;

    public String getHzToken() {
        return hzToken;
    }
}
