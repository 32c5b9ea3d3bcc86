package app.novel.net.core;

/**
 * 拦截链处理一个 scheme 请求时调用方交来的回调（InterceptChainHandler.process 的第三个参数）：
 * 分发结果以页面回调的形式交给它，与 SchemeCallback 同样是一个 UbcReporter。
 */
public interface Interceptor extends UbcReporter {
}
