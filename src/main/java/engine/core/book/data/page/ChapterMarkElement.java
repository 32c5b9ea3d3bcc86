package engine.core.book.data.page;

import app.reader.state.PageContent;

/**
 * Element placed among a page's lines to mark the chapter; items is the number of pages the
 * chapter was laid out into (ReaderHelper.countChapterPages reads it back from the lines).
 */
public class ChapterMarkElement extends PageContent {
    public int items;

    public ChapterMarkElement(int items) {
        this.items = items;
    }
}
