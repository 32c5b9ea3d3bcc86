package com.hz.wzsdk.ui.entity.fission;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * The fission team member list ("/app/api/wz/fission/teamMemberList").
 */
public class TeamMemberBean implements Serializable, PagingBean<NewerListBean.NewerBean> {

    private int total;
    private List<NewerListBean.NewerBean> list;

    public int getTotal() {
        return total;
    }

    @Override
    public List<NewerListBean.NewerBean> getList() {
        return list;
    }
}
