/*
 * Runnable that collects the adapter's pages around the list view's visible window, up to two
 * before and two after the visible children, and passes that array to the adapter's recyclePages.
 */
package app.reader.view;

import android.widget.ListView;

import app.reader.state.ReaderPage;

public class PagePrefetchTask implements Runnable {
    public final ShiftPageViewController controller;

    @Override // java.lang.Runnable
    public void run() {
        ListView listView = this.controller.listView;
        // Nothing is collected or passed on when either the list view or the adapter is missing.
        if (listView != null) {
            int visibleCount = listView.getChildCount();
            if (this.controller.adapter != null) {
                // Two pages before the visible range, the visible pages, then two pages after it
                ReaderPage[] ispnList = new ReaderPage[visibleCount + 4];
                int firstPosition = this.controller.listView.getFirstVisiblePosition();
                int n = 1;
                while (n <= 2) {
                    int headPosition = firstPosition - n;
                    // Slot 1 holds the page just before the first visible one and slot 0 the page
                    // before that. Positions below zero leave their slot null.
                    if (headPosition >= 0 && headPosition < this.controller.adapter.getCount()) {
                        ispnList[2 - n] = this.controller.adapter.getItem(headPosition);
                    }
                    // For example, with firstPosition 5 and 3 visible children, n=1 puts position
                    // 8 in slot 5 and n=2 puts position 9 in slot 6. Positions 4 and 3 go to slots
                    // 1 and 0.
                    int tailPosition = (firstPosition + visibleCount) - 1 + n;
                    // Positions at or past the adapter's count stay null, so near either end of
                    // the list the adapter receives null entries.
                    if (tailPosition < this.controller.adapter.getCount()) {
                        ispnList[2 + visibleCount + (n - 1)] = this.controller.adapter.getItem(tailPosition);
                    }
                    n++;
                }
                for (int i = 0; i < visibleCount; i++) {
                    int visiblePosition = firstPosition + i;
                    ispnList[2 + i] = this.controller.adapter.getItem(visiblePosition);
                }
                this.controller.adapter.recyclePages(ispnList);
            }
        }
    }

    public PagePrefetchTask(ShiftPageViewController this$0) {
        this.controller = this$0;
    }
}
