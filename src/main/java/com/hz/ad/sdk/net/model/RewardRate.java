/*
 * Holds the first and second reward rates as floats, each under the JSON key of the same name.
 */
package com.hz.ad.sdk.net.model;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

public class RewardRate extends JsonBean {
    @JsonProperty(name = "firstRewardRate")
    public float firstRewardRate;

    @JsonProperty(name = "secondRewardRate")
    public float secondRewardRate;
}
