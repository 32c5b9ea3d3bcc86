/*
 * Animation listener that refreshes the menu when the animation starts. When it ends, it marks the
 * menu hidden, makes its content invisible, and clears and refreshes it.
 */
package app.reader.chapterlist;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuAnimationListener(NABaseMenuView nabasemenuview) {
        menuView = nabasemenuview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnHide);
        NABaseMenuView.getContentView(menuView).setVisibility(View.INVISIBLE);
        menuView.clearMenu();
        menuView.refreshMenu();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancels on the first repeat, so the animation effectively plays once.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.refreshMenu();
    }
}
