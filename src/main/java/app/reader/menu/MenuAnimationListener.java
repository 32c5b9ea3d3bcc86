/*
 * Tracks a menu's hide animation. The state becomes Animation at the start. At the end the menu is
 * marked Hide, its container is set to gone, listeners are notified, and the animation and
 * animating flag are cleared.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.action.MenuCloseListener;

public class MenuAnimationListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public MenuAnimationListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Hide);
        BMenuView.getContainer(menuView).setVisibility(View.GONE);
        // Both the close listener and the ready listener are notified only when the menu has no
        // reader helper. The casts require those concrete listener types.
        if (BMenuView.getCloseListener(menuView) != null && BMenuView.getReaderHelper(menuView) == null) {
            MenuCloseListener listener = (MenuCloseListener) BMenuView.getCloseListener(menuView);
            listener.reader.onMenuHidden();
        }
        if (BMenuView.getReadyListener(menuView) != null && BMenuView.getReaderHelper(menuView) == null) {
            BMenuViewReadyListener cb = (BMenuViewReadyListener) BMenuView.getReadyListener(menuView);
            cb.onViewReady();
        }
        // Clearing the animation and the animating flag comes last, after both listeners have run.
        BMenuView.getContainer(menuView).clearAnimation();
        BMenuView.setAnimating(menuView, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
