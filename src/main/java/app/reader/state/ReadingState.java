package app.reader.state;

import app.cache2.PageModelList;

/**
 * 阅读器此刻读到哪里：书的章节模型（catalog）与当前页（position，其 chapterIndex 是当前章）。
 */
public class ReadingState {
    public final PageModelList catalog;
    public final ReaderPage position;

    public ReadingState(PageModelList catalog, ReaderPage position) {
        this.catalog = catalog;
        this.position = position;
    }
}
