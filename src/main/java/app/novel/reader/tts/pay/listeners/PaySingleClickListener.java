/*
 * Click handler for a single-chapter pay view: it dismisses the view's panel, then reports a
 * coupon click to the TTS reader tracker singleton.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import app.reader.tts.TtsReaderTracker;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleClickListener implements View.OnClickListener {

    public final PaySingleView listContainer;

    public PaySingleClickListener(PaySingleView paySingleView) {
        this.listContainer = paySingleView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PaySingleView.dismissPanel(this.listContainer);
        TtsReaderTracker.getInstance().reportCouponClick();
    }
}
