package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;

public class WhiteInfo implements Serializable {
    private int whiteInfo;

    public int getWhiteInfo() {
        return whiteInfo;
    }
}
