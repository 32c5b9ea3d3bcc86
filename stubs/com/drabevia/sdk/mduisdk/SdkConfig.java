// Stand-in for the MD UI task SDK entry (com.drabevia.sdk.mduisdk.SdkConfig), whose source is not
// in the tree. Only the members the app calls: the registration request records its arguments and
// reports through the callback that the service is not available; the task entrances open nothing.
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class SdkConfig {

    private static SdkConfig instance;

    private final Context appContext;
    private String cid;
    private String userId;
    private String key;
    private String deviceId;
    private String extra;
    private String title;

    private SdkConfig(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized SdkConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SdkConfig(context);
        }
        return instance;
    }

    public void requestCheerfulEarn(Context context, String cid, String userId, String key, String deviceId,
                                    String extra, HttpCallback callback) {
        this.cid = cid;
        this.userId = userId;
        this.key = key;
        this.deviceId = deviceId;
        this.extra = extra;
        if (callback != null) {
            callback.onFailure("not available");
        }
    }

    public void startTask(Activity activity, int type) {
        notAvailable(activity, type);
    }

    public void startBonusTask(Activity activity, int type) {
        notAvailable(activity, type);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void notAvailable(Activity activity, int type) {
        Log.w("SdkConfig", "task page not available: type=" + type);
        if (activity != null) {
            Toast.makeText(activity, "任务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
