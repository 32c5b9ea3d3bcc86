package app.reader.view;

/**
 * What the page widget sizes the scroll-mode pages through: the adapter that lays the pages out
 * (ShiftPageAdapter) keeps the page size it is given.
 */
public interface PageLayout {
    void setPageSize(int width, int height);
}
