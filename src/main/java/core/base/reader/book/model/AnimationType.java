package core.base.reader.book.model;

/**
 * 阅读器翻页动画：无、仿真、覆盖、上下滚动。
 */
public enum AnimationType {
    none,
    curl,
    shift,
    scroll
}
