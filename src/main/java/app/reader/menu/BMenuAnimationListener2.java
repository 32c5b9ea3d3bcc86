/*
 * Drives a BMenuView through its hide animation. The menu's state becomes Animation when the
 * animation starts. When it ends, the state becomes Hide, the content view is set to GONE, the
 * close listener and then the ready listener are told, and the content view's animation is
 * cleared.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.action.MenuCloseListener;

// 菜单隐藏动画的监听器：动画结束时更新状态并通知各监听器
public class BMenuAnimationListener2 implements Animation.AnimationListener {
    public final BMenuView menuView;

    public BMenuAnimationListener2(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setState(menuView, BMenuView.MenuState.Animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setState(menuView, BMenuView.MenuState.Hide);
        if (BMenuView.getContentView(menuView) != null) {
            BMenuView.getContentView(menuView).setVisibility(View.GONE);
        }

        // Both listeners are optional, and a null one is simply skipped.
        if (BMenuView.getCloseListener(menuView) != null) {
            ((MenuCloseListener) BMenuView.getCloseListener(menuView)).onMenuClose();
        }

        if (BMenuView.getReadyListener(menuView) != null) {
            ((BMenuViewReadyListener) BMenuView.getReadyListener(menuView)).onViewReady();
        }

        if (BMenuView.getContentView(menuView) != null) {
            BMenuView.getContentView(menuView).clearAnimation();
        }
        // This is reset last, so the menu still counts as animating until every callback above has
        // returned.
        BMenuView.setAnimating(menuView, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
