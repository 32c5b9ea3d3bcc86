/*
 * Tracks the menu state of a BMenuView through its show animation. When the animation starts, the
 * state becomes Animation and the menu content is made visible. When it ends, the state becomes
 * Show, the content's animation is cleared, the animating flag is reset and onShowFinished is
 * called.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuAnimationListener implements Animation.AnimationListener {
    public final BMenuView view;

    public BMenuAnimationListener(BMenuView view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(this.view, BMenuView.MenuState.Animation);
        // The content is made visible only if it exists, and the state is set either way.
        if (BMenuView.getMenuContent(this.view) != null) {
            BMenuView.getMenuContent(this.view).setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animation a) {
        BMenuView.setMenuState(this.view, BMenuView.MenuState.Show);
        BMenuView.getMenuContent(this.view).clearAnimation();
        BMenuView.setAnimating(this.view, false);
        this.view.onShowFinished();
    }

    public void onAnimationRepeat(Animation a) {
    }
}
