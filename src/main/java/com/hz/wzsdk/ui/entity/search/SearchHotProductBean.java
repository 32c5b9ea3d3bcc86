package com.hz.wzsdk.ui.entity.search;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot products shown on the search page before a search.
 */
public class SearchHotProductBean implements Serializable {

    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }
}
