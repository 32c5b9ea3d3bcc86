package app.browser.core;

/**
 * 标记可被网页 JS 调用、并把结果回调给网页的原生对象（JS 接口与 JS 桥）。
 */
public interface JsQueryCallback {
}
