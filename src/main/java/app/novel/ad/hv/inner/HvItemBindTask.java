package app.novel.ad.hv.inner;

import android.view.View;

import ad.feed.model.FeedItem;

/**
 * Binds a horizontal video ad item to the reader's ad view when run (posted to the main thread by
 * NovelAdHelper.bindVideoAdView).
 */
public class HvItemBindTask implements Runnable {
    public final ButtonClickStat presenter;
    public final FeedItem item;
    public final View view;

    public HvItemBindTask(ButtonClickStat presenter, FeedItem item, View view) {
        this.presenter = presenter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void run() {
        ButtonClickStat.bindItemOf(presenter, item, view);
    }
}
