/*
 * Drives a slide animation on the shelf edit screen. On each frame it reads the animated fraction
 * and moves the shelf container, title bar and bottom bar from their offset positions toward zero.
 * It also passes the fraction to each container child that implements AdShelfAnimator. Every view
 * is fetched from the activity on each frame, and a null view is skipped.
 */
package app.novel.shelf3;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.novel.shelf.ad.api.AdShelfAnimator;

public class ShelfSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final NovelShelfEditActivity activity;
    /**
     * Vertical shift of the shelf container in pixels when the fraction is 0.
     */
    public final int offsetPx;

    public ShelfSlideListener(NovelShelfEditActivity activity, int i) {
        this.activity = activity;
        this.offsetPx = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (NovelShelfEditActivity.getShelfContainer(this.activity) != null) {
            // Example: an offsetPx of 200 at fraction 0.25 gives a translationY of 150, and at
            // fraction 1 it gives 0.
            NovelShelfEditActivity.getShelfContainer(this.activity).setTranslationY((1.0f - animatedFraction) * this.offsetPx);
            for (int i = 0; i < NovelShelfEditActivity.getShelfContainer(this.activity).getChildCount(); i++) {
                View childAt = NovelShelfEditActivity.getShelfContainer(this.activity).getChildAt(i);
                if (childAt instanceof AdShelfAnimator) {
                    ((AdShelfAnimator) childAt).setProgress(animatedFraction);
                }
            }
        }
        if (NovelShelfEditActivity.getTitleBar(this.activity) != null) {
            // The title bar starts one bar height above its resting place, so at fraction 0 its
            // translation is minus that height.
            NovelShelfEditActivity.getTitleBar(this.activity).setTranslationY(0.0f - (1.0f - animatedFraction) * NovelShelfEditActivity.getTitleBarHeight(this.activity));
        }
        if (NovelShelfEditActivity.getBottomBar(this.activity) != null) {
            // The bottom bar moves the opposite way: at fraction 0 it sits one bar height below
            // its place.
            NovelShelfEditActivity.getBottomBar(this.activity).setTranslationY((1.0f - animatedFraction) * NovelShelfEditActivity.getBottomBarHeight(this.activity));
        }
    }
}
