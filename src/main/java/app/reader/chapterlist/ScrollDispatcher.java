/*
 * Fans out a list view's scroll callbacks to each listener in the manager's SparseArray. Both
 * callbacks walk the array by index, and SparseArray keeps its keys sorted ascending. So listeners
 * run in order of their tag, not the order they were registered. Null entries are skipped, and a
 * missing or empty array makes both callbacks do nothing.
 */
package app.reader.chapterlist;

import android.widget.AbsListView;

public class ScrollDispatcher implements AbsListView.OnScrollListener {
    public final ScrollListenerManager manager;

    public ScrollDispatcher(ScrollListenerManager manager) {
        this.manager = manager;
    }


    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount) {
        if (this.manager.listeners != null && this.manager.listeners.size() > 0) {
            // size() is read on each pass, so the loop bounds follow any change made to the array
            // while dispatching.
            for (int index = 0; index < this.manager.listeners.size(); index++) {
                int key = this.manager.listeners.keyAt(index);

                // Example: tags 5 and 2 registered in that order are called as 2, then 5.
                AbsListView.OnScrollListener listener = this.manager.listeners.get(key);
                if (listener != null) {
                    listener.onScroll(
                            view,
                            firstVisibleItem,
                            visibleItemCount,
                            totalItemCount);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.manager.listeners != null && this.manager.listeners.size() > 0) {
            for (int index = 0; index < this.manager.listeners.size(); index++) {
                int key = this.manager.listeners.keyAt(index);

                AbsListView.OnScrollListener listener = this.manager.listeners.get(key);
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
    }

}
