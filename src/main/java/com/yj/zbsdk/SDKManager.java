// Stand-in for the Zhongbao task SDK entry (com.yj.zbsdk.SDKManager), whose source is not in the
// tree. Only the members the Java callers use: the builder records its settings, install() makes
// the manager available, startSDk records the user and reports that the task hall is not available.
package com.yj.zbsdk;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public class SDKManager {

    private static SDKManager instance;

    private final Application application;
    private final String appId;
    private final String appKey;
    private final String appTitle;
    private final boolean floatingWindow;
    private String userId;
    private String oaid;

    private SDKManager(Builder builder) {
        this.application = builder.application;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.appTitle = builder.appTitle;
        this.floatingWindow = builder.floatingWindow;
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static synchronized SDKManager get() {
        if (instance == null) {
            throw new IllegalStateException("SDKManager.install() has not been called");
        }
        return instance;
    }

    public void startSDk(String userId, String oaid) {
        this.userId = userId;
        this.oaid = oaid;
        Log.w("SDKManager", "task hall not available");
        if (application != null) {
            Toast.makeText(application, (appTitle == null ? "" : appTitle) + "暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static class Builder {

        private final Application application;
        private String appId;
        private String appKey;
        private String appTitle;
        private boolean floatingWindow;

        Builder(Application application) {
            this.application = application;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder floatingWindow(boolean floatingWindow) {
            this.floatingWindow = floatingWindow;
            return this;
        }

        public void install() {
            synchronized (SDKManager.class) {
                instance = new SDKManager(this);
            }
        }
    }
}
