package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;

/**
 * The invite activity config ("/app/api/wz/activity/inviteAct/cfg"): title, reward per friend, the
 * user's invite code and the rules.
 */
public class InviteConfigBean implements Serializable {

    private String title;
    private String reward;
    private String inviteCode;
    private String ruleDesc;

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }
}
