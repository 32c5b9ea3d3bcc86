package novel.pay.preview;

import app.novel.toast.ClickAction;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

/**
 * Click action that forwards to the pay preview manager of the buy-success task.
 */
public class PayPreviewCallbackAdapter implements ClickAction {
    public final BuySuccessHandler holder;

    public PayPreviewCallbackAdapter(BuySuccessHandler holder) {
        this.holder=holder;
    }

    @Override
    public void perform() {
        // Opens the novel home through the manager of the BuySuccessTask that the handler was
        // built with.
        PayPreviewManager.startNovelHome(holder.listContainer.previewManager);
    }
}
