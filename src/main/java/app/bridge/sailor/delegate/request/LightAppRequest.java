package app.bridge.sailor.delegate.request;

/**
 * 轻应用页面的打开请求，随网页一起交给它的 JS 接口。
 */
public class LightAppRequest {
}
