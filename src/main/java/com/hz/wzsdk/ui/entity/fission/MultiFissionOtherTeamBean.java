package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * Another member's multi-fission team ("/app/api/wz/multiFission/otherTeam").
 */
public class MultiFissionOtherTeamBean implements Serializable {

    private String memberId;
    private String nickName;
    private int teamNum;
    private List<MultiFissionMyTeamBean.TeamMemberBean> list;

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public List<MultiFissionMyTeamBean.TeamMemberBean> getList() {
        return list;
    }
}
