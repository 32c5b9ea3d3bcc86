package app.reader.view;

/**
 * Page size the scroll-mode pages and the ads drawn in them are laid out to; the page widget sets
 * it from its own size before the layout is updated.
 */
public class PageLayout {
    public int pageWidth;
    public int pageHeight;

    public void setPageSize(int width, int height) {
        this.pageWidth = width;
        this.pageHeight = height;
    }
}
