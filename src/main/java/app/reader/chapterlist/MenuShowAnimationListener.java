/*
 * Tracks the menu's state across its show animation. On start, the state becomes OnAnimation and
 * the content view is made visible. On end, the state becomes OnShow and onMenuShown is called.
 */
package app.reader.chapterlist;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuShowAnimationListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuShowAnimationListener(NABaseMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state is set before onMenuShown runs, so that callback already sees OnShow.
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnShow);
        NABaseMenuView.onMenuShown(this.menuView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // A repeat cancels the animation instead of playing it again.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnAnimation);
        // When there is no content view, only the state changes.
        if (NABaseMenuView.getMenuContentView(this.menuView) != null) {
            NABaseMenuView.getMenuContentView(this.menuView).setVisibility(View.VISIBLE);
        }
    }
}
