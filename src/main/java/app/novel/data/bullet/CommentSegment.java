package app.novel.data.bullet;

/**
 * 一条弹幕。type：3 为初始弹幕，4 为运营弹幕；用户弹幕带展示方式与各 id，设置方法可链式调用。
 */
public class CommentSegment {
    public int type;
    public String showType;
    public String tid;
    public String rid;
    public String time;
    public String uid;
    public String text;
    public int speed;

    public CommentSegment withShowType(String showType) {
        this.showType = showType;
        return this;
    }

    public CommentSegment setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public CommentSegment setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public CommentSegment setTime(String time) {
        this.time = time;
        return this;
    }

    public CommentSegment setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
