/*
 * Animator update listener that sets each animated value as the text colour of a TextView,
 * skipping the update when the view is null.
 */
package app.novel.reader.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public TextColorUpdater(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

}
