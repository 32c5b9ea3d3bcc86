package app.novel.util2;

/**
 * 小说首页的展示方式：TOP 为顶部标签页形态。
 */
public enum DisplayMode {
    TOP
}
