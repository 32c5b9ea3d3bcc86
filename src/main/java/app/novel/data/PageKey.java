/*
 * Page coordinates; toKey joins group and size, so group 3, size 20 gives "3_20", ignoring
 * pageIndex.
 */
package app.novel.data;

public class PageKey {
    public int pageSize;
    public int pageIndex;
    public int bookGroup;

    public String toKey() {
        return bookGroup + "_" + pageSize;
    }
}
