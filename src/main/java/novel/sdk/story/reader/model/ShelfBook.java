package novel.sdk.story.reader.model;

import app.model.book.BaseBookInfo;

/**
 * 书架上的一本书（searchboxdownload 表的一行）：书 id、书名、作者、封面、分类、最新章节、
 * 上次阅读地址和时间、是否免费、书的类型（1 正版，2 盗版）、盗版书的续读信息、书架排序和阅读状态。
 */
public class ShelfBook extends BaseBookInfo {
    public long bookId;
    public String name;
    public String cover;
    public String category;
    public String lastChapterName;
    public String lastReadUrl;
    public String free;
    public int bookType;
    public String hijackData;
    public int shelfOrder;
    public int readState;
    public long lastReadTime;
}
