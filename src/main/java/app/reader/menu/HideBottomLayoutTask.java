/*
 * Dismisses the owner's speech menu, but only when an owner and a speech menu exist and the menu
 * is VISIBLE. An invisible or gone menu is left alone.
 */
package app.reader.menu;

import android.view.View;
import android.widget.RelativeLayout;

// 可见时隐藏 speechMenu
public final class HideBottomLayoutTask implements Runnable {
    public final ReaderMenuController owner;

    public HideBottomLayoutTask(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner != null) {
            View speech = owner.speechMenu;
            if (speech != null && speech.getVisibility() == View.VISIBLE) {
                owner.speechMenu.dismiss();
            }
        }
    }
}
