package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

/**
 * The app categories of one app type ("/app/api/wz/app/category/v2/list"). An empty or missing
 * list means there is nothing to show.
 */
public class ProductCategoryListBean implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
