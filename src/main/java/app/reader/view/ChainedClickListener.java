/*
 * Wraps a click listener so each click first stops the reader controller's animation and then
 * forwards the view; without a delegate, clicks do nothing.
 */
package app.reader.view;

import android.view.View;

import app.reader.ui.ReaderController;

public class ChainedClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    if (delegate != null) {
      this.outer.stopAnimation();
      delegate.onClick(v);
    }
  }

  public ChainedClickListener(ReaderController widgetListener, View.OnClickListener listener) {
    outer = widgetListener;
    delegate = listener;
  }

  public final ReaderController outer;
  public final View.OnClickListener delegate;
}
