/*
 * Click handler that adds the given book to the shelf through the dialog activity's static helper,
 * then reports a click statistic carrying that book's id.
 */
package app.novel.piratedbridge;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.reader.bridge.BookInfo;
import app.novel.shelf.NovelShelfUtils;

public class ShelfAddClickListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final BookInfo shelfItem;

    public ShelfAddClickListener(NovelPiratedDialogActivity activity, BookInfo shelfItem) {
        this.activity = activity;
        this.shelfItem = shelfItem;
    }

    @Override
    public void onClick(View v) {
        NovelPiratedDialogActivity.addToShelf(this.activity, this.shelfItem);
        // Runs after the shelf add returns; bookId is read from the stored item, so that item must
        // not be null.
        NovelShelfUtils.reportEvent("novel_encode", "click", "reader_close_popup", "addedtoshelf_yes", null, this.shelfItem.bookId, null);
    }
}
