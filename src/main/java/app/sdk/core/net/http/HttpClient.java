package app.sdk.core.net.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yj.zbsdk.core.net.TaskCall;
import com.yj.zbsdk.core.net.TaskServer;

import java.util.Map;

import app.sdk.core.net.http.simple.ParsedResponse;
import app.sdk.core.net.http.simple.ResponseCallback;

/**
 * The appeal pages' requests to the task server: a URL with headers and an optional JSON body,
 * answered on the main thread with {"code", "msg", "data"}.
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
        private String tag;

        Request(String url) {
            this.call = new TaskCall(url);
        }

        /** Names the request (for the log). */
        public Request tag(String tag) {
            this.tag = tag;
            return this;
        }

        /** The header goes along with the request's parameters. */
        public Request addHeader(String key, String value) {
            call.param(key, value);
            return this;
        }

        /** The JSON object's fields go along with the request's parameters. */
        public Request body(JsonRequestBody body) {
            JsonElement json = JsonParser.parseString(body.getJson());
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    call.param(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> void perform(ResponseCallback<T> callback) {
            callback.onStart();
            call.run(new TaskCall.Result() {
                @Override
                public void onData(TaskServer.Answer answer) {
                    JsonObject body = new JsonObject();
                    body.addProperty("code", answer.isSuccess() ? 0 : -1);
                    body.addProperty("msg", answer.msg);
                    body.add("data", answer.data == null ? null : JsonParser.parseString(answer.data));
                    T text = (T) body.toString();
                    callback.onResponse(new ParsedResponse<>(text, null));
                    callback.onEnd();
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                    callback.onEnd();
                }
            });
        }
    }
}
