package app.novel.advideo.vv.player;

import android.view.View;

import ad.feed.model.FeedItem;

/**
 * Sets up a vertical video ad in the reader's ad view when run (posted to the main thread by
 * NovelAdHelper.bindVideoAdView).
 */
public class VvAdBindTask implements Runnable {
    public final NovelAdVvController controller;
    public final FeedItem item;
    public final View view;

    public VvAdBindTask(NovelAdVvController controller, FeedItem item, View view) {
        this.controller = controller;
        this.item = item;
        this.view = view;
    }

    @Override
    public void run() {
        controller.tickTexts(item, view);
    }
}
