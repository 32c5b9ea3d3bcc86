package app.core.novel.base.util.notification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads the system notification title color from a rendered sample notification, so the player
 * notification can pick light or dark text. titleColor is null until detected.
 */
public class NotificationStyleHelper {
    public static final String SAMPLE_TITLE = "SOME_SAMPLE_TEXT";

    public static Integer titleColor;

    /**
     * Looks through root for the sample title text and keeps its color; false when no such text
     * view is found.
     */
    public static boolean detectTitleColor(View root) {
        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            CharSequence text = textView.getText();
            if (text != null && SAMPLE_TITLE.equals(text.toString())) {
                titleColor = textView.getCurrentTextColor();
                return true;
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (detectTitleColor(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
