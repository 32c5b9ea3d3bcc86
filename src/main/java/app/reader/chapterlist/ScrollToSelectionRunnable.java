package app.reader.chapterlist;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * Scrolls the list to the top when the selection sits in its first half.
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
            NADefaultMenuView.getSelectedPosition(this.menuView);
            NADefaultMenuView.getItems(
                    this.menuView)
                    .size();
            if (!NADefaultMenuView.isAscending(this.menuView)) {
                NADefaultMenuView.getItems(
                        this.menuView)
                        .size();
                NADefaultMenuView.getSelectedPosition(this.menuView);
            }
        }
    }
}
