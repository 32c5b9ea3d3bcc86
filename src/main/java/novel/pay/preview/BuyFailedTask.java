/*
 * Runnable that resets the pay preview after a failed purchase. It re-enables the pay button,
 * shows a failure toast and hides the loading view. It then logs and sends event 0 with the pay
 * info's event code through the reader manager.
 */
package novel.pay.preview;

import android.view.View;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.NovelLog;
import app.novel.toast.ToastUtil;
import app.reader.bridge.ReaderManager;

public class BuyFailedTask implements Runnable {

    public final PayPreviewManager manager;

    public BuyFailedTask(PayPreviewManager payPreviewManager) {
        this.manager = payPreviewManager;
    }

    @Override
    public void run() {
        // Each view is checked for null separately, so a missing one does not stop the other
        // steps.
        if (PayPreviewManager.getPayButton(this.manager) != null) {
            PayPreviewManager.getPayButton(this.manager).setClickable(true);
        }
        if (PayPreviewManager.getContext(this.manager) != null) {
            ToastUtil.makeToast(NovelSkinUtils.getAppContext(), PayPreviewManager.getContext(this.manager).getResources().getString(R.string.novel_pay_preview_buy_failed)).setCancelable(false);
        }
        if (PayPreviewManager.getLoadingView(this.manager) != null) {
            // GONE removes the loading view from layout.
            PayPreviewManager.getLoadingView(this.manager).setVisibility(View.GONE);
        }
        NovelLog.logDebugTagged("PayPreviewManager", "buySuccessed():notify payPreview failed!");
        // Unlike the steps above, this step has no null check, so a pay info must be present by
        // this point.
        ReaderManager.getInstance(PayPreviewManager.getContext(this.manager)).sendEvent(0, PayPreviewManager.getPayInfo(this.manager).eventCode);
    }
}
