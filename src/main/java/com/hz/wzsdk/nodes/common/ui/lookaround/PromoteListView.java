package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

public interface PromoteListView extends BaseView {
    /**
     * One page of promotes; null when the request failed or the reply carried an error.
     */
    void onPromoteList(int page, PromoteListBean bean);
}
