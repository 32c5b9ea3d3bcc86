/*
 * Callbacks SearchPresenter uses to deliver results, which may be null, and the updated history
 * list.
 */
package com.hz.wzsdk.nodes.common.search.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.List;

public interface SearchView extends BaseView {
    void searchResult(NodesSearchBean nodesSearchBean);

    void addSearchHistory(List<String> list);
}
