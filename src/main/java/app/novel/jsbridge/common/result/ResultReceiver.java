package app.novel.jsbridge.common.result;

/**
 * 宿主在网页加载结束后回调它，让页面刷新。
 */
public interface ResultReceiver {

    void run();
}
