package app.novel.reader.bookshelf.event;

import app.core.ui.widget.Callback;

/**
 * 书架事件的订阅回调：注册到事件总线（Callback 的订阅者），每收到一个事件调用一次 onEvent。
 */
public interface EventSubscriber extends Callback<Object> {
}
