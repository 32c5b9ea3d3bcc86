package engine.core.book.data.page;

import java.util.ArrayList;

import app.reader.state.PageContent;

/**
 * The laid-out elements a text line draws, in reading order: words, controls and marks such as
 * ChapterMarkElement, all PageContent.
 */
public class ElementGroup {
    public final ArrayList<PageContent> items = new ArrayList<PageContent>();
}
