/*
 * Reacts to one cache event for a page. It clears the controller's position flag and shows the
 * formatted "sdcardError" message for code 4. On success with a position, the gesture handler
 * updates the page. The widget is always reset and told scrolling ended.
 */
package app.reader.view;

import app.cache2.PageModelList;
import app.data.store.cache.disk.CacheListener;
import app.imageutil.ImageUtils2;
import app.reader.ui.GestureHandler;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BitmapLoadCallback implements CacheListener {
  @Override
  public void onEvent(int code, Object... args) {
    // Cleared on every event, failures included.
    this.controller.hasPosition = false;
    if (code == 4) {
      ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
      }

    // A single argument carries the loaded position; anything else counts as none
    int position;
    if (code != 0) {
      position = -1;
    } else {
      if (args == null) {
        position = -1;
      } else if (args.length != 1) {
        position = -1;
      } else {
        // The cast needs an Integer; e.g. code 0 with {7} gives 7, while no or two arguments give
        // -1.
        position = (int) args[0];
      }
    }

    if ((position) >= 0) {
      // The loaded value only gates this call; the position passed is built from zeros.
      this.target.updatePosition(this.pageIndex, PageModelList.formatPosition(0, 0, 0));
    }

    widget.reset();
    widget.onScrollFinished();
  }

  public BitmapLoadCallback(ZLAndroidWidget androidWidget, PageModelList modelList, GestureHandler gestureHandler, int index) {
    widget = androidWidget;
    controller = modelList;
    target = gestureHandler;
    pageIndex = index;
  }

  public final ZLAndroidWidget widget;
  public final GestureHandler target;
  public final PageModelList controller;
  public final int pageIndex;
}
