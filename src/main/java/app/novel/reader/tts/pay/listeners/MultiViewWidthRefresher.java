/*
 * Sets the cell-0 icon's minimum width to the measured width of the cell-0 tag text. The text must
 * already be laid out, otherwise its width reads 0 and the minimum width does nothing.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MultiViewWidthRefresher implements Runnable
{
    public final PayMultiView multiView;

    public MultiViewWidthRefresher(PayMultiView view)
    {
        this.multiView = view;
    }

    @Override
    public void run()
    {
        PayMultiView.getCell0Icon(this.multiView)
                .setMinimumWidth(PayMultiView.getCell0TagText(this.multiView).getWidth());
    }
}
