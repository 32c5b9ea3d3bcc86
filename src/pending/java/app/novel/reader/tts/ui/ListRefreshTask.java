package app.novel.reader.tts.ui;

import java.util.List;

/**
 * Reloads the ad view with the cached ad items once at least four are available.
 */
public class ListRefreshTask implements Runnable {
    public final AdLoader owner;

    public ListRefreshTask(AdLoader adLoader) {
        this.owner = adLoader;
    }

    @Override
    public void run() {
        List list = AdLoader.adItems;
        // A null list or fewer than four items leaves the view untouched. Reset clears the view
        // before the cached items are passed in.
        if (list != null && list.size() >= 4 && AdLoader.getAdView(owner) != null) {
            AdLoader.getAdView(owner).reset();
            AdLoader.getAdView(owner).onLoaded(AdLoader.adItems);
        }
    }
}
