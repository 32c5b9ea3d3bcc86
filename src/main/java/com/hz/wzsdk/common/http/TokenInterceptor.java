/*
 * Adds authentication and device headers to each outgoing OkHttp request. It reads the current
 * token, using an empty string when there is none, and an skType that the request body may
 * override. It then rebuilds the request from the original with fixed header names and values from
 * TokenManager, AppUtils and WZParameterUtils, where header() replaces any existing value of the
 * same name.
 */
package com.hz.wzsdk.common.http;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.sdk.core.token.TokenManager;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * token拦截器
 */

public class TokenInterceptor implements Interceptor {

    private String tag = TokenInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = null;

        Request.Builder builder = chain.request().newBuilder();

        String token = TokenManager.getTokenOrRefresh();
        // A null token is sent as an empty header value rather than leaving the header out.
        if (token == null) {
            token = "";
        } else {
            token = TokenManager.getTokenOrRefresh();
        }
        // The global setting is the default; a top-level "skType" in a JSON body wins, so a body
        // of {"skType":2} sends 2 whatever the setting.
        int skType = WZParameterUtils.getSkType();

        Request chainRequest = builder.build();
        RequestBody body = chainRequest.body();
        if (body != null) {
            final okio.Buffer buffer = new okio.Buffer();
            // The body is copied into a separate buffer only to read skType from it.
            body.writeTo(buffer);
            String requestData = buffer.readUtf8();
            try {
                JSONObject requestJson = new JSONObject(requestData);
                if (requestJson.has("skType")) {
                    skType = requestJson.getInt("skType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Built from the original request again, so only the headers set here are added; the app
        // name is URL-encoded so non-ASCII names fit in a header value.
        newRequest = chain.request().newBuilder()
                .header("hzToken", token)
                .header("token", token)
                .header("appid", WZParameterUtils.getAppid())
                .header("cid", TokenManager.getCachedAppKey())
                .header("packageName", AppUtils.getAppPackageName())
                .header("appName", URLEncoder.encode(AppUtils.getAppName()))
                .header("appVersionCode", TokenManager.getNetworkCodeOrDefault() + "")
                .header("appVersionName", TokenManager.getDeviceIdentifier())
                .header("deviceId", TokenManager.getAndroidVersion() == null ? "" : TokenManager.getAndroidVersion())
                .header("brand", TokenManager.getDeviceBrand())
                .header("model", TokenManager.getModel())
                .header("networkType", String.valueOf(TokenManager.getNetworkTypeCode(XUtil.getContext())))
                .header("appSign", AppUtils.getAppSignatureSHA1())
                .header("appMd5", AppUtils.getAppSignatureMD5())
                .header("skType", String.valueOf(skType))
                .build();

        return chain.proceed(newRequest);
    }
}
