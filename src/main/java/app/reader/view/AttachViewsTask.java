/*
 * Runnable that attaches the controller's list, overlay, header and footer views to its container,
 * adding each only when it has no parent, then makes the container visible and sets the static
 * refreshPending flag. Running it again leaves views that are already attached in place.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AttachViewsTask implements Runnable {
    public final ShiftPageViewController host;

    public AttachViewsTask(ShiftPageViewController host) {
        this.host = host;
    }

    @Override
    public void run() {
        // With no container yet, nothing is attached and the refresh flag stays as it was.
        if (ShiftPageViewController.getContainer(host) == null) {
            return;
        }

        if (ShiftPageViewController.getListView(host).getParent() == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The list fills the space below the header and above the footer, anchored by their
            // ids.
            lp.addRule(RelativeLayout.BELOW, ShiftPageViewController.getHeaderView(host).getId());
            lp.addRule(RelativeLayout.ABOVE, ShiftPageViewController.getFooterView(host).getId());
            ShiftPageViewController.getContainer(host).addView(ShiftPageViewController.getListView(host), lp);
            
            if (ShiftPageViewController.getOverlayView(host).getParent() == null) {
                // The overlay shares these params so it covers the list area, and it is hidden
                // only in this branch, right after the list is attached.
                ShiftPageViewController.getContainer(host).addView(ShiftPageViewController.getOverlayView(host), lp);
            }
            ShiftPageViewController.getOverlayView(host).setVisibility(View.GONE);
        }

        if (ShiftPageViewController.getHeaderView(host).getParent() == null) {
            ShiftPageViewController.getContainer(host).addView(ShiftPageViewController.getHeaderView(host));
        }

        if (ShiftPageViewController.getFooterView(host).getParent() == null) {
            ShiftPageViewController.getContainer(host).addView(ShiftPageViewController.getFooterView(host));
        }

        ShiftPageViewController.getContainer(host).setVisibility(View.VISIBLE);
        ShiftPageViewController.refreshPending = true;
    }
}
