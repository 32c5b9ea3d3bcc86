package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;

/**
 * One message opened in full ("/user/api/wz/user/msg/detail").
 */
public class MessageDetailWrapperBean implements Serializable {

    private int msgId;
    private String title;
    private String content;
    private String createTime;

    public int getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
