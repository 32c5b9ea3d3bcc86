package app.novel.comment.base.callback;

import app.core.ui.widget.Callback;

/**
 * 评论模块订阅的事件或初始化结果到达时的回调。
 */
public interface BusEventCallback<T> extends Callback<T> {
    void onResult(T result);

    /** 事件总线把登记类的事件交到这里，转给 onResult */
    @Override
    default void onEvent(T event) {
        onResult(event);
    }
}
