/*
 * Handles the result of the bean purchase request built in AdManager.onStop, holding that manager
 * and the bean amount sent. Success posts MultiViewCallbackRunnable with the BeanProduct through
 * NovelShelfUtils.post.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;
import ad.feed.model.BeanProduct;
import app.net.callback.ResultCallback;

public class StatisticsLogger implements ResultCallback {
    public final AdManager adManager;
    public final int index;

    public StatisticsLogger(AdManager adManager, int i) {
        this.adManager = adManager;
        this.index = i;
    }

    @Override
    public void onSuccess(Object obj) {
        BeanProduct bean = (BeanProduct) obj;
        NovelShelfUtils.post(new MultiViewCallbackRunnable(this,bean));
    }

    @Override
    public void onFailure() {
        // Failure is not posted; the toast is made at once on the view's context.
        ToastUtil.makeText(adManager.listContainer.getContext(), "网络异常，请稍后再试").show();
    }
}
