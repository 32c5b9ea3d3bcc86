package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * A grabbed task: the time left to submit it (ms).
 */
public class GrapSuccess implements Serializable {
    private long lastTime;

    public long getLastTime() {
        return lastTime;
    }
}
