package app.book.core.book.core;

import app.cache2.ChapterItem2;
import app.reader.state.ElementPosition;
import app.reader.state.PageState;

/**
 * The page on screen as the widget last painted it: chapter, page index, start position, state
 * and text.
 */
public class PageSnapshot {
    public final ChapterItem2 chapter;
    public final int pageIndex;
    public final ElementPosition position;
    public final PageState status;
    public final String content;

    public PageSnapshot(ChapterItem2 chapter, int pageIndex, ElementPosition position, PageState status, String content) {
        this.chapter = chapter;
        this.pageIndex = pageIndex;
        this.position = position;
        this.status = status;
        this.content = content == null ? "" : content;
    }
}
