/*
 * Carries one ad error report (message, code, type, place and source), with JSON keys set by
 * JsonProperty, plus an unannotated int flag.
 */
package com.hz.ad.sdk.net.model;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

public class AdErrorInfo extends JsonBean {
    @JsonProperty(name = "errorMsg")
    public String errorMsg;
    @JsonProperty(name = "placeId")
    public String placeId;
    @JsonProperty(name = "errorCode")
    public String errorCode;
    @JsonProperty(name = "timestamp")
    public long timestamp;
    @JsonProperty(name = "errorType")
    public String errorType;
    @JsonProperty(name = "adSpaceType")
    public String adSpaceType;
    @JsonProperty(name = "adp")
    public String adp;
    @JsonProperty(name = "adSource")
    public String adSource;

    /**
     * Unlike every other field here, flag has no JsonProperty, so it has no JSON key of its own.
     */
    public int flag;
}
