// Stand-in for the Kankanzhuan news SDK (com.hztz.kankanzhuan), which can't be had here.
// The SDK's own server can't be reached: getJsonDefault builds the common fields the SDK sends,
// and every request answers failed (on the main thread, as the SDK's client does).
package com.hztz.kankanzhuan.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;
import com.hztz.kankanzhuan.net.interfaces.NetCallback;

public class HttpClient {
    public static final int ERR_UNAVAILABLE = -1;

    private static final HttpClient INSTANCE = new HttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public JSONObject getJsonDefault() {
        JSONObject obj = new JSONObject();
        obj.put("cid", KanNewsSDK.getAppKey());
        obj.put("userId", KanNewsSDK.getUserId());
        obj.put("mm", KanNewsSDK.name);
        return obj;
    }

    public void sendHttp(final String path, JSONObject params, final NetCallback callback) {
        Log.w("KanNewsSDK", "request " + path + " not available");
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.failed(ERR_UNAVAILABLE, "service not available");
            }
        });
    }
}
