/*
 * Holds a menu row's root, icon, title and subtitle views; the constructor ignores both of its
 * arguments and leaves every field null.
 */
package app.reader.chapterlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuViewHolder {
    public View rootView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public MenuViewHolder(ChapterListAdapter2 adapter2, GroupClickListener groupClickListener) {
    }
}
