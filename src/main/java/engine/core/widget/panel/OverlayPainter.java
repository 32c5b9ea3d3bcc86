package engine.core.widget.panel;

import android.graphics.Paint;

import engine.core.view.api.model.PagePainter;

/**
 * A strip painted over the page (header, footer): a fixed height and a text paint shared by its
 * subclasses.
 */
public abstract class OverlayPainter implements PagePainter {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int height;

    protected OverlayPainter(int height) {
        this.height = height;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
