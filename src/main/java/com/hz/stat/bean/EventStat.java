package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/** One queued event of the event list upload (EventReporter): key, parameter and time (ms). */
public class EventStat extends JsonBean {
    @JsonProperty(name = "eventKey")
    public String eventKey;
    @JsonProperty(name = "eventParam")
    public String eventParam;
    @JsonProperty(name = "eventTime")
    public String eventTime;
}
