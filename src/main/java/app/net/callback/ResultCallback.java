package app.net.callback;

/**
 * 小说请求的结果回调，在主线程上调用：解析出结果时 onSuccess，请求失败或没有结果时 onFailure。
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure();
}
