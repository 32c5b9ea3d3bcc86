package app.novel.browser.core.callback;

/**
 * 网页容器的刷新回调：宿主要求页面刷新时调用。
 */
public interface ResultReceiver {
    void refresh();
}
