/*
 * Ties the visibility of the holder's addOneIcon to an animation: the icon is shown when the
 * animation starts, then hidden with its animation cleared when it ends.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;

public class PromptAnimationListener implements Animation.AnimationListener {

    public final PromptUpdateViewHolder bar;

    public PromptAnimationListener(PromptUpdateViewHolder bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bar.addOneIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.addOneIcon.setVisibility(View.GONE);
        // Detaches the finished animation from the now hidden icon.
        bar.addOneIcon.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
