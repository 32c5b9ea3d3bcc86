/*
 * When run, this task installs a click listener on the small remove-ad view. Each tap is forwarded
 * through onRemoveAdClick with the bundle given at construction.
 */
package app.novel.bookdetail.startread;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import app.novel.bookdetail.startread.RemoveAdListener;
import app.novel.data.BookBundle;

public class RemoveAdClickTask implements Runnable {

    public final NovelBookDetailRemoveAdViewSmall removeAdView;
    public final BookBundle listContainer;

    public RemoveAdClickTask(NovelBookDetailRemoveAdViewSmall removeAdView, BookBundle listContainer) {
        this.removeAdView = removeAdView;
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        removeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a null listener ignores the tap, and a
                // listener of another type makes the cast throw.
                if (null != removeAdView.listener) {
                    ((RemoveAdListener) removeAdView.listener).onRemoveAdClick(listContainer);
                }
            }
        });
    }
}
