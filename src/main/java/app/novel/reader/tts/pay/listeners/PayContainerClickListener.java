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
        // The single view takes the submit button and loading view back before it slides in
        // again.
        PayContainerView.getSingleView(containerView).bindSubmitButton(PayContainerView.getSubmitButton(containerView),
                PayContainerView.getLoadingView(containerView));
        PayContainerView.showSingleView(containerView);
    }
}
