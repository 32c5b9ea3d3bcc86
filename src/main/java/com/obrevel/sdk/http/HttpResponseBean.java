package com.obrevel.sdk.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Envelope of an Obrevel API response: {"code":..,"msg":..,"data":{..}}. processData parses the
 * body and turns "data" into an instance of the requested bean class.
 */
public class HttpResponseBean<T> {

    public String code;
    public String msg;
    public String data;
    public T dataBean;

    public void processData(String body, Class<T> clazz) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optString("code");
            msg = json.optString("msg");
            Object raw = json.opt("data");
            data = raw == null || raw == JSONObject.NULL ? null : raw.toString();
            if (clazz != null && !TextUtils.isEmpty(data)) {
                dataBean = new Gson().fromJson(data, clazz);
            }
        } catch (Exception e) {
            code = null;
            msg = "数据解析异常";
        }
    }

    public boolean success() {
        return "200".equals(code);
    }

    public boolean haveMsg() {
        return !TextUtils.isEmpty(msg);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public T getDataBean() {
        return dataBean;
    }
}
