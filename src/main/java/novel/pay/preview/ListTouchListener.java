/*
 * Swallows every touch on the attached list while the helper's touchIntercepted is true; the flag
 * is read on each event.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 提取自ListScrollHelper.attachListView()
 */
public class ListTouchListener implements View.OnTouchListener {
    public final ListScrollHelper host;

    public ListTouchListener(ListScrollHelper host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return host.touchIntercepted;
    }
}
