package com.hz.wzsdk.ui.entity.product;

import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the product library list.
 */
public class ProductListBean implements PagingBean<ProductBean>, Serializable {
    private List<ProductBean> list;

    @Override
    public List<ProductBean> getList() {
        return list;
    }
}
