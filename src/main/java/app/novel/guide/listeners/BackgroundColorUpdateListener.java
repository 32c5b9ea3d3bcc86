/*
 * Fades the guide activity's backdrop in as a ValueAnimator runs: each frame blends from fully
 * transparent toward a dimming color resource and paints the result on the first child of the
 * window's decor view.
 */
package app.novel.guide.listeners;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import app.novel.reader.util.NovelUtils;

public class BackgroundColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NovelFloatGuideActivity activity;
    public final ArgbEvaluator evaluator;

    public BackgroundColorUpdateListener(NovelFloatGuideActivity activity, ArgbEvaluator argbEvaluator) {
        this.activity = activity;
        this.evaluator = argbEvaluator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) decorView;
            if (root.getChildCount() > 0) {
                // The evaluator blends ARGB 0 toward the resource color by the animated fraction,
                // so fraction 0 gives transparent and 1 gives the full color; the child-count
                // check keeps getChildAt(0) from returning null.
                root.getChildAt(0).setBackgroundColor((Integer) evaluator.evaluate(animation.getAnimatedFraction(), 0,
                        NovelUtils.getColor(R.color.novel_color_a5000000)));
            }
        }
    }
}
