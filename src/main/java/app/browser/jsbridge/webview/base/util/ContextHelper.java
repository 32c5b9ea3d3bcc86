/*
 * Static access point to the application context, taken from AppHelper, and a factory for empty
 * PlaceholderStub objects.
 */
package app.browser.jsbridge.webview.base.util;

import android.content.Context;

import app.novel.util2.AppHelper;
import app.browser.jsbridge.webview.base.DebugConfig;

public abstract class ContextHelper {

    static {
        // Reads the debug flag; the value is not used.
        boolean debug = DebugConfig.rootFlag;
    }

    public static Context getAppContext() {
        return AppHelper.getAppContext();
    }

    public static PlaceholderStub createPlaceholderStub() {
        return new PlaceholderStub();
    }
}
