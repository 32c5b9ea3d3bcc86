package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * A page of messages of one type ("/user/api/wz/user/msg/msg-list").
 */
public class MessageBean implements Serializable {

    private List<MessageItem> msgList;

    public List<MessageItem> getMsgList() {
        return msgList;
    }

    public static class MessageItem implements Serializable {
        private int msgId;
        private int typeId;
        private String title;
        private String content;
        private String createTime;
        private int readStatus;

        public int getMsgId() {
            return msgId;
        }

        public int getTypeId() {
            return typeId;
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

        public int getReadStatus() {
            return readStatus;
        }
    }
}
