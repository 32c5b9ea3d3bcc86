package app.novel.data.comment;

/**
 * 章末评论入口：评论数、展示文案和评论列表地址（接口 chapterComment）。
 */
public class ChapterComment {
    public int commentCount;
    public String text;
    public String listUrl;
}
