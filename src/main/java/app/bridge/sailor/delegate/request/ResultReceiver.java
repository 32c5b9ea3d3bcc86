package app.bridge.sailor.delegate.request;

/**
 * 接网页 JS 接口结果的轻应用页面（页面的代理实现它，交给 ActivityBridge.handleResult）。
 */
public interface ResultReceiver {
}
