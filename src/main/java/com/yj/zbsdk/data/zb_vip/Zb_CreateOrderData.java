package com.yj.zbsdk.data.zb_vip;

/** A VIP order to pay: its number, amount and the payment parameters. */
public class Zb_CreateOrderData {
    public String order_no;
    public String amount;
    public String pay_info;
}
