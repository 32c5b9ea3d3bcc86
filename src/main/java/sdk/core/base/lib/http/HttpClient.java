package sdk.core.base.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.core.net.TaskServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.core.base.lib.http.callback.HttpResponse;
import sdk.core.base.lib.http.callback.ResponseCallback;

/**
 * The SDK pages' requests to the task server: a URL with parameters, answered on the main thread
 * with the body {"code", "msg", "data"} (data as the server gave it), or with the error that stopped
 * the call.
 */
public final class HttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpClient() {
    }

    public static Request get(String url) {
        return new Request(url);
    }

    public static Request post(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final String url;
        private final JsonObject params = new JsonObject();

        Request(String url) {
            this.url = url;
        }

        public Request param(String key, Object value) {
            if (value instanceof Number) {
                params.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                params.addProperty(key, (Boolean) value);
            } else {
                params.addProperty(key, value == null ? null : String.valueOf(value));
            }
            return this;
        }

        public void enqueue(ResponseCallback<String> callback) {
            SDKManager sdk = SDKManager.get();
            params.addProperty("appId", com.yj.zbsdk.core.manager.ConfigManager.getInstance().getAppId());
            params.addProperty("userId", sdk.getUserId());
            TaskServer server = sdk.getTaskServer();
            EXECUTOR.execute(() -> {
                try {
                    TaskServer.Answer answer = server.call(url, params);
                    JsonObject body = new JsonObject();
                    body.addProperty("code", toCode(answer.code));
                    body.addProperty("msg", answer.msg);
                    body.add("data", answer.data == null ? null : JsonParser.parseString(answer.data));
                    String text = body.toString();
                    MAIN.post(() -> callback.onSuccess(new HttpResponse<>(text, null)));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onError(e));
                }
            });
        }

        private static Number toCode(String code) {
            try {
                return Integer.parseInt(code);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
