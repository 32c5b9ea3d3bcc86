package com.hz.wzsdk.core.entity.everywithdrawal;

import java.io.Serializable;

/**
 * The Alipay daily withdrawal activity ("/app/api/ali/activity/daily"), handed to the page as is.
 */
public class EveryWithdrawalBean implements Serializable {

}
