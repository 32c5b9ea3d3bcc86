package novel.base.common.host.http;

import java.io.IOException;

import okhttp3.Response;

/**
 * 一次应答：response 是 OkHttp 的应答；state 是应答头的读取器，起初为 null，第一次用时由调用方按 response 的头建好。
 */
public final class HttpResponse {
    public final Response response;
    public ResponseHeaders state;

    public HttpResponse(Response response) {
        this.response = response;
    }

    /** 应答正文（按应答声明的编码，缺省 UTF-8）；没有正文或读取失败时为空串。 */
    public String getBody() {
        if (response == null || response.body() == null) {
            return "";
        }
        try {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }
}
