package com.hz.wzsdk.ui.entity.topic;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics (app collections) and, as TopicBean, one topic's header.
 */
public class TopicListBean implements Serializable {

    private List<TopicBean> list;

    public List<TopicBean> getList() {
        return list;
    }

    /**
     * One topic: id, title, description and cover image.
     */
    public static class TopicBean implements Serializable {
        private int topicId;
        private String title;
        private String desc;
        private String imgUrl;

        public int getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
