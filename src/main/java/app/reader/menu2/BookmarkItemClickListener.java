/*
 * Handles taps on the bookmark list by mapping the tapped row to a stored bookmark, hiding the
 * menu, moving the reader to that bookmark, then refreshing and reporting the click. It reads the
 * shared reader controller from ReaderHost.instance and does nothing when none is set. Half a
 * second later it posts a DelayedMenuTask on a background thread, which may notify the chapter
 * tail ad and post a ClearSelectionTask.
 */
package app.reader.menu2;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.ads.chapter.ChapterTailAd;
import app.bookmark.Note;
import app.browser.model.ReaderHelper;
import app.reader.callback.ReaderHost;
import app.reader.litereader.util.ThreadUtils;
import app.novel.sdk.reader.callback.ReaderEvent;
import app.reader.performance.PerformanceTracker;
import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;

public class BookmarkItemClickListener implements AdapterView.OnItemClickListener
{
    public BookmarkItemClickListener(BookmarkMenuFragment fragment)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ReaderController ctrl = (ReaderController) ReaderHost.instance;
        if (ctrl == null)
        {
            return;
        }
        // list positions run in reverse order of the stored bookmarks
        int reversedPos = ctrl.bookmarks.getData().entries.size() - position - 1;
        // With 5 stored entries, row 0 maps to entry 4 and row 4 maps to entry 0.
        Note note = ctrl.bookmarks.getData().getEntry(reversedPos);
        int offset = note.count;
        String spine = note.getComment();
        Object[] args = new Object[0];
        ReaderAction action = ctrl.actions.get("menu_hide");
        if (action != null)
        {
            action.execute(args);
        }
        // Only a spine exactly equal to this fixed string takes the default path; any other value,
        // including null, goes to openBookmark.
        if (TextUtils.equals(spine, "-1:-1:-1"))
        {
            ctrl.openDefaultBookmark(offset, spine);
        }
        else
        {
            ctrl.openBookmark(offset, spine);
        }
        ctrl.refresh();
        PerformanceTracker.schedulePageStatusCheck();
        ReaderHelper.sendBroadcastEvent(ReaderEvent.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "bookmark_item");
        ChapterTailAd.getInstance().renderTailBitmap();
        ThreadUtils.postDelayedOnBackground(new DelayedMenuTask(this), 500L);
    }
}
