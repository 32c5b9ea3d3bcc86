/*
 * Holds the device's scaled touch slop, read once at class load, and a fixed delayMillis of 55.
 */
package app.novel.reader;

import android.view.ViewConfiguration;
import app.novel.jsbridge.NovelSkinUtils;

public abstract class TouchConfig {
    public static int touchSlop = ViewConfiguration.get(NovelSkinUtils.getAppContext()).getScaledTouchSlop();
    public static long delayMillis = 55L;
}
