package app.novel.data.comment;

/**
 * 章末评论入口：评论数、展示文案和评论列表地址（接口 chapterComment），以及所属章节与评论区 id。
 */
public class ChapterComment {
    public int commentCount;
    public String text;
    public String listUrl;
    /** 评论所属的评论区 id */
    public String commentId;
    /** 评论所属章节 id */
    public String chapterId;
}
