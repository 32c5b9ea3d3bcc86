/*
 * Closes the ShelfEditMenu's popup when BACK or MENU is released, and consumes that event. Other
 * keys, and key presses going down, return false and pass through.
 */
package app.novel.shelf3;

import android.view.KeyEvent;
import android.view.View;

public class PopMenuKeyListener implements View.OnKeyListener {
    public final ShelfEditMenu menu;

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // dismiss on key up of BACK or MENU
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        this.menu.popupWindow.dismiss();
        return true;
    }

    public PopMenuKeyListener(ShelfEditMenu shelfEditMenu) {
        this.menu = shelfEditMenu;
    }
}
