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
        if (AdLoader.getAdView(owner.controller) != null) {
            AdLoader.getAdView(owner.controller).reset();
            AdLoader.getAdView(owner.controller).onLoaded(this.items);
        }
        // The view gets the list even when it is empty. A null or empty result starts a new
        // request and keeps the cached items.
        if (this.items == null || this.items.size() <= 0) {
            AdLoader.requestAdsOf(owner.controller);
        } else {
            AdLoader.adItems = this.items;
        }
    }
}
