/*
 * Holds a cached task record (duration, activity names, task id and cuid) and converts it to and
 * from a JSON string with those four keys. fromJson and toJson use the same key names, so a record
 * written by one can be read back by the other.
 */
package com.drabevia.sdk.mduisdk.anim;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCacheBean {
    private long duration;
    private ArrayList<String> activities;
    private String taskId;//任务的id
    private String cuid;


    /**
     * Never returns null. Missing keys give "" for the strings, 0 for duration and an empty list
     * for activities. If the text is not valid JSON, the exception is printed and a bean with
     * every field null or 0 is returned.
     */
    public static TaskCacheBean fromJson(String cache) {
        TaskCacheBean bean = new TaskCacheBean();
        try {
            JSONObject jsonObject = new JSONObject(cache);
            bean.setCuid(jsonObject.optString("cuid"));
            bean.setTaskId(jsonObject.optString("taskId"));
            bean.setDuration(jsonObject.optLong("duration"));
            ArrayList<String> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("activities");
            if(array!=null){
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is cast to String, so a non-string element such as a
                    // number throws ClassCastException, which the JSONException catch does not
                    // handle.
                    list.add((String)array.get(i));
                }
            }
            bean.setActivities(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public ArrayList<String> getActivities() {
        return activities;
    }

    public long getDuration() {
        return duration;
    }

    public void setActivities(ArrayList<String> activities) {
        this.activities = activities;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    /**
     * Writes all four fields under the keys fromJson reads.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration",duration);
            jsonObject.put("activities",new JSONArray(activities));
            jsonObject.put("taskId",taskId);
            jsonObject.put("cuid",cuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public String toString() {
        // cuid is left out of this text, although toJson includes it.
        return "TaskCacheBean{" +
                "duration=" + duration +
                ", activities=" + activities +
                ", taskId='" + taskId + '\'' +
                '}';
    }
}
