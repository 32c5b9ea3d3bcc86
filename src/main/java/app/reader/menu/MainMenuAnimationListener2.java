/*
 * When the close animation ends, hides the main menu content with GONE and clears its animation;
 * the start and repeat callbacks do nothing.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * Animation listener helper for closing the main menu.
 */
public class MainMenuAnimationListener2 implements Animation.AnimationListener {

    public final MainMenuView menuView;

    public MainMenuAnimationListener2(MainMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The content is looked up again for each use and skipped when it is null, so a menu
        // without content lets the end callback pass without effect.
        if (MainMenuView.getMenuContent(menuView) != null) {
            MainMenuView.getMenuContent(menuView).setVisibility(View.GONE);
            MainMenuView.getMenuContent(menuView).clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // no-op
    }
}
