/*
 * Wraps a single Note so it can serve as a ReaderItem.
 */
package app.reader.bridge;

import app.bookmark.Note;

public class ItemWrapper implements ReaderItem {
    public Note item;

    public ItemWrapper(Note item) {
        this.item = item;
    }
}
