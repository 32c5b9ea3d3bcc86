package app.novel.shelf3;

import android.view.KeyEvent;
import android.view.View;

public class PopMenuKeyListener implements View.OnKeyListener {
    public final ShelfEditMenu menu;

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // dismiss on key up of BACK (4) or MENU (82)
        if (keyEvent.getAction() != 1 || (i != 4 && i != 82)) {
            // Key-down events and other keys return false so they propagate; only the matching key
            // up is consumed.
            return false;
        }
        this.menu.popupWindow.dismiss();
        return true;
    }

    public PopMenuKeyListener(ShelfEditMenu shelfEditMenu) {
        this.menu = shelfEditMenu;
    }
}
