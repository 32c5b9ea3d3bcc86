/*
 * Holds one tab's index, title and styling, with colors and text size set to fixed resource ids.
 */
package tab;

import android.content.Context;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class TabConfig {
    public int index;
    public CharSequence title;
    public TextView titleView;
    public int normalColor;
    public int selectedColor;
    public int textColor;
    public int textSize;

    public TabConfig (int index, CharSequence title, Context context) {
        this.title = title;
        this.index = index;
        initDefaults();
    }

    /**
     * These are R resource ids, not resolved colors or pixel sizes; the constructor's Context is
     * not used to resolve them.
     */
    public final void initDefaults() {
        normalColor = R.color.ff999999;
        selectedColor = R.color.ee6420;
        textColor = R.color.ff666666;
        textSize = R.dimen.dimen_20dp;
    }
}
