/*
 * Holds one server response: error code, error flag, message and a string payload that may be
 * encrypted. getDecryptData returns the payload as is, or decrypted when security is set. Both
 * getJavaBean overloads log that text and parse it with Gson, returning null instead of throwing
 * on any failure. toString rebuilds a JSON-like text from code, message, timestamp and payload.
 */
package com.hz.wzsdk.common.http;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.security.AesUtils;
import com.hz.sdk.core.utils.HzLog;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseResultBean implements Serializable {

    private String errCode;
    private boolean error;
    private String msg;
    private String obj;

    /**
     * Holds the last decrypted payload; getDecryptData overwrites it on each secure call rather
     * than reading it back.
     */
    private String decryptData;
    private boolean security = false;

    private long timestamp;

    public String getDecryptData() {
        // When security is false the raw obj is returned and no key is read.
        if (security) {
            String k = HttpParamUtils.getDefaultKeySource();
            if (WZParameterUtils.getSkType() == 2) {
                // For skType 2 the payload is first decrypted with the configured key and the
                // getViUrl value; if the result does not parse as a JSON object, it is decrypted
                // again with the default key.
                decryptData = AesUtils.decrypt(obj, ApiConfig.getInstance().getDecryptKey(), ApiConfig.getInstance().getViUrl());
                try {
                    new JSONObject(decryptData);
                } catch (Throwable e) {
                    decryptData = AesUtils.decrypt(obj, k);
                }
            } else {
                decryptData = AesUtils.decrypt(obj, k);
            }
            return decryptData;
        } else {
            return obj;
        }
    }

    public String getErrCode() {
        return errCode;
    }

    public boolean getError() {
        return error;
    }

    /**
     * 使用gson解析
     */
    public <T> T getJavaBean(Class<T> clazz) {
        try {
            // Exceptions from decryption or parsing are caught below, so callers must handle a
            // null result.
            String json = getDecryptData();
            HzLog.error4("httplog", "解密信息:timestamp: " + timestamp
                    + ", " + "clazz: " + clazz.getName() + ", "
                    + "json: " + JsonFormatter.format(json));
            return GsonUtils.fromJson(json, clazz);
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
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Values are appended without escaping; errCode is written under the key code, which
        // CommonObserver.onNext reads.
        sb.append("\"code\":\"").append(errCode).append("\", ");
        sb.append("\"msg\":\"").append(msg).append("\", ");
        sb.append("\"timestamp\":\"").append(timestamp).append("\", ");
        sb.append("\"data\":\"").append(obj).append("\" ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 解析泛型请调用此方法type
     */
    public <T> T getJavaBean(TypeToken<T> type) {
        try {
            String json = getDecryptData();
            HzLog.error4("httplog", "解密信息:timestamp: " + timestamp + ", " + "json: " + JsonFormatter.format(json));
            // The TypeToken carries generic arguments such as a List element type, which a plain
            // Class cannot.
            return GsonUtils.fromJson(json, type.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
