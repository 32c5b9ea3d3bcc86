/*
 * Empties the given tail layout, drops the manager's stored thanks view by passing null to
 * storeThanksView, and hides the layout with GONE so it takes no space.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class ClearLayoutTask implements Runnable {
    public final BookTailManager controller;
    public final RelativeLayout layout;

    public ClearLayoutTask(BookTailManager controller, RelativeLayout layout) {
        this.controller = controller;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.removeAllViews();
        BookTailManager.storeThanksView(controller, null);
        layout.setVisibility(View.GONE);
    }
}
