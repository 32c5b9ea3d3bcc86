package app.core.ui.menu;

import app.novel.util.ConfigValues;
import app.novel.util2.AppHelper;

public abstract class IntentSupport {
  /**
   * Read once, when the class is initialized; later config changes are not seen.
   */
  public static boolean ready = ConfigValues.debugEnabled;

  static {
    // looks up the application instance when the class is initialized
    AppHelper.getApplication();
  }
}
