/*
 * On each animation frame, fades the menu view's background from fully transparent to the resource
 * color, blending the ARGB channels by the animation's elapsed fraction.
 */
package app.reader.menu;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

/**
 * Animation listener for menu background color transition on BMenuView.
 */
public class MenuBackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final BMenuView menuView;

    public MenuBackgroundFadeListener(BMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int endColor = menuView.getResources().getColor(R.color.a6000000);
        // The start color 0 is fully transparent; at fraction 0.5 each channel sits halfway toward
        // the end color.
        int color = (Integer) new ArgbEvaluator().evaluate(animation.getAnimatedFraction(), 0, endColor);
        menuView.setBackgroundColor(color);
    }
}
