package app.novel.data;

import android.net.Uri;

/**
 * Abstract base for book records; coverUri starts null and the ints start at zero.
 */
public abstract class  BaseBook {
    public String bookId;
    public String bookName;
    public String bookAlias;
    public String bookSubtitle;
    public String description;
    public String lastUpdate;
    public Uri coverUri;
    public int sortOrder;
    public int rank;

}
