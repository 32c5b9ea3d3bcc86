/*
 * Binds a product bean to the single-chapter preview view reached through the host's listener
 * view, at the host's index. Nothing happens if the bean is null or no preview view is found.
 */
package app.novel.reader.tts.pay.listeners;

import ad.feed.model.BeanProduct;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import novel.pay.preview.NovelPayPreviewView;

/**
 * 单章购买视图预览数据绑定任务
 */
public class ChapterIndexRunnable implements Runnable {
    public final BeanProduct chapterIndex;
    public final ChapterBuyCallback host;

    public ChapterIndexRunnable(ChapterBuyCallback host, BeanProduct chapterId) {
        this.host = host;
        this.chapterIndex = chapterId;
    }

    @Override
    public void run() {
        if (chapterIndex != null &&
                PaySingleView.getPreviewView(host.listener.view) != null) {
            NovelPayPreviewView previewView = PaySingleView.getPreviewView(host.listener.view);
            int index = host.index;
            // The product is set before bindPreview runs. The index is read from the host when the
            // task runs, not when it is built.
            previewView.product = chapterIndex;
            previewView.bindPreview(index);
        }
    }
}
