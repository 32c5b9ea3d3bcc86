package app.book.core.book.book;

import app.cache2.ChapterItem2;
import app.reader.state.ElementPosition;

/**
 * What the header and footer strips show for one page: its chapter, the page index inside the
 * chapter, the position of its first character and its text. A null chapter and index -1 mean a
 * page without content (loading or error), which still gets a header and footer.
 */
public class PagePaintInfo {
    public final ChapterItem2 chapter;
    public final int pageIndex;
    public final ElementPosition position;
    public String content = "";

    public PagePaintInfo(ChapterItem2 chapter, int pageIndex, ElementPosition position) {
        this.chapter = chapter;
        this.pageIndex = pageIndex;
        this.position = position;
    }

    public boolean hasContent() {
        return chapter != null && pageIndex >= 0;
    }

    public String getChapterName() {
        return chapter == null || chapter.chapterName == null ? "" : chapter.chapterName;
    }
}
