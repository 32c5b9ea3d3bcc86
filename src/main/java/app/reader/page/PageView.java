package app.reader.page;

/**
 * 阅读视图：重画、丢掉缓存的页、随手指拖动与松手后的翻页。
 */
public interface PageView {
    /** 丢掉全部缓存的页并重画。 */
    void reset();

    /** 按当前缓存重画。 */
    void update();

    /** 让 direction 处缓存的页作废，下次用到时重新排版。 */
    void setVisible(PageDirection direction);

    /** 释放页缓存与位图。 */
    void release();

    /** 刷新各页。 */
    void refresh();

    /** 手指在 (x, y) 按下开始拖动，direction 为翻页方向，unlimited 时不限于相邻一页。 */
    void fling(int x, int y, PageData direction, boolean unlimited);

    /** 拖动到 (x, y)。 */
    void scrollTo(int x, int y);

    /** 在 (x, y) 松手，按 speed 完成翻页或弹回。 */
    void finishScroll(int x, int y, int speed);
}
