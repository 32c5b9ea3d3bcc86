/*
 * Keeps a reader lifecycle listener registered with ReaderLifecycleDispatcher only while a view is
 * attached: it adds the listener on attach and removes it on detach.
 */
package ad.banner.view;

import android.view.View;

import reader.engine.page.ReaderLifecycleDispatcher;
import app.reader.callback.ReaderLifecycleListener;

public class AttachStateListener implements View.OnAttachStateChangeListener {

    public final ReaderLifecycleListener target;

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(target);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching removes the target, so the dispatcher drops this reference once the view
        // leaves the window.
        ReaderLifecycleDispatcher.getInstance().listeners.remove(target);
    }

    public AttachStateListener(ReaderAdHostView host, ReaderLifecycleListener target) {
        this.target = target;
    }
}
