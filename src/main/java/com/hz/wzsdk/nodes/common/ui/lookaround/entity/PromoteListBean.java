package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of promoted products.
 */
public class PromoteListBean implements Serializable {
    private List<PromoteBean> list;

    public List<PromoteBean> getList() {
        return list;
    }
}
