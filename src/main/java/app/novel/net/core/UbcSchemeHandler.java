/*
 * Shows the unsupported-scheme dialog activity and forwards events to the UBC service looked up
 * from the runtime on each call.
 */
package app.novel.net.core;

import android.content.Context;
import android.content.Intent;

import sdk.core.feed.book.shelf.launcher.ActivityLauncher;
import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import com.baidu.ubc.UBCManager;
import app.core.SdkRuntime;

public class UbcSchemeHandler implements UbcHolder.UbcHandler {
  public UbcSchemeHandler() {}

  @Override
  public void showUnsupportedScheme(Context context) {
    Intent intent = new Intent(context, SchemeNotSupportDialogActivity.class);
    ActivityLauncher.startActivitySafely(context, intent);
  }

  @Override
  public void reportEvent(String eventId, String contentJson) {
    // When the UBC service is not registered, the event is dropped without any error.
    UBCManager ubcManager =
        (UBCManager) SdkRuntime.getService(UBCManager.SERVICE_REFERENCE);
    if (ubcManager != null) {
      ubcManager.onEvent(eventId, contentJson);
    }
  }
}
