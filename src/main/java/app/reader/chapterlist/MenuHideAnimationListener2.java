/*
 * Animation listener for hiding a menu. At the start it marks the menu as animating and makes its
 * content invisible. At the end it marks the menu hidden and runs the menu's hide-finished step.
 */
package app.reader.chapterlist;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideAnimationListener2 implements Animation.AnimationListener {

    public final NABaseMenuView menuView;

    public MenuHideAnimationListener2(NABaseMenuView nabasemenuview) {
        menuView = nabasemenuview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnHide);
        NABaseMenuView.onHideFinished(menuView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Cancels on the first repeat, so the animation plays at most once.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnAnimation);
        NABaseMenuView.getContentView(menuView).setVisibility(View.INVISIBLE);
    }
}
