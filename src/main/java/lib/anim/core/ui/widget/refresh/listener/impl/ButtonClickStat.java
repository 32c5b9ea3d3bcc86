package lib.anim.core.ui.widget.refresh.listener.impl;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

/**
 * Feeds each frame of the looping spin (a value from 0 to 1) to the refreshing view as its
 * loading progress, which redraws it.
 */
public class ButtonClickStat implements ValueAnimator.AnimatorUpdateListener {
    public final RefreshingAnimView view;

    public ButtonClickStat(RefreshingAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RefreshingAnimView.updateLoadingProgress(view, (Float) animation.getAnimatedValue());
    }
}
