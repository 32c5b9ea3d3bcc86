// Stand-in for Baidu UBC analytics (com.baidu.ubc, not served): a flow keeps its value in memory until it ends; nothing is uploaded.
package com.baidu.ubc;

import java.util.Map;

public class Flow {
    public final String id;
    public String value;
    public boolean ended;

    public Flow(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(Map<String, String> values) {
        this.value = values == null ? null : new org.json.JSONObject(values).toString();
    }

    public void setValueWithDuration(String value) {
        this.value = value;
    }

    public void end() {
        ended = true;
    }
}
