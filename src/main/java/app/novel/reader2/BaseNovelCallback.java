/*
 * Abstract shelf entry that carries a response data source and a loading flag.
 */
package app.novel.reader2;

import app.novel.data.ResponseItem;
import app.novel.shelf.group.ShelfBookEntry;

public abstract class BaseNovelCallback extends ShelfBookEntry {
    public ResponseItem dataSource;
    public boolean loading;
}
