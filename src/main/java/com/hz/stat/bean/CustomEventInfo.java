package com.hz.stat.bean;

import com.hz.sdk.core.json.JsonBean;
import com.hz.sdk.core.json.JsonProperty;

/** One custom action event the game side reports (EventActionReporter). */
public class CustomEventInfo extends JsonBean {
    @JsonProperty(name = "eventKey")
    public String eventKey;
    @JsonProperty(name = "eventTag")
    public String eventTag;
    /** 0 the event starts a timed span, otherwise it is reported at once. */
    @JsonProperty(name = "timeType")
    public int timeType;
    @JsonProperty(name = "timeStamp")
    public long timeStamp;
    @JsonProperty(name = "duration")
    public long duration;
}
