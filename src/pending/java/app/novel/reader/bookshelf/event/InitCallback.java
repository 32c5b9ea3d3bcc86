package app.novel.reader.bookshelf.event;

/**
 * 事件回调：注册到事件总线后，每收到一个事件调用一次 onEvent。
 */
public interface InitCallback {

    void onEvent(Object event);
}
