package app.novel.callback;

import app.core.ui.widget.Callback;

/**
 * 订阅的事件到达时以事件对象回调。
 */
public interface EventConsumer<T> extends Callback<T> {
    void accept(T value);

    /** 事件总线把登记类的事件交到这里，转给 accept */
    @Override
    default void onEvent(T event) {
        accept(event);
    }
}
