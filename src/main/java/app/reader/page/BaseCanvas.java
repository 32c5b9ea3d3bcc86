package app.reader.page;

import app.reader.view.PageCanvas;

/**
 * 能画页脚电量图标的页面画布。
 */
public abstract class BaseCanvas extends PageCanvas {

    /**
     * 画电量图标：左上角 (x, y)，外框宽 width、高 height，右侧小凸头宽 nubWidth、高 nubHeight，
     * 框线粗 lineWidth，框与电量条之间留 padding，按 level（0-100）填充电量条。
     */
    public abstract void drawStatusBar(int x, int y, int width, int height, int nubWidth, int nubHeight,
                                       int lineWidth, int padding, int level);
}
