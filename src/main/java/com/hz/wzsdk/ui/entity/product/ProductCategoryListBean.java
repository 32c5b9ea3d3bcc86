package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

/**
 * The app categories of one app type ("/app/api/wz/app/category/v2/list"). An empty or missing
 * list means there is nothing to show.
 */
public class ProductCategoryListBean implements Serializable {

    private List<CategoryBean> list;

    public List<CategoryBean> getList() {
        return list;
    }

    /**
     * One category: its id (the product list's catId) and name.
     */
    public static class CategoryBean implements Serializable {
        private int catId;
        private String catName;

        public int getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }
    }
}
