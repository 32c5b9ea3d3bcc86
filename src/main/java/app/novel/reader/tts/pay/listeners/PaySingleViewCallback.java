/*
 * Bridges a network purchase result to posted tasks. A success builds a PaySingleBuyTask from this
 * callback and the returned page, and a failure posts an error-toast runnable.
 */
package app.novel.reader.tts.pay.listeners;

import ad.feed.model.ChapterPage;
import app.novel.shelf.NovelShelfUtils;

public class PaySingleViewCallback implements app.net.callback.ResultCallback {
    public final PaySingleViewListener owner;

    public PaySingleViewCallback(PaySingleViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object buyInfo) {
        // The result must be a ChapterPage; any other type throws ClassCastException here.
        ChapterPage info = (ChapterPage) buyInfo;
        NovelShelfUtils.post(new PaySingleBuyTask(this, info));
    }

    @Override
    public void onFailure() {
        NovelShelfUtils.post(new SingleBuyErrorToastRunnable(this));
    }
}
