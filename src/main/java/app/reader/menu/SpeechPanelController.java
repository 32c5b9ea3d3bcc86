package app.reader.menu;

import app.cache2.TextEntry;
import app.reader.ui.PageInfoPainter;
import app.reader.view.PageDrawContext;

/**
 * The info strip the page widget draws at the bottom of the page while the book is read aloud:
 * a fixed height, shown or hidden, painted for the entry being spoken. advanceFrame steps the
 * strip's animation one frame.
 */
public class SpeechPanelController {
    private final int height;
    private boolean visible;
    private TextEntry entry;
    private int frame;

    public SpeechPanelController(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** The entry being spoken; the strip shows its page info. */
    public void setEntry(TextEntry entry) {
        this.entry = entry;
    }

    public void advanceFrame() {
        frame++;
    }

    /** Paints the strip for the spoken entry; nothing is drawn before an entry is set. */
    public void drawPageInfo(PageDrawContext context, PageInfoPainter painter, boolean drawTitle) {
        TextEntry current = entry;
        if (context == null || painter == null || current == null) {
            return;
        }
        painter.drawPageInfo(context, current, drawTitle);
    }
}
