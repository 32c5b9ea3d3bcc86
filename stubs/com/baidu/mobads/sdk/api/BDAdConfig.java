// Stand-in for the Baidu Mobads SDK, which can't be had here (not served by Maven Central).
// Only the members this app calls: the config is built and kept; init loads nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static BDAdConfig current;

    private final Context context;
    private final String appName;
    private final String appsid;

    private BDAdConfig(Context context, String appName, String appsid) {
        this.context = context;
        this.appName = appName;
        this.appsid = appsid;
    }

    /** Makes this the SDK's current config; no ad network is contacted. */
    public void init() {
        synchronized (BDAdConfig.class) {
            current = this;
        }
    }

    public static class Builder {

        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context == null ? null : context.getApplicationContext(), appName, appsid);
        }
    }
}
