package app.core.hybrid.bridge;

/**
 * Receives the javascript: string built for each received broadcast.
 */
public interface ButtonClickCallback {

    /**
     * 结果回调
     *
     * @param result 回调数据
     */
    void onResult(String result);
}
