package app.obnovik.container;

import app.bridge.sailor.jsbridge.JsMessageListener;

/**
 * 消息桥接类
 * 实现JsMessageListener接口，用于将收到的消息转发给Presenter处理
 */
public class JsMessageBridge implements JsMessageListener {

    /**
     * Presenter实例
     */
    public final ObnoVikPresenter presenter;

    /**
     * 构造方法
     * @param presenter Presenter实例
     */
    public JsMessageBridge(ObnoVikPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 收到消息时回调
     * 将消息转发给Presenter处理
     * @param message 消息内容
     */
    @Override
    public void onMessage(String message) {
        // Every message is handed to the presenter unchanged, including null or empty ones;
        // nothing is filtered here.
        presenter.handleJsMessage(message);
    }
}
