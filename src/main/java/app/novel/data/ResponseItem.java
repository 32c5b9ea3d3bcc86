/*
 * Abstract list item holding a label, index, selection flag, book info and chapter flags.
 */
package app.novel.data;

public abstract class ResponseItem {

    public String itemLabel;
    public int itemIndex;
    public BookInfo bookInfo;
    public boolean selected;
    public ChapterFlags flags;

}
