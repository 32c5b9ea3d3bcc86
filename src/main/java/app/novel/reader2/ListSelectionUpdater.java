/*
 * Runnable that scrolls the detail activity's catalog list to a stored position and then
 * invalidates the list so it redraws.
 */
package app.novel.reader2;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ListSelectionUpdater implements Runnable {
    public final DiscoveryNovelDetailActivity activity;
    public final int position;

    public ListSelectionUpdater(DiscoveryNovelDetailActivity discoveryNovelDetailActivity, int i) {
        activity = discoveryNovelDetailActivity;
        position = i;
    }

    @Override
    public void run() {
        DiscoveryNovelDetailActivity.getCatalogListView(activity).setSelection(position);
        DiscoveryNovelDetailActivity.getCatalogListView(activity).invalidate();
    }
}
