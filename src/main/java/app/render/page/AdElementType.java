package app.render.page;

/**
 * 阅读背景图铺满页面的方式：EXTRUDE 把图拉伸到整页大小。
 */
public enum AdElementType {
    EXTRUDE
}
