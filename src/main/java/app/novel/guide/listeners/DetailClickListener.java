/*
 * Handles a click on the detail entry of the float guide by finishing the host activity, first
 * reporting a user event for the book when it is already on the shelf.
 */
package app.novel.guide.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.shelf.NovelShelfUtils;

public class DetailClickListener implements View.OnClickListener {

    public final NovelFloatGuideActivity hostActivity;
    public final boolean alreadyOnShelf;
    public final String bookId;

    public DetailClickListener(NovelFloatGuideActivity activity,
            boolean alreadyOnShelf, String bookId) {
        this.hostActivity = activity;
        this.alreadyOnShelf = alreadyOnShelf;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View view) {
        // When the book is not on the shelf no event is sent, but the activity still finishes.
        if (this.alreadyOnShelf) {
            NovelShelfUtils.reportUserEvent("novel", "click", "detail",
                    "addedtoshelf_no", null, this.bookId, null);
        }
        this.hostActivity.finish();
    }
}
