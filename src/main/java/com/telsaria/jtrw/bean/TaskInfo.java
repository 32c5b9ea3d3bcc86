package com.telsaria.jtrw.bean;

/**
 * The user record the task SDK's init (/api/gateway/user/save) returns in "result"; id is the
 * SDK user id. Filled by JsonMapper.mapToBean through the public setter.
 */
public class TaskInfo {

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
