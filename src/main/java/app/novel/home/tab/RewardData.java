/*
 * Plain holder for the chapter id, book id, title, URL and home URL strings passed to tab
 * creation.
 */
package app.novel.home.tab;

public class RewardData {
    public String chapterId;
    public String bookId;
    public String title;
    public String url;
    /** Tab的首页链接，H5 Tab打开它 */
    public String homeUrl;
}
