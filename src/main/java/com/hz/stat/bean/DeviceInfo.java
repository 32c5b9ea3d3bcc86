package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/**
 * The answer of the device check: the device id the server issued or confirmed.
 */
public class DeviceInfo extends JsonBean {
    @JsonProperty(name = "deviceId")
    public String deviceId;
}
