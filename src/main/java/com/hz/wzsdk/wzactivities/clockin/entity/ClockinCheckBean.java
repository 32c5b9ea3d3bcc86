package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Daily video sign-in check result: whether today's hours can still be signed (enable 1) and on
 * how many days the user has signed.
 */
public class ClockinCheckBean implements Serializable {
    private int enable;
    private int signDays;

    public int getEnable() {
        return enable;
    }

    public int getSignDays() {
        return signDays;
    }
}
