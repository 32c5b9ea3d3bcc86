package com.hz.wzsdk.ui.view.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * View of a topic's page: its header and its apps.
 */
public interface TopicDetailView extends BaseView {

    /**
     * The topic header and a page of its apps; isEmpty is true when there is no app to show.
     */
    void topicDetailResult(TopicListBean.TopicBean topic, TopicDetailsListBean details, boolean isEmpty);
}
