/*
 * Runnable that sets the controller's container to GONE when it runs, so the container stops
 * taking up layout space.
 */
package app.reader.view;

import android.view.View;

public class HideViewTask implements Runnable {
    public final ShiftPageViewController reader;

    public HideViewTask(ShiftPageViewController r) {
        this.reader = r;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Does nothing if the container is null.
        if (ShiftPageViewController.getContainer(this.reader) != null) {
            ShiftPageViewController.getContainer(this.reader).setVisibility(View.GONE);
        }
    }
}
