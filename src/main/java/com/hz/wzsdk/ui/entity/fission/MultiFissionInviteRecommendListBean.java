package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended multi-fission members ("/app/api/wz/multiFission/recommendList"): team leaders
 * the user may contact and join.
 */
public class MultiFissionInviteRecommendListBean implements Serializable {

    private List<RecommendBean> list;

    public List<RecommendBean> getList() {
        return list;
    }

    /**
     * One recommended member: who, their team size and a line about them.
     */
    public static class RecommendBean implements Serializable {

        private String memberId;
        private String nickName;
        private int teamNum;
        private String desc;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public String getDesc() {
            return desc;
        }
    }
}
