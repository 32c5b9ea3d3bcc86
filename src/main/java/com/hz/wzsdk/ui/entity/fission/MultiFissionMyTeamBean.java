package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

/**
 * The user's own multi-fission team ("/app/api/wz/multiFission/myTeam"): team size, incomes, the
 * amount that can be withdrawn and the direct members.
 */
public class MultiFissionMyTeamBean implements Serializable {

    private int teamNum;
    private String todayIncome;
    private String totalIncome;
    private String availableWithdrawal;
    private List<TeamMemberBean> list;

    public int getTeamNum() {
        return teamNum;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
    }

    public List<TeamMemberBean> getList() {
        return list;
    }

    /**
     * One direct member and their own team.
     */
    public static class TeamMemberBean implements Serializable {

        private String memberId;
        private String nickName;
        private int teamNum;
        private String income;

        public String getMemberId() {
            return memberId;
        }

        public String getNickName() {
            return nickName;
        }

        public int getTeamNum() {
            return teamNum;
        }

        public String getIncome() {
            return income;
        }
    }
}
