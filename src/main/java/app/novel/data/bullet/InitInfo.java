package app.novel.data.bullet;

import java.util.List;

/**
 * 进入章节时的初始弹幕（接口 bulletScreen.initData），没有时为 null。
 */
public class InitInfo {
    public List<CommentSegment> segments;
}
