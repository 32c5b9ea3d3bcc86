package sdk.core.base.lib.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yj.zbsdk.core.net.TaskCall;
import com.yj.zbsdk.core.net.TaskServer;

import sdk.core.base.lib.http.callback.HttpResponse;
import sdk.core.base.lib.http.callback.ResponseCallback;

/**
 * The SDK pages' requests to the task server: a URL with parameters, answered on the main thread
 * with the body {"code", "msg", "data"} (data as the server gave it), or with the error that stopped
 * the call.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static Request get(String url) {
        return new Request(url);
    }

    public static Request post(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final TaskCall call;

        Request(String url) {
            this.call = new TaskCall(url);
        }

        public Request param(String key, Object value) {
            call.param(key, value);
            return this;
        }

        public void enqueue(ResponseCallback<String> callback) {
            call.run(new TaskCall.Result() {
                @Override
                public void onData(TaskServer.Answer answer) {
                    JsonObject body = new JsonObject();
                    body.addProperty("code", toCode(answer.code));
                    body.addProperty("msg", answer.msg);
                    body.add("data", answer.data == null ? null : JsonParser.parseString(answer.data));
                    callback.onSuccess(new HttpResponse<>(body.toString(), null));
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onError(e);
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
