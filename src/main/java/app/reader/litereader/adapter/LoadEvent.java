package app.reader.litereader.adapter;

/**
 * 列表顶部、底部加载条的变化：加上、移除、换成加载失败。
 */
public enum LoadEvent {
    add,
    remove,
    error
}
