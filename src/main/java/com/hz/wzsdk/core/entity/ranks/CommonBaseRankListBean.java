package com.hz.wzsdk.core.entity.ranks;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a product rank list (hot rank, profit rank, ...): the ranked products in order.
 */
public class CommonBaseRankListBean implements Serializable {

    private List<CommonRankItemBean> list;

    public List<CommonRankItemBean> getList() {
        return list;
    }

    public void setList(List<CommonRankItemBean> list) {
        this.list = list;
    }

    /**
     * One ranked product; it carries the product's fields, so it can be opened as a ProductBean.
     */
    public static class CommonRankItemBean extends ProductBean {
    }
}
