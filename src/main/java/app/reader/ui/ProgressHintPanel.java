/*
 * Draws a page's footer overlay onto a PageCanvas. draw first fills the background from the book
 * file or from a solid color, then draws the clipped progress text and the optional header hint
 * over it. Both text rows are positioned from computeX, which is the footer height plus the status
 * bar height when the status bar is translucent outside fullscreen. The margins come from
 * dimension resources in the constructor, and the controller is looked up through the
 * GestureHandler on each call.
 */
package app.reader.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import bookkit.base.novel.common.display.DisplayUtils;
import bookkit.base.novel.reader.ui.ReaderUtils;

import app.reader.library.ReaderLibrary;
import app.cache2.TextEntry;
import app.reader.color.ReaderColor;
import app.reader.view.PageCanvas;

import textkit.util.TextClipper;

public class ProgressHintPanel {

    public final GestureHandler gestureHandler;
    /**
     * Together with the next two fields, this stays 0 if no ZLibrary instance exists when the
     * panel is built.
     */
    public int marginRight;

    public int marginTop;

    public int marginBottom;

    public ProgressHintPanel(GestureHandler gesture) {
        this.gestureHandler = gesture;
        ReaderLibrary zlibrary = (ReaderLibrary) ZLibrary.Instance();
        if (zlibrary != null) {
            this.marginRight = zlibrary.getDimensionPixelSize(R.dimen.dimen_12dp);
            this.marginTop = zlibrary.getDimensionPixelSize(R.dimen.dimen_10dp);
            this.marginBottom = zlibrary.getDimensionPixelSize(R.dimen.dimen_11_3dp);
        }
    }

    /**
     * Returns silently without a controller. The text colors are taken from the footer title
     * option of the current color profile.
     */
    public final void drawMarker(PageCanvas paint, TextEntry reader) {
        ReaderController controller = GestureHandler.getController(this.gestureHandler);
        if (controller == null) {
            return;
        }
        Resources resources = controller.context.getResources();
        // The progress text starts 1dp to the right of the gesture handler's scroll range.
        int left = this.gestureHandler.getScrollRange();
        int x = left + resources.getDimensionPixelOffset(R.dimen.dimen_1dp);
        // The baseline sits half a right margin above computeX and then 7dp higher. For example,
        // computeX 120 and marginRight 24 give 108 before the 7dp is subtracted.
        int baseY = computeX() - (this.marginRight / 2);
        int y = baseY - resources.getDimensionPixelOffset(R.dimen.dimen_7dp);
        // marginTop is passed as the second layer argument, so changing that margin also changes
        // the layer set up for the progress text.
        paint.prepareLayer(controller.footerOptions.font.getFonts(), this.marginTop, false, false, false, false);
        ReaderColor color = new ReaderColor(controller.getColorProfile().FooterTitleOption.get().getColor());
        paint.applyColor(color, color.alpha);
        color = new ReaderColor(controller.getColorProfile().FooterTitleOption.get().getColor());
        paint.applyFillColor(color, color.alpha);
        // The hint is read only to decide the clip limit: 14 without a hint, 10 with one.
        String hint = ReaderUtils.getHeaderHint();
        if (controller.footerOptions.showProgress.getValue()) {
            // The progress text gets less room when a header hint is shown as well
            paint.drawText(x, y, TextClipper.clip(GestureHandler.getProgressText(this.gestureHandler, reader), TextUtils.isEmpty(hint) ? 14 : 10, 32));
        }
    }

    /**
     * Does nothing unless the header-hint option is on and the hint text is non-empty; the colors
     * come from the header title option.
     */
    public final void drawHint(PageCanvas paint) {
        ReaderController controller = GestureHandler.getController(this.gestureHandler);
        if (controller == null) {
            return;
        }
        if (controller.footerOptions.showHeaderHint.getValue()) {
            paint.prepareLayer(controller.footerOptions.font.getFonts(), this.marginBottom, false, false, false, false);
            ReaderColor hintColor = new ReaderColor(controller.getColorProfile().HeaderTitleOption.get().getColor());
            paint.applyColor(hintColor, hintColor.alpha);
            ReaderColor lineColor = new ReaderColor(controller.getColorProfile().HeaderTitleOption.get().getColor());
            paint.applyFillColor(lineColor, lineColor.alpha);
            String hint = ReaderUtils.getHeaderHint();
            if (!TextUtils.isEmpty(hint)) {
                Resources resources = controller.context.getResources();
                // The hint is right-aligned against the scroll distance. With width 1080, scroll
                // distance 40 and text width 200, it starts at x 840.
                int right = paint.getWidth() - this.gestureHandler.getScrollDistance();
                resources.getDimensionPixelOffset(R.dimen.dimen_10dp);
                resources.getDimensionPixelOffset(R.dimen.dimen_20dp);
                // Uses the same base as the progress text, so both rows move together when the
                // footer height changes.
                int i = computeX() - (this.marginRight / 2);
                int smallGap = resources.getDimensionPixelOffset(R.dimen.dimen_8dp);
                int largeGap = resources.getDimensionPixelOffset(R.dimen.dimen_12dp);
                // The vertical position is the base minus 8dp and 12dp, plus 14.5dp.
                paint.drawText(right - paint.measureText(hint), resources.getDimensionPixelOffset(R.dimen.dimen_14_5dp) + ((i - smallGap) - largeGap), hint);
            }
        }
    }

    /**
     * Synchronized so that two threads cannot interleave their drawing onto the panel.
     */
    public synchronized void draw(PageCanvas paint, TextEntry reader) {
        ZLFile wallpaper = this.gestureHandler.getBookFile();
        if (wallpaper != null) {
            paint.drawFileInfo(wallpaper, this.gestureHandler.getAnimationType());
        } else {
            paint.clearWithColor(this.gestureHandler.getBackgroundColor());
        }

        // Text is drawn after the background so that the fill does not cover it.
        drawMarker(paint, reader);
        drawHint(paint);
    }

    /**
     * Footer height in pixels, plus the status bar height when the reader is not fullscreen and
     * the status bar is translucent. For example, footer 60 and status bar 72 give 132. Unlike the
     * drawing methods, it dereferences the controller without a null check, so it needs one to be
     * present.
     */
    public int computeX() {
        int i = GestureHandler.getController(this.gestureHandler).footerHeightOption.getValue();
        if (GestureHandler.getController(this.gestureHandler).context == null
                || GestureHandler.getController(this.gestureHandler).context.getResources() == null) {
            i = GestureHandler.getController(this.gestureHandler).footerHeightOption.getValue();
        }
        Resources resources = GestureHandler.getController(this.gestureHandler).context.getResources();
        if (!ReaderUtils.isFullScreen() && GestureHandler.getController(this.gestureHandler).translucentStatusBar) {
            return i + DisplayUtils.getStatusBarHeight(resources);
        }
        return i;
    }
}
