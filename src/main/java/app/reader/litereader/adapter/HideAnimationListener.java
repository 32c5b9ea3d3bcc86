/*
 * Keeps the activity's menu view hidden around an animation: the view turns invisible as soon as
 * the animation starts.
 */
package app.reader.litereader.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideAnimationListener implements Animation.AnimationListener {
    public final LiteReaderActivity activity;

    public HideAnimationListener(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LiteReaderActivity.getMenuView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility is set again at the end, and the finished animation is cleared from the view
        // so nothing stays attached to the menu.
        LiteReaderActivity.getMenuView(activity).setVisibility(View.INVISIBLE);
        LiteReaderActivity.getMenuView(activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
