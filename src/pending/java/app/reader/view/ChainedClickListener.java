package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

public class ChainedClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    // With no delegate nothing happens; otherwise the owner's animation stops before the delegate
    // runs.
    if (delegate != null) {
      this.outer.val$owner.stopAnimation();
      delegate.onClick(v);
    }
  }

  public ChainedClickListener(ZLAndroidWidget$1 widgetListener, View.OnClickListener listener) {
    outer = widgetListener;
    delegate = listener;
  }

  public final ZLAndroidWidget$1 outer;
  public final View.OnClickListener delegate;
}
