/*
 * When run, binds the given chapter page to the single-pay view's presenter in MUTIBUY mode. The
 * view is reached through the callback's owner listener. Nothing happens if the page or the
 * presenter is null.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import ad.feed.model.ChapterPage;
import novel.pay.preview.BatchMode;

public class PaySingleBuyTask implements Runnable {

    public final PaySingleViewCallback host;

    public final ChapterPage payItem;

    @Override
    public void run() {
        if (payItem != null && PaySingleView.getPresenter(host.owner.view) != null) {
            PaySingleView.getPresenter(host.owner.view).bindChapters(payItem, BatchMode.MUTIBUY);
        }
    }

    public PaySingleBuyTask(PaySingleViewCallback host, ChapterPage payItem) {
        this.host = host;
        this.payItem = payItem;
    }
}
