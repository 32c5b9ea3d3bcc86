package com.hz.wzsdk.ui.entity.collect;

import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's collected apps.
 */
public class CollectAppListBean implements PagingBean<CollectAppListBean.CollectAppBean>, Serializable {
    private List<CollectAppBean> list;

    @Override
    public List<CollectAppBean> getList() {
        return list;
    }

    /**
     * A collected app: a product row.
     */
    public static class CollectAppBean extends ProductBean {
    }
}
