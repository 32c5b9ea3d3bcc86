package book.book.ui.reader.panel;

/**
 * The reading-progress panel over the page; the widget asks whether it is on screen.
 */
public class ProgressPanel {
    public boolean shown;

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }
}
