/*
 * Describes the launch target for requests sent to the app with the package returned by
 * getPackageName: which activity to open, the client key to send, the intent flags to add, and how
 * the request is written into the extras bundle, here just by request.toBundle.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.target.TargetApp;
import com.bytedance.sdk.open.aweme.target.model.BaseRequest;

public class AwemeLiteConfig implements TargetApp {


    private final String clientKey;
    /**
     * Stays null until setActivityName is called, and getActivityName then falls back to a fixed
     * share activity.
     */
    private String activityName = null;

    public AwemeLiteConfig(String clientKey) {
        this.clientKey = clientKey;
    }

    @Override
    public void addIntentFlags(Context context, Intent intent) {
        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(67108864);
        // NEW_TASK lets the intent start from a Context that is not an Activity.
        intent.addFlags(268435456);
    }

    @Override
    public void writeToBundle(Context context, BaseRequest request, Bundle bundle) {
        request.toBundle(bundle);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @Override
    public String getActivityName() {
        String name = this.activityName;
        if (name != null) {
            return name;
        }
        return "com.ss.android.ugc.aweme.share.SystemShareActivity";
    }

    @Override
    public String getClientKey() {
        return this.clientKey;
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }
}
