/*
 * When run, this task installs a click listener on the large start-read view. Each tap is
 * forwarded to the view's listener through onStartReadClick, with the captured bundle.
 */
package app.novel.bookdetail.startread;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import app.novel.bookdetail.startread.StartReadStatsListener;
import app.novel.data.BookBundle;

public class StartReadClickTask implements Runnable {

    public final NovelBookDetailStartReadViewLarge startReadView;
    public final BookBundle listContainer;

    public StartReadClickTask(NovelBookDetailStartReadViewLarge startReadView, BookBundle listContainer) {
        this.startReadView = startReadView;
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        startReadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is made at each tap, so a listener set after run() still works. A
                // listener that is not a StartReadStatsListener fails the cast.
                if (null != startReadView.listener) {
                    ((StartReadStatsListener) startReadView.listener).onStartReadClick(listContainer);
                }
            }
        });
    }
}
