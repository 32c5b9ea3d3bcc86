package app.bridge.sailor.jsbridge;

/**
 * 网页发给容器的消息。
 */
public interface JsMessageListener {
    void onMessage(String message);
}
