/*
 * Does the multi-chapter version of the preview binding. It puts the product bean on the preview
 * view returned by getPayDialog for the host ad manager's list container, then binds it at the
 * host's index. A null bean or a missing dialog makes it a no-op.
 */
package app.novel.reader.tts.pay.listeners;

import ad.feed.model.BeanProduct;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;
import novel.pay.preview.NovelPayPreviewView;

/**
 * 多章购买视图回调任务
 */
public class MultiViewCallbackRunnable implements Runnable {
    public final BeanProduct callback;
    public final StatisticsLogger host;

    public MultiViewCallbackRunnable(StatisticsLogger host, BeanProduct callbackData) {
        this.host = host;
        this.callback = callbackData;
    }

    @Override
    public void run() {
        if (callback != null &&
                PayMultiView.getPayDialog(host.adManager.listContainer) != null) {
            NovelPayPreviewView previewView = PayMultiView.getPayDialog(host.adManager.listContainer);
            // The index is read from the host at run time.
            int index = host.index;
            previewView.product = callback;
            previewView.bindPreview(index);
        }
    }
}
