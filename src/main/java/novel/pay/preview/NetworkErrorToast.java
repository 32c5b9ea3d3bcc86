/*
 * Shows a network-error toast using the loader's preview manager context; as a Runnable it can be
 * posted from a callback.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.toast.ToastUtil;

public class NetworkErrorToast implements Runnable {
    public final PayPreviewLoader host;

    public NetworkErrorToast(PayPreviewLoader host) {
        this.host = host;
    }

    @Override
    public void run() {
        ToastUtil.makeText(PayPreviewManager.getContext(host.previewManager),
                "网络异常，请稍后再试").show();
    }
}
