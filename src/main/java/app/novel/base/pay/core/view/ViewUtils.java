package app.novel.base.pay.core.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for the pay preview.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Readies a view that is handed out to be attached again: it is taken off the parent it still
     * hangs on, so the new host can add it.
     */
    public static void prepareView(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
