package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;

/**
 * A member's multi-fission contact details ("/app/api/wz/multiFission/contact").
 */
public class MultiFissionContactBean implements Serializable {

    private String nickName;
    private String name;
    private String phone;
    private String qq;
    private String wechat;
    private String groupQrCode;
    private String avatar;

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getWechat() {
        return wechat;
    }

    public String getGroupQrCode() {
        return groupQrCode;
    }

    public String getAvatar() {
        return avatar;
    }
}
