package com.hz.wzsdk.ui.entity.recommend;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of recommended products.
 */
public class RecListBean implements Serializable {

    private List<RecBean> list;

    public List<RecBean> getList() {
        return list;
    }

    /**
     * One recommended product; it carries the product's fields, so it can be opened as a
     * ProductBean.
     */
    public static class RecBean extends ProductBean {
    }
}
