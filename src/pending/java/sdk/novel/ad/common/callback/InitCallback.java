package sdk.novel.ad.common.callback;

/**
 * 小说广告订阅的事件到达时的回调。
 */
public interface InitCallback<T> {
    void onResult(T result);
}
