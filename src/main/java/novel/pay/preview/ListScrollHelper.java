/*
 * Lazily created shared helper bound to one ListView. attachListView installs a touch listener
 * that swallows touches while touchIntercepted is true, and a scroll listener that keeps
 * isScrolling current. changeKey reports whether a key differs from the last one seen.
 */
package novel.pay.preview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ListView;

public class ListScrollHelper {
    /**
     * The field is volatile so the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    public static volatile ListScrollHelper instance;
    public boolean isScrolling;
    public ListView listView;
    public String lastKey;

    public static ListScrollHelper getInstance() {
        if (instance == null) {
            synchronized (ListScrollHelper.class) {
                if (instance == null) {
                    instance = new ListScrollHelper();
                }
            }
        }
        return instance;
    }

    public boolean touchIntercepted = false;

    @SuppressLint("ClickableViewAccessibility")
    public void attachListView(ListView lv) {
        if (lv == null) {
            return;
        }
        // The same list is skipped so its listeners aren't rebuilt. A different list gets new
        // listeners, and the previous list's listeners are not removed.
        if (listView == lv) {
            return;
        }
        listView = lv;
        listView.setOnTouchListener(new ListTouchListener(this));
        listView.setOnScrollListener(new ScrollStateListener(this));
    }

    // key为空或与上次不同时返回true
    public boolean changeKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // Example: "a", "a", "b" return true, false, true. An empty key returns true and is not
        // stored.
        boolean result = !url.equals(lastKey);
        lastKey = url;
        return result;
    }
}
