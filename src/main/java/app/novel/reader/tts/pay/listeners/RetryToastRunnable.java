/*
 * Shows a network-error toast, using the context of the view held by the AdManager behind the
 * given ChapterPageCallback; it is posted when a buy-detail request fails.
 */
package app.novel.reader.tts.pay.listeners;

import app.novel.toast.ToastUtil;

public class RetryToastRunnable implements Runnable {
    public final ChapterPageCallback callback;

    public RetryToastRunnable(ChapterPageCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ToastUtil.makeText(this.callback.owner.listContainer.getContext(), "网络异常，请稍后再试").show();
    }
}
