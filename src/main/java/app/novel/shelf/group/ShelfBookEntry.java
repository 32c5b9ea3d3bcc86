package app.novel.shelf.group;

/**
 * 书架上的一项（书、分组、加载中等）：标题、副标题、状态、更新信息，阅读和操作时间，以及条目类型。
 * 条目类型 0 是书，子类按自己的类型覆写 getTabType。
 */
public abstract class ShelfBookEntry {
    public String mItemTitle;
    public String mItemSubTitle;
    public String mItemState;
    public String mItemUpdateInfo;
    public String extraName;
    /** 是否浮在最前 */
    public boolean needFloat;
    /** 最后阅读时间 */
    public long mReadTime;
    /** 加入或最后操作的时间 */
    public long mOperateTime;

    /** 条目类型：0 书 */
    public int getTabType() {
        return 0;
    }

    public int getItemType() {
        return getTabType();
    }

    public int getViewType() {
        return getTabType();
    }

    public int getType() {
        return getTabType();
    }
}
