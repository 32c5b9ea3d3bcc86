package app.novel.data.bullet;

/**
 * 一章的弹幕数据：输入框文案、初始弹幕、运营弹幕和按页分组的用户弹幕。
 */
public class CommentBundle {
    public BulletInfo bullet;
    public InitInfo initInfo;
    public OperateInfo operate;
    public DisplayInfo userComments;
}
