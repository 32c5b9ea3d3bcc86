/*
 * Static helpers that check and start engine setup through the shared BlinkInitHelper instance for
 * a given context.
 */
package sailor.bridge;

import android.content.Context;

import app.webkit.init.BlinkInitHelper;
import browser.core.web.WebComponent;

public abstract class SailorWebUtils implements WebComponent {

    public static boolean isSailorInited(Context context) {
        return BlinkInitHelper.getInstance(context).initialized;
    }

    public static void initSailor(Context context) {
        BlinkInitHelper.getInstance(context).initBWebkit();
    }

}
