package app.http.AppExecutors;

import java.io.IOException;

import app.http.HttpCallbacks;
import app.http.Marker;
import okhttp3.Call;
import okhttp3.Request;

/**
 * 一次请求的执行：用请求的 OkHttpClient 建 Call，记统计，结果和失败转到主线程交给回调。
 */
public class AdActionDispatcher implements Marker {
    public final OkHttpCall<?> owner;
    public Call httpCall;

    public AdActionDispatcher(OkHttpCall<?> owner) {
        this.owner = owner;
    }

    /** 开始：记下开始时间（有统计时）。 */
    public void start() {
        if (owner.callInfo != null) {
            owner.callInfo.startTs = System.currentTimeMillis();
        }
    }

    /** 建好 Call；请求没建成时失败。 */
    public void prepare() throws IOException {
        if (owner.request == null || owner.client == null) {
            throw new IOException("request not built");
        }
        httpCall = owner.client.newCall(owner.request);
    }

    /** 有了响应：调试时打出状态。 */
    public void notifyResponse(Request request, int code, String message) {
        if (owner.debugEnabled) {
            android.util.Log.d("HttpManager", request.url() + " -> " + code + " " + message);
        }
    }

    /** 失败（exception 不为 null）或结果，在主线程交给回调。 */
    public void notifyResult(Object result, HttpCallbacks.Callback callback, Exception exception) {
        if (callback == null) {
            return;
        }
        if (owner.callInfo != null && exception != null) {
            owner.callInfo.exception = exception;
        }
        Runnable notifier = exception != null
                ? new FailureNotifier(this, callback, exception)
                : new SuccessNotifier(this, result, callback, null);
        if (owner.mainHandler != null) {
            owner.mainHandler.post(notifier);
        } else {
            notifier.run();
        }
    }
}
