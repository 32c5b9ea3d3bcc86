package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * The nodes shown with a withdrawal result (node list). An empty or missing list means there is
 * nothing to show.
 */
public class WithdrawalNodeListBean implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
