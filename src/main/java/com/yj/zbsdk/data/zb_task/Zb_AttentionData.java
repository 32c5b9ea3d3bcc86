package com.yj.zbsdk.data.zb_task;

/** A user the user follows, or who follows the user. */
public class Zb_AttentionData {
    public String id;
    public String nickname;
    public String avatar;
    public int task_num;
    public int fans_num;
}
