package com.yj.zbsdk.data.zb_vip;

/** The free VIP trial: whether it can still be had, and for how many days. */
public class Zb_TryVipData {
    public int can_try;
    public int days;
}
