package com.hz.wzsdk.core.bll.login.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the authInfo string handed to Alipay's AuthTask for the "支付宝快捷登录" (APP fast login)
 * authorization.
 */
public class AuthInfoBuilder {

    /**
     * 构造授权参数
     *
     * @param pid      签约的支付宝账号 pid
     * @param appId    支付宝开放平台 appId
     * @param targetId 商户标识本次请求的唯一值
     * @param rsa2     true 为 RSA2 签名类型，否则 RSA
     */
    public static Map<String, String> buildAuthInfo(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("app_id", appId);
        params.put("app_name", "mc");
        params.put("biz_type", "openservice");
        params.put("pid", pid);
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        params.put("target_id", targetId);
        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return params;
    }

    /**
     * Joins the parameters in key order as key=value pairs separated by '&', with URL-encoded
     * values, which is the authInfo format AuthTask expects.
     */
    public static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(params.get(key)));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
