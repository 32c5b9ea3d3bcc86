package com.hz.wzsdk.common.http;

import com.hz.wzsdk.common.utils.GsonUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the apis that take a raw {@link RequestBody}: the same encrypted params as
 * the Map apis (see {@link HttpParamUtils#buildAesParams(Map)}), sent as JSON.
 */
public class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestBodyUtils() {
    }

    public static RequestBody createBody(Map<String, Object> params) {
        return RequestBody.create(JSON, GsonUtils.toJson(HttpParamUtils.buildAesParams(params)));
    }
}
