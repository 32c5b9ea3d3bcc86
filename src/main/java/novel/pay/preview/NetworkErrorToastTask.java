/*
 * Runs after a failed request: it hides the manager's loading view if there is one, then shows a
 * fixed text toast using the manager's context.
 */
package novel.pay.preview;

import app.novel.toast.ToastUtil;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class NetworkErrorToastTask implements Runnable {
    public final PayPreviewErrorCallback owner;

    public NetworkErrorToastTask(PayPreviewErrorCallback payPreviewErrorCallback) {
        this.owner = payPreviewErrorCallback;
    }

    @Override
    public void run() {
        // The loading view may be null, so it is checked before hide() is called. The toast is
        // shown in either case.
        if (PayPreviewManager.getLoadingView(this.owner.previewManager) != null) {
            PayPreviewManager.getLoadingView(this.owner.previewManager).hide();
        }
        ToastUtil.makeText(PayPreviewManager.getContext(this.owner.previewManager), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5").show();
    }
}
