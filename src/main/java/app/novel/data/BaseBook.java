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
    public String author;
    /** 附加信息（JSON 字符串，打点时带上） */
    public String extra;
    /** 在同一排序下展示到的位置 */
    public int position;

}
