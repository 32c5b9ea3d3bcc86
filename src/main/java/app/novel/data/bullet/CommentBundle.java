package app.novel.data.bullet;

import app.novel.data.BookInfo;

/**
 * 一章的弹幕数据：输入框文案、初始弹幕、运营弹幕和按页分组的用户弹幕。
 */
public class CommentBundle {
    public BulletInfo bullet;
    public InitInfo initInfo;
    public OperateInfo operate;
    public UserCommentInfo userComments;

    /** 这一章所属的书（弹幕输入框的提示里显示书名）；章末评论接口的回答里没有，不知道时为 null。 */
    public BookInfo bookInfo;

    public BookInfo getBookInfo() {
        return bookInfo;
    }
}
