package app.reader.view;

import app.cache2.TextEntry;

/**
 * The page footer's painter as the page widget drives it: which page it paints for, and painting
 * the footer (status bar, progress, read time) of that page onto the page canvas.
 */
public interface PageInfo {
    int getPageIndex();

    void drawPageInfo(PageCanvas canvas, TextEntry curEntry, boolean drawTitle);
}
