/*
 * Flips the chapter list's sort direction on click: it updates the adapter, redraws it, stores the
 * new direction on the fragment and refreshes the sort icon. Nothing happens while the fragment
 * has no adapter.
 */
package app.reader.menu2;

import android.view.View;

import tab.TabConfig;

public class SortToggleListener implements View.OnClickListener {

    public final ChapterMenuFragment hostHolder;
    public final TabConfig config;

    public SortToggleListener(ChapterMenuFragment hostHolder, TabConfig config) {
        this.hostHolder = hostHolder;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (ChapterMenuFragment.accessChapterAdapter(hostHolder) == null) {
            return;
        }
        // The adapter and the fragment flag both get the old flag negated, so the flag must be
        // written after this call, or the two would disagree.
        ChapterMenuFragment.accessChapterAdapter(hostHolder).setAscending(!ChapterMenuFragment.accessIsAscending(hostHolder));
        ChapterMenuFragment.accessChapterAdapter(hostHolder).notifyDataSetChanged();
        ChapterMenuFragment.accessSetAscending(hostHolder, !ChapterMenuFragment.accessIsAscending(hostHolder));
        ChapterMenuFragment.accessUpdateSortIcon(hostHolder, config);
    }
}
