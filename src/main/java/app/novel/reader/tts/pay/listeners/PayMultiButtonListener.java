/*
 * Handles taps in a multi-chapter purchase view. The five cell containers each select a chapter
 * option by index 0 to 4, and the submit button starts a purchase. On submit, playback state is
 * saved first. A value is then taken from the selected chapter or, if there is none, from the
 * selected count. The affordable flag or pageCount decides between onNext, which shows a loading
 * message, and onPrevious. Each path is reported to the tracker with a label that depends on VIP
 * status.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import com.example.novelaarmerge.R;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.reader.tts.TtsReaderTracker;

public class PayMultiButtonListener implements View.OnClickListener {

    public final PayMultiView view;

    @Override
    public void onClick(View v) {
        // Matching is by view identity, so a click on any view that is not one of these six does
        // nothing.
        if (v == PayMultiView.getCell0Container(view)) {
            PayMultiView.forwardSelectChapter(view, 0, false);
        } else if (v == PayMultiView.getCell1Container(view)) {
            PayMultiView.forwardSelectChapter(view, 1, false);
        } else if (v == PayMultiView.getCell2Container(view)) {
            PayMultiView.forwardSelectChapter(view, 2, false);
        } else if (v == PayMultiView.getCell3Container(view)) {
            PayMultiView.forwardSelectChapter(view, 3, false);
        } else if (v == PayMultiView.getCell4Container(view)) {
            PayMultiView.forwardSelectChapter(view, 4, false);
        } else if (v == PayMultiView.getSubmitButton(view)) {
            // State is saved on every submit tap, even when the value below stays at -1 or 0 and
            // no purchase follows.
            VoicePlayerPresenter.getInstance().saveState();
            // The value stays -1 when there is neither a selected chapter nor a positive count, so
            // the check at the purchase step skips both branches.
            int chapterIndex = -1;
            boolean muti = false;
            if (PayMultiView.getSelectedChapter(view) != null) {
                // A selected chapter takes precedence over a typed count, and its chapterInfo is
                // used as the value.
                chapterIndex = PayMultiView.getSelectedChapter(view).chapterInfo;
                muti = PayMultiView.getSelectedChapter(view).affordable == 1;
            } else if (PayMultiView.getSelectedCount(view) > 0) {
                chapterIndex = PayMultiView.getSelectedCount(view);
                // With a count of 3 and a pageCount of 1, muti is true and onNext(3) runs. With no
                // pay info, muti is false and onPrevious(3) runs.
                muti = PayMultiView.getPayInfo(view) != null && PayMultiView.getPayInfo(view).pageCount == 1;
            }
            // VIP status only selects the tracker label, not the purchase path.
            boolean isVip = ReaderPlayer.getInstance().isVip();
            if (chapterIndex > 0) {
                if (muti) {
                    // The loading overlay is shown only on this branch, just before onNext.
                    PayMultiView.getLoadingView(view).setMessageResId(R.string.novel_pay_preview_loading_text);
                    PayMultiView.getLoadingView(view).setVisibility(View.VISIBLE);
                    PayMultiView.getPayPresenter(view).onNext(chapterIndex);
                    TtsReaderTracker
                            .getInstance()
                            .reportMultiPurchase(isVip ? "buy_chapters_vip" : "buy_chapters");
                } else {
                    PayMultiView.getPayPresenter(view).onPrevious(chapterIndex);
                    TtsReaderTracker
                            .getInstance()
                            .reportMultiPurchase(isVip ? "charge_buy_vip" : "charge_buy");
                }
            }
        }
    }

    public PayMultiButtonListener(PayMultiView view) {
        this.view = view;
    }
}
