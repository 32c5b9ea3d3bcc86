package app.novel.reader2;

import ad.feed.model.OnlineBookInfo;

/**
 * One book of the shelf as the shelf page's script reads it (fetchbooksandgroups): id, title,
 * author, cover, its type (1 content, 3 not listed), pirated-site source (empty for the app's own
 * books), offline download, reading progress and the access, read and operate times.
 */
public class ShelfItem {
    public long bookId;
    public String title;
    public String author;
    public String coverUrl;
    public int type;
    public String sourceId;
    public long downloadId;
    public float progress;
    public long recentAccessTime;
    public long lastReadTime;
    public long operateTime;
    public boolean hasNewChapter;

    public ShelfItem(OnlineBookInfo info) {
        bookId = info.gid;
        title = info.novelName;
        author = info.author;
        coverUrl = info.coverUrl;
        type = info.type;
        sourceId = info.hijack ? String.valueOf(info.siteId) : "";
        downloadId = info.downloadId;
        progress = info.readProgress == null ? 0f : info.readProgress;
        recentAccessTime = info.accessTime;
        lastReadTime = info.readTime;
        operateTime = info.operateTime;
        hasNewChapter = info.needNew == 1;
    }
}
