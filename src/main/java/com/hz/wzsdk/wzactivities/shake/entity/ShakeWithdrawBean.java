package com.hz.wzsdk.wzactivities.shake.entity;

import java.io.Serializable;

/**
 * Result of a shake-balance withdrawal.
 */
public class ShakeWithdrawBean implements Serializable {
    /** 3 when the money was paid to WeChat */
    private int status;
    private float withdrawMoney;

    public int getStatus() {
        return status;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
