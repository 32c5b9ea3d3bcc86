package lib.http.core.request.sync;

import okhttp3.Response;

/** 同步请求的应答：raw 是 OkHttp 的应答本身（状态、正文）。 */
public final class HttpResponse {
    public final Response raw;

    public HttpResponse(Response raw) {
        this.raw = raw;
    }
}
