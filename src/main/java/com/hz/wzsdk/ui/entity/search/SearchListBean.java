package com.hz.wzsdk.ui.entity.search;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The apps found for a search word.
 */
public class SearchListBean implements Serializable {

    private List<ProductBean> appList;

    public List<ProductBean> getAppList() {
        return appList;
    }
}
