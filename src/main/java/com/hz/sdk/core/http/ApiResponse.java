/*
 * Maps the JSON keys of an API response onto fields through @JsonProperty: an error flag, an error
 * code, a message, and the "obj" payload, which is kept as a string.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/**
 * API response.
 */
public class ApiResponse extends JsonBean {

    @JsonProperty(name = "error")
    public boolean error;

    @JsonProperty(name = "errCode")
    public String errCode;

    @JsonProperty(name = "msg")
    public String msg;

    @JsonProperty(name = "obj")
    public String obj;
}
