package app.novel.ad.hv.inner;

import ad.feed.model.FeedItem;
import app.novel.shelf.NovelShelfUtils;

/**
 * Queued by ButtonClickStat.onAddShelf: binds the item again to the view the presenter last bound,
 * on the main thread (HvItemBindTask).
 */
public class ShelfCallback implements Runnable {
    public final ButtonClickStat presenter;
    public final FeedItem item;

    public ShelfCallback(ButtonClickStat presenter, FeedItem item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void run() {
        NovelShelfUtils.post(new HvItemBindTask(presenter, item, ButtonClickStat.getRootView(presenter)));
    }
}
