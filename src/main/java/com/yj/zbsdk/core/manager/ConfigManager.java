package com.yj.zbsdk.core.manager;

/**
 * The task SDK's session: the host app's id, the user it was started for, and the token the task
 * server issued to that user (for the SDK's H5 pages and authorised requests).
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private String appId;
    private String userId;
    private String token = "";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized void setAppId(String appId) {
        this.appId = appId;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /** The task server's token for the user; empty until it has been issued. */
    public synchronized String getToken() {
        return token;
    }

    public synchronized void setToken(String token) {
        this.token = token == null ? "" : token;
    }
}
