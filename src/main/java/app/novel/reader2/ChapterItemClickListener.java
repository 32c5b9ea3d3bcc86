/*
 * Handles a tap in the detail activity's chapter list by making the tapped chapter the reader's
 * current position. It maps the list position back to a chapter entry and copies that entry's
 * count and comment into the activity's book info. It then registers the book with ReaderManager
 * and starts the fade animation if a target view exists.
 */
package app.novel.reader2;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.bookmark.Note;
import app.novel.reader.ReaderManager;

public class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    public final DiscoveryNovelDetailActivity activity;

    public ChapterItemClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list shows the chapters in reverse order
        int which = activity.getChapterList(activity).count()-position-1;
        Note note = activity.getChapterList(activity).getItem(which).item;
        int count = note.count;
        String title = note.getComment();
        activity.getBookInfo(activity).progress = activity.getBookInfo(activity).getProgress();
        activity.getBookInfo(activity).chapterIndex = count;
        activity.getBookInfo(activity).chapterName = title;
        ReaderManager.getInstance().setCurrentBook(activity.getAppContext(activity), activity.getBookInfo(activity), false);
        if (activity.getAnimTarget(activity) != null) {
            activity.getAnimTarget(activity).startAnimation(activity.getFadeAnimation(activity));
        }

    }
}
