// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
// The result of a token request, read from the JSON handed to UMTokenResultListener.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {

    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            UMTokenRet ret = new UMTokenRet();
            ret.code = o.optString("code", null);
            ret.msg = o.optString("msg", null);
            ret.token = o.optString("token", null);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("msg", msg);
            o.put("token", token);
        } catch (JSONException e) {
            // keys are plain strings; put only throws for non-finite numbers
        }
        return o.toString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }
}
