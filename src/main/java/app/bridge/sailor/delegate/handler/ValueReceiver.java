/*
 * Single-method callback for a value delivered later.
 */
package app.bridge.sailor.delegate.handler;

/**
 * 接收一次异步得到的值（如网页存储是否可用）。
 */
public interface ValueReceiver<T> {
    /**
     * ActivityBridge.bindDispatcher uses it with T as Boolean.
     */
    void onResult(T value);
}
