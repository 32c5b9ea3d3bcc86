/*
 * Wraps one SchemeRequest and exposes its parameters, URI, source, caller and handled flag, and
 * lets callers store a JSON result on it; every accessor returns null or false when the wrapped
 * request is null.
 */
package app.novel.book;

import android.net.Uri;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.net.core.SchemeRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class BookInfoWrapper
        implements ButtonClickCallback {

    /**
     * Public and mutable; each accessor reads it at call time, so reassigning it changes what
     * later calls return.
     */
    public SchemeRequest info;

    /**
     * When info is set, this is always the opposite of isOnlyVerify.
     */
    public boolean isAvailable() {
        return info != null && !info.handled;
    }

    public String getBookId() {
        return info != null ? info.getParam("gid") : null;
    }

    public HashMap<String, String> getParams() {
        return info != null ? info.params : null;
    }

    public Uri getUri() {
        return info != null ? info.uri : null;
    }

    public BookInfoWrapper(SchemeRequest request) {
        this.info = request;
    }

    /**
     * Does nothing when no request is wrapped.
     */
    public void setResult(JSONObject data) {
        if (info != null) {
            info.result = data;
        }
    }

    public String getParam(String key) {
        if (info != null) {
            return info.getParam(key);
        }
        return null;
    }

    /** 只校验能否处理、不执行（请求的 handled） */
    public boolean isOnlyVerify() {
        return info != null && info.handled;
    }

    /** 来源：inside（页面内）或 outside（外部） */
    public String getSource() {
        return info != null ? info.type : null;
    }

    /** 调用方（请求的 from），没有请求时为 null */
    public String getFrom() {
        return info != null ? info.from : null;
    }
}
