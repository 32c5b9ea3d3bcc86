/*
 * Makes the menu's square icon exactly as wide and tall as the anchor view's current height, by
 * setting the minimum and maximum size to that one value. The height is read when the task runs,
 * so it is zero before the anchor has been laid out.
 */
package app.reader.chapterlist;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class ImageSizeRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public ImageSizeRunnable(NADefaultMenuView view) {
        this.menuView = view;
    }

    @Override
    public void run() {
        int height = NADefaultMenuView.getSizeAnchorView(this.menuView).getHeight();
        if (NADefaultMenuView.getSquareIcon(this.menuView) != null) {
            NADefaultMenuView.getSquareIcon(this.menuView).setMaxWidth(height);
            NADefaultMenuView.getSquareIcon(this.menuView).setMinimumWidth(height);
            NADefaultMenuView.getSquareIcon(this.menuView).setMaxHeight(height);
            NADefaultMenuView.getSquareIcon(this.menuView).setMinimumHeight(height);
            // invalidate asks for a redraw with the new size limits.
            NADefaultMenuView.getSquareIcon(this.menuView).invalidate();
        }
    }
}
