package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/**
 * Result of a lottery draw / reward claim of the 188 activity.
 */
@Keep
public class WithdrawLotteryResultBean {

    public String id;
    public String reward;
    public float balance;
}
