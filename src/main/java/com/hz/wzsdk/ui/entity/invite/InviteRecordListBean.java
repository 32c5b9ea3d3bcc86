package com.hz.wzsdk.ui.entity.invite;

import com.hz.wzsdk.ui.entity.PagingBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of invite records ("/app/api/wz/activity/inviteAct/record"). An empty or missing list
 * means there is nothing to show. selectType is not sent by the server: the presenter stamps the
 * record type the page was requested for.
 */
public class InviteRecordListBean implements Serializable, PagingBean<InviteRecordListBean.InviteRecordBean> {

    private List<InviteRecordBean> list;
    private int selectType;

    @Override
    public List<InviteRecordBean> getList() {
        return list;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * One invited friend: who, when, and the reward they brought.
     */
    public static class InviteRecordBean implements Serializable {

        private String memberId;
        private String nickName;
        private String createTime;
        private String reward;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReward() {
            return reward;
        }
    }
}
