package ad.inner.large;

/**
 * Runnable posted by the three-picture download view after the show delay;
 * forwards to its download button.
 */
public class HideRunnable implements Runnable {
    public final NovelAdInnerThreeDownloadView context;

    public HideRunnable(NovelAdInnerThreeDownloadView context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Posted in onShow and removed in onStop. Does nothing if the layout had no download
        // button.
        if (NovelAdInnerThreeDownloadView.getDownloadBtnView(context) != null) {
            NovelAdInnerThreeDownloadView.getDownloadBtnView(context).showPressedState();
        }
    }
}
