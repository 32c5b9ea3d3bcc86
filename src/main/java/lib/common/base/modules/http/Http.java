package lib.common.base.modules.http;

import com.yj.zbsdk.core.net.TaskCall;
import com.yj.zbsdk.core.net.TaskServer;

import lib.common.base.modules.http.callback.HttpResponse;
import lib.common.base.modules.http.callback.ReadType;
import lib.common.base.modules.http.callback.ResponseCallback;

/** A list page's request to the task server; the callback gets the answer's data, or the failure. */
public final class Http implements ReadType.RequestApi {

    private final TaskCall call;

    private Http(String url) {
        this.call = new TaskCall(url);
    }

    public static Http newRequest(String url) {
        return new Http(url);
    }

    /** The header goes along with the request's parameters. */
    public Http addHeader(String key, String value) {
        call.param(key, value);
        return this;
    }

    @Override
    public void perform(ResponseCallback<String> callback) {
        call.run(new TaskCall.Result() {
            @Override
            public void onData(TaskServer.Answer answer) {
                if (answer.isSuccess() && answer.data != null) {
                    callback.onResponse(new HttpResponse<>(answer.data, null));
                } else {
                    callback.onError(new IllegalStateException(answer.code + " " + answer.msg));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }
}
