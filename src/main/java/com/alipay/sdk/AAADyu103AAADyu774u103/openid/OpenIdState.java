/*
 * Holds two static boolean flags shared across the process, both initially false.
 */
package com.alipay.sdk.AAADyu103AAADyu774u103.openid;

public class OpenIdState {
    public static boolean initVar = false;
    public static boolean retainVar = false;
}
