package app.http.AppExecutors;

import app.http.HttpManager;

/**
 * 按地址发的请求的构建器（GET 和带请求体的请求共用）。
 */
public abstract class UrlRequestBuilder<T extends UrlRequestBuilder> extends BaseRequestBuilder<T> {

    public UrlRequestBuilder(HttpManager manager) {
        super(manager);
    }
}
