package com.hz.wzsdk.ui.entity.home;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The must-earn apps ("/app/api/wz/app/necessary/list", or one category's
 * "necessary/categoryMoreList" page).
 */
public class HomeRecAppTaskTopBean implements Serializable {

    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }
}
