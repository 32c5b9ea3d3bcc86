package sdk.lib.core.module.net;

import com.yj.zbsdk.core.net.TaskCall;
import com.yj.zbsdk.core.net.TaskServer;

import sdk.lib.core.module.net.callback.HttpResponse;
import sdk.lib.core.module.net.callback.ResponseCallback;

/** A list page's request to the task server; the callback gets the answer's data on success. */
public final class HttpUtils {

    private final TaskCall call;

    private HttpUtils(String url) {
        this.call = new TaskCall(url);
    }

    public static HttpUtils create(String url) {
        return new HttpUtils(url);
    }

    /** The header goes along with the request's parameters. */
    public HttpUtils header(String key, String value) {
        call.param(key, value);
        return this;
    }

    public void enqueue(ResponseCallback<String> callback) {
        call.run(new TaskCall.Result() {
            @Override
            public void onData(TaskServer.Answer answer) {
                if (answer.isSuccess() && answer.data != null) {
                    callback.onResponse(new HttpResponse<>(answer.data, null));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // the page's callback has no failure to hear; TaskCall has logged it
            }
        });
    }
}
