package app.http.AppExecutors;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET 请求（没有请求体）。
 */
public class Md5Utils extends OkHttpCall<GetBuilder> {

    public Md5Utils(GetBuilder builder) {
        super(builder);
    }

    @Override
    public RequestBody buildRequestBody() {
        return null;
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        return requestBuilder.get().build();
    }

    @Override
    public void applyBuilder(GetBuilder builder) {
    }
}
