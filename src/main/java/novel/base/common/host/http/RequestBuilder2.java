package novel.base.common.host.http;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 组装一个请求：请求头、是否跟随重定向、方法（{@link #METHOD_GET} / {@link #METHOD_POST}）、地址；
 * build() 得出可在调用线程上 execute() 的请求。同一个 builder 可改了地址再 build 一次（如手动跟随重定向）。
 */
public final class RequestBuilder2 {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public final Context context;
    public final OkHttpClient client;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public boolean allowRedirect = true;
    public int method = METHOD_GET;
    public String url;

    public RequestBuilder2(Context context, OkHttpClient client) {
        this.context = context == null ? null : context.getApplicationContext();
        this.client = client;
    }

    public RequestBuilder2 addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public RequestBuilder2 setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
        return this;
    }

    public RequestBuilder2 setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public Call build() {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (method == METHOD_POST) {
            request.post(RequestBody.create(null, new byte[0]));
        } else {
            request.get();
        }
        OkHttpClient httpClient = client.newBuilder()
                .followRedirects(allowRedirect)
                .followSslRedirects(allowRedirect)
                .build();
        return new Call(httpClient, request.build());
    }

    /** build() 的结果：execute() 在调用线程上发出请求。 */
    public static final class Call {
        public final OkHttpClient client;
        public final Request request;

        Call(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(client.newCall(request).execute());
        }
    }
}
