package book.book.ui.reader.panel;

/**
 * The bar fixed at the bottom of the reading page. Its height is set when the bar is laid out
 * and read by the page widget to keep the page text and footer above it; 0 while no bar is shown.
 */
public final class BottomBar {
    private static volatile int height;

    private BottomBar() {
    }

    public static int getHeight() {
        return height;
    }

    public static void setHeight(int barHeight) {
        height = Math.max(0, barHeight);
    }
}
