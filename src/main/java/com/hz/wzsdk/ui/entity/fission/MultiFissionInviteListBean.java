package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the multi-fission invite list ("/app/api/wz/multiFission/inviteList"): the members
 * a member invited directly (type 1) or through them (type 2).
 */
public class MultiFissionInviteListBean implements Serializable {

    private int total;
    private List<InviteBean> list;

    public int getTotal() {
        return total;
    }

    public List<InviteBean> getList() {
        return list;
    }

    /**
     * One invited member: who, when they joined, their own team size and the income they brought.
     */
    public static class InviteBean implements Serializable {

        private String memberId;
        private String nickName;
        private String createTime;
        private int teamNum;
        private String income;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public String getIncome() {
            return income;
        }
    }
}
