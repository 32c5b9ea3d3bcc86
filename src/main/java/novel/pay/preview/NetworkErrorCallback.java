/*
 * Handles a product request made for a PayPreviewManager. On success the result is cast to
 * BeanProduct and passed, with this callback, to a PreviewAttachTask given to
 * NovelShelfUtils.runOnUiThread. On failure the manager's loading view is hidden if present and a
 * network-error toast is shown.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.shelf.NovelShelfUtils;
import ad.feed.model.BeanProduct;
import app.net.callback.ResultCallback;
import app.novel.toast.ToastUtil;

public class NetworkErrorCallback implements ResultCallback {

    public final PayPreviewManager previewManager;
    public final int index;

    // 构造函数
    public NetworkErrorCallback(PayPreviewManager previewManager, int index) {
        this.previewManager = previewManager;
        this.index = index;
    }

    @Override
    public void onSuccess(Object o) {
        // A response of another type throws ClassCastException here; a null response is passed on
        // to PreviewAttachTask unchanged.
        BeanProduct result = (BeanProduct) o;
        NovelShelfUtils.runOnUiThread(new PreviewAttachTask(this, result));
    }

    @Override
    public void onFailure() {
        // The loading view may be null, so it is checked before hide is called.
        if (PayPreviewManager.getLoadingView(previewManager) != null) { // 加载框消失
            PayPreviewManager.getLoadingView(previewManager).hide();
        }
        ToastUtil.showToast(PayPreviewManager.getContext(previewManager),
                "网络异常，请稍后再试").show();
    }
}
