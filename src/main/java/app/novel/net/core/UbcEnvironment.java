/*
 * Process-wide constants read once at class initialization.
 */
package app.novel.net.core;

import android.content.Context;

import app.novel.util.ConfigValues;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.util2.AppHelper;

public abstract class UbcEnvironment {
  public static final boolean debugEnabled =
      ConfigValues.debugEnabled;
  public static final Context appContext = AppHelper.getAppContext();
  /**
   * Empty when no scheme provider is registered at that moment.
   */
  public static final String scheme =
      ServiceRegistry.getSchemeProvider() == null ? "" : "baiduboxapp";
}
