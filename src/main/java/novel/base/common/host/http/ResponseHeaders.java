package novel.base.common.host.http;

import okhttp3.Headers;

/**
 * 应答头的读取器：headers 为全部应答头，getHeader 取某个头的值（不分大小写，没有时为 null）。
 */
public final class ResponseHeaders {
    public final Headers headers;

    public ResponseHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getHeader(String name) {
        if (headers == null || name == null) {
            return null;
        }
        return headers.get(name);
    }
}
