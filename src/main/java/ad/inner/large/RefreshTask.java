/*
 * A Runnable that holds one download ad view and, when run, puts that view's download button into
 * its pressed state if the button exists.
 */
package ad.inner.large;

public class RefreshTask implements Runnable {

    public final AdInnerLargeDownloadView ad;

    public RefreshTask(AdInnerLargeDownloadView view) {
        ad = view;
    }

    @Override
    public void run() {
        if (AdInnerLargeDownloadView.getDownloadButton(ad) != null) {
            AdInnerLargeDownloadView.getDownloadButton(ad).showPressedState();
        }
    }
}
