/*
 * Debounces repeated clicks per content URL: markClicked stores the current time in a static map,
 * and wasRecentlyClicked returns true for five seconds after that.
 */
package app.novel.shelf;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ClickThrottle {
    public static final Map<String, Long> recentClicks = new HashMap<>();

    public static boolean wasRecentlyClicked(String contentUrl) {
        if (TextUtils.isEmpty(contentUrl)) {
            return false;
        }
        // Example: marked at 1000 ms, a check at 5999 ms returns true and a check at 6000 ms
        // returns false.
        if (recentClicks != null && recentClicks.get(contentUrl) != null && System.currentTimeMillis() - recentClicks.get(contentUrl).longValue() < 5000) {
            return true;
        }
        return false;
    }

    public static void markClicked(String contentUrl) {
        if (TextUtils.isEmpty(contentUrl)) {
            return;
        }
        if (recentClicks != null) {
            recentClicks.put(contentUrl, Long.valueOf(System.currentTimeMillis()));
        }
    }
}
