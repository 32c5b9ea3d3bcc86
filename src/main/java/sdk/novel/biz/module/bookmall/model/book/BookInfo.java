package sdk.novel.biz.module.bookmall.model.book;

/**
 * 书城里的一本书：打开阅读器时作为参数传过去（作者、封面、简介、书名、章节 id、是否免费、书 id、更新时间）。
 */
public class BookInfo {
    public String author;
    public String image;
    public String slog;
    public String bookName;
    public String cid;
    public String free;
    public String gid;
    public String updateTime;
}
