package app.http.AppExecutors;

import app.http.HttpManager;
import okhttp3.RequestBody;

/**
 * 带请求体的请求的构建器；没有给请求体时发空的请求体。
 */
public abstract class BodyRequestBuilder<T extends BodyRequestBuilder> extends UrlRequestBuilder<T> {
    public RequestBody requestBody;

    public BodyRequestBuilder(HttpManager manager) {
        super(manager);
    }
}
