package com.hz.wzsdk.ui.contract.searching;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;

import java.util.List;

/**
 * View of the search page: results, hot products, hot words and the search history.
 */
public interface SearchView extends BaseView {

    /**
     * The apps found (risk-tagged ones removed).
     */
    void searchResult(SearchListBean result);

    /**
     * The hot products of appType; null when there is none.
     */
    void getHotProductResult(int appType, SearchHotProductBean result);

    /**
     * The saved search history, latest first.
     */
    void addSearchHistory(List<String> history);

    /**
     * The hot words; null when there is none.
     */
    void getHotListResult(HotSearchBean result);
}
