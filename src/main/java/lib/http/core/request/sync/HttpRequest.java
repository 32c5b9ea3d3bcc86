package lib.http.core.request.sync;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.novel.OkhttpManager;
import core.sdk.base.common.config.NovelRuntime;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 组装好的一个请求：execute() 在调用线程上发出并返回应答；enqueue() 在 OkHttp 的网络线程上发出，
 * 应答先由 parseResponse 在网络线程上读出，再在主线程上交给 onSuccess（有应答，带状态码）或
 * onError（没有应答），与 {@link OkhttpManager#post} 相同。
 */
public final class HttpRequest {
    public final String method;
    public final String url;
    public final int module;
    public final int requestId;
    private final HttpRequestBuilder builder;

    HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
        this.method = builder.method;
        this.url = builder.url;
        this.module = builder.module;
        this.requestId = builder.requestId;
    }

    private OkHttpClient client() {
        OkHttpClient client = OkhttpManager.getInstance().client;
        if (builder.connectTimeoutMs <= 0 && builder.readTimeoutMs <= 0 && builder.writeTimeoutMs <= 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (builder.connectTimeoutMs > 0) {
            b.connectTimeout(builder.connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (builder.readTimeoutMs > 0) {
            b.readTimeout(builder.readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (builder.writeTimeoutMs > 0) {
            b.writeTimeout(builder.writeTimeoutMs, TimeUnit.MILLISECONDS);
        }
        return b.build();
    }

    private Request request() {
        Request.Builder request = new Request.Builder().url(url).tag(this);
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            RequestBody body = builder.body;
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> field : builder.params.entrySet()) {
                    form.add(field.getKey(), field.getValue());
                }
                body = form.build();
            }
            request.post(body);
        } else {
            request.get();
        }
        return request.build();
    }

    /** 在调用线程上发出请求。 */
    public HttpResponse execute() throws IOException {
        return new HttpResponse(client().newCall(request()).execute());
    }

    public void enqueue(final OkhttpManager.ResponseCallback callback) {
        client().newCall(request()).enqueue(new Callback() {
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
                    parsed = callback.parseResponse(new OkhttpManager.HttpResult(response));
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
