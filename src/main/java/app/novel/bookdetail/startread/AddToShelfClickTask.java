/*
 * When run, this task installs a click listener on the large add-to-shelf view. The listener
 * forwards each tap to the view's listener, passing the bundle captured at construction.
 */
package app.novel.bookdetail.startread;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.novel.bookdetail.startread.AddToShelfListener;
import app.novel.data.BookBundle;

public class AddToShelfClickTask implements Runnable {

    public final NovelBookDetailAddToShelfViewLarge shelfView;
    public final BookBundle listContainer;

    public AddToShelfClickTask(NovelBookDetailAddToShelfViewLarge shelfView, BookBundle listContainer) {
        this.shelfView = shelfView;
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        // The view's listener is read at each tap, not at install time, so one assigned after
        // run() still receives clicks.
        shelfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing; a listener that is not an
                // AddToShelfListener makes the cast throw ClassCastException.
                if (null != shelfView.listener) {
                    ((AddToShelfListener) shelfView.listener).onShelfButtonClick(listContainer);
                }
            }
        });
    }
}
