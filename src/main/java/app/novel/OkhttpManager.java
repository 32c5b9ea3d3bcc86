package app.novel;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import core.sdk.base.common.config.NovelRuntime;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 小说模块共用的 OkHttp 客户端：表单 POST 在 OkHttp 的网络线程上执行，应答先在网络线程上由
 * ResponseCallback.parseResponse 读出，再在主线程上交给 onSuccess（有应答，带状态码）或
 * onError（没有应答）。
 */
public final class OkhttpManager {

    /** 请求的回调：parseResponse 在网络线程上，onSuccess/onError 在主线程上。 */
    public interface ResponseCallback {
        Object parseResponse(HttpResult response);

        void onSuccess(String response, int status);

        void onError(Exception e);
    }

    /** 一次应答。 */
    public static final class HttpResult {
        public final Response response;

        public HttpResult(Response response) {
            this.response = response;
        }

        /** 应答正文（按 UTF-8 等应答声明的编码）；没有正文或读取失败时为 null。 */
        public String getBody() {
            try {
                return response == null || response.body() == null ? null : response.body().string();
            } catch (IOException e) {
                return null;
            }
        }
    }

    private static volatile OkhttpManager instance;

    public final OkHttpClient client;

    private OkhttpManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static OkhttpManager getInstance() {
        if (instance == null) {
            synchronized (OkhttpManager.class) {
                if (instance == null) {
                    instance = new OkhttpManager();
                }
            }
        }
        return instance;
    }

    /** 以表单 POST 发出请求，headers 为附加的请求头。 */
    public void post(String url, Map<String, String> headers, Map<String, String> form, final ResponseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.add(field.getKey(), field.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NovelRuntime.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                final Object parsed;
                try {
                    parsed = callback.parseResponse(new HttpResult(response));
                } finally {
                    response.close();
                }
                NovelRuntime.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(parsed == null ? null : parsed.toString(), status);
                    }
                });
            }
        });
    }
}
