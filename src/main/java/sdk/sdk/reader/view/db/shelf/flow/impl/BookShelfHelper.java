package sdk.sdk.reader.view.db.shelf.flow.impl;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.BookShelfManager;
import app.reader.bridge.BookInfo;

/**
 * 阅读器里的书架操作：当前书是否在书架上、把它加入书架，都由书架管理（BookShelfManager）完成。
 */
public class BookShelfHelper {

    /** 书架上有这本书（按书的 id）时为 true；没有书或书 id 时为 false */
    public static boolean isInShelf(BookInfo bookInfo) {
        if (bookInfo == null || bookInfo.bookId == null) {
            return false;
        }
        return BookShelfManager.getInstance(NovelSkinUtils.getAppContext())
                .isOnShelf(NovelUtils.parseLongSafe(bookInfo.bookId));
    }

    /**
     * 把阅读器里的书加入书架（from：加入的来源，1 为阅读器）；书的信息不全、加不进去时返回 false。
     */
    public static boolean addToShelf(BookInfo bookInfo, int from) {
        return BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).addToShelf(bookInfo);
    }
}
