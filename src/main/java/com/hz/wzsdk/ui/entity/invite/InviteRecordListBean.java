package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

/**
 * A page of invite records ("/app/api/wz/activity/inviteAct/record"). An empty or missing list
 * means there is nothing to show. selectType is not sent by the server: the presenter stamps the
 * record type the page was requested for.
 */
public class InviteRecordListBean implements Serializable {

    private List<Object> list;
    private int selectType;

    public List<Object> getList() {
        return list;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }
}
