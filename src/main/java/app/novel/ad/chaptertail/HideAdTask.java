/*
 * Hides the host's ad root view, taking the host directly instead of through a load callback.
 */
package app.novel.ad.chaptertail;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdTask implements Runnable {

    public final ChapterTailAdHost presenter;

    public HideAdTask(ChapterTailAdHost presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        RelativeLayout adRootView = presenter.adRootView;
        // A null root view leaves the task a no-op.
        if (adRootView != null) {
            adRootView.setVisibility(View.GONE);
        }
    }

}
