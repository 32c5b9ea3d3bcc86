package com.hz.wzsdk.ui.entity.home;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The must-earn app categories ("/app/api/wz/app/necessary/categoryList"), each with its first
 * apps.
 */
public class HomeRecAppTaskBean implements Serializable {

    private List<CategoryBean> list;

    public List<CategoryBean> getList() {
        return list;
    }

    public static class CategoryBean implements Serializable {
        private int categoryId;
        private String categoryName;
        private List<ProductBean> appList;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<ProductBean> getAppList() {
            return appList;
        }
    }
}
