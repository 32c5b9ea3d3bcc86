package com.yj.zbsdk.data.zb_vip;

/** One VIP benefit. */
public class Zb_SendPowerData {
    public String title;
    public String desc;
}
