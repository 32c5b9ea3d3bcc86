/*
 * Delayed task posted by AdShiftController.guardTouch that removes the view's touch listener and
 * reopens touch handling by resetting the shared flags.
 */
package app.ads.chapter;

import android.view.View;

import java.lang.ref.WeakReference;

public final class TouchListenerReset implements Runnable {

    public final WeakReference viewRef;

    public TouchListenerReset(WeakReference viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void run() {
        // The view may already have been collected; the flags below are reset in either case.
        if (this.viewRef != null && this.viewRef.get() != null) {
            ((View)this.viewRef.get()).setOnTouchListener(null);
        }

        AdShiftController.touchEnabled = true;
        AdShiftController.touchPending = false;
    }
}
