/*
 * On click, switches the pay container to its multi-chapter view and connects that view to the
 * container's submit button and loading view. It then initialises the view with the header, pay
 * info, buy info and gid, and reports a multi-purchase show event.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import app.reader.tts.TtsReaderTracker;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerClickListener2 implements View.OnClickListener {
    public final PayContainerView payContainer;

    public PayContainerClickListener2(PayContainerView container) {
        this.payContainer = container;
    }

    @Override
    public void onClick(View v) {
        // The multi view is shown first, and only after that are its button binding and init run.
        PayContainerView.showMultiView(payContainer);
        PayContainerView.getMultiView(payContainer).bindSubmitButton(
                PayContainerView.getSubmitButton(payContainer),
                PayContainerView.getLoadingView(payContainer)
        );
        PayContainerView.getMultiView(payContainer).initPayView(
                PayContainerView.getHeaderView(payContainer),
                PayContainerView.getPayInfo(payContainer),
                PayContainerView.getBuyInfo(payContainer),
                PayContainerView.getGid(payContainer)
        );
        // The report is sent on every click, after the setup is done.
        TtsReaderTracker.getInstance().reportMultiPurchaseShow();
    }
}
