package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerClickListener implements View.OnClickListener {

    public final PayContainerView containerView;

    public PayContainerClickListener(PayContainerView payContainerView) {
        containerView = payContainerView;
    }

    @Override
    public void onClick(View v) {
        // The purchase starts before the view is dismissed, so the book info and loading view are
        // read while the container is still shown.
        PayContainerView.getSingleView(containerView).purchase(PayContainerView.getBookInfo(containerView),
                PayContainerView.getLoadingView(containerView));
        PayContainerView.dismissView(containerView);
    }
}
