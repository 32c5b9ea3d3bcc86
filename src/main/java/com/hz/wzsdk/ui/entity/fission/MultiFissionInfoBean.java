package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * The user's multi-fission info ("/app/api/wz/multiFission/info"): member id, nick name, avatar,
 * invite code and the member who invited them (empty when none).
 */
public class MultiFissionInfoBean implements Serializable {

    private String memberId;
    private String nickName;
    private String avatar;
    private String inviteCode;
    private String superiorNickName;

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getSuperiorNickName() {
        return superiorNickName;
    }
}
