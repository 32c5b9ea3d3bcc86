package app.reader.chapterlist;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * Scrolls the list to the top when the selection sits in its first half, otherwise brings the
 * selected row to the middle of the visible rows.
 */
public class ScrollToSelectionRunnable implements Runnable {
    public final NADefaultMenuView menuView;

    public ScrollToSelectionRunnable(NADefaultMenuView view) {
        this.menuView = view;
    }

    @Override
    public void run() {
        int childCount = NADefaultMenuView.getListView(this.menuView).getChildCount();
        // Compares against half the visible child count, not the item count: with 8 children,
        // positions 0 to 3 scroll to position 0.
        if (NADefaultMenuView.getSelectedPosition(this.menuView) < childCount / 2) {
            NADefaultMenuView.scrollToPosition(this.menuView, 0);
        } else {
            int position = NADefaultMenuView.getSelectedPosition(this.menuView);
            int size = NADefaultMenuView.getItems(
                    this.menuView)
                    .size();
            // A reversed list shows the chapter at index i in row size - 1 - i.
            if (!NADefaultMenuView.isAscending(this.menuView)) {
                position = size - 1 - position;
            }
            // The selected row goes to the middle of the visible rows.
            NADefaultMenuView.scrollToPosition(this.menuView, position - childCount / 2);
        }
    }
}
