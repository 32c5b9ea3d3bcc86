package com.hz.wzsdk.ui.entity.product;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The products similar to one app ("/app/api/wz/app/similar-list").
 */
public class ProductAlikeListBean implements Serializable {

    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }
}
