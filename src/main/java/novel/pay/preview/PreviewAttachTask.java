/*
 * Hides the loading view, then, if a product came back and the preview view exists, stores the
 * product on that view and binds it at the callback's index.
 */
package novel.pay.preview;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import ad.feed.model.BeanProduct;

public class PreviewAttachTask implements Runnable {
    public final NetworkErrorCallback source;
    public final BeanProduct payResult;

    public PreviewAttachTask(NetworkErrorCallback source, BeanProduct payResult) {
        this.source = source;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        // The loading view is hidden even for a null result, so a failed load doesn't leave it
        // showing.
        PayPreviewManager.getLoadingView(source.previewManager).setVisibility(View.GONE);
        if (payResult != null && PayPreviewManager.getPayPreviewView(source.previewManager) != null) {
            NovelPayPreviewView payPreviewView = PayPreviewManager.getPayPreviewView(source.previewManager);
            BeanProduct previewData = payResult;
            int entitledCid = source.index;
            // bindPreview receives only the index, so the product must be assigned first.
            payPreviewView.product = previewData;
            payPreviewView.bindPreview(entitledCid);
        }
    }
}
