package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * The message types ("/user/api/wz/user/msg/type-list"): one entry per message box, with its
 * unread count.
 */
public class MessageListBean implements Serializable {

    private List<MessageType> list;

    public List<MessageType> getList() {
        return list;
    }

    public static class MessageType implements Serializable {
        private int typeId;
        private String typeName;
        private String iconUrl;
        private int noReadNum;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getNoReadNum() {
            return noReadNum;
        }
    }
}
