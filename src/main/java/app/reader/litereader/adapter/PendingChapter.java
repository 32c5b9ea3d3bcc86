/*
 * Pairs a chapter load callback with the page to jump to once that page's chapter is inserted into
 * the adapter.
 */
package app.reader.litereader.adapter;

import app.reader.state.ReaderPage;

public class PendingChapter {
    public final ChapterLoadCallback context;
    public final ReaderPage chapter;

    public PendingChapter(ChapterLoadCallback ctx, ReaderPage ch) {
        this.context = ctx;
        this.chapter = ch;
    }
}
