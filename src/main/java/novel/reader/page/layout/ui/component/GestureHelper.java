package novel.reader.page.layout.ui.component;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Touch thresholds of the reading page: a move counts as a drag once it passes the system touch
 * slop in either direction.
 */
public class GestureHelper {
    public final int touchSlop;

    public GestureHelper(Context context) {
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

}
