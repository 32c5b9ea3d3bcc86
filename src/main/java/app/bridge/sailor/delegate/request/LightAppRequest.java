package app.bridge.sailor.delegate.request;

/**
 * 轻应用页面（打开网页的那一方实现它），随网页一起交给它的 JS 接口。
 */
public interface LightAppRequest {
}
