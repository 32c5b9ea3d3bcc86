/*
 * Abstract base holding a book's public listing fields (identity, names, description, update text,
 * cover Uri and ordering values), with no behaviour of its own.
 */
package app.novel.data;

import android.net.Uri;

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
    /** 作者、来源、分类 */
    public String author;
    public String source;
    public String category;
    /** 附加参数（原样带给下载与统计） */
    public String extra;
    /** 在同一排序位里的序号 */
    public int position;

}
