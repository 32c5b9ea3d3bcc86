/*
 * Runnable that, when run, asks AdContainerView for the given container's ad model and calls
 * reportShow on it if one exists.
 */
package ad.inner.large;

/**
 * Runnable that triggers showReported on the ad model.
 */
public class ControllerRunnable implements Runnable {
    public final AdContainerView context;

    public ControllerRunnable(AdContainerView context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (AdContainerView.getAdModel(context) != null) {
            AdContainerView.getAdModel(context).reportShow();
        }
    }
}
