package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;

/**
 * Watch count of an ad type in the video activity.
 */
public class UserDoseVideoBean implements Serializable {
    private int videoNum;

    public int getVideoNum() {
        return videoNum;
    }
}
