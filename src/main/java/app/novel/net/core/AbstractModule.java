package app.novel.net.core;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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

    /** 按名字动态挂上的下一级分发器（页面挂的 "ubc"、"datachannel" 等）；先于 getDispatcherClass 查找 */
    public final Map<String, AbstractModule> dynamicDispatchers = new ConcurrentHashMap<>();

    /** 按名字挂上一个下一级分发器；名字为空或分发器为 null 时不挂，同名的替换 */
    public void registerDispatcher(String name, AbstractModule dispatcher) {
        if (name != null && name.length() > 0 && dispatcher != null) {
            dynamicDispatchers.put(name, dispatcher);
        }
    }

    /** 同 registerDispatcher */
    public void addDispatcher(String name, AbstractModule dispatcher) {
        registerDispatcher(name, dispatcher);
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
        AbstractModule dynamicChild = next == null ? null : dynamicDispatchers.get(next);
        if (dynamicChild != null) {
            request.getSegment(false);
            return dynamicChild.dispatch(context, request, reporter);
        }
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
