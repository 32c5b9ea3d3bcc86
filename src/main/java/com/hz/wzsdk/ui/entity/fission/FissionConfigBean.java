package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * Fission (invite friends) config: the user's invitees and team, the divide rates of the invite and of the four team levels, and the rule texts.
 */
public class FissionConfigBean implements Serializable {
    private String inviteRuleDesc;
    private String teamRuleDesc;
    private int prenticeNum;
    private float prenticeContrRewardAmount;
    private float inviteDivideRate;
    private int teamFlag;
    private int teamNum;
    private float teamRewardAmount;
    private int teamRemainNum;
    private float firstTeamDivideRate;
    private float secondTeamDivideRate;
    private float thirdTeamDivideRate;
    private float fourthTeamDivideRate;

    public String getInviteRuleDesc() {
        return inviteRuleDesc;
    }

    public String getTeamRuleDesc() {
        return teamRuleDesc;
    }

    public int getPrenticeNum() {
        return prenticeNum;
    }

    public float getPrenticeContrRewardAmount() {
        return prenticeContrRewardAmount;
    }

    public float getInviteDivideRate() {
        return inviteDivideRate;
    }

    public int getTeamFlag() {
        return teamFlag;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public float getTeamRewardAmount() {
        return teamRewardAmount;
    }

    public int getTeamRemainNum() {
        return teamRemainNum;
    }

    public float getFirstTeamDivideRate() {
        return firstTeamDivideRate;
    }

    public float getSecondTeamDivideRate() {
        return secondTeamDivideRate;
    }

    public float getThirdTeamDivideRate() {
        return thirdTeamDivideRate;
    }

    public float getFourthTeamDivideRate() {
        return fourthTeamDivideRate;
    }
}
