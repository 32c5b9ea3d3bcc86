/*
 * Holder for main, title and footer views; the constructor ignores its adapter and sets none.
 */
package app.reader.view;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ControlPanelViews {
  public ControlPanelViews(ShiftPageAdapter adapter) {}

  public LinearLayout mainLayout;
  public TextView titleView;
  public LinearLayout footerLayout;
}
