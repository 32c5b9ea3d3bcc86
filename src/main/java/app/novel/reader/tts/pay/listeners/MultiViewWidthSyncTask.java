/*
 * Sets the cell-3 tag icon's minimum width to the width of the cell-3 tag text. It only has an
 * effect once layout has given that text a non-zero width.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthSyncTask implements Runnable
{
    public final PayMultiView multiView;

    public MultiViewWidthSyncTask(PayMultiView view)
    {
        this.multiView = view;
    }

    @Override
    public void run()
    {
        PayMultiView.getCell3TagIcon(this.multiView)
                .setMinimumWidth(PayMultiView.getCell3TagText(this.multiView).getWidth());
    }
}
