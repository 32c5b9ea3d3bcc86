package app.net.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yj.zbsdk.core.net.TaskCall;
import com.yj.zbsdk.core.net.TaskServer;

import app.net.http.request.HttpResponse;
import app.net.http.request.LoadingCallback;

/**
 * The VIP pages' requests to the task server: a URL with parameters and headers; a successful answer
 * ({"code", "msg", "data"}) reaches the callback on the main thread, a refused or failed one only
 * ends its waiting dialog.
 */
public final class Http {

    private final TaskCall call;

    private Http(String url) {
        this.call = new TaskCall(url);
    }

    public static Http get(String url) {
        return new Http(url);
    }

    public static Http post(String url) {
        return new Http(url);
    }

    public Http param(String key, Object value) {
        call.param(key, value);
        return this;
    }

    /** The header goes along with the request's parameters. */
    public Http header(String key, String value) {
        call.param(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(LoadingCallback<T> callback) {
        callback.onStart();
        call.run(new TaskCall.Result() {
            @Override
            public void onData(TaskServer.Answer answer) {
                callback.onFinish();
                if (!answer.isSuccess()) {
                    callback.onFailure(new IllegalStateException(answer.code + " " + answer.msg));
                    return;
                }
                JsonObject body = new JsonObject();
                body.addProperty("code", 0);
                body.addProperty("msg", answer.msg);
                body.add("data", answer.data == null ? null : JsonParser.parseString(answer.data));
                callback.onResponse(new HttpResponse<>((T) body.toString(), null));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFinish();
                callback.onFailure(e);
            }
        });
    }
}
