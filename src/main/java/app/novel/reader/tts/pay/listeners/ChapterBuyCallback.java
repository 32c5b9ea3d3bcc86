/*
 * Handles the reply to a bean purchase made for a PaySingleViewListener and keeps the index it was
 * created with. On success it posts ChapterIndexRunnable with the BeanProduct through
 * NovelShelfUtils.post.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.reader.util.AdResourceHelpers;
import app.novel.shelf.NovelShelfUtils;
import ad.feed.model.BeanProduct;
import app.net.callback.ResultCallback;

public class ChapterBuyCallback implements ResultCallback {
    public final PaySingleViewListener listener;
    public final int index;

    public ChapterBuyCallback(PaySingleViewListener listener, int i) {
        this.listener = listener;
        this.index = i;
    }

    @Override
    public void onSuccess(Object obj) {
        BeanProduct data = (BeanProduct) obj;
        NovelShelfUtils.post(new ChapterIndexRunnable(this, data));
    }

    @Override
    public void onFailure() {
        // Unlike success, failure is not posted; removeChapter runs with the network-error message
        // on whatever thread calls onFailure.
        AdResourceHelpers.removeChapter("网络异常，请稍后再试");
    }
}
