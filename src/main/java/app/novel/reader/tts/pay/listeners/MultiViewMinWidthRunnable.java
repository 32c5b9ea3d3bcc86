/*
 * Makes the active tag icon of the multi-chapter panel at least as wide as the active tag text.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 多章购买面板中标签图标与文字宽度同步任务
 */
public class MultiViewMinWidthRunnable implements Runnable {
    public final PayMultiView multiView;

    public MultiViewMinWidthRunnable(PayMultiView multiView) {
        this.multiView = multiView;
    }

    @Override
    public void run() {
        // getWidth returns 0 before the text is laid out, and in that case the minimum width
        // becomes 0.
        PayMultiView.getActiveTagIcon(multiView)
                .setMinimumWidth(PayMultiView.getActiveTagText(multiView).getWidth());
    }
}
