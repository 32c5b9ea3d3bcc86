/*
 * Posted to the menu view by startShowAnimation; when run, it starts the popup's current show
 * animator if one exists.
 */
package novel.menu.popup;

public class MenuShowRunnable implements Runnable {
    public final BaseMenuPopup menu;

    public MenuShowRunnable(BaseMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (BaseMenuPopup.getShowAnimator(menu) != null) {
            BaseMenuPopup.getShowAnimator(menu).start();
        }
    }
}
