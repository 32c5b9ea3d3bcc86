/*
 * Holds nothing; the constructor takes a ShiftPageAdapter and ignores it.
 */
package app.reader.view;

public class ControlPanelHelper {
  public ControlPanelHelper(ShiftPageAdapter adapter) {}
}
