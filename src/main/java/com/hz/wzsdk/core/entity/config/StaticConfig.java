package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;

public class StaticConfig implements Serializable {
    private long videoIntervalTime;

    public long getVideoIntervalTime() {
        return videoIntervalTime;
    }
}
