/*
 * Pushes chapter-page price data into the multi-chapter pay view held by the host owner's list
 * container. The task is skipped when the data is null or no pay dialog is present.
 */
package app.novel.reader.tts.pay.listeners;

import ad.feed.model.ChapterPage;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 多章购买视图数据绑定任务
 */
public class MultiViewBindRunnable implements Runnable {
    public final ChapterPage data;
    public final ChapterPageCallback host;

    public MultiViewBindRunnable(ChapterPageCallback host, ChapterPage callBackData) {
        this.host = host;
        this.data = callBackData;
    }

    @Override
    public void run() {
        if (data != null && PayMultiView.getPayDialog(host.owner.listContainer) != null) {
            // Price info is stored first, and then the same ChapterPage is forwarded for binding.
            PayMultiView.setCurrentPriceInfo(host.owner.listContainer, data);
            PayMultiView.forwardBindData(host.owner.listContainer, data);
        }
    }
}
