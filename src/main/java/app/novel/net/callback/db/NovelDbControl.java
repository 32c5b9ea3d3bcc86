package app.novel.net.callback.db;

import app.novel.db.NovelDatabaseHelper;

/**
 * 小说数据库的持有者：NovelPaths.copyOldData 把新库的 helper 放进 dbInstance，
 * 再交给 CopyOldDataTask 把旧库的书迁过来。
 */
public class NovelDbControl {

    /** 新库（SearchBox_Novel.db）的 helper；未设置时为 null */
    public NovelDatabaseHelper dbInstance;
}
