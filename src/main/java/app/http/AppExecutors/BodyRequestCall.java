package app.http.AppExecutors;

import okhttp3.RequestBody;

/**
 * 带请求体的请求：请求体取自构建器，没有时为空的请求体。
 */
public abstract class BodyRequestCall<T extends BodyRequestBuilder> extends OkHttpCall<T> {
    public RequestBody requestBody;

    public BodyRequestCall(T builder) {
        super(builder);
    }

    @Override
    public void applyBuilder(T builder) {
        this.requestBody = builder.requestBody;
    }

    @Override
    public RequestBody buildRequestBody() {
        return requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
    }
}
