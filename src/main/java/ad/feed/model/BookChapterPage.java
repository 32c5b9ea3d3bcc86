/*
 * Holds one book's chapter page data: title, tags, recent and full chapter lists, pay popup
 * settings and shelf total.
 */
package ad.feed.model;

import java.util.List;

import app.novel.data.PayPopupConfig;

public class BookChapterPage {
    public String title;
    public List<String> tags;
    public List<OnlineBookInfo> recentChapters;
    public List<OnlineBookInfo> chapters;
    public PayPopupConfig payPopupConfig;
    /** 服务端书架上书的总数（shelfget 的 totalCount） */
    public String totalCount;
}
