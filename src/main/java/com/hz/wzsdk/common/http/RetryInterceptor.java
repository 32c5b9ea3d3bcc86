package com.hz.wzsdk.common.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retry interceptor: a request that fails with an IOException is sent again, up to maxRetry
 * more times; the last failure is thrown. HTTP error statuses are answers and are not retried.
 */
public class RetryInterceptor implements Interceptor {

    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException last = null;
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                last = e;
                if ("Canceled".equals(e.getMessage())) {
                    break;
                }
            }
        }
        throw last;
    }
}
