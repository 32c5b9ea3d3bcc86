package app.browser.core.stats.jsinvoke;

/**
 * 把一个 JS 接口（按类名）的调用记到网页视图的统计里；没有统计时不记。
 */
public class DefaultJsInvokeRecorder implements JsInvokeRecorder {

    public final JsInvokeHolder holder;
    public final String className;

    public DefaultJsInvokeRecorder(JsInvokeHolder holder, String className) {
        this.holder = holder;
        this.className = className;
    }

    @Override
    public void record(String methodName) {
        if (holder != null && methodName != null) {
            holder.onInvoke(className, methodName);
        }
    }
}
