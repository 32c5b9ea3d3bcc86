/*
 * A Runnable that, when run, passes the menu view stored at construction to the static
 * BMenuView.dismissMenu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuHideRunnable implements Runnable {
    @Override
    public void run() {
        BMenuView.dismissMenu(this.menuView);
    }

    public MenuHideRunnable(BMenuView view) {
        this.menuView = view;
    }

    public final BMenuView menuView;
}
