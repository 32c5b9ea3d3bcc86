package app.reader.page;

/**
 * 相对当前页的位置：前两页、前一页、当前页、后一页、后两页。按 ordinal 取页缓存的槽位，顺序不可改。
 */
public enum PageDirection {
    more_previous,
    previous,
    current,
    next,
    more_next
}
