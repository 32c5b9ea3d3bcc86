package app.reader.page;

/**
 * 翻页的方向：左右翻（从左到右、从右到左）或上下翻。horizontal 表示左右方向。
 */
public enum PageData {
    leftToRight(true),
    rightToLeft(true),
    up(false),
    down(false);

    public final boolean horizontal;

    PageData(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
