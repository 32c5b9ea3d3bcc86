package com.yj.zbsdk.data.zb_my_tasklist;

/** One task the user has taken: the user's order (id) of a task (task_id) of a kind. */
public class ZbMyTaskData {

    public String id;
    public String task_id;
    /** 1: crowd task, 2: app store (ASO) task, 3: CPA task, 4: CPL task. */
    public String task_kind;
    public String title;
    public String price;
    public int is_coin;
    public String status;
    public String status_text;
}
