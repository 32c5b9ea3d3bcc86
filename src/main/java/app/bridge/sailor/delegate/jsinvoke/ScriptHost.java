package app.bridge.sailor.delegate.jsinvoke;

/**
 * 执行网页脚本的一方：JsCallTask 把拼好的 "javascript:函数(参数);" 交给它在网页里执行。
 */
public interface ScriptHost {
    void handleBackPress(String script);
}
