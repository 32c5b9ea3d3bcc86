package com.yj.zbsdk.data;

/** A task as the SDK keeps it locally (e.g. in the browsing history). */
public class ZbTaskInfoData {
    public String id;
    public String title;
    public String desc;
    public String price;
    public int is_coin;
    public int remain_num;
}
