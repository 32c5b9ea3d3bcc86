package com.yj.zbsdk.data.zb_vip;

/** One VIP offer for publishers: id, name, price, days. */
public class Zb_SendVipRuleData {
    public String id;
    public String name;
    public String amount;
    public int days;
}
