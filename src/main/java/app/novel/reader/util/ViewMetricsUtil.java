/*
 * Measures views and text in pixels and throttles repeated taps. Screen metrics are read from the
 * app context when the class loads, so that context must exist before first use. dipToPx keeps its
 * own lazily filled metrics cache, apart from the one in DisplayUtils. Text is measured with a
 * fresh Paint that carries only the TextView's text size.
 */
package app.novel.reader.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.novel.jsbridge.NovelSkinUtils;

public abstract class ViewMetricsUtil {
    public static final DisplayMetrics screenMetrics = NovelSkinUtils.getAppContext().getResources().getDisplayMetrics();
    public static DisplayMetrics cachedMetrics;

    static {
        float screenDensity = screenMetrics.density;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dipToPx(Context context, float dipValue) {
        Context hostContext = NovelSkinUtils.getAppContext();
        if (cachedMetrics == null) {
            Context applicationContext = NovelSkinUtils.getAppContext();
            Context fallbackContext = applicationContext != null ? applicationContext : hostContext;
            if (fallbackContext != null) {
                cachedMetrics = fallbackContext.getResources().getDisplayMetrics();
            }
        }
        float density = cachedMetrics != null ? cachedMetrics.density : 0.0f;
        // Truncates with no rounding: 1.5 dp at density 3.0 is 4.5, giving 4 here where
        // DisplayUtils.dpToPx gives 5; with no metrics the result is 0.
        return (int) (dipValue * density);
    }

    /**
     * 测量文本高度
     */
    public static int getTextHeight(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        if (TextUtils.isEmpty(textView.getText())) {
            return 0;
        }
        // Line height from the font metrics plus 2 px: an ascent of -37.1 and a descent of 9.8
        // give 46.9, which is ceiled to 47 and returned as 49.
        double ceilValue = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        return (int) (ceilValue + 2);
    }

    public static int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        return TextUtils.isEmpty(textView.getText()) ? 0 : (int) paint.measureText(textView.getText().toString());
    }

    /**
     * Uptime of the last accepted tap, shared by every caller, so a tap on one view sets the
     * window for all other checks.
     */
    public static long lastClickTime;

    // A tap within waitTime ms of the last accepted one counts as a repeat. The checks one tap
    // runs (a click handler and the action it calls) fall in the same millisecond of uptime and
    // pass together.
    public static boolean isFastClick(long waitTime) {
        long now = android.os.SystemClock.uptimeMillis();
        if (0 < now - lastClickTime && now - lastClickTime < waitTime) {
            return true;
        }
        // Only accepted taps move the mark: with the last at 1000 and a wait of 500, a tap at 1300
        // is refused and one at 1600 passes.
        lastClickTime = now;
        return false;
    }
}
