package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * Animation listener for the show animation of BMenuView.
 */
public class BMenuAnimationListener3 implements Animation.AnimationListener {

    public final BMenuView menuView;

    public BMenuAnimationListener3(BMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state becomes Show only at the end; the animation is cleared and the animating flag
        // dropped before onShowFinished runs.
        BMenuView.setViewState(menuView, BMenuView.ViewState.Show);
        BMenuView.getContentView(menuView).clearAnimation();
        BMenuView.setAnimating(menuView, false);
        menuView.onShowFinished();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The content is made visible at the start so the animation is drawn.
        BMenuView.setViewState(menuView, BMenuView.ViewState.Animation);
        View contentView = BMenuView.getContentView(menuView);
        contentView.setVisibility(View.VISIBLE);
    }
}
