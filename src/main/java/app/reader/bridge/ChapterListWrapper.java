/*
 * Presents a PageList's entries to the reader as ReaderItem values, wrapping the entry at a
 * position in an ItemWrapper when asked.
 */
package app.reader.bridge;

import app.bookmark.PageList;

public class ChapterListWrapper implements ReaderItem {
    public PageList listContainer;

    public ItemWrapper getItem(int position) {
        if (this.listContainer == null) {
            return null;
        }
        return new ItemWrapper(this.listContainer.entries.get(position));
    }

    public int count() {
        if (this.listContainer == null) {
            // Returns -1 rather than 0 when there is no list, so a missing list differs from an
            // empty one.
            return -1;
        }
        return this.listContainer.entries.size();
    }

    public ChapterListWrapper(PageList pageList) {
        this.listContainer = pageList;
    }
}
