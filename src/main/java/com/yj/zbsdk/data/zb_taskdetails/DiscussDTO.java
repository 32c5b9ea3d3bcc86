package com.yj.zbsdk.data.zb_taskdetails;

/** A user's comment on a task. */
public class DiscussDTO {
    public String id;
    public String content;
    public String create_time;
    public UserDTO user;
}
