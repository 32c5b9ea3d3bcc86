package com.hz.wzsdk.ui.view.reclist;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

/**
 * View of the recommended products list.
 */
public interface RecommendView extends BaseView {

    /**
     * A page of products (risk-tagged ones removed); isEmpty is true (and result null) when there
     * is none.
     */
    void recListResult(RecListBean result, boolean isEmpty);
}
