/*
 * When run, this task sets a click listener on the exit-top start-read view. Each tap calls the
 * view's current listener with onReadClick and the captured bundle.
 */
package app.novel.bookdetail.startread;

import android.view.View;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import app.novel.data.BookBundle;

public class ExitTopClickTask implements Runnable {

    public final NovelBookDetailStartReadViewLargeExitTop exitTopView;
    public final BookBundle listContainer;

    public ExitTopClickTask(NovelBookDetailStartReadViewLargeExitTop exitTopView, BookBundle listContainer) {
        this.exitTopView = exitTopView;
        this.listContainer = listContainer;
    }

    @Override
    public void run() {
        exitTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No cast is needed here because onReadClick is called on the listener's declared
                // type; a null listener makes the tap do nothing.
                if (null != exitTopView.listener) {
                    exitTopView.listener.onReadClick(listContainer);
                }
            }
        });
    }
}
