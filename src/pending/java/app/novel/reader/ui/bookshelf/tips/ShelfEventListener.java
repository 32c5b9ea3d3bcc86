package app.novel.reader.ui.bookshelf.tips;

/**
 * 书架事件监听：加入或移出书架等事件到达时调用 onEvent。
 */
public interface ShelfEventListener {

    void onEvent(Object event);
}
