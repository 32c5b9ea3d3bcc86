package com.hz.wzsdk.labor.ywearn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the advert service's task list; code 200 means success.
 */
public class YwEarnResultBean implements Serializable {

    private int code;
    private String msg;
    private List<YwEarnBean> data;

    public int getCode() {
        return code;
    }

    public List<YwEarnBean> getData() {
        return data;
    }
}
