package com.yj.zbsdk.core.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.manager.ConfigManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call of a page to the task server with its parameters (the app id and user go along); the
 * answer's data comes back on the main thread, a failure as its exception.
 */
public final class TaskCall {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Result {
        void onData(TaskServer.Answer answer);

        void onFailure(Exception e);
    }

    private final String url;
    private final JsonObject params = new JsonObject();

    public TaskCall(String url) {
        this.url = url;
    }

    public TaskCall param(String key, Object value) {
        if (value instanceof Number) {
            params.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            params.addProperty(key, (Boolean) value);
        } else {
            params.addProperty(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public void run(Result result) {
        SDKManager sdk = SDKManager.get();
        params.addProperty("appId", ConfigManager.getInstance().getAppId());
        params.addProperty("userId", sdk.getUserId());
        TaskServer server = sdk.getTaskServer();
        EXECUTOR.execute(() -> {
            try {
                TaskServer.Answer answer = server.call(url, params);
                MAIN.post(() -> result.onData(answer));
            } catch (Exception e) {
                Log.w("TaskCall", url + " failed: " + e);
                MAIN.post(() -> result.onFailure(e));
            }
        });
    }
}
