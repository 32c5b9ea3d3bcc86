/*
 * Lets several scroll listeners share one AbsListView, which holds a single OnScrollListener. The
 * first successful putScrollListener call installs one ScrollDispatcher on the list, and later
 * calls only add or replace entries by tag.
 */
package app.reader.chapterlist;

import android.util.SparseArray;
import android.widget.AbsListView;

public class ScrollListenerManager {
    public AbsListView listView;
    public AbsListView.OnScrollListener scrollListener;
    public SparseArray<AbsListView.OnScrollListener> listeners;

    public ScrollListenerManager(AbsListView view) {
        this.listView = view;
    }

    public void putScrollListener(int tag, AbsListView.OnScrollListener listener) {
        // Without a list view, the listener is dropped silently and nothing is installed.
        if (this.listView == null) {
            return;
        }

        if (this.listeners == null) this.listeners = new SparseArray<>();

        if (this.scrollListener == null) {
            // One dispatcher forwards scroll events to every registered listener
            this.scrollListener = new ScrollDispatcher(this);
            this.listView.setOnScrollListener(scrollListener);
        }

        // Putting a tag that is already present replaces the earlier listener.
        this.listeners.put(tag, listener);
    }
}
