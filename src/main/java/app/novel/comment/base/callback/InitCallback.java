package app.novel.comment.base.callback;

/**
 * 评论模块订阅的事件或初始化结果到达时的回调。
 */
public interface InitCallback<T> {
    void onResult(T result);
}
