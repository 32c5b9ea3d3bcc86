package app.browser.core.stats.jsinvoke;

/**
 * 记录 JS 对某个原生接口方法的调用。
 */
public interface JsInvokeRecorder {
    void record(String methodName);
}
