package host.lib.novel.runtime.http;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import base.novel.common.net.http.AdViewBuilder;
import base.novel.common.net.http.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 组装一个 GET 请求：地址、请求头、超时（毫秒，0 为客户端缺省）；build() 得出请求，
 * execute(callback) 在 OkHttp 的网络线程上发出，结果交给 {@link ResponseCallback}。
 */
public final class RequestBuilder {

    public final Context context;
    public final OkHttpClient client;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String url;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public int writeTimeoutMs;

    public RequestBuilder(Context context, OkHttpClient client) {
        this.context = context == null ? null : context.getApplicationContext();
        this.client = client;
    }

    public RequestBuilder addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public RequestBuilder connectTimeout(int millis) {
        this.connectTimeoutMs = millis;
        return this;
    }

    public RequestBuilder readTimeout(int millis) {
        this.readTimeoutMs = millis;
        return this;
    }

    public RequestBuilder writeTimeout(int millis) {
        this.writeTimeoutMs = millis;
        return this;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest build() {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (connectTimeoutMs > 0) {
            b.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (readTimeoutMs > 0) {
            b.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);
        }
        if (writeTimeoutMs > 0) {
            b.writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS);
        }
        return new HttpRequest(b.build(), request.get().build());
    }

    /** build() 的结果。 */
    public static final class HttpRequest {
        public final OkHttpClient client;
        public final Request request;

        HttpRequest(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        /** 在网络线程上发出请求；callback 为 null 时只发不收。 */
        public void execute(final ResponseCallback callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback != null) {
                            callback.parseResponse(new AdViewBuilder(response));
                        }
                    } catch (RuntimeException e) {
                        callback.onError(e.getMessage(), response.code());
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
