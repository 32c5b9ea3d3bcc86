/*
 * Click listener that makes the widget reopen the current book whenever the view it is attached to
 * is tapped.
 */
package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetTapListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    widgetTap.reopenCurrentBook();
  }

  public WidgetTapListener(ZLAndroidWidget onClickListener) {
    widgetTap = onClickListener;
  }

  public final ZLAndroidWidget widgetTap;
}
