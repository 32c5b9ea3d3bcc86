package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/**
 * The answer of the user activation/registration: the user token and the user id.
 */
public class UserRegisterInfo extends JsonBean {
    @JsonProperty(name = "hzToken")
    public String hzToken;

    @JsonProperty(name = "userId")
    public String userId;
}
