/*
 * Abstract book or chapter entry that adds display text, cover, counts and chapter identifiers to
 * the base cell; extras holds a ShelfGroup reference.
 */
package app.shelf.media.feed.list.item.detail;

public abstract class MediaItemBase extends DownloadCellBase {
    public String author;
    public int chapterCount;
    public String coverUrl;
    public ShelfGroup extras;
    public int itemType;
    public int readStatus;
    public String summary;
    public String title;

    /** 章节的 cid（下载、购买按它记）和章节 id（与阅读器的当前章比对） */
    public String cid;
    public String chapterId;
    /** 章节在书里的序号（从 0 起），选章页组头显示为从 1 起 */
    public int chapterIndex;
}
