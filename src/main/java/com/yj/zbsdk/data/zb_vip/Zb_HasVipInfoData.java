package com.yj.zbsdk.data.zb_vip;

/** The user's VIP state: whether VIP, until when (seconds since 1970). */
public class Zb_HasVipInfoData {
    public int is_vip;
    public int expire_time;
}
