/*
 * Hides the tail ad's root view when a load returns null or invalid data;
 * TailAdLoadCallback.onSuccess posts it.
 */
package app.novel.ad.chaptertail;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdViewTask implements Runnable {

    public final TailAdLoadCallback loadCallback;

    public HideAdViewTask(TailAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        RelativeLayout adRootView = loadCallback.presenter.adRootView;
        // Does nothing if the root view is null.
        if (adRootView != null) {
            adRootView.setVisibility(View.GONE);
        }
    }

}
