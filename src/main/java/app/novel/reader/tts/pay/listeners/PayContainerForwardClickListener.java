/*
 * Forwards a click to the listener the pay container holds at click time, so a listener set after
 * construction is still used.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerForwardClickListener implements View.OnClickListener {
    public final PayContainerView payContainer;

    public PayContainerForwardClickListener(PayContainerView container) {
        this.payContainer = container;
    }

    @Override
    public void onClick(View v) {
        // When the container has no listener, the click is ignored.
        if (PayContainerView.getClickListener(payContainer) != null) {
            PayContainerView.getClickListener(payContainer).onClick(v);
        }
    }
}
