package app.novel.core.reader;

import app.reader.bridge.BookInfo;
import app.reader.cache.ReaderDataHolder;

/**
 * 阅读器当前打开的书：从阅读数据仓库取当前书籍的信息。
 */
public final class ReaderSession {

    /** 当前书的 id；还没有打开书时为 null */
    public static String getBookId() {
        BookInfo info = ReaderDataHolder.repository.bookInfo;
        return info == null ? null : info.bookId;
    }
}
