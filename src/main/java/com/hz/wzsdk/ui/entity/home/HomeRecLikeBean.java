package com.hz.wzsdk.ui.entity.home;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the "guess you like" products.
 */
public class HomeRecLikeBean implements Serializable {

    private List<LikeBean> list;

    public List<LikeBean> getList() {
        return list;
    }

    /**
     * One product; it carries the product's fields, so it can be opened as a ProductBean.
     */
    public static class LikeBean extends ProductBean {
    }
}
