package com.hz.wzsdk.ui.entity.play;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * The apps the user is playing ("/app/api/wz/app/v2/playing-list").
 */
public class PlayListBean implements Serializable {

    private List<PlayBean> list;

    public List<PlayBean> getList() {
        return list;
    }

    public void setList(List<PlayBean> list) {
        this.list = list;
    }

    /**
     * One app in play; it carries the product's fields, so it can be opened as a ProductBean.
     */
    public static class PlayBean extends ProductBean {
    }
}
