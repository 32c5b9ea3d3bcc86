package app.reader.bridge;

import android.content.Context;

/**
 * Marker interface implemented by ItemWrapper, ChapterListWrapper, ReaderMethodDispatcher and the
 * reader menu's listeners. A menu item-click listener overrides handleAction; the others leave
 * every action unhandled.
 */
public interface ReaderItem {

    /** 阅读器菜单项 actionId 被点了（book 为当前的书）；处理了返回 true，默认不处理。 */
    default boolean handleAction(int actionId, Context context, BookInfo book) {
        return false;
    }
}
