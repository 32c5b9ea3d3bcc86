package ad.feed.model;

import java.io.Serializable;

/**
 * 书评列表里的一条评论：评论 id、发表人、内容、点赞数、发表时间，以及所评的书的作者。
 * 写完评论后随 Intent（KEY_COMMENT_CONTENT）回到评论列表，所以可序列化。
 */
public class CommentData implements Serializable {
    public String commentId;
    public String username;
    public String content;
    public int praiseCount;
    public String publishTime;
    public String author;
}
