package base.novel.common.net.http;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 交给 {@link ResponseCallback#parseResponse} 的一次应答：httpResponse 是 OkHttp 的应答，
 * getRawResponse() 给出状态码、状态文字和应答头，getBodyString() 读出正文（只能读一次）。
 */
public final class AdViewBuilder {

    /** 应答的状态与应答头。 */
    public static final class RawResponse {
        public final int code;
        public final String message;
        public final Headers headers;

        public RawResponse(int code, String message, Headers headers) {
            this.code = code;
            this.message = message;
            this.headers = headers;
        }
    }

    public final Response httpResponse;
    private RawResponse rawResponse;

    public AdViewBuilder(Response httpResponse) {
        this.httpResponse = httpResponse;
    }

    public RawResponse getRawResponse() {
        if (rawResponse == null) {
            rawResponse = new RawResponse(httpResponse.code(), httpResponse.message(), httpResponse.headers());
        }
        return rawResponse;
    }

    /** 应答正文（按应答声明的编码，缺省 UTF-8）；没有正文时为 null。 */
    public String getBodyString() throws IOException {
        if (httpResponse.body() == null) {
            return null;
        }
        return httpResponse.body().string();
    }
}
