/*
 * Runnable that decides whether a reader layout keeps its tail content. If checkRoom rejects the
 * layout's current height against the panel's maximum, it drops the stored thanks view and bitmap
 * and hides the emptied layout. Otherwise it sets the visibility and posts a tail task.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilityTask implements Runnable {

    public final ReaderLayoutTask panel;

    public final RelativeLayout layout;

    public LayoutVisibilityTask(ReaderLayoutTask panel, RelativeLayout layout) {

        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!BookTailManager.checkRoom(panel.controller,
                panel.maxHeight, layout.getHeight())) {
            BookTailManager.storeThanksView(panel.controller, null);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            BookTailManager.storeBitmap(panel.controller, null);
        } else {
            // Shown only when the panel asks to be visible and isBitmapStale returns true for the
            // controller.
            layout.setVisibility(panel.visible
                    && BookTailManager.isBitmapStale(panel.controller) ? View.VISIBLE : View.GONE);
            panel.controller.postTailTask(0);
        }


    }
}
