package app.novel.net.core;

import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 一次 scheme 调用：uri、来源（inside / outside）、路径段（去掉版本段）和参数，分发器逐段取出模块名和动作，
 * 处理结果放在 result（status 0 成功，201/202 参数错，301/302 找不到，401 不接受）。
 * handled 为真时只校验能否处理，不执行。
 */
public class SchemeRequest implements Cloneable {

    /** 应用自己的 scheme 前缀 */
    public static final String SAILOR_SCHEME = ResultCode.Constants.appScheme + "://";

    public Uri uri;
    /** 来源：inside（页面内）或 outside（外部） */
    public String type;
    public String listContainer;
    public String from;
    /** scheme 的参数 */
    public HashMap<String, String> params;
    public HashMap<String, String> priceContainer;
    public JSONObject result;
    public JSONObject routeResult;
    /** 只校验不执行 */
    public boolean handled;
    public boolean strict = true;
    public boolean upgradeShown;
    public String requestId;
    public String jsName;
    public String injectorKey;

    private String[] segments;
    private int cursor = -1;

    public SchemeRequest(Uri uri, String type) {
        this.uri = uri;
        this.type = type;
        this.listContainer = type;
        this.from = type;
        this.segments = SchemeUtils.splitPath(uri);
        this.params = new HashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        this.priceContainer = params;
        this.requestId = params.get("requestId");
    }

    public void setFlag(boolean onlyVerify) {
        this.handled = onlyVerify;
    }

    /** 取出下一个路径段；last 为真时它是最后一段（动作），之后不再有段 */
    public String getSegment(boolean last) {
        if (segments == null || cursor + 1 >= segments.length) {
            return null;
        }
        cursor++;
        String segment = segments[cursor];
        if (last) {
            cursor = segments.length - 1;
        }
        return segment;
    }

    /** 下一个路径段，不取出 */
    String peekSegment() {
        return segments == null || cursor + 1 >= segments.length ? null : segments[cursor + 1];
    }

    public String getDispatcherName(boolean last) {
        return getSegment(last);
    }

    public String getAction(boolean last) {
        return getSegment(last);
    }

    public String getData(boolean last) {
        return getSegment(last);
    }

    public String getParam(String key) {
        return params == null ? null : params.get(key);
    }

    public String param(String key) {
        return getParam(key);
    }

    /** 取出并去掉一个参数 */
    public String queryParam(String key) {
        return params == null ? null : params.remove(key);
    }

    @Override
    public SchemeRequest clone() {
        SchemeRequest copy;
        try {
            copy = (SchemeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (params != null) {
            copy.params = new HashMap<>(params);
            copy.priceContainer = copy.params;
        }
        return copy;
    }

    @Override
    public String toString() {
        return "SchemeRequest{uri=" + uri + ", type=" + type + ", handled=" + handled + "}";
    }
}
