package app.novel.net.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scheme 分发器的基类：下一个路径段有下一级分发器（getDispatcherClass）就交给它，否则由本级处理动作（handle）；
 * 本级不处理的请求结果为 302（找不到）。分发器以 getName 登记。
 */
public abstract class AbstractModule implements SchemeHandler {

    /** 为真时任何来源的请求都接受 */
    public boolean type;

    public String getName() {
        return getSchemeName();
    }

    public String getSchemeName() {
        return getModuleName();
    }

    public String getModuleName() {
        return getLevelTag();
    }

    public String getLevelTag() {
        return null;
    }

    /** 某个路径段的下一级分发器 */
    public Class<? extends SchemeHandler> getDispatcherClass(String name) {
        return getHandlerClass(name);
    }

    public Class<? extends SchemeHandler> getHandlerClass(String name) {
        return null;
    }

    public boolean canHandle(Context context, SchemeRequest request) {
        return request != null && request.uri != null;
    }

    @Override
    public boolean dispatch(Context context, SchemeRequest request, UbcReporter reporter) {
        return dispatchRequest(context, request, reporter);
    }

    public boolean dispatchRequest(Context context, SchemeRequest request, UbcReporter reporter) {
        String next = request.peekSegment();
        Class<? extends SchemeHandler> childClass = next == null ? null : getDispatcherClass(next);
        if (childClass != null) {
            SchemeHandler child;
            try {
                child = childClass.newInstance();
            } catch (Exception e) {
                return skipDispatch(context, request, reporter);
            }
            request.getSegment(false);
            return child.dispatch(context, request, reporter);
        }
        return handle(context, request, reporter);
    }

    /** 本级处理动作 */
    public boolean handle(Context context, SchemeRequest request, UbcReporter reporter) {
        return handleCall(context, request, reporter);
    }

    public boolean handleCall(Context context, SchemeRequest request, UbcReporter reporter) {
        return skipDispatch(context, request, reporter);
    }

    /** 没有可处理的：结果 302 */
    public boolean skipDispatch(Context context, SchemeRequest request, UbcReporter reporter) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 302);
            result.put("message", "method not found");
        } catch (JSONException e) {
            // put 只在键为 null 时抛出
        }
        request.result = result;
        return false;
    }
}
