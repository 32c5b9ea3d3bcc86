package com.yj.zbsdk.core.utils;

import org.json.JSONObject;

import sdk.core.base.lib.http.callback.HttpResponse;

/** Whether a task server answer is a success: its body's code is 0. */
public final class NetVerifyUtils {

    private NetVerifyUtils() {
    }

    public static boolean isSuccess(HttpResponse<String, String> response) {
        try {
            return response.body() != null && new JSONObject(response.body()).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
