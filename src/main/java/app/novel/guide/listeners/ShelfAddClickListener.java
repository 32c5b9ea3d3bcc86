/*
 * Click handler that reports an "addedtoshelf" event with a "no" answer and then finishes the
 * guide activity; the addedToShelf flag picks which of two stats calls is used.
 */
package app.novel.guide.listeners;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.util.AdHelper;
import app.novel.shelf.NovelShelfUtils;

public class ShelfAddClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String bookId;
    public final String slot;
    public final String extra;
    public final String source;
    public final String ext;

    public ShelfAddClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String bookId, String slot, String extra, String source, String ext) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
        this.slot = slot;
        this.extra = extra;
        this.source = source;
        this.ext = ext;
    }

    @Override
    public void onClick(View v) {
        if (addedToShelf) {
            NovelShelfUtils.reportGidCid("novel", "click", "addedtoshelf", "no", null);
        } else {
            // In this branch addedToShelf is false, so an empty or null bookId falls back to
            // buildSourceParam(false); otherwise bookId itself is the first argument.
            NovelShelfUtils.reportUserEvent(TextUtils.isEmpty(bookId) ? AdHelper.buildSourceParam(addedToShelf) : bookId,
                    "click", slot, "addedtoshelf_no", extra, source, ext);
        }
        // Runs after either report, so the guide closes on every click.
        activity.finish();
    }
}
