package com.hz.wzsdk.ui.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's withdrawal records ("/user/api/wz/user/withdraw/list"). An empty or missing
 * list means there is nothing to show.
 */
public class WithdrawalRecordListBean implements Serializable {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
