package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's apprentices ("/app/api/wz/fission/prenticeList"). An empty or missing list
 * means there is nothing to show.
 */
public class NewerListBean implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
