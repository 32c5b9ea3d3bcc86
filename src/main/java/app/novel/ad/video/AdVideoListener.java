package app.novel.ad.video;

/**
 * 激励视频数据请求的回调：取到数据时 onEvent 收到解析好的对象，失败时 onMessage 收到提示文字。
 */
public interface AdVideoListener {

    void onEvent(Object data);

    void onMessage(String msg);
}
