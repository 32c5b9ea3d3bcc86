/*
 * Asks the reader host for its danmu view. When one is returned, detaches it from any current
 * parent and makes it the only child of the given container.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import app.reader.bridge.ReaderHost;

/**
 * Moves the danmu view supplied by the reader host into a container.
 */
public class DanmuViewAttacher {
    
    public void attachDanmuView(ViewGroup container) {
        ReaderHost host = ReaderHelper.getReaderHost();
        View danmuView = null;
        if (host != null) {
            danmuView = host.getChildView("GET_NOVEL_DANMU_SHOW_VIEW", null);
        }

        if (danmuView == null) {
            return;
        }

        // A view can have only one parent, so the addView call below would throw if the view were
        // still attached elsewhere; the view is detached even when the container is null.
        if (danmuView.getParent() != null && ViewGroup.class.isInstance(danmuView.getParent())) {
            ((ViewGroup) danmuView.getParent()).removeView(danmuView);
        }

        if (container != null) {
            container.removeAllViews();
            container.addView(danmuView);
        }
    }
}
