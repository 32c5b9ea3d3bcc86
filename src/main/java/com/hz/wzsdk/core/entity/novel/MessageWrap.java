package com.hz.wzsdk.core.entity.novel;

/**
 * EventBus message of the novel module: a type and its text (type 1: today's reading minutes).
 */
public class MessageWrap {

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
