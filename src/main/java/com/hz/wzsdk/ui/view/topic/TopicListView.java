package com.hz.wzsdk.ui.view.topic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

/**
 * View of the topic list page.
 */
public interface TopicListView extends BaseView {

    /**
     * A page of topics; isEmpty is true (and result null) when there is none.
     */
    void topicResult(TopicListBean result, boolean isEmpty);
}
