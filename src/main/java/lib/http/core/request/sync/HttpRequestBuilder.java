package lib.http.core.request.sync;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 组装一个请求：地址、请求头、表单字段（POST）、超时；build() 得出 {@link HttpRequest}。
 * retry / timeout 记下请求所属的模块号和请求号（小说请求以 ErrorCodes 的请求号区分），
 * 随请求一起带着，供应答时辨认。
 */
public final class HttpRequestBuilder {
    final Context context;
    String method;
    String url;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    RequestBody body;
    int connectTimeoutMs;
    int readTimeoutMs;
    int writeTimeoutMs;
    int module;
    int requestId;

    HttpRequestBuilder(Context context, String method) {
        this.context = context == null ? null : context.getApplicationContext();
        this.method = method;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    /** 以 POST 发出；body 为 null 时正文是 addParam 加入的表单字段。 */
    public HttpRequestBuilder post(RequestBody body) {
        this.method = "POST";
        this.body = body;
        return this;
    }

    public HttpRequestBuilder addParam(String name, String value) {
        if (name != null) {
            params.put(name, value == null ? "" : value);
        }
        return this;
    }

    /** 请求所属的模块号。 */
    public HttpRequestBuilder retry(int module) {
        this.module = module;
        return this;
    }

    /** 请求号。 */
    public HttpRequestBuilder timeout(int requestId) {
        this.requestId = requestId;
        return this;
    }

    public HttpRequestBuilder connectTimeout(int ms) {
        this.connectTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder readTimeout(int ms) {
        this.readTimeoutMs = ms;
        return this;
    }

    public HttpRequestBuilder writeTimeout(int ms) {
        this.writeTimeoutMs = ms;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
