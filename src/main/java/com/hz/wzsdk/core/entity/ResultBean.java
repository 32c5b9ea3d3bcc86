/*
 * Holds one server response and turns its data field into Java objects. When security is set, obj
 * holds ciphertext that getDecryptData decrypts with AES, choosing the key by the SK type setting.
 * Otherwise obj is returned unchanged. The getJavaBean overloads decrypt, log the timestamp and
 * formatted JSON, then parse with Gson, returning null on any exception.
 */
package com.hz.wzsdk.core.entity;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.http.JsonFormatter;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class ResultBean implements Serializable {
    private String msg;
    private String obj;         //数据，security为true时为加密数据
    /**
     * Overwritten on every secure getDecryptData call, so it holds the last result; it is never
     * read as a cache.
     */
    private String decryptData;  // obj解密之后的明文
    private long timestamp;     //时间戳
    private boolean error;
    private String errCode;
    private boolean security = false;

    public String getDecryptData() {
        //加密开关
        if (security) {
            String keySource = HttpParamUtils.getDefaultKeySource();
            // SK type 2 first tries the configured decrypt key together with the ViUrl value; any
            // other type goes straight to the default key source.
            if (WZParameterUtils.getSkType() == 2) {
                decryptData = AesUtils.decrypt(obj, ApiConfig.getInstance().getDecryptKey(), ApiConfig.getInstance().getViUrl());
                // Parsing is only a validity check: if it throws, obj is decrypted again with the
                // default key source, so plain text that is a top-level JSON array also takes this
                // path.
                try {
                    // 不是合法JSON时改用默认密钥解密
                    new JSONObject(decryptData);
                } catch (Throwable e) {
                    decryptData = AesUtils.decrypt(obj, keySource);
                }
            } else {
                decryptData = AesUtils.decrypt(obj, keySource);
            }

            return decryptData;
        }
        // With security off, decryptData is left untouched.
        return obj;
    }


    public String getErrCode() {
        return errCode;
    }

    public boolean getError() {
        return error;
    }

    /**
     * Exceptions from decryption, logging or parsing are all printed and turned into null, so
     * callers cannot tell a failure from an empty result.
     */
    public <T> T getJavaBean(Class<T> clazz) {
        try {
            String text = getDecryptData();
            HzLog.error4("httplog", "解密信息:" + "timestamp: " + timestamp + ", clazz: " + clazz.getName() + ", json: " + JsonFormatter.format(text));
            return GsonUtils.fromJson(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public String getMsg() {
        return msg;
    }

    public String getObj() {
        return obj;
    }


    public boolean getSecurity() {
        return security;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDecryptData(String decryptData) {
        this.decryptData = decryptData;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }


    public void setSecurity(boolean security) {
        this.security = security;
    }


    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Values are concatenated as they are, so data shows the ciphertext when security is on.
        return "{\"code\":\"" + errCode + "\", \"msg\":\"" + msg + "\", \"timestamp\":\"" + timestamp + "\", \"data\":\"" + obj + "\" }";
    }

    /**
     * 带泛型集合获取
     */
    public <T> T getJavaBean(TypeToken<T> typeToken) {
        try {
            String text = getDecryptData();
            HzLog.error4("httplog", "解密信息:" + "timestamp: " + timestamp + ", json: " + JsonFormatter.format(text));
            // TypeToken carries a full generic Type, so a List<T> keeps its element type, which a
            // plain Class cannot express.
            return GsonUtils.fromJson(text, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 带泛型集合获取
     */
    public <T> T getJavaBean(Type type) {
        try {
            String text = getDecryptData();
            HzLog.error4("httplog", "解密信息:" + "timestamp: " + timestamp + ", json: " + JsonFormatter.format(text));
            return GsonUtils.fromJson(text, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
