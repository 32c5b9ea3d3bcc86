package app.novel.ad.hv.inner;

import android.view.View;

import ad.feed.model.FeedItem;

/**
 * Binds a horizontal video ad to its view when run (posted to the main thread by
 * NovelAdHelper.bindJiliAdView).
 */
public class HvAdBindTask implements Runnable {
    public final HvAdController controller;
    public final FeedItem ad;
    public final View view;

    public HvAdBindTask(HvAdController controller, FeedItem ad, View view) {
        this.controller = controller;
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void run() {
        HvAdController.bindAdView(controller, ad, view);
    }
}
