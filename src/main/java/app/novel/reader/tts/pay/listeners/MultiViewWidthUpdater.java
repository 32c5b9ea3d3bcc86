package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthUpdater implements Runnable
{
    public final PayMultiView multiView;

    public MultiViewWidthUpdater(PayMultiView view)
    {
        this.multiView = view;
    }

    @Override
    public void run()
    {
        // Keep the tag icon at least as wide as the measured container.
        PayMultiView.getCell1TagIcon(this.multiView)
                .setMinimumWidth(PayMultiView.getCell0Container(this.multiView).getWidth());
    }
}
