/*
 * Holds a verification result: an int errorsFlag and the strings word, img and sign, each under
 * the JSON key of the same name.
 */
package com.hz.ad.sdk.net.model;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

public class AdVerifyResult extends JsonBean {
    @JsonProperty(name = "errorsFlag")
    public int errorsFlag;

    @JsonProperty(name = "word")
    public String word;

    @JsonProperty(name = "img")
    public String img;

    @JsonProperty(name = "sign")
    public String sign;
}
