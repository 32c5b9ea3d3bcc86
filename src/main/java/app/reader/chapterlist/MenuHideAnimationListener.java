/*
 * Animation listener that calls the menu's onShowAnimationStart hook when the animation starts and
 * sets the menu state to OnShow when it ends.
 */
package app.reader.chapterlist;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideAnimationListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuHideAnimationListener(NABaseMenuView view) {
        this.menuView = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        this.menuView.onShowAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state changes only on end, so during the animation the state is whatever it was
        // before.
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnShow);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
