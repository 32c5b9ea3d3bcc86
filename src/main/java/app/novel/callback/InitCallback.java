package app.novel.callback;

/**
 * 订阅的事件到达时以事件对象回调。
 */
public interface InitCallback<T> {
    void accept(T value);
}
