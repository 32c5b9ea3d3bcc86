package app.novel.ad.video;

/**
 * 激励视频相关请求的结果回调：成功时带解析结果，失败时带错误信息。
 */
public interface ResponseCallback {
    void onSuccess(Object data);

    void onError(String msg);
}
