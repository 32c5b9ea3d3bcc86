package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the "种草笔记" promotion tasks (ContentApi.getTaskList).
 */
public class HstTaskListBean implements Serializable {
    private List<HstTaskBean> list;

    public List<HstTaskBean> getList() {
        return list;
    }
}
