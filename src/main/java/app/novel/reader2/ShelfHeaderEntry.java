/*
 * Marks a shelf book entry as tab type 3 for its consumers.
 */
package app.novel.reader2;

import app.novel.shelf.group.ShelfBookEntry;

public class ShelfHeaderEntry extends ShelfBookEntry {
    @Override
    public int getTabType() {
        return 3;
    }
}
