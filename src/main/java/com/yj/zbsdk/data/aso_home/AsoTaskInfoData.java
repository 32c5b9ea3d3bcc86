package com.yj.zbsdk.data.aso_home;

/** One task of the task hall: what to do, for how much, how many places are left. */
public class AsoTaskInfoData {

    private String id;
    private String title;
    private String desc;
    private String price;
    /** 1: the reward is in coins, else in yuan. */
    private int is_coin;
    private int remain_num;
    private String steps;
    /** 0: open, 1: taken by this user, 2: handed in by this user, in audit. */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_coin() {
        return is_coin;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public String getSteps() {
        return steps;
    }

    public int getStatus() {
        return status;
    }
}
