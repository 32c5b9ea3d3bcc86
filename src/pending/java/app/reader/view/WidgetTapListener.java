package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * Reopens the current book on every tap, through the wrapped widget listener.
 */
public class WidgetTapListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    widgetTap.this$0.reopenCurrentBook();
  }

  public WidgetTapListener(ZLAndroidWidget$1 onClickListener) {
    widgetTap = onClickListener;
  }

  public final ZLAndroidWidget$1 widgetTap;
}
