package com.yj.zbsdk.data.zb_vip;

/** The VIP offer for task takers: id, price, former price, days. */
public class Zb_VipRuleData {
    public String id;
    public String amount;
    public String old_amount;
    public int days;
}
