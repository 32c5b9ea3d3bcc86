package com.yj.zbsdk.data.zb_vip;

/** The VIP page: the user's VIP state, the offer and the trial. */
public class Zb_VipData {
    public Zb_HasVipInfoData has_vip_info;
    public Zb_VipRuleData vip_rule;
    public Zb_TryVipData try_vip;
}
