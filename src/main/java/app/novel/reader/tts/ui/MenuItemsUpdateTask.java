/*
 * Pushes a loaded item list into the controller's ad view, clearing the view first, then either
 * caches the list in the shared static AdPresenter.adItems or requests another load.
 */
package app.novel.reader.tts.ui;

import java.util.List;

public class MenuItemsUpdateTask implements Runnable {
    public final List items;
    public final AdLoadCallback owner;

    public MenuItemsUpdateTask(AdLoadCallback adLoadCallback, List list) {
        this.owner = adLoadCallback;
        this.items = list;
    }

    @Override
    public void run() {
        if (AdPresenter.getAdView(owner.controller) != null) {
            AdPresenter.getAdView(owner.controller).onListCleared();
            AdPresenter.getAdView(owner.controller).onListLoaded(this.items);
        }
        // Null or empty lists are never cached, so an earlier cached list stays in place.
        if (this.items == null || this.items.size() <= 0) {
            AdPresenter.reloadAds(owner.controller);
        } else {
            AdPresenter.adItems = this.items;
        }
    }
}
