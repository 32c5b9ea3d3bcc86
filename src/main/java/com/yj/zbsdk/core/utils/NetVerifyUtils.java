package com.yj.zbsdk.core.utils;

import org.json.JSONObject;

import sdk.core.base.lib.http.callback.HttpResponse;

/** Whether a task server answer is a success: its body's code is 0. */
public final class NetVerifyUtils {

    private NetVerifyUtils() {
    }

    public static boolean isSuccess(app.sdk.core.net.http.simple.ParsedResponse<String, String> response) {
        return isSuccessBody(response.successBody());
    }

    public static boolean isSuccess(HttpResponse<String, String> response) {
        return isSuccessBody(response.body());
    }

    private static boolean isSuccessBody(String body) {
        try {
            return body != null && new JSONObject(body).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
