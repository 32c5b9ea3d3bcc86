package app.reader.tail;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

/**
 * Shows the layout only when asked and the reader menu is visible, otherwise GONE. Does nothing
 * without a reader or its layout.
 */
public class VisibilityTask implements Runnable {
    public final boolean visible;

    public VisibilityTask(DanmuGuideController controller, boolean visible) {
        this.visible = visible;
    }

    @Override
    public void run() {
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) {
            return;
        }
        boolean shouldBeVisible = visible && ReaderHelper.isReaderMenuVisible();
        final RelativeLayout pageLayout = reader.getGuideLayout();
        if (pageLayout == null) {
            return;
        }
        // Posting queues the change on the layout's UI thread.
        pageLayout.post(new VisibilitySetter(this, pageLayout, shouldBeVisible));
    }
}
