/*
 * Animation listener that, once the animation ends, inserts the menu's content panel into the menu
 * container at index 0, so it is drawn below the container's other children.
 */
package app.reader.chapterlist;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuAddViewAnimationListener implements Animation.AnimationListener {
    public final NADefaultMenuView menuView;

    public MenuAddViewAnimationListener(NADefaultMenuView view) {
        this.menuView = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // addView throws IllegalStateException if the panel still has a parent, so it must be
        // detached before this end callback runs.
        NADefaultMenuView.getMenuContainer(this.menuView).addView(NADefaultMenuView.getContentPanel(this.menuView), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
