/*
 * Scrolls the controller's list view to the stored position. It scrolls smoothly when the current
 * reader enables smooth scrolling, otherwise by direct selection. Nothing happens if the list view
 * is missing or already shows that position first.
 */
package app.reader.view;

import app.reader.menu.ReaderHelper;
import app.reader.ui.ReaderController;

public class ScrollToPositionTask implements Runnable {
  @Override
  public void run() {
    ReaderController reader = ReaderHelper.getReader();
    if (ShiftPageViewController.getListView(listView) == null) {
      return;
    }

    if (position == ShiftPageViewController.getListView(listView).getFirstVisiblePosition()) {
      return;
    }

    if (reader != null && reader.isSmoothScrollEnabled()) {
      ShiftPageViewController.getListView(listView).smoothScrollToPosition(position);
    } else {
      ShiftPageViewController.getListView(listView).setSelection(position);
    }
  }

  public ScrollToPositionTask(ShiftPageViewController controller, int index) {
    listView = controller;
    position = index;
  }

  public final ShiftPageViewController listView;
  public final int position;
}
