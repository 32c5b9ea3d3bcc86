package app.bridge.sailor.delegate.model;

/**
 * 网页 JS 接口的结果交给宿主：回调名和结果（JSON 文本）。
 */
public interface JsResultReceiver {
    void onResult(String callback, String result);
}
