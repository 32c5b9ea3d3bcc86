package com.hz.wzsdk.ui.entity.kefu;

import java.io.Serializable;
import java.util.List;

/**
 * The user's feedback records with the replies.
 */
public class FeedbackRecordListBean implements Serializable {
    private List<FeedbackRecordBean> list;

    public List<FeedbackRecordBean> getList() {
        return list;
    }

    /**
     * One feedback and its reply.
     */
    public static class FeedbackRecordBean implements Serializable {
        private String content;
        private String reply;
        private String createTime;
        private String replyTime;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
