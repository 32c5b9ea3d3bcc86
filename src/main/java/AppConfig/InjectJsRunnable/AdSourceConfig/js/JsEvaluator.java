package AppConfig.InjectJsRunnable.AdSourceConfig.js;

/**
 * 能在一个网页里执行脚本的一方（详情页的 WebViewJsBridge 等）：JS 回调按名字拼好脚本后交给它执行。
 */
public interface JsEvaluator {

    /** 在网页里执行 js；执行结果不回传。 */
    void evaluateJs(String js);
}
