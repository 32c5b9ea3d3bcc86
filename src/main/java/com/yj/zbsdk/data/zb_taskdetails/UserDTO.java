package com.yj.zbsdk.data.zb_taskdetails;

/** Who wrote a comment. */
public class UserDTO {
    public String id;
    public String nickname;
    public String avatar;
}
