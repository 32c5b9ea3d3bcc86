package com.yj.zbsdk.data.zb_vip;

import java.util.ArrayList;

/** The publisher VIP page: the user's VIP state, the benefits and the offers. */
public class Zb_SendVipData {
    public Zb_HasVipInfoData has_vip_info;
    public ArrayList<Zb_SendPowerData> power;
    public ArrayList<Zb_SendVipRuleData> vips;
}
