/*
 * Runnable that, when run, asks the ad helper to show the ad view for the stored book id inside
 * the stored view.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ViewUpdateTask implements Runnable {
    public final View view;
    public final String bookId;

    public ViewUpdateTask(NovelCoreReaderManagerCallbackImpl callback, String bookId, View view) {
        this.bookId = bookId;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdHelper.showAdView(bookId, view);
    }
}
