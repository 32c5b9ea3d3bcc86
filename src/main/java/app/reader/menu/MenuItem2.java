/*
 * Data holder for one menu entry: id, title, owning context, optional normal and checked icons,
 * group and order. Each constructor sets a different subset of fields. Fields left unset keep
 * group 0, order 0, enabled true and null icons.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItem2 {
    public int id;
    public Context context;
    public CharSequence title;
    public Drawable icon;
    public Drawable checkedIcon;
    public int order = 0;
    public boolean enabled = true;
    public int groupId = 0;

    public MenuItem2(Context ctx, int id, CharSequence title) {
        this.context = ctx;
        this.id = id;
        this.title = title;
    }

    public MenuItem2(Context context, int id, CharSequence title, int groupId, int order) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.groupId = groupId;
        this.order = order;
    }

    public MenuItem2(Context ctx, int id, CharSequence title, Drawable icon, Drawable checkedIcon) {
        this.context = ctx;
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.checkedIcon = checkedIcon;
    }
}
