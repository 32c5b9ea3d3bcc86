package app.novel.reader.tts.ui;

import java.util.List;

/**
 * Reloads the ad view with the cached ad items once at least four are available.
 */
public class ListRefreshTask implements Runnable {
    public final AdPresenter owner;

    public ListRefreshTask(AdPresenter adLoader) {
        this.owner = adLoader;
    }

    @Override
    public void run() {
        List list = AdPresenter.adItems;
        // A null list or fewer than four items leaves the view untouched. Reset clears the view
        // before the cached items are passed in.
        if (list != null && list.size() >= 4 && AdPresenter.getAdView(owner) != null) {
            AdPresenter.getAdView(owner).onListCleared();
            AdPresenter.getAdView(owner).onListLoaded(AdPresenter.adItems);
        }
    }
}
