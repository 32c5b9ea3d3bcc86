/*
 * One entry of a popup menu: its type, title, sort order, selected and enabled flags, and an icon
 * that is loaded lazily from a resource ID the first time it is asked for.
 */
package app.novel.shelf3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.novel.reader.util.NovelUtils;

public class PopMenuItem {
    public Context context;
    public Drawable icon;
    public boolean selected;
    public String title;
    public PopMenuType type;
    public boolean enabled = true;
    public int iconResId = 0;
    public int order;

    public PopMenuItem(Context context, PopMenuType popMenuType, String str, int i) {
        this.context = context;
        this.type = popMenuType;
        this.title = str;
        this.order = i;
    }

    /**
     * Clearing the loaded drawable makes the next getIcon load this resource instead.
     */
    public void setIconResId(int i) {
        this.icon = null;
        this.iconResId = i;
    }

    /**
     * Returns the loaded drawable if there is one. Otherwise it loads iconResId once, then zeroes
     * the ID so later calls reuse the drawable. It returns null when neither is set.
     */
    public Drawable getIcon() {
        Drawable drawable = this.icon;
        if (drawable != null) {
            return drawable;
        }
        if (this.iconResId == 0) {
            return null;
        }
        this.icon = this.context.getResources().getDrawable(this.iconResId);
        this.iconResId = 0;
        Drawable drawable2 = this.icon;
        NovelUtils.cacheDrawable(drawable2);
        return drawable2;
    }
}
