/*
 * On long press it sets the page menu's static long-pressed flag and posts the given action to the
 * menu's handler, when one exists.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageLongClickListener implements View.OnLongClickListener {
    public final ChangePageMenuView pageMenu;
    public final Runnable action;

    public PageLongClickListener(ChangePageMenuView pageMenu, Runnable action) {
        this.pageMenu = pageMenu;
        this.action = action;
    }

    @Override
    public boolean onLongClick(View v) {
        ChangePageMenuView.longPressed = true;
        if (ChangePageMenuView.getHandler(pageMenu) != null) {
            ChangePageMenuView.getHandler(pageMenu).post(action);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
