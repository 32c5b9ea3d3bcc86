/*
 * Applies a BookData reply to the multi-chapter pay view once BookInfoCallback has posted it. It
 * stores the reply as the current pay info and refreshes the cells. When something is selected, it
 * forwards the author as bonus text.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import ad.feed.model.BookData;

public class PayPreviewRunnable implements Runnable {
    public final BookInfoCallback callback;
    public final BookData model;

    public PayPreviewRunnable(BookInfoCallback callback, BookData bookData) {
        this.callback = callback;
        this.model = bookData;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing is applied when the reply is null or the view has no pay dialog to show it.
        if (this.model != null && PayMultiView.getPayDialog(this.callback.owner.listContainer) != null) {
            PayMultiView.setCurrentPayInfo(this.callback.owner.listContainer, this.model);
            PayMultiView.refreshCells(this.callback.owner.listContainer);
            // With a selected count of 0 the cells are still refreshed, but no bonus text is sent.
            if (PayMultiView.getSelectedCount(this.callback.owner.listContainer) != 0) {
                PayMultiView.forwardBonusText(this.callback.owner.listContainer, this.model.author);
            }
        }
    }
}
