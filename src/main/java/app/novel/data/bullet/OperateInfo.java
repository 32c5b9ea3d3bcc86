package app.novel.data.bullet;

import java.util.List;

/**
 * 运营弹幕（接口 bulletScreen.operateData）及其展示策略。
 */
public class OperateInfo {
    public int strategy;
    public List<CommentSegment> segments;
}
