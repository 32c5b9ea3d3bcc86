/*
 * Runnable that sets the given layout to VISIBLE when visible is true and to GONE otherwise.
 */
package app.reader.tail;

import android.view.View;
import android.widget.RelativeLayout;

public class VisibilitySetter implements Runnable {
    public final RelativeLayout layout;
    public final boolean visible;

    public VisibilitySetter(VisibilityTask task, RelativeLayout layout, boolean visible) {
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public void run() {
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
