/*
 * Animation listener that finishes hiding a LastPageContentView: when the animation ends it sets
 * the view to GONE and then clears its animation, while start and repeat events do nothing.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView;

public class HideAnimationListener implements Animation.AnimationListener {
    public final LastPageContentView view;

    public HideAnimationListener(LastPageContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
