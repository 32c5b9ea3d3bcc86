package com.hz.wzsdk.ui.entity.topic;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the apps of one topic.
 */
public class TopicDetailsListBean implements Serializable {

    private List<TopicDetailsBean> list;

    public List<TopicDetailsBean> getList() {
        return list;
    }

    /**
     * One app of the topic; it carries the product's fields, so it can be opened as a ProductBean.
     */
    public static class TopicDetailsBean extends ProductBean {
    }
}
