package lib.http.core.request.sync;

import android.content.Context;

/**
 * 小说请求的入口：newBuilder() 之后以 postRequest / getRequest 开始一个请求的组装。
 * 请求走应用共用的 OkHttp 客户端（{@link app.novel.OkhttpManager}）。
 */
public final class HttpRequestFactory {

    public static HttpRequestFactory newBuilder() {
        return new HttpRequestFactory();
    }

    /** 表单 POST 请求。 */
    public HttpRequestBuilder postRequest(Context context) {
        return new HttpRequestBuilder(context, "POST");
    }

    /** GET 请求。 */
    public HttpRequestBuilder getRequest(Context context) {
        return new HttpRequestBuilder(context, "GET");
    }
}
