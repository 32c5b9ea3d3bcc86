// Stand-in for Baidu UBC analytics (com.baidu.ubc, not served): a flow keeps its value in memory until it ends; nothing is uploaded.
package com.baidu.ubc;

import java.util.Map;

public class Flow {
    public final String id;
    public String value;
    public boolean ended;

    /** 流开始的时间（毫秒） */
    public final long startTime = System.currentTimeMillis();

    public Flow(String id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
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

    /** 流里发生过的事件（按发生顺序记下事件 id） */
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public void addEvent(String eventId) {
        events.add(eventId);
    }

    /** 计时段：开始时记下时间和维度，结束时记下时间 */
    public final Map<String, long[]> slots = new java.util.LinkedHashMap<>();
    public final Map<String, org.json.JSONObject> slotValues = new java.util.HashMap<>();

    public void startSlot(String key, org.json.JSONObject value) {
        slots.put(key, new long[]{System.currentTimeMillis(), 0L});
        slotValues.put(key, value);
    }

    public void endSlot(String key) {
        long[] slot = slots.get(key);
        if (slot != null && slot[1] == 0L) {
            slot[1] = System.currentTimeMillis();
        }
    }
}
