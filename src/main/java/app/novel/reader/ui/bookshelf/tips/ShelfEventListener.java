package app.novel.reader.ui.bookshelf.tips;

import app.core.ui.widget.Callback;

/**
 * 书架事件监听：作为事件总线的订阅者（Callback），加入或移出书架等事件到达时调用 onEvent。
 */
public interface ShelfEventListener extends Callback<Object> {
}
