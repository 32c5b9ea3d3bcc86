/*
 * Keeps the activity's animated view in step with an animation it listens to: the view is made
 * visible when the animation starts and has its animation cleared when it ends, while repeats
 * change nothing.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class ActivityAnimationListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    public ActivityAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is looked up from the activity on each call, not cached.
        LiteReaderActivity.getAnimatedView(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getAnimatedView(activity)
                .setVisibility(View.VISIBLE);
    }
}
