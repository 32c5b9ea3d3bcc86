package app.http.AppExecutors;

import java.io.IOException;

import app.http.HttpCallbacks;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 排队请求的 OkHttp 回调：响应体读成文字交给请求的回调（主线程），读不出或失败时交失败。
 */
public class ButtonClickStat implements Callback {
    public final AdActionDispatcher dispatcher;
    public final Object extra;
    public final HttpCallbacks.Callback callback;

    public ButtonClickStat(AdActionDispatcher dispatcher, Object extra, HttpCallbacks.Callback callback) {
        this.dispatcher = dispatcher;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        dispatcher.notifyResult(null, callback, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        dispatcher.notifyResponse(dispatcher.owner.request, response.code(), response.message());
        String body;
        try {
            body = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            dispatcher.notifyResult(null, callback, e);
            return;
        } finally {
            response.close();
        }
        if (callback == null) {
            return;
        }
        Runnable notifier = new SuccessNotifier(dispatcher, body, callback, response);
        if (dispatcher.owner.mainHandler != null) {
            dispatcher.owner.mainHandler.post(notifier);
        } else {
            notifier.run();
        }
    }
}
