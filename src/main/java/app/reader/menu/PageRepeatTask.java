/*
 * Each run re-posts itself on the menu's handler using the menu's current delay, then advances the
 * page menu once. It keeps repeating while it stays posted.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PageRepeatTask implements Runnable {
    public final ChangePageMenuView pageMenu;

    public PageRepeatTask(ChangePageMenuView pageMenu) {
        this.pageMenu = pageMenu;
    }

    @Override
    public void run() {
        ChangePageMenuView.getHandler(pageMenu).postDelayed(this, ChangePageMenuView.getDelay(pageMenu));
        pageMenu.advance();
    }
}
