package com.hz.ad.sdk.net.model;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/**
 * Same annotation binding as the other beans.
 */
public class AdShowParams extends JsonBean {
    @JsonProperty(name = "placeId")
    public String placeId;
    @JsonProperty(name = "adp")
    public String adp;
    @JsonProperty(name = "appId")
    public int appId;
    @JsonProperty(name = "adProviderKey")
    public String adProviderKey;
    @JsonProperty(name = "ecpm")
    public String ecpm;
    @JsonProperty(name = "adShowId")
    public String adShowId;

    @JsonProperty(name = "createType")
    public int createType;
    /**
     * adType is an int code here but a String in AdBizInfo; AdBizStatRequest.toAdTypeCode turns the
     * name form into these codes.
     */
    @JsonProperty(name = "adType")
    public int adType;
}
