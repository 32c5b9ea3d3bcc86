/*
 * Click handler for the guide's bookshelf button: it schedules opening the novel home on its
 * bookshelf tab, may report an added-to-shelf event for the book, and closes the guide activity.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public class BookshelfClickListener implements View.OnClickListener {

    public final boolean addedToShelf;
    public final NovelFloatGuideActivity activity;
    public final String bookId;

    public BookshelfClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String bookId) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        // The home screen opens 100 ms later through NovelShelfUtils.postDelayed, while finish
        // below runs right away in this handler.
        NovelShelfUtils.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        NovelHomeActivity.start(NovelSkinUtils.getContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
                    }
                }, 100L);
        // bookId is used only in this report, which is skipped when addedToShelf is false.
        if (addedToShelf)
            NovelShelfUtils.reportUserEvent("novel", "click", "detail", "addedtoshelf_yes", null, bookId, null);
        activity.finish();
    }
}
