/*
 * Animator update listener that paints each animated colour onto a view's background, doing
 * nothing when the view is null.
 */
package app.novel.reader.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

/**
 * 描    述：视图背景更新器
 */
public final class ViewBackgroundUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewBackgroundUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer, as ValueAnimator.ofArgb gives; any other type
        // makes this unboxing cast throw.
        int color = (int) animation.getAnimatedValue();
        if (view != null) {
            if (view instanceof RelativeCardView) {
                ((RelativeCardView) view).setCardBackgroundColorInternal(color);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }
}
