/*
 * Hides the tail ad's root view once its load fails; TailAdLoadCallback.onFailure posts it.
 */
package app.novel.ad.chaptertail;

import android.view.View;
import android.widget.RelativeLayout;

public class HideAdLayoutTask implements Runnable {

    public final TailAdLoadCallback loadCallback;

    public HideAdLayoutTask(TailAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        RelativeLayout adRootView = loadCallback.presenter.adRootView;
        // Skipped when the host has no root view, so nothing throws.
        if (adRootView != null) {
            adRootView.setVisibility(View.GONE);
        }
    }

}
